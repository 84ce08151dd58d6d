/*
 * Backs a MyListView of faces with the same scheme as the grid: a byte-bounded LRU cache of photos
 * keyed by path, decodes started for visible rows when scrolling stops or on the first scroll
 * after loadPending is raised, and pending decodes cancelled while scrolling. Each task here holds
 * the image view found when it started and writes to it only if the view's tag still names the
 * same path. Selection is single-choice through selectByPosition and selectById, and setFaces
 * swaps the data and raises loadPending so the next scroll callback loads the new rows.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.MyListView;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FaceListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;
    private List<BaseFaceInfo> faces;
    //face图片加载缓存
    private LruCache<String, Bitmap> bitmapCache;
    // 图片加载任务集合容器，防止重复加载
    private Set<ImageLoadTask> loadTasks;
    private MyListView listView;
    // 第一个可见项
    private int firstVisible;
    // 可见项数量
    private int visibleCount;
    // 标志数据源发生变化,是否应该加载数据
    public boolean loadPending = true;

    /**
     * 构造方法
     * @param context
     * @param faceData
     * @param listView
     */
    public FaceListAdapter(Context context, List<BaseFaceInfo> faceData, final MyListView listView) {
        // listView must not be null, because the scroll listener is attached to it
        // unconditionally.
        this.context = context;
        this.faces = faceData;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // An eighth of the heap limit, measured in bytes to match sizeOf; a 134217728-byte limit
        // gives 16777216 bytes.
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Either branch yields the bitmap's pixel bytes, such as 100 rows of 400 bytes
                // giving 40000.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return bitmap.getByteCount();
                } else {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };
        loadTasks = new HashSet<ImageLoadTask>();
        this.listView = listView;
        listView.setOnScrollListener(this);
    }

    public int getCount() {
        return faces != null ? faces.size() : 0;
    }

    public Object getItem(int i) {
        return faces.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_mark_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.image = (CircleImageView) convertView.findViewById(R.id.face_pic);
            holder.checkView = (ImageView) convertView.findViewById(R.id.chk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseFaceInfo baseFaceInfo = faces.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (baseFaceInfo != null) {
            if (TextUtils.isEmpty(baseFaceInfo.getFaceName())) {
                holder.nameText.setVisibility(View.GONE);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(baseFaceInfo.getFaceName());
            }
            Bitmap bitmap = getCachedBitmap(baseFaceInfo.getPicFilePath());
            // The tag is set before painting so tasks started earlier can tell whether this view
            // still shows their path.
            holder.image.setTag("iv_" + baseFaceInfo.getPicFilePath());
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageDrawable(null);
            }
            // Check marks show whenever the flag is set; this adapter has no separate selection
            // mode.
            holder.checkView.setVisibility(baseFaceInfo.is_isChecked() ? View.VISIBLE : View.GONE);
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
     * @param key
     * @param bitmap
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored under a key is kept; LruCache synchronizes its own get and put,
        // so tasks call this from worker threads.
        if (getCachedBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    /**
     * 获取缓存图片
     * @param imageUrl
     * @return
     */
    private Bitmap getCachedBitmap(String imageUrl) {
        return bitmapCache.get(imageUrl);
    }

    /**
     * 加载可见图片，若在缓存中则取出，否则进行下载:
     * @param start 开始位置
     * @param count 随后数量
     */
    private void loadVisibleImages(int start, int count) {
        try {
            // With start 3 and count 5 this visits rows 3 through 7, as reported by the list.
            for (int i = start; i < start + count; i++) {
                Object item = listView.getItemAtPosition(i);
                // Only items whose class is exactly BaseFaceInfo are handled.
                if (item != null && item.getClass().equals(BaseFaceInfo.class)) {
                    BaseFaceInfo info = (BaseFaceInfo)item;
                    String path = info.getPicFilePath();
                    Bitmap bitmap = getCachedBitmap(path);
                    // The view is looked up before the task starts and handed to it, so the task
                    // need not search the list later.
                    CircleImageView view = (CircleImageView) listView.findViewWithTag("iv_" + path);
                    if (bitmap == null) {
                        ImageLoadTask task = new ImageLoadTask(path, view, info.getBaseId());
                        loadTasks.add(task);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                    } else {
                        view.setImageBitmap(bitmap);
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
        if (loadTasks != null ) {
            for (ImageLoadTask task : loadTasks) {
                task.cancel(false);
            }
            // A cancelled task skips onPostExecute and never removes itself, so the set is emptied
            // here.
            loadTasks.clear();
        }
    }

    /**
     * 选中某一项
     */
    public void selectByPosition(int position) {
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            // Exactly one face ends up checked; a position outside the list leaves every face
            // unchecked.
            if (i == position) {
                baseFaceInfo.set_isChecked(true);
            } else {
                baseFaceInfo.set_isChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中某一项
     * @param baseId
     */
    public void selectById(String baseId) {
        for (int i = 0; i < faces.size(); i++) {
            BaseFaceInfo baseFaceInfo = faces.get(i);
            // baseId must be non-null; every face sharing that id is checked, and an unmatched id
            // clears all checks.
            if (baseId.equals(baseFaceInfo.getBaseId())) {
                baseFaceInfo.set_isChecked(true);
            } else {
                baseFaceInfo.set_isChecked(false);
            }
        }
        notifyDataSetChanged();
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
            bitmapCache.evictAll();
        }
    }

    /**
     * 设置数据源，并进行数据更新
     * @param newFaces
     */
    public void setFaces(List<BaseFaceInfo> newFaces) {
        this.faces = newFaces;
        notifyDataSetChanged();
        // Raised after the refresh so the next onScroll with visible rows starts loading for the
        // new data.
        loadPending = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        //数据源变化后首次滚动时,加载可见图片
        if (loadPending && visibleCount > 0) {
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            //设置为false，等待另一次需要加载的情况
            loadPending = false;
        }
    }

    /**
     * 滚动状态变化
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //到达停止滚动状态时，
        if (scrollState == SCROLL_STATE_IDLE) {
            // Reuses the range saved by onScroll, since this callback reports no positions.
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
        private CircleImageView imageView;
        private String baseId;
        /**
         * 构造方法
         *
         * @param path
         */
        ImageLoadTask(String path, CircleImageView imageView, String id) {
            this.path = path;
            this.imageView = imageView;
            this.baseId = id;
        }

        /**
         * When the file at path exists, decodes the file MediaFileUtil.getFaceDetectPath names for
         * baseId with argument 4; otherwise asks MediaFileUtil.fetchFaceBitmap for the bitmap.
         */
        private Bitmap loadBitmap(String path, String baseId) {
            String faceDetetPath = MediaFileUtil.getFaceDetectPath(baseId);
            File file = new File(path);
            if (file.exists()) {
                return BitmapUtils.decodeSampledFile(faceDetetPath, 4);
            } else {
                return MediaFileUtil.fetchFaceBitmap(baseId);
            }

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = loadBitmap(params[0], baseId);
            if (bitmap != null) {
                // Cached under the row's path, the same key getView looks up, whichever source
                // supplied the bitmap.
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (imageView != null && bitmap != null) {
                Object tag = imageView.getTag();
                // The view may have been recycled for another row while decoding ran; the tag
                // check keeps a late result from replacing that row's photo.
                if (tag != null && imageView.getTag().equals("iv_" + path)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            // Drops the finished task so cancelLoadTasks skips it.
            loadTasks.remove(this);
        }
    }

}
