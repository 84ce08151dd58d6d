/*
 * Shows cloud recordings in a ListView, in the reverse of the order it is given, using a private
 * copy of the list. Each row shows a type label and icon, the start time as HH:mm:ss, and the
 * length in seconds. One row can be selected: it gets the play icon tinted with the app colour and
 * selected text views, and setSelectedPosition scrolls the list to it. The list jumps for long
 * distances and animates for short ones. updateSelectedTime rewrites the selected row's time text
 * in place without rebinding the list.
 */
package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    /**
     * The adapter's own copy, held in the reverse of the caller's order. Every position in this
     * class indexes this list.
     */
    private List<FosVideo> videos = new ArrayList<>();
    /**
     * Used both to scroll to the selection and to find the selected row's view.
     */
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * -1 means no selection.
     */
    private int selectedPosition = -1;
    /**
     * The previous selection. It is compared with the new one to choose between a jump and a
     * smooth scroll; -1 forces a jump.
     */
    private int lastSelectedPosition = -1;
    //滑动距离不超过此临界值时用smoothScrollToPosition动画，否则直接跳转
    private int scrollThreshold = 50;

    public VideoListAdapter(Context context, List<FosVideo> videoList, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        // Copies and then reverses, so the caller's list keeps its order: [A, B, C] is shown as C,
        // B, A.
        videos.addAll(videoList);
        Collections.reverse(videos);
    }

    /**
     * For a visible position, returns the on-screen child indexed from the first visible position.
     * With first 10 and 6 children, positions 10 to 15 are visible and position 12 is child 2.
     * Outside that range it builds a new row through getView, which is not attached to the list,
     * so changes to it do not show.
     */
    private View getViewAt(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            return listView.getChildAt(position - first);
        }
    }

    /**
     * Empties the list without notifying; the caller must refresh the view.
     */
    public void clear() {
        videos.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public FosVideo getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return videos != null ? videos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a video across setVideos.
        return position;
    }

    /**
     * Matches through FosVideo.equals and returns -1 when the list is empty or the video is
     * absent.
     */
    public int indexOfVideo(FosVideo video) {
        if (videos == null || videos.size() <= 0) {
            return -1;
        }

        return videos.indexOf(video);
    }

    public void updateSelectedTime(String time) {
        if (videos == null) {
            return;
        }

        // Returns without effect when nothing is selected or the index is past the end, for
        // example after setVideos with a shorter list.
        if (-1 == selectedPosition || selectedPosition >= videos.size()) {
            return;
        }

        FosVideo fosVideo = videos.get(selectedPosition);
        if (fosVideo == null) {
            return;
        }

        // If the selected row is scrolled off screen, this is a detached view and the new text is
        // not seen.
        View view = getViewAt(selectedPosition, listView);
        Object viewTag = view.getTag();
        if (viewTag == null) {
            return;
        }

        ViewHolder videoHolder = (ViewHolder) viewTag;
        // Only the text changes, with no notifyDataSetChanged. Any later getView for this row
        // writes the formatted start time again.
        videoHolder.timeView.setText(time);
    }

    public void clearSelection() {
        // Resetting lastSelectedPosition as well makes the next setSelectedPosition jump instead
        // of scrolling smoothly.
        selectedPosition = -1;
        lastSelectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the view's tag, so recycled views
            // skip the lookups.
            convertView = inflater.inflate(R.layout.cloud_bpi_video_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_cloud_video_type_icon);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_cloud_video_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_cloud_video_time);
            holder.durationView = (TextView) convertView.findViewById(R.id.tv_cloud_video_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FosVideo video = videos.get(position);
        if (video != null) {
            // Both branches set the selected state and the icon, because a recycled view carries
            // the previous row's state.
            if (selectedPosition == position) {
                holder.typeView.setSelected(true);
                holder.timeView.setSelected(true);
                holder.durationView.setSelected(true);
                // The selected row always uses the play icon, whatever the video type, tinted with
                // the colour string in variableColorNor.
                holder.icon.setBackgroundResource(R.drawable.history_list_play);
                DrawableCompat.setTint(holder.icon.getBackground(), Color.parseColor(AppGlobals.appSetting.variableColorNor));
                // The start time is multiplied by 1000L to turn seconds into milliseconds for
                // formatting; the long literal keeps the product in long arithmetic.
                String time = DateUtils.formatTime("HH:mm:ss", video.getStartTime() * 1000L);
                holder.timeView.setText(time);
                // Evaluated left to right, so the subtraction happens before the string join:
                // start 100 and end 130 give "30s".
                holder.durationView.setText(video.getEndTime() - video.getStartTime() + "s");

                // In this branch only the label depends on the type. Types with no case of their
                // own fall to default and show the motion-detection label.
                switch (video.getVideoType()) {
                    case LIVE:
                        holder.typeView.setText(R.string.cloud_video_normal);
                        break;
                    case MOTION:
                        holder.typeView.setText(R.string.enable_motion_detection);
                        break;
                    case SOUND:
                        holder.typeView.setText(R.string.enable_sound_detection);
                        break;
                    case HUMAN:
                        holder.typeView.setText(R.string.human_detection);
                        break;
                    case HUMIDITY:
                        holder.typeView.setText(R.string.humidity_detection);
                        break;
                    case TEMPERATURE:
                        holder.typeView.setText(R.string.temperature_detection);
                        break;
                    case IO:
                        holder.typeView.setText(R.string.live_video_detect_io);
                        break;
                    case DoorBellLeave:
                        holder.typeView.setText(R.string.doorbell_message);
                        break;
                    case CrossLine:
                        holder.typeView.setText("越线侦测");
                        break;
                    case FACE:
                        holder.typeView.setText(R.string.message_type_device_face_ai);
                        break;
                    case DoorBellAlarm:
                        holder.typeView.setText(R.string.doorber_call);
                        break;
                    default:
                        holder.typeView.setText(R.string.enable_motion_detection);
                        break;
                }
            } else {
                // Clears the selected state that a recycled row may still hold from being the
                // selected row.
                holder.typeView.setSelected(false);
                holder.timeView.setSelected(false);
                holder.durationView.setSelected(false);

                switch (video.getVideoType()) {
                    case LIVE:
                        // themeStyle 0 picks the lm_ drawable and any other value picks the dm_
                        // one; every case below follows this pattern.
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_normalized_detection : R.drawable.dm_history_list_normalized_detection);
                        holder.typeView.setText(R.string.cloud_video_normal);
                        break;
                    case MOTION:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_motion_detection : R.drawable.dm_history_list_motion_detection);
                        holder.typeView.setText(R.string.enable_motion_detection);
                        break;
                    case SOUND:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_sound_detection : R.drawable.dm_history_list_sound_detection);
                        holder.typeView.setText(R.string.enable_sound_detection);
                        break;
                    case HUMAN:
                        holder.typeView.setText(R.string.human_detection);
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_human_detection : R.drawable.dm_history_list_human_detection);
                        break;
                    case HUMIDITY:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_humidity_detection : R.drawable.dm_history_list_humidity_detection);
                        holder.typeView.setText(R.string.humidity_detection);
                        break;
                    case TEMPERATURE:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_temperature_detection : R.drawable.dm_history_list_temperature_detection);
                        holder.typeView.setText(R.string.temperature_detection);
                        break;
                    case IO:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_io_detection : R.drawable.dm_history_list_io_detection);
                        holder.typeView.setText(R.string.live_video_detect_io);
                        break;
                    case DoorBellLeave:
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_doorbell_message : R.drawable.dm_history_list_doorbell_message);
                        holder.typeView.setText(R.string.doorbell_message);
                        break;
                    case CrossLine:
                        holder.typeView.setText("越线侦测");
                        // CrossLine, DoorBellAlarm and unlisted types all share the
                        // other-detection icon.
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection);
                        break;
                    case FACE:
                        holder.typeView.setText(R.string.message_type_device_face_ai);
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_face_detection : R.drawable.dm_history_list_face_detection);
                        break;
                    case DoorBellAlarm:
                        holder.typeView.setText(R.string.doorber_call);
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection);
                        break;
                    default:
                        holder.typeView.setText(R.string.enable_motion_detection);
                        holder.icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection);
                        break;
                }

                // Same time and duration formatting as the selected branch.
                String time = DateUtils.formatTime("HH:mm:ss", video.getStartTime() * 1000L);
                holder.timeView.setText(time);
                holder.durationView.setText(video.getEndTime() - video.getStartTime() + "s");
            }
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stored before the -1 check, so passing -1 clears the selection without redrawing or
        // scrolling.
        this.selectedPosition = selectedPosition;

        if(selectedPosition!=-1){
            notifyDataSetChanged();

            // Jumps with setSelection when there was no previous selection or the move is more
            // than scrollThreshold rows. From 10 to 70 (60 rows) it jumps; from 10 to 40 (30 rows)
            // it scrolls smoothly.
            if(this.lastSelectedPosition==-1 || Math.abs(this.lastSelectedPosition - this.selectedPosition)>this.scrollThreshold){
                listView.setSelection(selectedPosition);
            }else{
                listView.smoothScrollToPosition(selectedPosition);
            }
        }

        // Recorded even for -1, so the first selection after a cleared one always jumps.
        lastSelectedPosition = this.selectedPosition;
    }

    /**
     * Makes the same reversed copy as the constructor. selectedPosition is left as it is, so it
     * now marks whatever video sits at that index.
     */
    public void setVideos(List<FosVideo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        Collections.reverse(this.videos);
        this.notifyDataSetChanged();
    }

    /**
     * Child views looked up once per inflated row and kept in the row's tag.
     */
    private class ViewHolder {
        ImageView icon;
        TextView typeView;
        TextView timeView;
        TextView durationView;
    }
}
