/*
 * Shows SD card recordings in a ListView: each row has a start time, a type label and an icon
 * chosen from the record type, and a download button. It keeps one highlighted row and allows only
 * one download at a time. The caller fills it with setRecordList and highlights a row with
 * setSelectedPosition, which also scrolls the ListView passed to the constructor. Download
 * requests reach the caller through OnDownloadClickListener. A download starts from either the row
 * button or startDownload; each sets the item's isDownloading flag and the adapter-wide
 * downloading flag, refreshes the rows, then calls the listener.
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
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SdPlaybackAdapter
 * SD卡录像资料适配器
 */
public class SdPlaybackAdapter extends BaseAdapter {
    private ListView listView;
    private List<SDPlaybackParam> recordList;
    private LayoutInflater inflater;
    /**
     * -1 means no row is highlighted; getView compares each row's position with this value.
     */
    private int selectedPosition = -1;     // 选中的position
    /**
     * Holds the position from the previous setSelectedPosition call and decides between smooth
     * scrolling and jumping; -1 forces a jump.
     */
    private int lastSelectedPosition = -1; // 上一次选中的position
    private int scrollThreshold = 50;      // 点击item与上一次选中的item之间相隔的最大距离，超过该距离不使用平滑
    private OnDownloadClickListener downloadListener;

    /**
     * 下载中
     */
    private boolean downloading = false;

    /**
     * 设置是否下载中
     *
     * @param downloading
     */
    public void setDownloading(boolean downloading) {
        // Setting this to false is the only way to clear the adapter-wide flag, so the caller must
        // do so when a download ends, or every later request just shows the downloading toast.
        this.downloading = downloading;
    }

