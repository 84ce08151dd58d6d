/*
 * Backs a pinned-header expandable list of alarm thumbnails. Each group is a Roll shown as a month
 * and day header, and each child row is a MessageAlarm array laid out in up to four square frames.
 * Thumbnails load off the UI thread through ThumbnailLoadTask only when scrolling goes idle, or on
 * the first scroll callback with visible rows; they are kept in a byte-bounded LruCache and drawn
 * into views found by tag. Selection lives in selectedPaths as check-mark tags of the form cb_ +
 * path + _ + msgId, which deleteSelectedFiles and getSelectedNames split apart again. Every
 * selection change sends a broadcast saying whether sharing and deleting are enabled.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements OnScrollListener because the list's scroll callbacks decide when thumbnails load; the
 * constructor registers it on the list view.
 */
public class RollAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    /**
     * Tasks are added when started and removed in onPostExecute or onCancelled.
     */
    private Set<ThumbnailLoadTask> loadingTasks; // 正在加载的任务
    /**
     * Keyed by path + "_" + msgId, so two alarms sharing one image file still get separate
     * entries; sized in bytes by the sizeOf override below.
     */
    private LruCache<String, Bitmap> bitmapCache; // 缓存

    private Context context;
    private PinnedHeaderExpandableListView listView; // 滚动列表，上下悬浮的效果
    private List<Roll> rolls = new ArrayList<>(); // 卷数据

    /**
     * Side length in pixels of each square thumbnail frame, computed once in the constructor from
     * the screen width.
     */
    int itemSize = 0; // item 的大小
    /**
     * Holds check-mark tags (cb_ + path + _ + msgId), not bare paths; that tag format is what lets
     * deleteSelectedFiles and getSelectedNames recover the path and the message id.
     */
    public ArrayList<String> selectedPaths = null;
    /**
     * Both are updated on every onScroll and replayed by onScrollStateChanged when scrolling
     * stops, since the idle callback itself carries no positions.
     */
    private int firstVisibleIndex; // 第一个可见的 item
    private int visibleCount; // 可见 item 的总数
    /**
     * Static, so it is shared by every RollAdapter: once any instance has done its first load it
     * stays false until something sets it back to true.
     */
    public static boolean initialLoad = true; // 第一次进入时进行加载
    /**
     * Only changes what handleItemClick does: a tap toggles selection instead of opening the
     * alarm.
     */
    private boolean editMode = false; // 是否是编辑模式
    /**
     * When true, updateCheckBoxes shows every check mark of a row before bindAlarms applies each
     * alarm's own checked flag.
     */
    public boolean allChecked = false; // 是否全点中的
    private OnAlarmClickListener itemClickListener; // 单个 item 的点击事件

    /**
     * Keeps the given list by reference, so later changes to it show after notifyDataSetChanged.
     */
    public RollAdapter(
            Context context,
            ArrayList<Roll> groups,
            PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.rolls = groups;
        this.listView = listView;
        // Four square frames share one row. With screenWidth 1080 each side is (1080 - 8 - 8) /
        // 4 = 266; the 1 px side margins set below come on top of that.
        this.itemSize = (AppGlobals.screenWidth - 8 - 8) / 4;
        loadingTasks = new HashSet<>();
        selectedPaths = new ArrayList<>();

        // The cache budget in bytes is a sixth of the heap limit: with maxMemory 201326592 (192
        // MB) it is 33554432, so older thumbnails are evicted once their summed byte counts pass
        // 32 MB.
        int maxMem = (int) Runtime.getRuntime().maxMemory() / 6;
        bitmapCache = new LruCache<String, Bitmap>(maxMem) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // getByteCount exists only from API 12; older systems fall back to bytes per row
                // times row count.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                } else {
                    return value.getRowBytes() * value.getHeight();
                }
            }
        };

        // Without this registration the scroll callbacks never reach the adapter, and they are the
        // only callers of loadVisibleThumbnails.
        if (this.listView != null) {
            this.listView.setOnScrollListener(this);
        }
    }

    /**
     * 广播通知去出界面相应的按钮事件
     */
    private void sendShareStateBroadcast() {
        // Called after every selection change so the broadcast reflects the current selectedPaths.
        if (null == selectedPaths) {
            return;
        }

        boolean hasVideo = false;
        for (String p : selectedPaths) {
            if (p.endsWith(".mp4")) {
                hasVideo = true;
            }
        }

        Intent intent = new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received");

        //区分 图片 和 视频的数量
        if (hasVideo) {
            // Once any entry ends in .mp4, sharing is enabled only for a single selected item: a
            // video plus a photo gives size 2 and disables it. Without a video, any non-empty
            // selection enables sharing.
            if (2 > selectedPaths.size()) {
                intent.putExtra("ROLL_SHARE_ENABLE", true);
            } else {
                intent.putExtra("ROLL_SHARE_ENABLE", false);
            }
        } else {
            if (selectedPaths.size() > 0) {
                intent.putExtra("ROLL_SHARE_ENABLE", true);
            } else {
                intent.putExtra("ROLL_SHARE_ENABLE", false);
            }
        }

        // Deleting is enabled whenever anything is selected, whatever its type.
        if (selectedPaths.size() > 0) {
            intent.putExtra("ROLL_DELETE_ENABLE", true);
        } else {
            intent.putExtra("ROLL_DELETE_ENABLE", false);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 加载所见的图片
     */
    private void loadVisibleThumbnails(int start, int count) {
        // Positions are flat list positions as reported by the scroll listener, so anything that
        // is not a MessageAlarm array is skipped. Any exception is printed and ends the pass,
        // leaving later rows unloaded until the next idle scroll.
        try{
            for (int i = start; i < start + count; i++) {
                Object listItemRoll = listView.getItemAtPosition(i);
                if (null == listItemRoll) {
                    continue;
                }
                if (!listItemRoll.getClass().equals(MessageAlarm[].class)) {
                    continue;
                }
                MessageAlarm[] listItemRollAlarms = (MessageAlarm[]) listItemRoll;
                for (int j = 0; j < listItemRollAlarms.length; j++) {
                    String path = AppGlobals.storageRoot + "AlarmPic" + File.separator + listItemRollAlarms[j].getMac() + File.separator
                            + listItemRollAlarms[j].getIPCTimes() + listItemRollAlarms[j].getMediaPre() + ".jpg";
                    // Same key that bindAlarms and handleItemClick use for lookups, so a bitmap
                    // cached here is found when the row is rebound.
                    String bitmapKey = path + "_" + listItemRollAlarms[j].getMsgId();
                    Bitmap bitmap = getCachedBitmap(bitmapKey);

                    // Null when the row showing this alarm is not attached right now; the task
                    // then still fills the cache and bindAlarms draws it on a later bind.
                    ImageView imageView = (ImageView) listView.findViewWithTag("iv_" + path + "_" + listItemRollAlarms[j].getMsgId());

                    // A cache miss starts one task per thumbnail on the shared thread pool so
                    // several load in parallel; the task is recorded first so a later scroll can
                    // cancel it.
                    if (null == bitmap) {
                        final ThumbnailLoadTask loadBmp = new ThumbnailLoadTask(path, listItemRollAlarms[j], imageView);
                        loadingTasks.add(loadBmp);
                        loadBmp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmapKey);
                    } else if (null != imageView) {
                        imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads one thumbnail: doInBackground reads or fetches the bitmap on a pool thread and caches
     * it under the key passed to execute, then onPostExecute paints it on the UI thread. After
     * cancel(false), work already running still finishes and caches, but onCancelled runs instead
     * of onPostExecute, so the view is left untouched.
     */
    class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String path;
        private MessageAlarm alarm;
        private ImageView imageView;

        ThumbnailLoadTask(String path, MessageAlarm alarm, ImageView imageView) {
            this.path = path;
            this.alarm = alarm;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String cachePath = params[0];
            Bitmap bit = loadBitmap(path, alarm);
            if (null != bit) {
                cacheBitmap(params[0], bit);
            }
            return bit;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread, the same thread that adds tasks in loadVisibleThumbnails, so
            // touching the view and the set here needs no locking.
            if (null != imageView && null != bitmap) {
                imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
            // Removing itself keeps loadingTasks limited to tasks still pending or running.
            loadingTasks.remove(this);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            // onCancelled is posted to the UI thread after the background step, so the removals do
            // not happen while cancelLoadingTasks is iterating the set.
            loadingTasks.remove(this);
        }

        /**
         * 加载 图片 的 bit
         *
         * @param path  图片的路径
         * @param alarm 报警数据
         * @return
         */
        private Bitmap loadBitmap(String path, MessageAlarm alarm) {
            // Tries the local file first; only when that yields null and isPic is 1 is the image
            // fetched through MediaFileUtil, and any other non-zero isPic leaves the result null.
            // A null result means doInBackground caches nothing.
            Bitmap si = CameraUtils.loadBitmapFromFile(path, 3);
            if (null == si && null != alarm && alarm.getIsPic() != 0) { //先从本地取数据，如果本地不存在，就会去服务请求
                ApiUrlBuilder.getRichMediaServerUrl(alarm.getMac(),
                        alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                if (alarm.getIsPic() == 1) {
                    si = MediaFileUtil.fetchAlarmBitmap(alarm);
                }
            }
            AppLogger.logError("", "x onPresetReached：" + path);
            return si;
        }
    }

    /**
     * 设置编辑 或者 完成的状体
     */
    private void updateCheckBoxes(ChildViewHolder holder) {
        // Hides all four frames first, keeping their space (INVISIBLE, not GONE); bindAlarms then
        // shows only as many as the row has alarms, so a row of two leaves the last two slots
        // blank but aligned.
        holder.itemFrame1.setVisibility(View.INVISIBLE);
        holder.itemFrame2.setVisibility(View.INVISIBLE);
        holder.itemFrame3.setVisibility(View.INVISIBLE);
        holder.itemFrame4.setVisibility(View.INVISIBLE);
        // Check marks start from the global allChecked flag; bindAlarms then sets the check mark
        // at child 1 of each used frame from that alarm's own checked state.
        if (allChecked) {
            holder.checkBox1.setVisibility(View.VISIBLE);
            holder.checkBox2.setVisibility(View.VISIBLE);
            holder.checkBox3.setVisibility(View.VISIBLE);
            holder.checkBox4.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox1.setVisibility(View.GONE);
            holder.checkBox2.setVisibility(View.GONE);
            holder.checkBox3.setVisibility(View.GONE);
            holder.checkBox4.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定子项数据和事件监听
     */
    private void bindAlarms(LinearLayout llRollFiles, MessageAlarm[] alarmList) {
        // j indexes both the alarm and the frame, so the array must not be longer than the row's
        // frame count.
        for (int j = 0; j < alarmList.length; j++) {
            final MessageAlarm a = alarmList[j];
            String mediaFilePath = AppGlobals.storageRoot
                    + "AlarmPic" + File.separator + a.getMac()
                    + File.separator + a.getIPCTimes() + a.getMediaPre() + ".jpg";

            Bitmap bitmap = getCachedBitmap(mediaFilePath + "_" + a.getMsgId());
            FrameLayout itemFrame = (FrameLayout) llRollFiles.getChildAt(j);
            itemFrame.setVisibility(View.VISIBLE);
            // Views are recycled, so re-tagging on every bind moves each lookup key to the view
            // now showing this alarm; loadVisibleThumbnails finds images by the "iv_" tag, and the
            // "cb_" tag is what goes into selectedPaths.
            itemFrame.setTag("fl_" + mediaFilePath);

            final ImageView imageView = (ImageView) itemFrame.getChildAt(0);
            imageView.setTag("iv_" + mediaFilePath + "_" + a.getMsgId());
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleItemClick(v, a);
                }
            });

            ImageView checkBox = (ImageView) itemFrame.getChildAt(1);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItemCheck(v, a);
                }
            });

            checkBox.setTag("cb_" + mediaFilePath + "_" + a.getMsgId());
            // The checked flag on the alarm, not the view, is the lasting state, so a recycled row
            // shows the right mark.
            if (a.isChecked()) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // Only cached bitmaps are drawn here; a miss shows a plain tint colour until a
            // scroll-idle load paints it.
            if (bitmap != null) {
                imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                imageView.setBackgroundResource(R.color.tint_bg_text);
            }
        }
    }

    /**
     * 设置 item 编辑时的点击事件
     */
    private void toggleItemCheck(View v, final MessageAlarm a) {
        // The check mark's own visibility is the toggle state; selectedPaths and the alarm's flag
        // follow it, and the contains checks keep a tag from being added twice.
        final ImageView checkImageView = (ImageView) v;
        if (checkImageView.isShown()) {
            checkImageView.setVisibility(View.GONE);
            if (selectedPaths.contains(v.getTag().toString())) {
                selectedPaths.remove(v.getTag().toString());
                a.setChecked(false);
            }
        } else {
            checkImageView.setVisibility(View.VISIBLE);
            if (!selectedPaths.contains(v.getTag().toString())) {
                selectedPaths.add(v.getTag().toString());
                a.setChecked(true);
            }
        }
        sendShareStateBroadcast();
    }

    /**
     * 设置 item 整体的点击事件
     */
    private void handleItemClick(final View v, final MessageAlarm a) {
        // Image views get their tag in bindAlarms, so a missing tag means the view was never
        // bound.
        if (null == v.getTag()) {
            return;
        }

        if (editMode) {
            // Derives the matching check-mark tag by swapping iv for cb, then toggles that check
            // mark the same way toggleItemCheck does.
            String checkImageTag = v.getTag().toString().replace("iv", "cb");
            final ImageView checkImageView = (ImageView) listView.findViewWithTag(checkImageTag);
            if (checkImageView.isShown()) {
                checkImageView.setVisibility(View.GONE);
                if (selectedPaths.contains(checkImageView.getTag().toString())) {
                    selectedPaths.remove(checkImageView.getTag().toString());
                    a.setChecked(false);
                }
            } else {
                checkImageView.setVisibility(View.VISIBLE);

                if (!selectedPaths.contains(checkImageView.getTag().toString())) {
                    selectedPaths.add(checkImageView.getTag().toString());
                    a.setChecked(true);
                }
            }
            sendShareStateBroadcast();
        } else {
            // Outside edit mode the listener fires only if the thumbnail is already cached;
            // tapping an item not yet loaded does nothing.
            String path = AppGlobals.storageRoot
                    + "AlarmPic" + File.separator + a.getMac()
                    + File.separator + a.getIPCTimes() + a.getMediaPre() + ".jpg";
            Bitmap bitmap = getCachedBitmap(path + "_" + a.getMsgId());
            if (null != bitmap && null != itemClickListener) {
                itemClickListener.onAlarmClick(a);
            }
        }
    }

    /**
     * 删除选中的文件（标签中第二段为文件路径）
     */
    public void deleteSelectedFiles() {
        if (null == selectedPaths) {
            return;
        }
        // The roll data is not changed here, so the alarms stay in rolls until setRolls supplies
        // new data; clearing the selection and broadcasting afterwards disables share and delete.
        for (String p : selectedPaths) {
            // Selection tags have the form "cb_" + path + "_" + msgId, so the file path lies
            // between the first and the last underscore.
            String filePath = p.substring(p.indexOf('_') + 1, p.lastIndexOf('_'));
            new File(filePath).delete();
        }
        if (null != selectedPaths) {
            selectedPaths.clear();
        }
        sendShareStateBroadcast();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for an empty adapter or an empty roll instead of throwing.
        if (rolls.size() == 0 || rolls.get(groupPosition).getRollFiles().size() == 0) {
            return null;
        }
        return rolls.get(groupPosition).getRollFiles().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // View holder pattern: the inflate and the nine lookups happen once per row view, and
        // recycled views reuse the holder stored in their tag.
        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.face_item_view, null);
            holder.rollFilesLayout = (LinearLayout) convertView.findViewById(R.id.ll_roll_file);
            holder.itemFrame1 = (FrameLayout) convertView.findViewById(R.id.fl1);
            holder.itemFrame2 = (FrameLayout) convertView.findViewById(R.id.fl2);
            holder.itemFrame3 = (FrameLayout) convertView.findViewById(R.id.fl3);
            holder.itemFrame4 = (FrameLayout) convertView.findViewById(R.id.fl4);

            holder.checkBox1 = (ImageView) convertView.findViewById(R.id.chk1);
            holder.checkBox2 = (ImageView) convertView.findViewById(R.id.chk2);
            holder.checkBox3 = (ImageView) convertView.findViewById(R.id.chk3);
            holder.checkBox4 = (ImageView) convertView.findViewById(R.id.chk4);

            // All four frames share one params object: an itemSize square with 1 px left and right
            // margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    itemSize, itemSize);
            lp.setMargins(1, 0, 1, 0);

            holder.itemFrame1.setLayoutParams(lp);
            holder.itemFrame2.setLayoutParams(lp);
            holder.itemFrame3.setLayoutParams(lp);
            holder.itemFrame4.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // updateCheckBoxes must run before bindAlarms, because it hides every frame and bindAlarms
        // re-shows only the used ones.
        if (rolls.size() > 0 && rolls.get(groupPosition).getRollFiles().size() > 0) {
            Object child = rolls.get(groupPosition).getRollFiles().get(childPosition);
            updateCheckBoxes(holder);
            bindAlarms(holder.rollFilesLayout, (MessageAlarm[]) child);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChild, there is no guard here: an out-of-range group position throws.
        return rolls.get(groupPosition).getRollFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rolls.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.face_strangers_head, null);
            groupViewHolder.monthView = (TextView) convertView.findViewById(R.id.tv_strangers_month);
            groupViewHolder.dayView = (TextView) convertView.findViewById(R.id.tv_strangers_day);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        Roll group = rolls.get(groupPosition);
        // The title must have at least three '-'-separated parts: the second picks the month
        // string, so a second part of 05 shows month 5, and the third is shown as the day.
        setMonthText(group.get_title().split("-")[1], groupViewHolder.monthView);
        groupViewHolder.dayView.setText(group.get_title().split("-")[2]);
        groupViewHolder.bindRoll(group);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void releaseResources() {
        if (null != loadingTasks) {
            for (ThumbnailLoadTask loadingTask : loadingTasks) {
                // cancel(false) lets running loads finish but keeps them from drawing; evictAll
                // then drops the cached thumbnails, so later binds show the tint colour until
                // reloaded.
                loadingTask.cancel(false);
            }
        }
        if (null != bitmapCache) {
            bitmapCache.evictAll();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; taps are handled by the listeners set on
        // each image and check mark.
        return false;
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }


    /**
     * 展示 item 的月份
     */
    private void setMonthText(String s, TextView monthTv) {
        // Only "01" to "12" set text; any other value leaves whatever a recycled header showed
        // before.
        switch (s) {
            case "01": {
                monthTv.setText(R.string.face_roll_date_month_1);
                break;
            }
            case "02": {
                monthTv.setText(R.string.face_roll_date_month_2);
                break;
            }
            case "03": {
                monthTv.setText(R.string.face_roll_date_month_3);
                break;
            }
            case "04": {
                monthTv.setText(R.string.face_roll_date_month_4);
                break;
            }
            case "05": {
                monthTv.setText(R.string.face_roll_date_month_5);
                break;
            }
            case "06": {
                monthTv.setText(R.string.face_roll_date_month_6);
                break;
            }
            case "07": {
                monthTv.setText(R.string.face_roll_date_month_7);
                break;
            }
            case "08": {
                monthTv.setText(R.string.face_roll_date_month_8);
                break;
            }
            case "09": {
                monthTv.setText(R.string.face_roll_date_month_9);
                break;
            }
            case "10": {
                monthTv.setText(R.string.face_roll_date_month_10);
                break;
            }
            case "11": {
                monthTv.setText(R.string.face_roll_date_month_11);
                break;
            }
            case "12": {
                monthTv.setText(R.string.face_roll_date_month_12);
                break;
            }
        }
    }

    /**
     * Keeps the first bitmap stored for a key; a second load of the same key is dropped, not
     * swapped in.
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        Bitmap b = getCachedBitmap(path);
        if (b == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns a new list of message ids in selection order; it is empty when nothing is selected.
     */
    public List<String> getSelectedNames() {
        List<String> selectedNames = new ArrayList<>();
        if (null != selectedPaths) {
            for (String p : selectedPaths) {
                // The message id follows the last underscore of a "cb_" + path + "_" + msgId tag.
                selectedNames.add(p.substring(p.lastIndexOf('_') + 1));
            }
        }
        return selectedNames;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded on every callback so onScrollStateChanged knows the visible window when
        // movement stops.
        firstVisibleIndex = firstVisibleItem;
        visibleCount = visibleItemCount;
        // Only the first callback with rows on screen loads directly; after that loading waits for
        // the idle state, so flinging past rows starts no work for them.
        if (initialLoad && visibleItemCount > 0) {
            loadVisibleThumbnails(firstVisibleItem, visibleItemCount);
            initialLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle loads the last recorded window; any moving state cancels pending loads so the pool
        // is not filled with rows already scrolled away.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//0
            loadVisibleThumbnails(firstVisibleIndex, visibleCount);
        } else {
            cancelLoadingTasks();
        }
    }

    /**
     * Only requests cancellation; the tasks leave the set themselves in onCancelled.
     */
    public void cancelLoadingTasks() {
        if (null == loadingTasks) {
            return;
        }
        for (ThumbnailLoadTask task : loadingTasks) {
            task.cancel(false);
        }
    }

    /**
     * 设置 item 的选中事件
     */
    public void setAllChecked(boolean always) {
        // Clears, then rebuilds the selection: true adds every alarm's cb_ tag in roll order and
        // sets its flag, while false leaves the selection empty and clears every flag.
        allChecked = always;
        selectedPaths.clear();
        for (int i = 0; i < rolls.size(); i++) {
            for (Object item : rolls.get(i).getRollFiles()) {
                if (item.getClass().equals(MessageAlarm[].class)) {
                    MessageAlarm[] listItemRollAlarms = (MessageAlarm[]) item;
                    for (int j = 0; j < listItemRollAlarms.length; j++) {
                        String path = AppGlobals.storageRoot
                                + "AlarmPic" + File.separator + listItemRollAlarms[j].getMac()
                                + File.separator + listItemRollAlarms[j].getIPCTimes()
                                + listItemRollAlarms[j].getMediaPre() + ".jpg";

                        // Built exactly like the check-mark tag in bindAlarms, so
                        // deleteSelectedFiles and getSelectedNames can parse it.
                        String checkTag = "cb_" + path + "_" + listItemRollAlarms[j].getMsgId();
                        if (allChecked) {
                            selectedPaths.add(checkTag);
                            listItemRollAlarms[j].setChecked(true);
                        }
                        if (!allChecked) {
                            listItemRollAlarms[j].setChecked(false);
                        }
                    }
                }
            }
        }
        sendShareStateBroadcast();
        // Redraws so updateCheckBoxes and bindAlarms show the new marks.
        notifyDataSetChanged();
    }

    public void setRolls(List<Roll> groups) {
        // selectedPaths is not touched, so tags from the old data stay selected.
        this.rolls = groups;
        this.notifyDataSetChanged();
    }

    /**
     * 是否是编辑模式
     */
    public void toggleEditMode() {
        // The selection is kept when leaving edit mode; only tap handling changes.
        editMode = !editMode;
        notifyDataSetChanged();
    }


    /**
     * 主页卷的 head 的 viewholder
     */
    private class GroupViewHolder implements View.OnClickListener {
        TextView monthView;
        TextView dayView;

        public void bindRoll(Roll obj) {
            ;
        }

        @Override
        public void onClick(View v) {
            ;
        }
    }

    /**
     * 主页卷的 副视图的 holder
     */
    private class ChildViewHolder {
        /**
         * Filled once per inflated child view in getChildView and reused whenever that view is
         * recycled.
         */
        LinearLayout rollFilesLayout;

        FrameLayout itemFrame1;
        FrameLayout itemFrame2;
        FrameLayout itemFrame3;
        FrameLayout itemFrame4;

        ImageView checkBox1;
        ImageView checkBox2;
        ImageView checkBox3;
        ImageView checkBox4;
    }

    /**
     * Only one listener is kept; a second call replaces the first, and null turns alarm opening
     * off.
     */
    public void setOnAlarmClickListener(OnAlarmClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called from handleItemClick outside edit mode with the tapped alarm, and only when its
     * thumbnail is cached.
     */
    public interface OnAlarmClickListener {
        void onAlarmClick(MessageAlarm alarm);
    }
}
