/*
 * Lists playback records as rows with a type icon, a type label and a start-to-end time range, and
 * tracks one selected row. setRecords copies records into a list owned by the adapter and
 * refreshes. setSelectedPosition marks a row, redraws and scrolls the attached ListView to it,
 * smoothly when the jump from the last selection is short and instantly otherwise. getView puts
 * every row's views in the selected state only for the matching position.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.util.DateUtils;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;

public class PlaybackRecordAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so outside lists are
     * never held directly.
     */
    private ArrayList<PlaybackRecordListInfoArgsType0> records = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    /**
     * Position of the previous selection, used only to choose between a smooth scroll and an
     * instant jump.
     */
    private int lastPosition = -1;
    /**
     * The largest distance in rows that is still scrolled smoothly.
     */
    private int scrollThreshold = 50;

    /**
     * The ListView this adapter drives; setSelectedPosition scrolls it directly.
     */
    private ListView listView;

    public PlaybackRecordAdapter(Context context, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public PlaybackRecordListInfoArgsType0 getItem(int position) {
        return records.get(position);
    }

    /**
     * Clears the highlight but leaves lastPosition as it was, so the next selection is still
     * measured from the earlier row.
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Passing -1 clears the selection without a redraw or scroll.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (position != -1) {
            notifyDataSetChanged();
            // For example, going from row 10 to row 40 is 30 rows, within 50, so it scrolls
            // smoothly; going to row 100 is 90 rows and jumps with setSelection. The first
            // selection, when lastPosition is -1, always jumps.
            if (-1 != lastPosition && Math.abs(lastPosition - selectedPosition) <= scrollThreshold) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }
        // Stored even when position is -1, so a selection made after that always jumps instead of
        // scrolling.
        lastPosition = selectedPosition;
    }

    /**
     * Clears first and then adds every element, so records keeps the same object and the new rows
     * fully replace the old ones.
     */
    public void setRecords(ArrayList<PlaybackRecordListInfoArgsType0> records) {
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaybackViewHolder playbackViewHolder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.nvr_play_back_item, null);
            playbackViewHolder = new PlaybackViewHolder();
            playbackViewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_cloud_video_type_icon);
            playbackViewHolder.typeText = (TextView) view.findViewById(R.id.tv_cloud_video_type);
            playbackViewHolder.timeText = (TextView) view.findViewById(R.id.tv_cloud_video_time);
            view.setTag(playbackViewHolder);
        } else {
            playbackViewHolder = (PlaybackViewHolder) view.getTag();
        }

        // A null entry leaves the icon, label and time from whatever the recycled row showed
        // before.
        PlaybackRecordListInfoArgsType0 record = records.get(position);
        if (null != record) {
            // recordType is a single flag value; unknown types are shown as motion records
            switch (record.recordType) {
                case 1:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_manual_record_light);
                    playbackViewHolder.typeText.setText(R.string.manual_detection);
                    break;
                case 4:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                    playbackViewHolder.typeText.setText(R.string.enable_motion_detection);
                    break;
                case 2:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_schedule_record_light);
                    playbackViewHolder.typeText.setText(R.string.schedule_detection);
                    break;
                case 16:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_io_record_light);
                    playbackViewHolder.typeText.setText(R.string.live_video_detect_io);
                    break;
                case 8:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_sound_record_light);
                    playbackViewHolder.typeText.setText(R.string.enable_sound_detection);
                    break;
                case 32:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_temperature_record_light);
                    playbackViewHolder.typeText.setText(R.string.temperature_detection);
                    break;
                case 64:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_humidit_record_light);
                    playbackViewHolder.typeText.setText(R.string.humidity_detection);
                    break;
                case 128:
                    playbackViewHolder.typeText.setText(R.string.human_detection);
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_human_record_light);
                    break;
                case 256:
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.cloud_video_normal);
                    playbackViewHolder.typeText.setText(R.string.cloud_video_normal);
                    break;
                default:
                    playbackViewHolder.typeText.setText(R.string.enable_motion_detection);
                    playbackViewHolder.typeIcon.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                    break;
            }

            // Times are taken as seconds and turned into milliseconds; the 1000L does the multiply
            // in long arithmetic.
            String startStr = DateUtils.formatDate("HH:mm:ss", record.sTime * 1000L);
            String endStr = DateUtils.formatDate("HH:mm:ss", record.eTime * 1000L);
            String timeStr = startStr + " - " + endStr;
            playbackViewHolder.timeText.setText(timeStr);
        }

        // Every view is set in both branches because a recycled row keeps the selected state from
        // its last position.
        if (selectedPosition == position) {
            playbackViewHolder.typeText.setSelected(true);
            playbackViewHolder.timeText.setSelected(true);
            playbackViewHolder.typeIcon.setSelected(true);
        } else {
            playbackViewHolder.typeIcon.setSelected(false);
            playbackViewHolder.typeText.setSelected(false);
            playbackViewHolder.timeText.setSelected(false);
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class PlaybackViewHolder {
        ImageView typeIcon;
        TextView typeText;
        TextView timeText;
    }
}
