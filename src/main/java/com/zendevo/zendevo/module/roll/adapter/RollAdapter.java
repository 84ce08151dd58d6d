/*
 * Feeds an expandable list in which each group is a Roll shown as a title header and each child
 * row is a RollFile array whose entries fill the row's frames in order. Thumbnails are decoded off
 * the main thread by ThumbnailTask, but only when the list settles or on the first scroll callback
 * that reports visible rows. They are kept in a byte-sized LruCache keyed by file path. Views are
 * found again through string tags built from the path ("iv_", "cb_", "fl_"), so tags are the link
 * between rows, async results and click handlers. Selection lives both in checkedItems and in each
 * RollFile's checked flag, and every change broadcasts whether share and delete should be enabled.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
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
import androidx.core.content.FileProvider;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.module.roll.fragment.RollFragment;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself as the list's scroll listener so that scroll state decides when thumbnails load
 * and when pending loads are cancelled.
 */
public class RollAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list show up after notifyDataSetChanged.
     */
    private ArrayList<Roll> rolls = new ArrayList<>();
    /**
     * Keyed by file path; sizeOf makes the limit a byte count rather than an entry count.
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * Tasks in flight; a task removes itself in onPostExecute, and cancelLoadingTasks empties the
     * set.
     */
    private Set<ThumbnailTask> loadingTasks;

    private PinnedHeaderExpandableListView listView;

    private FileClickListener fileClickListener;

    /**
     * Stays true until the first onScroll that reports visible rows has triggered the initial
     * load; setting it back to true asks for one more load on the next onScroll.
     */
    public boolean loadPending = true;

    /**
     * Together with firstVisible, the last range reported by onScroll, reused when scrolling goes
     * idle.
     */
    private int visibleCount;
    private int firstVisible;
    /**
     * Pixel width and height of each square thumbnail frame.
     */
    int itemSize = 0;

    /**
     * Holds check-view tags ("cb_" + path), not bare paths. Code that needs the path splits once,
     * at the first "_", and takes the rest.
     */
    public ArrayList<String> checkedItems = null;
    /**
     * When true, tapping a thumbnail toggles its selection instead of opening the file.
     */
    private boolean editMode = false;
    /**
     * Read by updateChildVisibility, but bindFileViews then sets each bound frame's check view
     * from that file's own checked flag.
     */
    public boolean selectAll = false;

    public interface FileClickListener {
        void onFileClick(final File file);
    }

    public static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * The ".mp4" test works on the stored tags because each tag ends with the file path. For
     * example, one video gives share true (2 > 1). A video plus a photo gives share false. Two
     * photos give share true. An empty selection disables both share and delete.
     */
    private void sendSelectionBroadcast() {
        if (checkedItems == null) {
            return;
        }
        boolean isVideo = false;
        for (String item : checkedItems) {
            if (item.endsWith(".mp4")) {
                isVideo = true;
            }
        }
        Intent intent = new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received");
        // A selection containing a video can only be shared as a single file
        if (isVideo) {
            intent.putExtra("ROLL_SHARE_ENABLE", 2 > checkedItems.size());
        } else {
            intent.putExtra("ROLL_SHARE_ENABLE", checkedItems.size() > 0);
        }
        intent.putExtra("ROLL_DELETE_ENABLE", checkedItems.size() > 0);
        context.sendBroadcast(intent);
    }

    /**
     * Decodes one thumbnail and stores it in the cache. The result is applied only if a view
     * tagged with the path is still attached when the task finishes.
     */
    class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private String path;

        @Override
        protected Bitmap doInBackground(String... params) {
            // The path is saved here because onPostExecute receives only the bitmap and needs the
            // path to rebuild the view tag.
            path = params[0];
            Bitmap bitmap = decodeThumbnail(params[0]);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Returns null if the row was recycled for another path, in which case the bitmap is
            // only cached.
            ImageView iv = (ImageView) listView.findViewWithTag("iv_" + path);
            if (iv != null && bitmap != null) {
                iv.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
            // Cancelled tasks do not reach this method, which is why cancelLoadingTasks clears the
            // set itself.
            loadingTasks.remove(this);
        }

        /**
         * Video files get a frame from MediaFileUtil. Every other file goes through
         * BitmapUtils.decodeSampledFile with the fixed argument 3.
         */
        private Bitmap decodeThumbnail(String path) {
            Bitmap bitmap = null;
            if (path.endsWith(".mp4")) {
                bitmap = MediaFileUtil.getVideoFrame(path);
            } else {
                bitmap = BitmapUtils.decodeSampledFile(path, 3);
            }
            return bitmap;
        }
    }

    public RollAdapter(Context context, final ArrayList<Roll> rolls, PinnedHeaderExpandableListView listView, RollFragment fragment) {
        this.context = context;
        this.rolls = rolls;
        this.listView = listView;
        // Four thumbnails per row, after subtracting margins
        this.itemSize = (AppGlobals.screenWidth - 8 - 16) / 4;

        loadingTasks = new HashSet<>();
        checkedItems = new ArrayList<>();

        // The cache may use a quarter of the maximum heap in bytes; for example, a 256 MB heap
        // allows 64 MB of thumbnails.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 4;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Returns bytes so that sizes are measured in the same unit as cacheSize; older
                // versions compute rowBytes times height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                } else {
                    return value.getRowBytes() * value.getHeight();
                }
            }
        };

        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    /**
     * Positions are flat list positions covering both headers and rows, so first 3 and count 5
     * visits positions 3 to 7. Headers (Roll objects) fail the RollFile[] class check and are
     * skipped. A cached thumbnail is applied at once; a missing one starts a task. Any exception
     * ends the whole pass, so later positions are not loaded.
     */
    private void loadVisibleThumbnails(int first, int visibleCount) {
        final int last = first + visibleCount;
        for (int i = first; i < last; i++) {
            try {
                Object obj = listView.getItemAtPosition(i);
                if (obj != null && obj.getClass().equals(RollFile[].class)) {
                    RollFile[] files = (RollFile[]) obj;
                    for (int j = 0; j < files.length; j++) {
                        String filePath = files[j].get_filePath();
                        Bitmap bitmap = getCachedBitmap(filePath);
                        if (bitmap == null) {
                            ThumbnailTask task = new ThumbnailTask();
                            loadingTasks.add(task);
                            task.execute(filePath);
                        } else {
                            ImageView iv = (ImageView) listView.findViewWithTag("iv_" + filePath);
                            if (iv != null && bitmap != null) {
                                iv.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * The check view's visibility is the selection state. The view's tag is "cb_" plus the path,
     * which is exactly the form checkedItems stores. The contains checks stop duplicates and stop
     * removing something that is absent.
     */
    private void onCheckClicked(View view, RollFile file) {
        ImageView iv = (ImageView) view;
        if (iv.isShown()) {
            iv.setVisibility(View.GONE);

            if (checkedItems.contains(iv.getTag().toString())) {
                checkedItems.remove(iv.getTag().toString());
                file.set_isChecked(false);
            }
        } else {
            iv.setVisibility(View.VISIBLE);

            if (!checkedItems.contains(iv.getTag().toString())) {
                checkedItems.add(iv.getTag().toString());
                file.set_isChecked(true);
            }
        }
        sendSelectionBroadcast();
    }

    /**
     * In edit mode it rewrites the thumbnail tag ("iv_" plus path) into the matching check tag and
     * toggles that check view the same way onCheckClicked does.
     */
    private void onThumbClicked(View view, RollFile file) {
        if (view.getTag() != null) {

            if (editMode) {
                String id = view.getTag().toString().replace("iv", "cb");
                ImageView iv = (ImageView) listView.findViewWithTag(id);
                if (iv.isShown()) {
                    iv.setVisibility(View.GONE);

                    if (checkedItems.contains(iv.getTag().toString())) {
                        checkedItems.remove(iv.getTag().toString());
                        file.set_isChecked(false);
                    }
                } else {
                    iv.setVisibility(View.VISIBLE);

                    if (!checkedItems.contains(iv.getTag().toString())) {
                        checkedItems.add(iv.getTag().toString());
                        file.set_isChecked(true);
                    }
                }
                sendSelectionBroadcast();
            } else {
                // Splitting with a limit of 2 cuts only at the first underscore, so
                // "iv_/sd/a_b.jpg" gives "/sd/a_b.jpg".
                String path = view.getTag().toString().split("_", 2)[1];
                File file1 = new File(path);
                if (fileClickListener != null) {
                    fileClickListener.onFileClick(file1);
                }
            }
        }
    }

    /**
     * Keeps the first bitmap cached for a path and ignores later ones until the first is evicted.
     */
    public void cacheBitmap(String filePath, Bitmap bitmap) {
        if (getCachedBitmap(filePath) == null) {
            bitmapCache.put(filePath, bitmap);
        }
    }

    /**
     * cancel(false) lets a running decode finish, but its result is not delivered to
     * onPostExecute.
     */
    public void cancelLoadingTasks() {
        if (loadingTasks != null) {
            for (ThumbnailTask task : loadingTasks) {
                task.cancel(false);
            }
            loadingTasks.clear();
        }
    }

    /**
     * Returns a RollFile array, the unit that getChildView and loadVisibleThumbnails both cast to.
     */
    @Override
    public Object getChild(int gPosition, int cPosition) {
        return rolls.get(gPosition).getRollFiles().get(cPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Caches the four frames and check views of a row so that recycled rows skip findViewById.
     */
    private class ChildViewHolder {
        LinearLayout fileContainer;
        FrameLayout frame1;
        FrameLayout frame2;
        FrameLayout frame3;
        FrameLayout frame4;
        ImageView checkBox1;
        ImageView checkBox2;
        ImageView checkBox3;
        ImageView checkBox4;
    }

    /**
     * On inflation, all four frames share one square layout-params object of itemSize with 2 px
     * side margins. Every bind then hides all frames and shows only as many as the row has files.
     * A row of two files leaves frames 3 and 4 invisible but still taking up space, so columns
     * stay aligned.
     */
    @Override
    public View getChildView(int gPosition, int cPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.roll_item_view, null);
            holder.fileContainer = convertView.findViewById(R.id.ll_roll_file);

            holder.frame1 = convertView.findViewById(R.id.fl1);
            holder.frame2 = convertView.findViewById(R.id.fl2);
            holder.frame3 = convertView.findViewById(R.id.fl3);
            holder.frame4 = convertView.findViewById(R.id.fl4);

            holder.checkBox1 = convertView.findViewById(R.id.chk1);
            holder.checkBox2 = convertView.findViewById(R.id.chk2);
            holder.checkBox3 = convertView.findViewById(R.id.chk3);
            holder.checkBox4 = convertView.findViewById(R.id.chk4);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
            params.setMargins(2, 0, 2, 0);
            holder.frame1.setLayoutParams(params);
            holder.frame2.setLayoutParams(params);
            holder.frame3.setLayoutParams(params);
            holder.frame4.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Object obj = rolls.get(gPosition).getRollFiles().get(cPosition);
        updateChildVisibility(holder);
        RollFile[] files = (RollFile[]) obj;
        bindFileViews(holder.fileContainer, files);
        return convertView;
    }

    /**
     * Resets a recycled row; INVISIBLE rather than GONE keeps empty slots occupying their width.
     */
    private void updateChildVisibility(ChildViewHolder holder) {
        holder.frame1.setVisibility(View.INVISIBLE);
        holder.frame2.setVisibility(View.INVISIBLE);
        holder.frame3.setVisibility(View.INVISIBLE);
        holder.frame4.setVisibility(View.INVISIBLE);

        if (selectAll) {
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
     * Assumes each frame holds the image at child 0, the check view at 1 and the video icon at 2.
     * Tags and listeners are set again on every bind because a recycled frame may still carry
     * another file's path and captured RollFile. A thumbnail missing from the cache gets a
     * placeholder colour until loadVisibleThumbnails applies the bitmap.
     */
    private void bindFileViews(LinearLayout container, final RollFile[] files) {
        for (int index = 0; index < files.length; index++) {
            final RollFile file = files[index];
            String filePath = file.get_filePath();
            boolean isV = file.is_isVideo();
            Bitmap bitmap = getCachedBitmap(filePath);
            FrameLayout fl = (FrameLayout) container.getChildAt(index);
            fl.setVisibility(View.VISIBLE);
            fl.setTag("fl_" + filePath);

            ImageView iv = (ImageView) fl.getChildAt(0);
            iv.setTag("iv_" + filePath);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThumbClicked(v, file);
                }
            });

            ImageView checkBox = (ImageView) fl.getChildAt(1);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckClicked(v, file);
                }
            });
            checkBox.setTag("cb_" + filePath);


            ImageView videoIcon = (ImageView) fl.getChildAt(2);
            videoIcon.setTag("iv_video_icon_" + filePath);

            if (isV) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

            if (file.is_isChecked()) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            if (bitmap != null) {
                iv.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                iv.setBackgroundResource(R.color.tint_bg_text);
            }

        }

    }

    /**
     * Counts rows (RollFile arrays) in the roll, not individual files.
     */
    @Override
    public int getChildrenCount(int gPosition) {
        return rolls.get(gPosition).getRollFiles().size();
    }

    @Override
    public Object getGroup(int i) {
        return rolls.get(i);
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    /**
     * Holds the header's title view so that recycled headers skip findViewById.
     */
    private class GroupViewHolder implements View.OnClickListener {

        TextView titleView;

        public void bindRoll(Roll roll) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    /**
     * Inflates a header once per recycled view and sets it to the roll's title on every bind.
     */
    @Override
    public View getGroupView(int gPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.roll_item_title, null);
            holder.titleView = convertView.findViewById(R.id.tv_roll_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Roll roll = rolls.get(gPosition);
        holder.titleView.setText(roll.get_title());
        holder.bindRoll(roll);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false keeps the list's own child clicks from firing; taps are handled by the
     * per-view listeners set in bindFileViews.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Removes the "cb_" prefix from each tag to get the path. The result of delete is ignored, so
     * a failed deletion goes unreported. rolls and the RollFile flags are left unchanged, so
     * deleted entries stay listed until the data is replaced. The selection is then emptied and
     * the broadcast disables share and delete.
     */
    public void deleteSelectedFiles() {
        if (checkedItems == null) {
            return;
        }
        for (String path : checkedItems) {
            path = path.split("_", 2)[1];
            new File(path).delete();
        }

        if (checkedItems != null) {
            checkedItems.clear();
        }

        sendSelectionBroadcast();
    }

    /**
     * Returns null both for paths never decoded and for bitmaps the cache has evicted.
     */
    public Bitmap getCachedBitmap(String filePath) {
        return bitmapCache.get(filePath);
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Counts stored tags, one per selected file.
     */
    public int getCheckedCount() {
        if (checkedItems == null) {
            return 0;
        }
        return checkedItems.size();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ArrayList<Uri> getShareUris() {
        ArrayList<Uri> uris = null;

        int sdkVersion = Build.VERSION.SDK_INT;

        if (checkedItems != null) {
            uris = new ArrayList<>();
            if (checkedItems.size() == 1) {
                if (sdkVersion >= 24) {
                    uris.add(FileProvider.getUriForFile(
                            ZendevoApplication.getInstance(),
                            "com.espsmart2k.espsmart2k.provider",
                            new File(checkedItems.get(0).split("_", 2)[1])));
                } else {
                    uris.add(Uri.fromFile(new File(checkedItems.get(0).split("_", 2)[1])));
                }
            } else {
                for (String path : checkedItems) {
                    path = path.split("_", 2)[1];
                    if (sdkVersion >= 24) {
                        uris.add(getMediaUri(ZendevoApplication.getInstance(), new File(path)));
                    } else {
                        uris.add(Uri.fromFile(new File(path)));
                    }
                }
            }
        }
        return uris;
    }

    /**
     * The first callback with visible rows performs the initial load, because onScrollStateChanged
     * only fires once the user actually scrolls.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

        if (loadPending && visibleCount > 0) {
            loadVisibleThumbnails(firstVisible, visibleCount);
            loadPending = false;
        }
    }

    /**
     * Idle loads whatever is visible. Any other state (touch scroll or fling) cancels queued
     * decodes so that rows scrolling past do not pile up work.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                loadVisibleThumbnails(firstVisible, visibleCount);
                break;
            default:
                cancelLoadingTasks();
                break;
        }
    }

    /**
     * Rebuilds the selection from scratch. True adds every file's check tag and sets its flag; for
     * example, rolls of 3 and 5 files give 8 tags. False clears every flag and leaves the list
     * empty. Entries that are not RollFile arrays are skipped.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;

        checkedItems.clear();

        for (int i = 0; i < rolls.size(); i++) {
            List list = rolls.get(i).getRollFiles();
            for (Object obj : list) {
                if (obj.getClass().equals(RollFile[].class)) {
                    RollFile[] files = (RollFile[]) obj;
                    for (int j = 0; j < files.length; j++) {
                        String checkBoxTag = "cb_" + files[j].get_filePath();
                        if (this.selectAll) {
                            checkedItems.add(checkBoxTag);
                            files[j].set_isChecked(true);
                        }

                        if (!this.selectAll) {
                            files[j].set_isChecked(false);
                        }
                    }
                }
            }
        }

        sendSelectionBroadcast();

        RollAdapter.this.notifyDataSetChanged();
    }

    /**
     * Only flips the mode and redraws; the current selection is kept.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        RollAdapter.this.notifyDataSetChanged();
    }

    /**
     * The listener receives a File built from the tap's path and is called only outside edit mode.
     */
    public void setFileClickListener(final FileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }
}
