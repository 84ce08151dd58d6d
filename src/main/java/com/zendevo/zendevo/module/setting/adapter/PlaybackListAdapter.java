/*
 * Feeds a list view with SD-card recordings: it draws each row's type label, icon and time, marks
 * one selected row, and lets only one download run at a time. getView reuses rows through
 * ViewHolder. Items of type IVYSDPlaybackParam are drawn from their start time, end time and
 * bit-valued record type, and all other items from the name of their video file. A download begins
 * from startDownload or from a row's download button; either way the item's isDownloading flag and
 * the shared downloading flag are set, the list is redrawn and the item goes to the
 * DownloadListener. The shared flag stays set until setDownloading(false) is called, so the owner
 * must clear it when a download ends.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaybackListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held as the very list passed to setPlaybackParams, and may be null; while null the view
     * shows no rows.
     */
    private List<SDPlaybackParam> playbackParams;
    /**
     * A value of -1 means no row is selected; getView compares this with each position to set the
     * selected state of that row's views.
     */
    private int selectedPosition = -1;
    private DownloadListener downloadListener;
    /**
     * Shared by every row: while true, any new download request only shows a toast. Only
     * setDownloading clears it.
     */
    private boolean downloading = false;

    public PlaybackListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Parses a recording file name of the form prefix_date_time_…, filling the time text and
     * setting the label and icon from the prefix. An empty name gets only the generic icon, and
     * its time text is left as it was.
     */
    private void bindFileName(String fileName, ViewHolder holder) {
        if (TextUtils.isEmpty(fileName)) {
            holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
            return;
        }

        // Example: "MDalarm_20201109_105534_962_x_1.record" splits into "MDalarm", "20201109",
        // "105534" and further parts.
        String[] fileSec = fileName.split("_");
        if (fileSec.length >= 3 && fileSec[2].length() >= 6) {
            // Joins the date with the first six characters of the time part, e.g. "20201109" +
            // "105534" = "20201109105534", which fits the yyyyMMddHHmmss pattern below.
            String dateStr = fileSec[1] + fileSec[2].substring(0, 6);

            // The same 14-digit string is formatted either in the local date style or in the
            // default style, as CameraUtils.useLocalDateFormat decides.
            String displayDate = CameraUtils.useLocalDateFormat() ? DateUtils.formatLocalDate("yyyyMMddHHmmss", dateStr)
                    : DateUtils.formatDate("yyyyMMddHHmmss", dateStr);

            holder.timeText.setText(displayDate);
        } else {
            // Names with fewer than three parts, or with a time part shorter than six characters,
            // get a blank time, so a reused row does not keep an older time.
            holder.timeText.setText("");
        }

        if (fileSec.length > 0) {
            // MDalarm_20201109_105534_962_XXXXXXXXXXXX_1.record
            String recordType = fileSec[0];// MDalarm

            // Stays -1 for any prefix not listed, which falls to the default case of the next
            // switch.
            int type = -1;
            switch (recordType) {
                case "MDalarm":
                    type = 0;
                    break;
                case "SDalarm":
                    type = 1;
                    break;
                case "IOalarm":
                    type = 2;
                    break;
                case "TDalarm":
                    type = 3;
                    break;
                case "HDalarm":
                    type = 4;
                    break;
                case "HMalarm":
                    type = 5;
                    break;
                case "schedule":
                    type = 6;
                    break;
                case "manual":
                    type = 7;
                    break;
                case "BKalarm":
                    type = 8;
                    break;
                case "FDalarm":
                    type = 9;
                    break;
                case "LMalarm":
                    type = 10;
                    break;
                case "ITalarm":
                    type = 11;
                    break;
                case "CLalarm":
                    // CLalarm maps to 12, which has no case in the next switch, so it is drawn
                    // like an unknown prefix.
                    type = 12;
                    break;
            }


            switch (type) {
                case 0:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                    holder.typeText.setText(R.string.enable_motion_detection);
                    break;

                case 1:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_sound_record_light);
                    holder.typeText.setText(R.string.enable_sound_detection);
                    break;

                case 2:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_io_record_light);
                    holder.typeText.setText(R.string.live_video_detect_io);
                    break;

                case 3:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_temperature_record_light);
                    holder.typeText.setText(R.string.temperature_detection);
                    break;

                case 4:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_humidit_record_light);
                    holder.typeText.setText(R.string.humidity_detection);
                    break;

                case 5:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_human_record_light);
                    holder.typeText.setText(R.string.human_detection);
                    break;

                case 6:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_schedule_record_light);
                    holder.typeText.setText(R.string.schedule_detection);
                    break;

                case 7:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_manual_record_light);
                    holder.typeText.setText(R.string.manual_detection);
                    break;

                case 8:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                    holder.typeText.setText(R.string.doorber_call);
                    break;

                case 9:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_face_record_light);
                    holder.typeText.setText(R.string.face_detection_title);
                    break;

                case 10:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_doorbell_message_record_light);
                    holder.typeText.setText(R.string.doorbell_message);
                    break;

                case 11:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                    holder.typeText.setText(R.string.smart_linkage);
                    break;

                // Only the icon changes here; the label keeps the file name that getView set
                // before calling this method.
                default:
                    holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                    break;
            }
        } else {
            holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
        }
    }

    /**
     * recordType is matched against single values 1, 2, 4 … 128. Any other value, including one
     * combining several of these, gets the generic icon and an empty label.
     */
    private void bindIvyItem(IVYSDPlaybackParam ivyItem, ViewHolder holder) {
        // Both times are turned into strings before formatting, and the row shows them as
        // "start-end".
        String startTime = DateUtils.formatTime("" + ivyItem.sTime, null);
        String end = DateUtils.formatTime("" + ivyItem.eTime, null);
        String time = startTime + "-" + end;

        // 绑定视频文件的显示内容
        holder.timeText.setText(time);

        // Rows of this item type never show the download button.
        holder.downloadButton.setVisibility(View.GONE);

        switch (ivyItem.recordType) {
            case 1:
                holder.typeText.setText(R.string.manual_detection);
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_manual_record_light);
                break;

            case 2:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_schedule_record_light);
                holder.typeText.setText(R.string.schedule_detection);
                break;

            case 4:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                holder.typeText.setText(R.string.enable_motion_detection);
                break;

            case 8:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_sound_record_light);
                holder.typeText.setText(R.string.enable_sound_detection);
                break;

            case 16:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_io_record_light);
                holder.typeText.setText(R.string.live_video_detect_io);
                break;

            case 32:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_temperature_record_light);
                holder.typeText.setText(R.string.temperature_detection);
                break;

            case 64:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_human_record_light);
                holder.typeText.setText(R.string.human_detection);
                break;

            case 128:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_humidit_record_light);
                holder.typeText.setText(R.string.humidity_detection);
                break;

            default:
                holder.thumbImage.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                holder.typeText.setText("");
                break;
        }
    }

    /**
     * Starts a download from outside a row click, under the same rules as the download button:
     * null is ignored, a running download only shows a toast, and an item already marked
     * isDownloading is left alone.
     */
    public void startDownload(SDPlaybackParam playbackParam) {
        if (playbackParam == null) {
            return;
        }
        if (downloading) {
            // 同一时间只允许下载一个文件
            ToastUtil.showShortToast(R.string.downloading);
            return;
        }
        if (!playbackParam.isDownloading) {
            // The item is marked before the redraw so that getView shows its download button as
            // selected; the listener then does the download itself.
            playbackParam.isDownloading = true;
            downloading = true;
            notifyDataSetChanged();
            if (downloadListener != null) {
                downloadListener.onDownload(playbackParam);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // Returns zero when no list is set, so getView is never asked for rows of a null list.
        return (playbackParams != null) ? playbackParams.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (playbackParams != null) ? playbackParams.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse. Its holder is stored as the
        // view's tag and also listens for clicks on the download button.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sd_video_list_item, null);

            holder = new ViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_video_type);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_video_time);
            holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.iv_download);
            holder.downloadButton.setOnClickListener(holder);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SDPlaybackParam sdPlaybackParam = playbackParams.get(position);
        // The holder records the item now shown, so a later click on the download button acts on
        // this item and not on one bound to the row earlier.
        holder.bind(sdPlaybackParam, position);

        if (sdPlaybackParam != null) {
            if (sdPlaybackParam instanceof IVYSDPlaybackParam) {
                bindIvyItem((IVYSDPlaybackParam) sdPlaybackParam, holder);
            } else {
                // Keeps only the last path segment, e.g. "/sd/record/MDalarm_…_1.record" gives
                // "MDalarm_…_1.record". The label first shows this name, and bindFileName may
                // replace it.
                String[] fileSec = sdPlaybackParam.videoSource.split(File.separator);
                String realFileName = fileSec[fileSec.length - 1];
                holder.typeText.setText(realFileName);

                bindFileName(realFileName, holder);

                // The button's selected state follows the item's own isDownloading flag, so a
                // reused row does not show another item's state.
                if (sdPlaybackParam.isDownloading) {
                    holder.downloadButton.setImgSelected(true);
                } else {
                    holder.downloadButton.setImgSelected(false);
                }
            }
        }

        // Each row sets the selected state one way or the other, because a reused view may still
        // carry it from another position.
        if (selectedPosition == position) {
            holder.typeText.setSelected(true);
            holder.thumbImage.setSelected(true);
            holder.timeText.setSelected(true);
        } else {
            holder.typeText.setSelected(false);
            holder.thumbImage.setSelected(false);
            holder.timeText.setSelected(false);
        }
        return convertView;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * This is the only way to allow the next download, since neither the adapter nor its click
     * handling clears the flag.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Elements must be SDPlaybackParam: getView reads them as that type, and any other element
     * fails there with a cast error.
     */
    public void setPlaybackParams(ArrayList playbackParams) {
        this.playbackParams = playbackParams;
        notifyDataSetChanged();
    }

    /**
     * Receives the requested item after both its isDownloading flag and the adapter's shared flag
     * have been set.
     */
    public interface DownloadListener {
        void onDownload(SDPlaybackParam playbackParam);
    }

    /**
     * Holds a row's views and the item currently bound to it. As an inner class it reads and
     * changes the adapter's downloading flag and listener directly.
     */
    private class ViewHolder implements View.OnClickListener {

        TextView typeText;
        ImageView thumbImage;
        TextView timeText;
        DownloadButton downloadButton;
        private SDPlaybackParam playbackParam;

        /**
         * 绑定回放的数据
         *
         * @param playbackParam 回放的数据
         */
        void bind(SDPlaybackParam playbackParam, int position) {
            // The position is not stored, since onClick needs only the item.
            this.playbackParam = playbackParam;
        }

        @Override
        public void onClick(View v) {
            // Follows the same order as startDownload: refuse while any download runs, skip an
            // item already downloading, then mark it, redraw and notify the listener.
            switch (v.getId()) {
                case R.id.iv_download:
                    if (downloading) {
                        // 同一时间只允许下载一个文件
                        ToastUtil.showShortToast(R.string.downloading);
                        return;
                    }

                    if (playbackParam.isDownloading) {
                        return;
                    }
                    playbackParam.isDownloading = true;
                    downloading = true;
                    notifyDataSetChanged();
                    if (downloadListener != null) {
                        downloadListener.onDownload(playbackParam);
                    }
                    break;
            }
        }
    }
}
