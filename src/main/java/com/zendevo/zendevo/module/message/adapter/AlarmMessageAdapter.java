/*
 * Binds alarm messages, grouped by day, into an expandable list and loads each row's picture in
 * the background. getChildView fills a row from the model and shows only an already cached bitmap.
 * It tags every row view with a prefix plus "_" plus the alarm's unique id. When scrolling stops,
 * loadVisibleBitmaps starts one BitmapLoadTask per visible picture alarm on a shared five-thread
 * pool. Each task finds its views by those tags and checks the tags again before touching them.
 * Edit mode toggles per-alarm checkboxes for batch SQL, and a normal tap marks the alarm read,
 * then opens the picture screen or an expiry dialog.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.AlarmMsgSql;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.database.FaceDetectSql;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.message.BitmapCache;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the expandable-list adapter and as the list's scroll listener, so the scroll
 * callbacks decide when picture loading starts and stops.
 */
public class AlarmMessageAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {
    private ListView listView;
    private ArrayList<MessageAlarms> alarmGroups;
    /**
     * Static, so every adapter instance submits its tasks to the same pool of five threads; only
     * the first constructor call creates it.
     */
    private static ExecutorService executor;
    /**
     * Holds one running task per alarm unique id. An entry blocks a second task for the same alarm
     * until the task removes itself in onPostExecute or onCancelled.
     */
    private Map<String, BitmapLoadTask> loadingTasks;
    private LayoutInflater inflater;
    /**
     * Written by onScroll and read when a deferred load runs, so the load uses the latest scroll
     * position rather than the one current when it was posted.
     */
    public int firstVisibleItem;
    private int visibleItemCount;
    /**
     * The tag prefixes below are joined with "_" and the unique id. Rows are tagged in
     * getChildView, and tasks compare those tags before updating a view, so a recycled row now
     * showing another alarm is left alone.
     */
    private String warningViewTag = "WarningViewTag";
    private String warningPicTag = "WarningPicTag";
    private String downloadFailTag = "DOWNLOADFAILTag";
    private String warningPicOutViewTag = "WarningPicOutViewTag";
    private String warningLoadingTag = "WarningLoadingTag";
    /**
     * Request tag used to cancel an earlier queued token query before a new one is added, so at
     * most one stays queued under this tag.
     */
    private String cloudServerTokenTag = "getCloudServerTokenTag";
    private AlarmMessageFragment fragment;

