/*
 * Fills a grid with preset thumbnails read from files, keeping decoded bitmaps in an LRU cache
 * sized from the heap limit and keyed by file path. getView binds each cell from the cache only
 * and tags the picture view with "iv_" plus the path. Decoding runs later in background tasks that
 * find cells again by that tag, either when scrolling stops or on the first scroll callback after
 * loadPending is set. Scrolling cancels pending loads. Clicks reach a PresetActionListener by
 * preset name when picking and by position when deleting, and delete only works in edit mode.
 */
package com.zendevo.zendevo.module.live.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PresetPicAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * While true, the next onScroll with visible items loads thumbnails and clears it;
     * onPresetReached sets it again when it appends a preset.
     */
    public boolean loadPending = true;
    /**
     * Replaced in the constructor by the caller's list, so items appended here also appear in that
     * list.
     */
    private ArrayList<PresetInfo> items = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Cell size in pixels, computed in the constructor from the screen width.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    /**
     * Height over width, 9/16.
     */
    double aspectRatio = 0.5625;

    private Context context;
    private GridView gridView;
    private LruCache<String, Bitmap> bitmapCache; //图片缓冲
    /**
     * Tasks started and not yet finished or cancelled; onPostExecute and cancelLoading remove
     * them.
     */
    private Set<PresetImageLoadTask> loadingTasks;
    /**
     * Last window reported by onScroll, reused when scrolling goes idle.
     */
    private int firstVisible;
    private int visibleCount;

    private PresetActionListener actionListener;

    public PresetPicAdapter(Context context, ArrayList<PresetInfo> dataList, GridView gridView) {
        this.gridView = gridView;
        this.context = context;
        this.items = dataList;

        // Three cells per row after subtracting 30 and 60 pixels: a 1080 pixel screen gives (1080
        // - 90) / 3 = 330 wide and (int)(330 * 0.5625) = 185 high.
        itemWidth = (AppGlobals.screenWidth - 30 - 60) / 3;
        itemHeight = (int) (itemWidth * aspectRatio);
        loadingTasks = new HashSet<>();

        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The budget is in bytes, matching sizeOf: a 256 MB heap limit gives about 10.7 MB of
        // bitmaps.
        int cacheSize = maxMemory / 24;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Both branches give the bitmap's size in bytes; getByteCount exists only from API
                // 12.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                } else {
                    return value.getRowBytes() * value.getHeight();
                }
            }
        };
        // Without a grid the scroll callbacks never run, so no thumbnails are decoded.
        if (this.gridView != null)
            this.gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PresetViewHolder viewHolder = null;
        // A new cell gets a fixed size, 10 pixel side margins and the holder as click handler; a
        // recycled cell reuses all of this through its tag.
        if (convertView == null) {
            viewHolder = new PresetViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.preset_item_pic_view, null);

            viewHolder.frame = (FrameLayout) convertView.findViewById(R.id.fl_preset_pic);
            viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_preset_pic);
            viewHolder.delView = (ImageView) convertView.findViewById(R.id.iv_preset_del);
            viewHolder.loadingView = (ImageView) convertView.findViewById(R.id.iv_loading);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(10, 0, 10, 0);
            viewHolder.frame.setLayoutParams(layoutParams);

            viewHolder.picView.setOnClickListener(viewHolder);
            viewHolder.delView.setOnClickListener(viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PresetViewHolder) convertView.getTag();
        }

        AppLogger.logError("", "PresetPicAdapter: " + position+ " convertView : " + convertView );

        // Refreshed on every bind because recycled cells move between positions.
        viewHolder.setPosition(position);
        PresetInfo item = (PresetInfo) getItem(position);
        // An item marked loading, as set when its delete icon is clicked, shows a rotating spinner
        // instead of its picture.
        if(item.isLoading()){
            viewHolder.picView.setVisibility(View.GONE);
            viewHolder.delView.setVisibility(View.GONE);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_rotate);
            viewHolder.loadingView.startAnimation(rotateAnimation);
        }else {
            viewHolder.picView.setVisibility(View.VISIBLE);
            viewHolder.delView.setVisibility(View.GONE);
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.loadingView.clearAnimation();

        }
        // Runs after the branch above and sets the delete icon from editMode alone, so it decides
        // the icon's final visibility.
        bindThumbnail(viewHolder.loadingView,viewHolder.picView,viewHolder.delView,item);
        return convertView;
    }

    public Bitmap getCachedBitmap(String path) {
        return bitmapCache.get(path);
    }

    /**
     * Binds from the cache only and never starts a decode; on a miss the theme's placeholder stays
     * until loadVisibleThumbnails replaces it.
     */
    private void bindThumbnail(ImageView loadingView,ImageView picView, ImageView delView, PresetInfo item) {
        String path = item.get_filePath();
        Bitmap bitmap = getCachedBitmap(path);
        // Other methods find the cell again by these tags, and the delete icon's tag must be
        // non-null for its click to act.
        picView.setTag("iv_" + path);
        delView.setTag("iv_" + item.get_name());
        loadingView.setTag("loading_" + item.get_name());
        if (editMode)
            delView.setVisibility(View.VISIBLE);
        else
            delView.setVisibility(View.GONE);
        picView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_presets_image : R.drawable.dm_presets_image);
        if (bitmap != null)
            picView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        else
            picView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_presets_image : R.drawable.dm_presets_image);
    }

    /**
     * For each visible position, paints the placeholder, then shows the cached bitmap or, on a
     * miss, starts a decode bound to that view. An exception ends the whole pass.
     */
    private void loadVisibleThumbnails(int firstVisibleItem, int viewCount) {
        Object tmpObj;
        PresetInfo item;
        ImageView tmpImageView;
        Bitmap bitmap;
        String path;
        try {
            // findViewWithTag returns null for a view that isn't laid out yet. Such positions are
            // skipped.
            for (int i = firstVisibleItem; i < firstVisibleItem + viewCount; i++) {
                tmpObj = gridView.getItemAtPosition(i);
                // An exact class match, so entries of any other class, subclasses included, are
                // skipped.
                if (tmpObj != null && tmpObj.getClass().equals(PresetInfo.class)) {
                    item = (PresetInfo) tmpObj;
                    path = item.get_filePath();
                    bitmap = getCachedBitmap(path);
                    tmpImageView = (ImageView) gridView.findViewWithTag("iv_" + path);
                    if (tmpImageView == null)
                        continue;
                    tmpImageView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_presets_image : R.drawable.dm_presets_image);
                    if (bitmap == null) {
                        PresetImageLoadTask task = new PresetImageLoadTask(path, tmpImageView);
                        loadingTasks.add(task);
                        // Runs on the shared thread pool, so several thumbnails decode at once.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                    } else {
                        tmpImageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first bitmap stored for a path and ignores later ones, which is why
     * onPresetReached removes the entry before reloading.
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        if (getCachedBitmap(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    /**
     * cancel(false) lets a running decode finish, and AsyncTask then skips onPostExecute, so the
     * view is not updated.
     */
    public void cancelLoading() {
        if (loadingTasks != null) {
            Iterator<PresetImageLoadTask> it = loadingTasks.iterator();
            while (it.hasNext()) {
                PresetImageLoadTask task = it.next();
                task.cancel(false);
                it.remove();
            }
        }
    }

    class PresetImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;
        private String presetPath;

        PresetImageLoadTask(String presetPath, ImageView imageView) {
            this.presetPath = presetPath;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Caching happens on the worker thread before onPostExecute, so even a cancelled task
            // fills the cache.
            Bitmap bitmap = loadThumbnail(params[0]);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        private Bitmap loadThumbnail(String path) {
            AppLogger.logError("", "预置点图片路径 onPresetReached：" + path );
            return BitmapUtils.decodeSampledFile(path, 5);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The tag check drops the result when the view was rebound to another path while
            // decoding.
            if (imageView != null && bitmap != null && imageView.getTag() != null && imageView.getTag().equals("iv_" + presetPath)) {
                imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
            loadingTasks.remove(this);
        }
    }

    public void setActionListener(PresetActionListener listener) {
        actionListener = listener;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the file path from the preset's directory and name, then drops and recycles any
     * cached bitmap for it and reloads the cell showing it. When no cell carries that tag, the
     * preset is appended as a new item and loadPending makes the next scroll callback load it.
     */
    public void onPresetReached(String name, String desc) {
        String path = MediaFileUtil.getPresetPicDir(desc) + File.separator + name + ".jpg";
        Bitmap bitmap = bitmapCache.get(path);
        AppLogger.logError("","预置点更新 onPresetReached：" + name);
        if (bitmap != null) {
            bitmapCache.remove(path);
            bitmap.recycle();
        }
        ImageView view = (ImageView) gridView.findViewWithTag("iv_" + path);
        if (view != null) {
            view.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_presets_image : R.drawable.dm_presets_image);
            PresetImageLoadTask presetImageLoadTask = new PresetImageLoadTask(path, view);
            loadingTasks.add(presetImageLoadTask);
            // execute uses AsyncTask's default serial executor, unlike the thread pool used by
            // loadVisibleThumbnails.
            presetImageLoadTask.execute(path);
        }else {
            PresetInfo count = new PresetInfo(name, desc);
            items.add(count);
            notifyDataSetChanged();
            loadPending = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads only once the grid rests, using the window saved by onScroll; any other state
        // cancels outstanding loads.
        if (scrollState == SCROLL_STATE_IDLE)
            loadVisibleThumbnails(firstVisible, visibleCount);
        else
            cancelLoading();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        // Covers the first layout, where no idle state change arrives, and the reload after a
        // preset is appended.
        if (loadPending && visibleItemCount > 0) {
            loadVisibleThumbnails(firstVisibleItem, visibleItemCount);
            loadPending = false;
        }
    }

    public interface PresetActionListener {
        void onPresetPicked(String presetName);

        void onPresetDeleted(int position);
    }

    /**
     * One per cell, stored as the cell's tag; position is updated on each bind so clicks act on
     * the item now shown.
     */
    private class PresetViewHolder implements View.OnClickListener {
        private int position;
        FrameLayout frame;
        ImageView picView;
        ImageView delView;
        ImageView loadingView;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_preset_pic: {
                    // Picking is ignored in edit mode.
                    if (view.getTag() != null && !editMode) {
                        String presetName = items.get(position).get_name();
                        if (actionListener != null)
                            actionListener.onPresetPicked(presetName);
                    }
                    break;
                }
                case R.id.iv_preset_del: {
                    if (view.getTag() != null && editMode) {
                        // Marks the item loading and redraws so the cell shows the spinner while
                        // the listener handles the delete.
                        items.get(position).setLoading(true);
                        notifyDataSetChanged();
                        if (actionListener != null)
                            actionListener.onPresetDeleted(position);
                    }
                    break;
                }
            }
        }
    }

}
