/*
 * Shows family member faces in a grid with a name under each, loading portraits lazily. getView
 * binds from a bitmap cache keyed by picture path and tags each portrait "iv_" plus that path.
 * Scroll callbacks then start a FamilyLoadTask on a thread pool for each visible portrait not yet
 * cached; each task caches its bitmap and sets it only if the view's tag still matches. An entry
 * named "Add" is drawn from a bundled theme drawable, never tagged, and opens face detection when
 * tapped instead of the member screen. setFaces re-arms one load of the visible range, and
 * scrolling cancels pending tasks.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.module.face.FaceDetectionActivity;
import com.zendevo.zendevo.module.face.FaceFamilyMemberActivity;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FamilyMemberAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private List<BaseFaceInfo> faces;
    private Context context;
    private MyGridView gridView;

    // 内存缓存
    private LruCache<String, Bitmap> bitmapCache;

    // 当前可见的 item 的索引和数量
    private int firstVisible;
    /**
     * Visible range saved by onScroll for reuse when scrolling stops, since onScrollStateChanged
     * gets no range.
     */
    private int visibleCount;
    // 是否需要加载当前可见的项（默认true）
    public boolean pendingLoad = true;

    /**
     * Started tasks that have not finished; onPostExecute and cancelLoadTasks remove them.
     */
    private Set<FamilyLoadTask> loadingTasks;


    /**
     * Takes over the grid's single scroll listener so that scroll callbacks drive portrait
     * loading.
     */
    public FamilyMemberAdapter(Context context, List<BaseFaceInfo> faces, MyGridView gridView) {
        this.context = context;
        this.faces = faces;
        this.gridView = gridView;
        // 设置滚动监听
        this.gridView.setOnScrollListener(this);
        // 初始化 LruCache
        final int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8; // 使用 1/8 的内存
        // Capacity is counted in bytes through sizeOf; a 512 MB heap, for example, gives 536870912
        // / 8 = 67108864 bytes before least recently used bitmaps are evicted.
        bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                if (Build.VERSION.SDK_INT >= 12) {
                    return bitmap.getByteCount();
                } else {
                    // 对于低版本，估算大小
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };
        this.loadingTasks = new HashSet<>();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return faces != null ? faces.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returned through gridView.getItemAtPosition to loadVisibleImages.
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder and click listener are one object per cell, so a recycled cell keeps its listener
        // and only the bound face changes.
        FamilyMemberClickListener mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_family_members_item, null);
            mHolder = new FamilyMemberClickListener();
            mHolder.nameText = convertView.findViewById(R.id.name);
            mHolder.faceImage = convertView.findViewById(R.id.face_pic);
            mHolder.faceImage.setOnClickListener(mHolder);
            convertView.setTag(mHolder);
        } else {
            mHolder = (FamilyMemberClickListener) convertView.getTag();
        }
        BaseFaceInfo info = faces.get(position);
        // Rebound on every call, including a null entry, so a tap acts on whatever this position
        // currently holds.
        mHolder.setFace(info);
        if (info != null) {
            mHolder.nameText.setText(info.getFaceName());
            String picPath = info.getPicFilePath();
            // The "Add" entry is matched by name; its null tag keeps loadVisibleImages and
            // finished tasks from finding or replacing this image. Theme style 0 picks the light
            // drawable and colour, any other value the dark ones.
            if ("Add".equals(info.getFaceName())) {
                mHolder.faceImage.setTag(null);
                int resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_face_family_add_potrait : R.drawable.dm_face_family_add_potrait;
                // Decoded from resources on the UI thread on each bind, outside the cache.
                mHolder.faceImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
                mHolder.nameText.setTextColor(context.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_70 : R.color.dark_reverse_70));
            } else {
                Bitmap bitmap = getCachedBitmap(picPath);
                // The tag links this view to its path for findViewWithTag and for the check in
                // onPostExecute.
                mHolder.faceImage.setTag("iv_" + picPath);
                if (bitmap != null) {
                    mHolder.faceImage.setImageBitmap(bitmap);
                } else {
                    // A miss clears the image so a recycled cell does not show another member's
                    // portrait until the task delivers.
                    mHolder.faceImage.setImageDrawable(null);
                }
                mHolder.nameText.setTextColor(context.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_10 : R.color.dark_reverse_10));
            }
        }
        return convertView;
    }

    // 获取缓存的 Bitmap
    private Bitmap getCachedBitmap(String path) {
        // android.util.LruCache synchronizes internally, so pool threads and the UI thread share
        // it.
        return bitmapCache.get(path);
    }

    // 缓存 Bitmap
    private void cacheBitmap(String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept; a later decode of the same path is dropped.
        if (getCachedBitmap(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }


    /**
     * Call on the UI thread; the flag is raised after notifyDataSetChanged so the next onScroll
     * loads the new visible range once.
     */
    public void setFaces(List<BaseFaceInfo> faces) {
        this.faces = faces;
        notifyDataSetChanged();
        pendingLoad = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 记录当前可见的 item 的索引和数量
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        // 当数据加载完成后，如果需要加载当前可见项就开始加载
        if (pendingLoad && visibleItemCount > 0) {
            // onScroll fires repeatedly while scrolling; the flag limits loading to once per data
            // change, and a zero count leaves it raised until the grid has laid out children.
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            pendingLoad = false;  // 重置，表示已处理过加载
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle reloads with the range saved by onScroll; touch scrolling and fling cancel queued
        // tasks.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 当滚动停止时，可以在这里再次加载当前可见项（确保拿到最新的可见范围）
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            cancelLoadTasks();  // 快速滑动时取消不必要的任务
        }
    }

    private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {
        try {
            // Example: first 8 and count 4 visit positions 8, 9, 10 and 11.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                Object object = gridView.getItemAtPosition(i);
                // Exact class match, so null items and subclasses of BaseFaceInfo are skipped.
                if (object != null && object.getClass().equals(BaseFaceInfo.class)) {
                    BaseFaceInfo info = (BaseFaceInfo) object;
                    String path = info.getPicFilePath();
                    // 先从缓存获取
                    Bitmap bitmap = getCachedBitmap(path);
                    // Null when no on-screen view carries this tag; the task then only fills the
                    // cache for the next bind.
                    CircleImageView imageView = gridView.findViewWithTag("iv_" + path);
                    if (bitmap == null) {
                        // 缓存没有，启动任务加载
                        FamilyLoadTask task = new FamilyLoadTask(path, imageView, info.getBaseId());
                        loadingTasks.add(task);
                        // The pool executor lets several portraits decode at once instead of
                        // queueing on the serial default.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                    } else if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the walk over the range and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * cancel(false) lets a running decode finish and cache, but AsyncTask skips onPostExecute for
     * cancelled tasks, so the set is cleared here instead.
     */
    public void cancelLoadTasks() {
        if (loadingTasks != null) {
            for (FamilyLoadTask task : loadingTasks) {
                task.cancel(false);  // 取消任务
            }
            loadingTasks.clear();
        }
    }

    // 取消所有任务并清空缓存
    public void release() {
        // Cancelled without interrupting running decodes; after evictAll later binds decode again.
        if (loadingTasks != null) {
            for (FamilyLoadTask task : loadingTasks) {
                task.cancel(false);
            }
        }
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }


    final class FamilyLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String picPath;
        private CircleImageView imageView;
        private String faceId;

        FamilyLoadTask(String picPath, CircleImageView imageView, String faceId) {
            this.picPath = picPath;
            this.imageView = imageView;
            this.faceId = faceId;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a pool thread; caching before returning keeps the result even if the task is
            // cancelled.
            Bitmap bitmap = loadBitmap(params[0], faceId);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap); // 缓存加载好的 Bitmap
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (imageView != null && bitmap != null) {
                // Only a view still tagged for this path receives the picture, so recycled cells
                // are not overwritten.
                if (imageView.getTag() != null && imageView.getTag().equals("iv_" + picPath)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            // Runs on the UI thread, like the code that adds tasks.
            loadingTasks.remove(this);  // 任务完成后从队列中移除
        }

        /**
         * Whether the file at path exists chooses the source: if it does, BitmapUtils decodes the
         * face-detect path built from faceId with argument 4; otherwise MediaFileUtil fetches the
         * bitmap by face id.
         */
        private Bitmap loadBitmap(String path, String faceId) {
            Bitmap bitmap = null;
            String faceDetectPath = MediaFileUtil.getFaceDetectPath(faceId);
            File faceCameraPic = new File(path);
            //若存在则直接解析,否则按人脸ID获取图片
            if (faceCameraPic.exists()) {
                bitmap = BitmapUtils.decodeSampledFile(faceDetectPath, 4);
            } else {
                bitmap = MediaFileUtil.fetchFaceBitmap(faceId);
            }
            return bitmap;
        }
    }

    private class FamilyMemberClickListener implements View.OnClickListener {

        CircleImageView faceImage;
        TextView nameText;
        BaseFaceInfo face;

        public void setFace(BaseFaceInfo face) {
            this.face = face;
        }

        @Override
        public void onClick(View v) {
            // "Add" opens face detection, any other entry the member screen with the face as an
            // extra; FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            if ("Add".equals(face.getFaceName())) {
                Intent intent = new Intent(context, FaceDetectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, FaceFamilyMemberActivity.class);
                intent.putExtra("base_face_info", face);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