    @SuppressLint("NewApi")
    public AlarmMessageAdapter(AlarmMessageFragment _fragment, ArrayList<MessageAlarms> _alarmGroups, ListView list) {
        fragment = _fragment;
        listView = list;
        alarmGroups = _alarmGroups;
        inflater = LayoutInflater.from(fragment.getContext());
        listView.setOnScrollListener(this);
        loadingTasks = new HashMap<String, BitmapLoadTask>();
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when there are no groups at all or the requested group has no alarms; an
        // out-of-range child index still reaches get and throws.
        if (alarmGroups.size() != 0 && alarmGroups.get(groupPosition).getMessageAlarms().size() != 0) {
            return alarmGroups.get(groupPosition).getMessageAlarms().get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list cannot rely on ids
        // to track rows across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alarm_message_adapter, null);
            holder = new ChildHolder();
            holder.detectImage = (ImageView) convertView.findViewById(R.id.iv_detect_image);
            holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.cb_delete);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_message_type);
            holder.deviceNameText = (TextView) convertView.findViewById(R.id.tv_message_devicename);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.downloadFailView = (ImageView) convertView.findViewById(R.id.iv_pic_downloadfail);
            holder.loadingView = (ImageView) convertView.findViewById(R.id.iv_loading);
            holder.childLayout = convertView.findViewById(R.id.child_layout);
            holder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            holder.topDivider = convertView.findViewById(R.id.view_top);
            holder.bitmapLayout = convertView.findViewById(R.id.ly_bitmap);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The last alarm in a group hides its bottom divider. For example, in a group of 3 alarms
        // only child 2 hides it.
        if (childPosition == alarmGroups.get(groupPosition).getMessageAlarms().size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        final MessageAlarm messageAlarm = alarmGroups.get(groupPosition).getMessageAlarms().get(childPosition);
        // Locks on the alarm object, the same lock loadVisibleBitmaps takes, so retagging a row
        // and creating its load task do not interleave for one alarm.
        synchronized (messageAlarm) {
            String uniqueId = messageAlarm.getUniqueID();
            // Tags are rewritten on every bind. A task started for the row's previous alarm then
            // fails its tag check and no longer updates these views.
            holder.picView.setTag(warningPicTag + "_" + uniqueId);
            holder.downloadFailView.setTag(downloadFailTag + "_" + uniqueId);
            holder.bitmapLayout.setTag(warningPicOutViewTag + "_" + uniqueId);
            holder.loadingView.setTag(warningLoadingTag + "_" + uniqueId);
            holder.childLayout.setTag(warningViewTag + "_" + uniqueId);
            // Only the in-memory cache is consulted here. Disk and network loads happen in
            // BitmapLoadTask once scrolling stops, and a null background clears any image left
            // from a recycled row.
            if (messageAlarm.getIsPic() != 0) {
                holder.loadingView.setVisibility(View.GONE);
                holder.bitmapLayout.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapCache.getInstance().get(uniqueId);
                if (bitmap != null) {
                    holder.picView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(), bitmap));
                } else {
                    holder.picView.setBackground(null);
                }
            } else {
                // INVISIBLE rather than GONE keeps the picture area's space, so rows with and
                // without pictures keep the same layout.
                holder.bitmapLayout.setVisibility(View.INVISIBLE);
            }
            // Edit mode is a static fragment flag; in it the type icon is swapped for a checkbox
            // that mirrors the alarm's checked state.
            if (AlarmMessageFragment.editMode) {
                holder.detectImage.setVisibility(View.INVISIBLE);
                holder.deleteCheckBox.setVisibility(View.VISIBLE);
                holder.deleteCheckBox.setChecked(messageAlarm.isChecked());

            } else {
                holder.detectImage.setVisibility(View.VISIBLE);
                holder.deleteCheckBox.setVisibility(View.INVISIBLE);
            }
            //判断已读未读
            updateAlarmStyle(messageAlarm, holder.detectImage, holder.timeText, holder.typeText);
            holder.timeText.setText(formatAlarmDate(messageAlarm));
            holder.typeText.setText(messageAlarm.getTitle());
            // For device type 2 the name is built from mac and base mac plus the channel, giving a
            // name such as "Porch-CH3". Other types prefer the device found by subId and fall back
            // to the mac-based name.
            if (2 == messageAlarm.getDeviceType()) {
                holder.deviceNameText.setText(CameraUtils.getDeviceName(messageAlarm.getMac(), messageAlarm.getBaseMac()) + "-CH" + messageAlarm.getChn());
            } else {
                if (!TextUtils.isEmpty(messageAlarm.getSubId())) {
                    // subId服务器也不是必须有的。
                    BaseDevice baseDevice = CameraUtils.getBaseDeviceBySubId(messageAlarm.getSubId());
                    if (baseDevice != null) {
                        holder.deviceNameText.setText(baseDevice.getDeviceName());
                    } else {
                        holder.deviceNameText.setText(CameraUtils.getDeviceName(messageAlarm.getMac(), messageAlarm.getBaseMac()));
                    }
                } else {
                    holder.deviceNameText.setText(CameraUtils.getDeviceName(messageAlarm.getMac(), messageAlarm.getBaseMac()));
                }
            }
            // The listener captures this bind's alarm and holder; because bind rewrites it each
            // time, a recycled row's click always acts on its current alarm.
            holder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AlarmMessageFragment.editMode) {
                        //更新已读信息
                        boolean isSelectAllDevice = fragment.syncMessageAlarms();
                        onAlarmClicked(messageAlarm, isSelectAllDevice);
                        // updateAlarmStyle on the next line sets the time color again from the
                        // read flag. If the database update in onAlarmClicked failed, the flag
                        // stays false and the unread color comes back.
                        holder.timeText.setTextColor(fragment.getResources().getColor(R.color.input_text));
                        updateAlarmStyle(messageAlarm, holder.detectImage, holder.timeText, holder.typeText);
                        fragment.syncMessageAlarms();
                    } else {
                        // Both lines negate the model's value before it changes, so the checkbox
                        // and the model end up with the same new state; the count in the fragment
                        // title is then recomputed across all groups.
                        holder.deleteCheckBox.setChecked(!messageAlarm.isChecked());
                        messageAlarm.setChecked(!messageAlarm.isChecked());
                        updateCheckedCount();
                    }
                }
            });
            // Reads four theme attributes; indexes 0 to 3 follow attrArray's order, and a missing
            // color falls back to 0. The TypedArray must be recycled after the reads, and this
            // colors the dividers, checkbox and texts on every bind.
            if ((fragment != null)) {
                int[] attrArray = {
                        R.attr.left_menu_divide_line_bg,
                        R.attr.message_check_bg,
                        R.attr.text_style_4_text_color,
                        R.attr.text_style_9_text_color,
                };
                TypedArray typedArray = fragment.getContext().obtainStyledAttributes(attrArray);
                int dividerBgColor = typedArray.getColor(0, 0);
                Drawable msgCheckBg = typedArray.getDrawable(1);
                int textStyle4TextColor = typedArray.getColor(2, 0);
                int textStyle9TextColor = typedArray.getColor(3, 0);
                holder.topDivider.setBackgroundColor(dividerBgColor);
                holder.bottomDivider.setBackgroundColor(dividerBgColor);
                holder.deleteCheckBox.setBackground(msgCheckBg);
                holder.typeText.setTextColor(textStyle4TextColor);
                holder.deviceNameText.setTextColor(textStyle9TextColor);
                typedArray.recycle();
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if the position is outside alarmGroups; the list only asks for positions below
        // getGroupCount.
        return alarmGroups.get(groupPosition).getMessageAlarms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null list yields no group object and a count of 0, while the child methods above
        // assume the list is non-null.
        if (alarmGroups != null)
            return alarmGroups.get(groupPosition);
        return null;
    }

    @Override
    public int getGroupCount() {
        if (alarmGroups != null) {
            return alarmGroups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alarm_message_adapter_head, null);
            groupHolder = new GroupHolder();
            groupHolder.dayText = (TextView) convertView.findViewById(R.id.tv_alarm_day);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        String day = alarmGroups.get(groupPosition).getTitle();
        day = CalendarUtils.normalizeDate(day);
        day = DateUtils.formatDayTitle(day);
        groupHolder.dayText.setText(day);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 取消当前所有工作线程
     */
    public void cancelLoadingTasks() {
        if (loadingTasks != null && loadingTasks.size() > 0) {
            for (BitmapLoadTask bitmapLoadTask : loadingTasks.values()) {
                bitmapLoadTask.cancel(true);
            }
        }
    }

    /**
     * Builds one SQL statement per checked alarm and deletes its stored pictures from disk. The
     * groups in memory are not changed here.
     */
    public void deleteCheckedAlarms() {
        ArrayList<String> sqlList = new ArrayList<String>();
        for (MessageAlarms alarms : alarmGroups) {
            for (MessageAlarm alarm : alarms.getMessageAlarms()) {
                if (alarm.isChecked()) {
                    String deleteSql = AlarmMsgSql.deleteBySeqNo(alarm.getDBID());
                    //face Type删除
                    if (19 == alarm.getType()) {
                        sqlList.add(FaceDetectSql.deleteByMessageId(alarm.getMsgId()));
                    }
                    sqlList.add(deleteSql);
                    if (alarm.getIsPic() == 1) {
                        // A single-picture alarm (isPic 1) is stored as one jpg named from IPC
                        // time plus media prefix under storageRoot/AlarmPic/mac. An isPic 2 alarm
                        // has a directory resolved by MediaFileUtil and removed recursively.
                        String pic = AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes()+ alarm.getMediaPre() + ".jpg";
                        File path = new File(pic);
                        if (path.exists()) {
                            MediaFileUtil.deleteRecursively(path);
                        }
                    } else if (alarm.getIsPic() == 2) {
                        File alarmDir = MediaFileUtil.getAlarmPicFile(alarm.getMac()+File.separator + alarm.getIPCTimes() + alarm.getMediaPre());
                        if (alarmDir != null && alarmDir.exists()) {
                            MediaFileUtil.deleteRecursively(alarmDir);
                        }
                    }
                }
            }

        }

        // Exactly one statement uses executeSqlSafely, more than one goes through executeSqlList
        // with true, and an empty list runs nothing.
        if (sqlList.size() == 1) {
            String sql = sqlList.get(0);
            DatabaseHelper.getInstance().executeSqlSafely(sql);
        } else if (sqlList.size() > 1) {
            DatabaseHelper.getInstance().executeSqlList(sqlList, true);
        }
    }

    /**
     * Row holders cache the found subviews on convertView's tag so that rebinding skips
     * findViewById.
     */
    private class GroupHolder {
        TextView dayText;
    }

    private class ChildHolder {
        ImageView detectImage;
        CheckBox deleteCheckBox;
        TextView timeText;
        TextView typeText;
        TextView deviceNameText;
        ImageView picView;
        ImageView downloadFailView;
        ImageView loadingView;
        View childLayout;
        View bottomDivider;
        View topDivider;
        View bitmapLayout;
    }

    /**
     * 异步加载位图（单张或多张）
     */
    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * These views are captured when the task is created and may be null if findViewWithTag
         * found no attached view; each later use checks for null and matching tags.
         */
        private ImageView loadingView;
        private ImageView picView;
        private String uniqueId;
        private ImageView failView;
        private MessageAlarm alarm;
        private View picOutView;
        /**
         * Starts empty; it is compared against two codes in doInBackground and showLoadFailed, and
         * any other value counts as a plain download failure.
         */
        private String errorCode = "";
        /**
         * Set on the main thread in onPreExecute from the cache or disk and read in
         * doInBackground, so a locally found image skips the network.
         */
        private Bitmap bitmap = null;

        /**
         * Copies the unique id at construction, so tag checks use the id of the alarm this task
         * was made for even after its row is rebound.
         */
        BitmapLoadTask(final MessageAlarm alarm, final ImageView loadingView, final ImageView picView, final ImageView failView, final View picOutView) {
            this.alarm = alarm;
            this.uniqueId = alarm.getUniqueID();
            this.loadingView = loadingView;
            this.picView = picView;
            this.failView = failView;
            this.picOutView = picOutView;
        }

        /**
         * Shows the failure image on the picture area. The two listed codes set the alarm's
         * expired flag and the expired drawable, and any other code sets the load-fail flag and
         * the download-fail drawable.
         */
        private void showLoadFailed(String errorCode) {
            AppLogger.logDebug("AlarmMessageAdapter2", "loadFailUI  picView==null---> " + (picView == null));
            if (picView != null) {
                picOutView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                AppLogger.logDebug("AlarmMessageAdapter2", "loadFailUI  errorCode---> " + errorCode);
                if (errorCode.equals("040402") || errorCode.equals("040403")) {
                    alarm.setIsExpired(true);
                    alarm.setIsLoadFail(false);
                    failView.setBackgroundResource(R.drawable.cloud_service_expired);
                } else {
                    alarm.setIsExpired(false);
                    alarm.setIsLoadFail(true);
                    AppLogger.logDebug("AlarmMessageAdapter2", "loadFailUI  alarmpic_download_fail--alarmpic_download_fail-> ");
                    failView.setBackgroundResource(R.drawable.alarmpic_download_fail);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Both updates are limited to views whose tags still name this alarm, so a row
            // recycled before the task started is not changed.
            if (picOutView != null && picOutView.getTag() != null && picOutView.getTag().equals(warningPicOutViewTag + "_" + uniqueId)) {
                picOutView.setVisibility(View.VISIBLE);
            }
            if (failView != null && failView.getTag() != null && failView.getTag().equals(downloadFailTag + "_" + uniqueId)) {
                failView.setVisibility(View.GONE);
            }
            // 在加载的时候先加载缓存，缓存没有再加载磁盘文件。
            bitmap = BitmapCache.getInstance().get(uniqueId);
            if (bitmap == null) {
                // isPic 1 reads the single stored bitmap, and isPic 2 reads the first image of the
                // stored set; other values leave the bitmap null.
                if (alarm.getIsPic() == 1) {
                    bitmap = MediaFileUtil.loadStoredAlarmBitmap(alarm);
                } else if (alarm.getIsPic() == 2) {
                    bitmap = MediaFileUtil.loadFirstAlarmImage(alarm);
                }
            }
            // The spinner appears only when nothing was found in the cache or on disk, so a local
            // image shows without a loading flash.
            if (bitmap == null) {
                showLoading();
            }
            super.onPreExecute();
        }

        //在圆圈开始旋转的同时基于多线程开始进行图片的下载
        @Override
        protected Bitmap doInBackground(String... params) {
            // A task cancelled before it ran returns null at once, and onCancelled then hides the
            // spinner and removes the map entry.
            if (isCancelled()) {
                return null;
            }
            // A cache or disk hit is put in the cache, so getChildView can show it straight away
            // on later binds without a task.
            if (bitmap != null) {
                BitmapCache.getInstance().put(uniqueId, bitmap);
                return bitmap;
            }
            AppLogger.logInformation("AlarmMessageAdapter2", "Account.getInstance().getSubsign() isEmpty-->" + TextUtils.isEmpty(Account.getInstance().getSubsign()));
            AppLogger.logInformation("AlarmMessageAdapter2", "Account.getInstance().getRichMediaUrl()-->" + Account.getInstance().getRichMediaUrl());
            if (alarm.getIsPic() != 0) {
                String reqURL = "";
                AppLogger.logInfo("AlarmMessageAdapter2", "doInBackground  _alarm.getMac()-->" + alarm.getMac());
                // The URL uses the alarm's own mac for CAMERA devices and the base mac for BPI
                // devices; any other device type keeps an empty URL.
                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                    reqURL = ApiUrlBuilder.getRichMediaServerUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                    reqURL = ApiUrlBuilder.getRichMediaServerUrl(alarm.getBaseMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                }
                if (alarm.getIsPic() == 1) {
                    // For isPic 1, types 19 and 22 are fetched through fetchAlarmBitmap without
                    // the URL. Other types use one of two download methods depending on whether
                    // AppGlobals marks the app as in the background.
                    if (19 == alarm.getType() || 22 == alarm.getType()) {
                        bitmap = MediaFileUtil.fetchAlarmBitmap(alarm);
                    } else {
                        if (!AppGlobals.isBackground) {
                            bitmap = MediaFileUtil.downloadAlarmBitmapHttps(reqURL, alarm);
                        } else {
                            bitmap = MediaFileUtil.downloadAlarmBitmapSsl(reqURL, alarm);
                        }
                    }
                } else if (alarm.getIsPic() == 2) {
                    if (!AppGlobals.isBackground) {
                        bitmap = MediaFileUtil.downloadMultiImageHttps(reqURL, alarm);
                    } else {
                        bitmap = MediaFileUtil.downloadMultiImageFromUrl(reqURL, alarm);
                    }
                }

                AppLogger.logInfo("AlarmMessageAdapter2", "doInBackground  errorCode-->" + errorCode);

                // For the two listed codes a new cloud sign query is queued, after cancelling any
                // earlier one under the same tag.
                if (errorCode.equals("040402") || errorCode.equals("040403")) {

                    RequestManager.getInstance().cancelRequests(cloudServerTokenTag);
                    CloudSignQuery tokenRequest = new CloudSignQuery();
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(null, tokenRequest).build(), cloudServerTokenTag);
                }
            }
            return bitmap;
        }

        /**
         * 下载结果回调中获取位图成功则展示图片，失败则显示加载失败的界面
         *
         * @param bitmap
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The parameter is the doInBackground result and hides the bitmap field. The picture
            // is shown only if picView's tag still names this alarm, and a null result clears it
            // and shows the failure state.
            super.onPostExecute(bitmap);
            if (picView != null && picView.getTag() != null && picView.getTag().equals(warningPicTag + "_" + uniqueId)) {
                if (bitmap != null) {
                    picView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(), bitmap));
                } else {
                    picView.setBackground(null);
                    showLoadFailed(errorCode);
                }
            }
            // Hiding the spinner and removing the map entry run on both the success and failure
            // paths, so a failed alarm can be retried on the next idle scroll.
            hideLoading();
            loadingTasks.remove(uniqueId);
        }

        @Override
        protected void onCancelled() {
            // Removing the entry here lets loadVisibleBitmaps create a fresh task for this alarm
            // when scrolling stops again.
            hideLoading();
            loadingTasks.remove(uniqueId);
            super.onCancelled();
        }

        /**
         * Starts the rotating spinner only on a loading view still tagged for this alarm and hides
         * the failure image; the linear interpolator keeps the rotation speed constant.
         */
        void showLoading() {
            if (loadingView != null && loadingView.getTag() != null && loadingView.getTag().equals(warningLoadingTag + "_" + uniqueId)) {
                loadingView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                Animation rotationAnim = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.dialog_rotate);
                rotationAnim.setInterpolator(new LinearInterpolator());
                loadingView.startAnimation(rotationAnim);
            }
        }

        /**
         * clearAnimation is needed as well as GONE to stop the rotation started in showLoading.
         */
        void hideLoading() {
            if (loadingView != null && loadingView.getTag() != null && loadingView.getTag().equals(warningLoadingTag + "_" + uniqueId)) {
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
            }
        }
    }

    // 更新已选数量和总数量
    private void updateCheckedCount() {
        // Counts checked and total alarms across all groups. For example, groups of 3 and 4 alarms
        // with 2 checked report 2 of 7 to the fragment title.
        int checkedTotal = 0;
        int alarmTotal = 0;
        for (MessageAlarms alarms : alarmGroups) {
            for (MessageAlarm alarm : alarms.getMessageAlarms()) {
                if (alarm.isChecked()) {
                    checkedTotal++;
                }
                alarmTotal++;
            }
        }
        fragment.updateSelectionTitle(checkedTotal, alarmTotal);
    }

    /**
     * 格式化列表中显示的报警时间
     *
     * @param alarm
     * @return
     */
    private String formatAlarmDate(MessageAlarm alarm) {
        // When CameraUtils asks for conversion the cloud date is formatted by DateUtils. Otherwise
        // only the last eight characters are kept, so a value ending in HH:mm:ss shows just that
        // time; a null or empty date is returned as is.
        String date = alarm.getCloudDate();
        if (CameraUtils.shouldConvertCloudDate()) {
            return DateUtils.formatCloudDate(date);
        }
        return !TextUtils.isEmpty(date) ? date.substring(date.length() - 8) : date;
    }

    private boolean isRichMediaExpired(UsingCloudService usingCloudService, MessageAlarm alarm) {
        // Expired only if no cached bitmap exists, a service record exists, its expire time is
        // above 0, and the age exceeds that time. For example, service time 1000000 and alarm time
        // 400000 give age 600000, which exceeds an expire time of 500000.
        return BitmapCache.getInstance().get(alarm.getUniqueID()) == null && usingCloudService != null &&
                (Account.getInstance().getServiceSystemTime() - DateUtils.parseTimeMillis(alarm.getCloudDate(), "yyyy-MM-dd HH:mm:ss")) >
                usingCloudService.getRichMediaExpireTime() && usingCloudService.getRichMediaExpireTime() > 0;
    }

    /**
     * 下载显示当前界面可见列表的位图
     * 根据ListView的最前位置和最后位置,绘制当前可见元素
     *
     * @param firstVisibleItem
     * @param visibleItemCount
     */
    @SuppressLint("NewApi")
    private void loadVisibleBitmaps(int firstVisibleItem, int visibleItemCount) {
        // Positions are flat list positions that include group headers; only items whose class is
        // exactly MessageAlarm get a load. For example, first 3 and count 5 scan positions 3 to 7.
        for (int position = firstVisibleItem; position < firstVisibleItem + visibleItemCount; position++) {
            try {
                if (listView.getItemAtPosition(position).getClass().equals(MessageAlarm.class)) {
                    MessageAlarm alarm = (MessageAlarm) listView.getItemAtPosition(position);
                    String uniqueId = alarm.getUniqueID();
                    if (alarm.getIsPic() != 0) {
                        //根据ListView的最前位置和最后位置,绘制当前可见元素
                        synchronized (alarm) {
                            // Creates a task only for a picture alarm with no task running. Its
                            // views are found by tag among the list's currently attached views,
                            // and any that are not attached are passed as null.
                            if (loadingTasks.get(uniqueId) == null) {
                                ImageView loadingView = (ImageView) listView.findViewWithTag(warningLoadingTag + "_" + uniqueId);
                                ImageView picView = (ImageView) listView.findViewWithTag(warningPicTag + "_" + uniqueId);
                                ImageView downloadFail = (ImageView) listView.findViewWithTag(downloadFailTag + "_" + uniqueId);
                                View picOutView = listView.findViewWithTag(warningPicOutViewTag + "_" + uniqueId);
                                BitmapLoadTask task = new BitmapLoadTask(alarm, loadingView, picView, downloadFail, picOutView);
                                loadingTasks.put(uniqueId, task);
                                task.executeOnExecutor(executor);
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError error) {
                // Running out of memory ends the whole pass after asking for garbage collection;
                // any other exception stops the loop, so later positions wait for the next idle
                // scroll.
                System.gc();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Sets every alarm in every group, then refreshes the selection title and redraws so each
     * checkbox matches its model.
     */
    public void setAllChecked(boolean allChecked) {
        for (MessageAlarms alarms : alarmGroups) {
            for (MessageAlarm alarm : alarms.getMessageAlarms()) {
                alarm.setChecked(allChecked);
            }
        }
        updateCheckedCount();
        notifyDataSetChanged();
    }

    /**
     * 计算已经下载的位图所占的大小
     *
     * @param alarm
     * @return
     */
    @SuppressLint("NewApi")
    private int getAlarmBitmapSize(MessageAlarm alarm) {
        // For isPic 1 it decodes the stored bitmap and returns its byte size by API level. For
        // isPic 2 it returns the number of stored images, and 0 means nothing local;
        // onAlarmClicked only tests whether the result is above 0.
        Bitmap _bitmap = null;
        if (alarm.getIsPic() == 1) {
            _bitmap = MediaFileUtil.loadStoredAlarmBitmap(alarm);
        } else if (alarm.getIsPic() == 2) {
            return MediaFileUtil.countAlarmImages(alarm);
        }
        if (_bitmap == null)
            return 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return _bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return _bitmap.getByteCount();
        }
        // Before API 12 the size is computed by hand, for example 100 rows of 400 bytes giving
        // 40000.
        return _bitmap.getRowBytes() * _bitmap.getHeight();
    }

    /**
     * 更新不同类型的报警信息显示的文字和图标
     *
     * @param alarm  新产生的报警信息
     * @param img    报警信息左侧图标
     * @param time   时间
     * @param typeTv 报警信息内容
     */
    private void updateAlarmStyle(MessageAlarm alarm, ImageView img, TextView time, TextView typeTv) {
        // A read alarm gets the style-3 time color and an unread alarm the orange one; both
        // branches pick the same icon per type. themeStyle 0 selects the light/lm_ resources and
        // any other value the dark/dm_ ones.
        if (alarm.getRead()) {
            time.setTextColor(fragment.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_3 : R.color.dark_text_style_3));
            switch (alarm.getType()) {
                case 1:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_motion_alarm : R.drawable.dm_motion_alarm));
                    break;

                case 7:
                case 22:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_human_alarm : R.drawable.dm_human_alarm));
                    break;

                case 3:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_temperature_alarm : R.drawable.dm_temperature_alarm));
                    break;

                case 4:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_humidity_alarm : R.drawable.dm_humidity_alarm));
                    break;

                case 5:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_io_alarm : R.drawable.dm_io_alarm));
                    break;
                case 25:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_low_power_alarm : R.drawable.dm_low_power_alarm));
                    break;
                case 24:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_interconnection_detection : R.drawable.dm_interconnection_detection));
                    break;

                case 2:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_sound_alarm : R.drawable.dm_sound_alarm));
                    break;

                case 23:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_gas_alarm : R.drawable.dm_gas_alarm));
                    break;

                case 17:
                case 18:
                    // Types 17 and 18 show an accepted or refused icon from isAnswer and ignore
                    // the theme.
                    if (alarm.isAnswer()) {
                        img.setBackground(fragment.getResources().getDrawable(R.drawable.call_alarm_accepted));
                    } else {
                        img.setBackground(fragment.getResources().getDrawable(R.drawable.call_alarm_refused));
                    }
                    break;

                case 19:
                case 21:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_face_alarm : R.drawable.dm_face_alarm));
                    break;

                case 20:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_doorbell_message : R.drawable.dm_doorbell_message));
                    break;

                // Any type not listed falls back to the generic icon for the current theme.
                default:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_other_alarm : R.drawable.dm_other_alarm));
                    break;
            }
        } else {
            time.setTextColor(fragment.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_orange : R.color.dark_orange));
            switch (alarm.getType()) {
                case 1:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_motion_alarm : R.drawable.dm_motion_alarm));
                    break;

                case 7:
                case 22:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_human_alarm : R.drawable.dm_human_alarm));
                    break;

                case 3:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_temperature_alarm : R.drawable.dm_temperature_alarm));
                    break;

                case 4:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_humidity_alarm : R.drawable.dm_humidity_alarm));
                    break;

                case 5:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_io_alarm : R.drawable.dm_io_alarm));
                    break;

                case 25:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_low_power_alarm : R.drawable.dm_low_power_alarm));
                    break;
                case 24:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_interconnection_detection : R.drawable.dm_interconnection_detection));
                    break;
                case 2:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_sound_alarm : R.drawable.dm_sound_alarm));
                    break;

                case 23:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_gas_alarm : R.drawable.dm_gas_alarm));
                    break;

                case 17:
                case 18:
                    if (alarm.isAnswer()) {
                        img.setBackground(fragment.getResources().getDrawable(R.drawable.call_alarm_accepted));
                    } else {
                        img.setBackground(fragment.getResources().getDrawable(R.drawable.call_alarm_refused));
                    }
                    break;

                case 19:
                case 21:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_face_alarm : R.drawable.dm_face_alarm));
                    break;

                case 20:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_doorbell_message : R.drawable.dm_doorbell_message));
                    break;

                default:
                    img.setBackground(fragment.getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_other_alarm : R.drawable.dm_other_alarm));
                    break;
            }
        }
    }

    /**
     * 报警信息设置已读
     *
     * @param alarm                   新产生的报警信息
     * @param isSelectAllDevice  是否是查看的"所有设备"
     */
    private void onAlarmClicked(final MessageAlarm alarm, boolean isSelectAllDevice) {
        // The database row is marked read first, and the in-memory flag is set only if that
        // succeeds, so the list never shows read for an alarm the database still holds as unread.
        boolean isSucc = DatabaseHelper.getInstance().executeSql(AlarmMsgSql.markRead(alarm));
        AppLogger.logInfo("AlarmMessageAdapter2", "update setRead isSucc-->" + isSucc+",alarm.getDeviceType()="+alarm.getDeviceType());
        if (isSucc) {
            alarm.setRead(true);
            UsingCloudService usingCloudService = AppGlobals.cloudServices.get(alarm.getMac());

            // An expired picture opens the expiry dialog. Otherwise the detail screen opens only
            // if the alarm has media and at least one local image, so a tap on an alarm without a
            // stored picture only marks it read.
            if (isRichMediaExpired(usingCloudService, alarm)) {
                showExpiredDialog(usingCloudService);
            } else {
                if (!TextUtils.isEmpty(alarm.getMedia()) && getAlarmBitmapSize(alarm) > 0) {
                    //过期或者 已删除或者不存在的消息，点击不进入裸图页面
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_MESSAGE, alarm);
                    ArrayList<MessageAlarm> messageAlarms = new ArrayList<>();
                    for (MessageAlarms alarms : alarmGroups) {
                        messageAlarms.addAll(alarms.getMessageAlarms());
                    }
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST, messageAlarms.toArray(new MessageAlarm[0]));
                    Intent intent = new Intent(fragment.getContext(), MessagePicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isSelectAllDevice", isSelectAllDevice);
                    fragment.startActivity(intent);
                    //点击成功后初始化为5
                    AppGlobals.playbackSource = 5;
                    Camera camera = CameraUtils.getCameraByMac(alarm.getMac());
                    AnalyticsTracker.getInstance().logEvent("Alarm_Photo", null,camera);
                }
            }
        }
    }

    private void showExpiredDialog(final UsingCloudService usingCloudService) {
        //过期后点击
        final Dialog dialog = new Dialog(fragment.getContext(), R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tvDeleteTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        TextView tvExpiredTitle = (TextView) dialog.findViewById(R.id.tv_expired_title);
        TextView tvExpiredContent = (TextView) dialog.findViewById(R.id.tv_expired_content);
        ok.setText(R.string.cloud_product_group_more);
        cancel.setVisibility(View.GONE);
        tvDeleteTitle.setVisibility(View.GONE);
        tvExpiredTitle.setVisibility(View.VISIBLE);
        tvExpiredContent.setVisibility(View.VISIBLE);
        tvExpiredTitle.setText(R.string.rich_media_image_expired_title);
        Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // A language code ending in "zh" fills the tip's argument with an empty string, and other
        // languages use the product description. usingCloudService is non-null here because
        // isRichMediaExpired requires it.
        tvExpiredContent.setText(language.endsWith("zh") ?
                fragment.getString(R.string.rich_media_image_expired_tip, "") :
                fragment.getString(R.string.rich_media_image_expired_tip, usingCloudService.getProductDesc()));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before opening the cloud service introduction for the same
                // mac address.
                dialog.dismiss();
                //添加云服务
                Map<String, Serializable> extras = new HashMap<>();
                extras.put(IntentKeys.EXTRA_MAC_ADDR, usingCloudService.getMacAddr());
                UiUtils.startActivityWithExtras(fragment.getActivity(), FreeCloudServiceIntroduceActivity.class, false, extras);
            }
        });
    }

    /**
     * Despite its name, it only runs markRead for each checked alarm; no row is deleted and the
     * alarms held in memory are not changed. The one-statement and batch split is the same as in
     * deleteCheckedAlarms.
     */
    public void removeCheckedAlarms() {
        ArrayList<String> sqlList = new ArrayList<String>();
        for (MessageAlarms alarms : alarmGroups) {
            for (MessageAlarm alarm : alarms.getMessageAlarms()) {
                if (alarm.isChecked()) {
                    sqlList.add(AlarmMsgSql.markRead(alarm));
                }
            }
        }
        if (sqlList.size() == 1) {
            String sql = sqlList.get(0);
            DatabaseHelper.getInstance().executeSqlSafely(sql);

        } else if (sqlList.size() > 1) {
            DatabaseHelper.getInstance().executeSqlList(sqlList, true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // On idle the load is posted, so it runs after pending layout and uses the latest first
        // and count fields; any other state cancels every running task so fast scrolling does not
        // queue downloads.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 列表停止滑动时加载
            view.post(new Runnable() {
                @Override
                public void run() {
                    loadVisibleBitmaps(firstVisibleItem, visibleItemCount);
                }
            });
        } else {
            //列表滑动时取消之前的线程
            cancelLoadingTasks();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        AppLogger.logDebug("AlarmMessageAdapter2","onScroll---------------firstVisibleItem="+firstVisibleItem);
        view.post(new Runnable() {
            @Override
            public void run() {
                // 第一次进入消息中心列表时加载显示的图片
                if (IntentKeys.needsBitmapLoad && visibleItemCount > 0) {
                    AppLogger.logDebug("AlarmMessageAdapter2","loadBitmaps---------------loadBitmaps----->");
                    loadVisibleBitmaps(AlarmMessageAdapter.this.firstVisibleItem, AlarmMessageAdapter.this.visibleItemCount);
                    IntentKeys.needsBitmapLoad = false;
                }
            }
        });
    }

    /**
     * Swaps in the new list and redraws. Tasks already running keep their own alarm objects and
     * still find views only by tag.
     */
    public void setAlarms(ArrayList<MessageAlarms> alarms) {
        this.alarmGroups = alarms;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves taps to the listener set on childLayout in getChildView.
        return false;
    }
}
