/*
 * Backs a GridView of face entries, where each cell shows a name, a round photo and a check mark.
 * Photos are decoded off the main thread and kept in an LRU cache bounded by bytes and keyed by
 * picture path. getView paints only cached photos and tags each image view with "iv_" plus the
 * path; the adapter, as the grid's scroll listener, cancels pending decodes while the grid moves
 * and starts decodes for the visible positions when it stops, or on the first scroll while
 * needsLoad is set. In selection mode, tapping a photo flips the face's checked flag and reports
 * all/any selection to SelectionListener.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FaceGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;
    private List<BaseFaceInfo> faces;
    /**
     * Holds decoded photos keyed by picture path; written from background tasks through
     * cacheBitmap and read on the main thread in getView and loadVisibleImages.
     */
    private LruCache<String, Bitmap> bitmapCache;
    // 图片加载任务集合容器，防止重复加载
    private Set<ImageLoadTask> loadTasks;
    private GridView gridView;
    // 第一个可见项
    private int firstVisible;
    // 可见项数量
    private int visibleCount;
    private boolean selectionMode;
    private SelectionListener selectionListener;
    // 标志数据源发生变化,是否应该加载数据
    public boolean needsLoad = true;
    /**
     * 构造方法
     *
     * @param context
     * @param faceData
     */

    public FaceGridAdapter(Context context, List<BaseFaceInfo> faceData, GridView gridView) {
        this.context = context;
        this.faces = faceData;
        loadTasks = new HashSet<>();
        // The budget is an eighth of the heap limit in bytes; a 268435456-byte limit gives a
        // 33554432-byte cache, matching sizeOf, which also reports bytes.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // For a 200x200 ARGB_8888 bitmap either branch gives 800 row bytes times 200 rows,
                // or 160000 bytes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    return bitmap.getByteCount();
                } else {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };

        this.gridView = gridView;
        // Without a grid no scroll callbacks arrive, so no photo decoding is ever started.
        if (gridView != null) {
            gridView.setOnScrollListener(this);
        }

    }

    public int getCount() {
        return faces != null ? faces.size() : 0;
    }

    public Object getItem(int i) {
        return faces.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a face when the list changes.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.family_members_delete_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.image = (CircleImageView) convertView.findViewById(R.id.face_pic);
            holder.checkView = (ImageView) convertView.findViewById(R.id.chk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BaseFaceInfo info = faces.get(position);

        if (TextUtils.isEmpty(info.getFaceName())) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(info.getFaceName());
        }

        // Only the cache is consulted here; on a miss the drawable is cleared so a recycled cell
        // does not keep the previous face's photo.
        Bitmap bitmap = getCachedBitmap(info.getPicFilePath());
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageDrawable(null);
        }
        // The tag is rewritten on every bind, so findViewWithTag later locates whichever cell
        // currently shows this path.
        holder.image.setTag("iv_" + info.getPicFilePath());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectionMode is read at click time, not when the row was bound.
                if (selectionMode) {
                    info.set_isChecked(!info.is_isChecked());
                    notifyDataSetChanged();
                    if (selectionListener != null) {
                        // With three faces of which two are checked, tapping the unchecked one
                        // reports true to both callbacks.
                        selectionListener.onAllSelectionChanged(isAllSelected());
                    }
                    if (selectionListener != null) {
                        selectionListener.onAnySelectionChanged(hasSelection());
                    }
                }
            }
        });
        // Check marks show only in selection mode, even for faces whose flag is still set.
        if (selectionMode) {
            holder.checkView.setVisibility(info.is_isChecked()?View.VISIBLE:View.GONE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameText;
        CircleImageView image;
        ImageView checkView;
    }

    /**
     * 增加图片到缓存
     *
     * @param key
     * @param bitmap
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored for a key is kept and later ones are dropped; LruCache
        // synchronizes its own get and put, so background tasks may call this.
        if (getCachedBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    /**
     * 获取缓存图片
     *
     * @param imageUrl
     * @return
     */
    public Bitmap getCachedBitmap(String imageUrl) {
        return bitmapCache.get(imageUrl);
    }

    /**
     * 加载可见图片，若在缓存中则取出，否则进行下载:
     *
     * @param start 开始位置
     * @param count 随后数量
     */
    private void loadVisibleImages(int start, int count) {
        try {
            // For start 6 and count 9 this visits positions 6 through 14.
            for (int i = start; i < start + count; i++) {
                Object item = gridView.getItemAtPosition(i);
                // Only items whose class is exactly BaseFaceInfo are handled; subclasses are
                // skipped.
                if (item != null && item.getClass().equals(BaseFaceInfo.class)) {
                    BaseFaceInfo info = (BaseFaceInfo) item;
                    String path = info.getPicFilePath();
                    Bitmap bitmap = getCachedBitmap(path);

                    if (bitmap == null) {
                        ImageLoadTask task = new ImageLoadTask();
                        loadTasks.add(task);
                        //较高版本使用线程池并行执行，否则使用默认方式执行
                        if (android.os.Build.VERSION.SDK_INT > 16) {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                        } else {
                            task.execute(path);
                        }
                    } else {
                        // On a cache hit the photo is pushed straight into the cell found by its
                        // tag, if that cell is on screen.
                        CircleImageView view = (CircleImageView) gridView.findViewWithTag("iv_" + path);
                        if (view != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消正在下载的任务
     */
    public void cancelLoadTasks() {
        if (loadTasks != null) {
            for (ImageLoadTask task : loadTasks) {
                // cancel(false) does not interrupt a running decode, so it may still fill the
                // cache, but a cancelled task skips onPostExecute and never removes itself;
                // clearing the set here drops it.
                task.cancel(false);
            }
            loadTasks.clear();
        }
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        if (loadTasks != null) {
            for (ImageLoadTask task : loadTasks) {
                task.cancel(false);
            }
        }
        if (bitmapCache != null) {
            // Empties the cache, so every photo must be decoded again on the next load.
            bitmapCache.evictAll();
        }
    }

    public boolean hasSelection() {
        // Returns false for an empty list.
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            if (baseFaceInfo.is_isChecked()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllSelected() {
        // Returns true for an empty list, since no face is unchecked.
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            if (!baseFaceInfo.is_isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setSelectionMode(boolean selectionMode) {
        // Only the field changes; cells show or hide check marks after the next
        // notifyDataSetChanged.
        this.selectionMode = selectionMode;
    }

    public void selectAll() {
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            baseFaceInfo.set_isChecked(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            baseFaceInfo.set_isChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onAllSelectionChanged(boolean allSelected);

        void onAnySelectionChanged(boolean anySelected);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved so onScrollStateChanged, which gets no positions, can load the range last reported
        // here.
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        //数据源变化后首次滚动时,加载可见图片
        if (needsLoad && visibleCount > 0) {
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            //设置为false，等待另一次需要加载的情况
            needsLoad = false;
        }
    }

    /**
     * 滚动状态变化
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //到达停止滚动状态时，
        if (scrollState == SCROLL_STATE_IDLE) {
            // Reloads the last visible range; cached photos are painted at once and the rest are
            // decoded.
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            //滚动时，取消下载任务
            cancelLoadTasks();
        }
    }

    /**
     * Description: 图片下载异步任务
     */
    class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String path;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Kept for onPostExecute, which needs the path to find the cell by tag.
            path = params[0];
            Bitmap bitmap = CameraUtils.loadSampledBitmap(params[0], 2);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The cell is looked up when decoding ends, so a cell rebound to another path or
            // scrolled off is not found and is left as is.
            CircleImageView imageView = (CircleImageView) gridView.findViewWithTag("iv_" + path);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            // Lets the set drop finished tasks so later cancel calls skip them.
            loadTasks.remove(this);
        }
    }
}