    public SdPlaybackAdapter(Context context, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    @Override
    public int getCount() {
        if (recordList != null) {
            return recordList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (recordList != null) {
            return recordList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaybackViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sd_video_list_item, null);
            holder = new PlaybackViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_video_type);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_video_time);
            holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.iv_download);
            // The holder itself is the click listener, attached once when the row is inflated; it
            // acts on whatever item bind last gave it.
            holder.downloadButton.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (PlaybackViewHolder) convertView.getTag();
        }
        SDPlaybackParam param = recordList.get(position);
        // Rebinding on every call keeps a recycled row's button tied to the item it now shows, not
        // the one it showed before.
        holder.bind(param, position);
        if (param != null) {
            if (CameraUtils.is12HourFormat()) {
                // The 1000l literal makes the product long, and the pattern follows the 12- or
                // 24-hour setting from CameraUtils.
                holder.timeView.setText(DateUtils.formatDate("hh:mm:ss a", param.playbackRecordInfo.startTime * 1000l));
            } else {
                holder.timeView.setText(DateUtils.formatDate("HH:mm:ss", param.playbackRecordInfo.startTime * 1000l));
            }
            // 设置不同录像类型图标
            setRecordTypeIcon(param.playbackRecordInfo.recordType, holder);

            // The button's selected image reflects this item's own flag, which startDownload or a
            // button click sets to true.
            if (param.isDownloading) {
                holder.downloadButton.setImgSelected(true);
            } else {
                holder.downloadButton.setImgSelected(false);
            }
        }

        // All three views are set in both branches, so a recycled row loses the highlight of the
        // item it showed before.
        if (selectedPosition == position) {
            holder.timeText.setSelected(true);
            holder.thumbView.setSelected(true);
            holder.timeView.setSelected(true);
        } else {
            holder.timeText.setSelected(false);
            holder.thumbView.setSelected(false);
            holder.timeView.setSelected(false);
        }
        return convertView;
    }

    private void setRecordTypeIcon(int recordType, PlaybackViewHolder holder) {
        // A case matches only one exact value, so a recordType with several bits set, such as 5 (1
        // plus 4), falls to the default branch.
        switch (recordType) {
            case 1:    // 定时录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_schedule_record_light);
                holder.timeText.setText(R.string.schedule_detection);
                break;
            case 2:    // 手动录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_manual_record_light);
                holder.timeText.setText(R.string.manual_detection);
                break;
            case 4:    // 移动录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                holder.timeText.setText(R.string.enable_motion_detection);
                break;
            case 8:    // 声音录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_sound_record_light);
                holder.timeText.setText(R.string.enable_sound_detection);
                break;
            case 16:   // 报警录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_io_record_light);
                holder.timeText.setText(R.string.live_video_detect_io);
                break;
            case 64:   // 湿度录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_humidit_record_light);
                holder.timeText.setText(R.string.humidity_detection);
                break;
            case 128:  // 人体侦测录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_human_record_light);
                holder.timeText.setText(R.string.human_detection);
                break;
            case 512:  // 温度录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_temperature_record_light);
                holder.timeText.setText(R.string.temperature_detection);
                break;
            case 1024: // 门铃通话录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                holder.timeText.setText(R.string.doorber_call);
                break;
            case 4096: // 留言录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_doorbell_message_record_light);
                holder.timeText.setText(R.string.doorbell_message);
                break;
            case 8192: // 人脸检测录像
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_face_record_light);
                holder.timeText.setText(R.string.face_detection_title);
                break;
            default:
                // 未知类型
                holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_others_record_light);
                // The label is cleared because a recycled row may still show the previous item's
                // type text.
                holder.timeText.setText("");
                break;
        }
    }

    /**
     * Checks run in order: a null item is ignored, any running download shows a toast, and an item
     * already downloading is ignored without a toast.
     */
    public void startDownload(SDPlaybackParam param) {
        if (param == null) {
            return;
        }
        if (downloading) {
            ToastUtil.showShortToast(R.string.downloading);
            return;
        }
        if (param.isDownloading) {
            return;
        }
        // Both flags are set and the rows refreshed before the listener runs, so the button
        // already shows as selected, and the lock is already held if the listener calls back into
        // the adapter.
        param.isDownloading = true;
        downloading = true;
        notifyDataSetChanged();
        if (downloadListener != null) {
            downloadListener.onDownload(param);
        }
    }

    private class PlaybackViewHolder implements View.OnClickListener {
        TextView timeText;
        ImageView thumbView;
        TextView timeView;
        DownloadButton downloadButton;
        private SDPlaybackParam param;

        /**
         * Only the item is kept; the position argument is not used.
         */
        void bind(SDPlaybackParam param, int position) {
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_download:
                    // Same checks and order as startDownload, but param is the item bound to this
                    // row, and it is dereferenced without a null check.
                    if (downloading) {
                        ToastUtil.showShortToast(R.string.downloading);
                        return;
                    }
                    if (param.isDownloading) {
                        return;
                    }
                    param.isDownloading = true;
                    downloading = true;
                    notifyDataSetChanged();
                    if (downloadListener != null) {
                        downloadListener.onDownload(param);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Example: with the last selection at 10, choosing 40 (distance 30, within 50) scrolls
        // smoothly, while choosing 100 (distance 90) jumps with setSelection. The first selection
        // always jumps.
        this.selectedPosition = position;

        // Passing -1 skips both the refresh and the scroll, but it still resets
        // lastSelectedPosition below, so the next selection jumps.
        if (selectedPosition != -1) {
            notifyDataSetChanged();
            if (lastSelectedPosition != -1 && Math.abs(lastSelectedPosition - selectedPosition) <= scrollThreshold) {
                listView.smoothScrollToPosition(position); // 有平滑移动
            } else {
                listView.setSelection(position);
            }
        }
        // Saved after the scroll choice, so the next call measures its distance from this
        // selection.
        lastSelectedPosition = selectedPosition;
    }

    public void clearSelection() {
        // Only the highlight is cleared; lastSelectedPosition is kept, so a later selection near
        // the old one still scrolls smoothly.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setDownloadListener(OnDownloadClickListener listener) {
        downloadListener = listener;
    }

    public void setRecordList(ArrayList recordList) {
        // The list is stored by reference, so later changes made by the caller show only after the
        // next notifyDataSetChanged.
        this.recordList = recordList;
        notifyDataSetChanged();
    }

    public interface OnDownloadClickListener {
        /**
         * 下载按钮点击事件
         *
         * @param param
         */
        void onDownload(SDPlaybackParam param);
    }

    public int getPosition(SDPlaybackParam param) {
        // A null or empty list returns -1 at once; otherwise indexOf finds the first item equal to
        // param, or returns -1.
        if (recordList == null || recordList.size() <= 0) {
            return -1;
        }
        return recordList.indexOf(param);
    }
}
