/*
 * Shows stranger face thumbnails in a grid and loads their pictures lazily. getView binds each
 * cell from an in-memory bitmap cache keyed by picture path, and tags the face view with "iv_"
 * plus that path. When the grid settles, loadVisibleImages walks the visible range and starts a
 * FaceLoadTask for each picture not yet cached. Each task decodes off the UI thread, stores the
 * result in the shared cache, and back on the UI thread sets it only on a view whose tag still
 * matches. Scrolling cancels pending tasks, a data update re-arms one load through pendingLoad,
 * and taps open the detail or strangers screens.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.face.StrangersActivity;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FaceStrangersAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Items shown by the grid; updateData replaces the list as a whole, and the tap handler's
     * background thread also reads it to build the alarm list.
     */
    private List<FaceDetectMessage> messages;
    private Context context;
    private MyGridView gridView;

    // 内存缓存
    private LruCache<String, Bitmap> bitmapCache;

    // 当前可见的 item 的索引和数量
    private int firstVisible;
    /**
     * Last visible range reported by onScroll, reused when scrolling stops because
     * onScrollStateChanged receives no range of its own.
     */
    private int visibleCount;
    /**
     * Count shown on the overlay cells; getView caps values of 99 and above to "99+".
     */
    private int totalCount;
    // 是否需要加载当前可见的项（默认true）
    public boolean pendingLoad = true;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter; the tap handler relies on this to return to that thread after its database work.
     */
    private Handler mainHandler = new Handler();

    /**
     * Tasks started and not yet finished or cancelled; onPostExecute removes each finished task
     * and cancelLoadTasks empties the set.
     */
    private Set<FaceLoadTask> loadingTasks;


    /**
     * Takes over the grid's single scroll listener, so scroll callbacks are what drive image
     * loading.
     */
    public FaceStrangersAdapter(Context context, List<FaceDetectMessage> messages, int totalCount, MyGridView gridView) {
        this.context = context;
        this.messages = messages;
        this.totalCount = totalCount;
        this.loadingTasks = new HashSet<>();
        // 初始化 LruCache
        final int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8; // 使用 1/8 的内存
        // Capacity is counted in bytes because sizeOf returns bytes per bitmap; a 256 MB heap, for
        // example, gives 268435456 / 8 = 33554432 bytes, and least recently used bitmaps are
        // evicted once the total passes that.
        bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // From API 12 the exact byte count is used; below that, row bytes times height,
                // e.g. rows of 400 bytes times 100 rows gives 40000 bytes.
                if (Build.VERSION.SDK_INT >= 12) {
                    return bitmap.getByteCount();
                } else {
                    // 对于低版本，估算大小
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };
        this.gridView = gridView;
        // 设置滚动监听
        this.gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of throwing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // gridView.getItemAtPosition returns this, so loadVisibleImages receives FaceDetectMessage
        // objects from here.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder doubles as the click listener for both images, so a recycled cell keeps one
        // listener and only its bound message changes.
        FaceItemClickListener mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_strangers_item, null);
            mHolder = new FaceItemClickListener();
            mHolder.countText = (TextView) convertView.findViewById(R.id.tv_cuont);
            mHolder.faceImage = (CircleImageView) convertView.findViewById(R.id.face_pic);
            mHolder.maskImage = (CircleImageView) convertView.findViewById(R.id.face_pic_mask);
            mHolder.faceImage.setOnClickListener(mHolder);
            mHolder.maskImage.setOnClickListener(mHolder);
            convertView.setTag(mHolder);
        } else {
            mHolder = (FaceItemClickListener) convertView.getTag();
        }
        // Cells at position 7 and later show the mask overlay with the total count, earlier ones
        // hide both; the else branch matters because a recycled view may still be showing them.
        // Example: totalCount 150 shows "99+", totalCount 42 shows "42".
        if (position >= 7) {
            mHolder.countText.setVisibility(View.VISIBLE);
            if (totalCount >= 99) {
                mHolder.countText.setText("99+");
            } else {
                mHolder.countText.setText(totalCount + "");
            }
            mHolder.maskImage.setVisibility(View.VISIBLE);
        } else {
            mHolder.countText.setVisibility(View.GONE);
            mHolder.maskImage.setVisibility(View.GONE);
        }
        FaceDetectMessage info = messages.get(position);
        // A null entry leaves the recycled view with its previous message, tag and picture.
        if (info != null) {
            mHolder.setMessage(info);
            String picPath = info.getPicFilePath();
            Bitmap bitmap = getCachedBitmap(picPath);
            // The tag is how loadVisibleImages finds this view and how a finished task checks that
            // the cell was not recycled for another picture.
            mHolder.faceImage.setTag("iv_" + picPath);
            if (bitmap != null) {
                mHolder.faceImage.setImageBitmap(bitmap);
            } else {
                // On a cache miss the image is cleared so a recycled cell does not show the
                // previous picture; the real one arrives later through loadVisibleImages.
                mHolder.faceImage.setImageDrawable(null);
            }
        }
        return convertView;
    }

    // 获取缓存的 Bitmap
    public Bitmap getCachedBitmap(String path) {
        // Called from both the UI thread and task threads; LruCache synchronizes its own access.
        return bitmapCache.get(path);
    }

    // 缓存 Bitmap
    public void cacheBitmap(String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept; a later decode of the same path does not
        // replace it.
        if (getCachedBitmap(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    /**
     * Call on the UI thread; pendingLoad is raised after notifyDataSetChanged so the next onScroll
     * callback, which carries the new visible range, loads it once.
     */
    public void updateData(List<FaceDetectMessage> messages, int totalCount) {
        this.messages = messages;
        this.totalCount = totalCount;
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
            // onScroll fires on every scroll step, so without the flag each step would start
            // tasks; while visibleItemCount is 0, before layout, the flag stays raised.
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            pendingLoad = false;  // 重置，表示已处理过加载
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, touch scrolling or fling, cancels queued work; idle reloads using
        // the range saved by onScroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 当滚动停止时，可以在这里再次加载当前可见项（确保拿到最新的可见范围）
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            cancelLoadTasks();  // 快速滑动时取消不必要的任务
        }
    }

    /**
     * Must run on the UI thread, since it looks up views and starts AsyncTasks.
     */
    private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {
        try {
            // Example: first 4 and count 6 visit positions 4 through 9.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                Object object = gridView.getItemAtPosition(i);
                // The exact-class check skips null items and also subclasses of FaceDetectMessage.
                if (object != null && object.getClass().equals(FaceDetectMessage.class)) {
                    FaceDetectMessage info = (FaceDetectMessage) object;
                    String path = info.getPicFilePath();
                    // 先从缓存获取
                    Bitmap bitmap = getCachedBitmap(path);
                    // Null when no on-screen view carries this tag; the task still runs and fills
                    // the cache, so the next getView binding shows the picture.
                    CircleImageView imageView = gridView.findViewWithTag("iv_" + path);
                    if (bitmap == null) {
                        // 缓存没有，启动任务加载
                        FaceLoadTask task = new FaceLoadTask(path, imageView,info.getMessageId());
                        loadingTasks.add(task);
                        // The shared pool lets several pictures decode at once instead of queueing
                        // on AsyncTask's serial default executor.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                    } else if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            // An exception, for example a position past the end of the list, stops the rest of the
            // range and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * cancel(false) does not interrupt a running decode, which still caches its result, but
     * AsyncTask then skips onPostExecute, so clearing the set here is what drops those tasks.
     */
    public void cancelLoadTasks() {
        if (loadingTasks != null) {
            for (FaceLoadTask task : loadingTasks) {
                task.cancel(false);  // 取消任务
            }
            loadingTasks.clear();
        }
    }

    // 取消所有任务并清空缓存
    public void release() {
        // Tasks are cancelled without interrupting running decodes; after evictAll every later
        // binding must decode from disk again.
        if (loadingTasks != null) {
            for (FaceLoadTask task : loadingTasks) {
                task.cancel(false);
            }
        }
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    /**
     * Each task keeps the view it was created for, which may be null, and the message id used for
     * the fallback source; the path also arrives as the execute argument.
     */
    final class FaceLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String picPath;
        private CircleImageView imageView;
        private String messageId;
        FaceLoadTask(String picPath, CircleImageView imageView,String messageId) {
            this.picPath = picPath;
            this.imageView = imageView;
            this.messageId = messageId;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a pool thread; caching before returning keeps the bitmap for later getView
            // calls even if the task is cancelled.
            Bitmap bitmap = loadBitmap(params[0],messageId);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap); // 缓存加载好的 Bitmap
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (imageView != null && bitmap != null) {
                // The tag check stops a recycled cell from receiving a picture meant for the item
                // it showed before.
                if (imageView.getTag() != null && imageView.getTag().equals("iv_" + picPath)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            // Runs on the UI thread, the same thread that adds tasks to the set.
            loadingTasks.remove(this);  // 任务完成后从队列中移除
        }

        private Bitmap loadBitmap(String path, String messageId) {
            // Decodes the path through CameraUtils with argument 3; only when that yields null
            // does it look up the alarm row by message id and fetch its picture through
            // MediaFileUtil, both blocking calls made on this background thread.
            Bitmap bitmap = CameraUtils.decodeBitmap(path, 3);
            if (bitmap == null) {
                MessageAlarm info = DatabaseQueries.queryAlarmById(messageId);
                bitmap = MediaFileUtil.fetchAlarmBitmap(info);

            }
            AppLogger.logError("", "x onPresetReached：" + path);
            return bitmap;
        }
    }

    /**
     * View holder and click listener in one object: getView fills the view fields and sets the
     * message on every bind.
     */
    private class FaceItemClickListener implements View.OnClickListener {

        CircleImageView faceImage;
        CircleImageView maskImage;
        TextView countText;
        FaceDetectMessage message;

        public void setMessage(FaceDetectMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.face_pic:
                    // Copied into a final local so the thread and the posted runnable use the
                    // tapped cell's message even if getView rebinds the holder meanwhile.
                    final FaceDetectMessage tappedMessage = message;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Database lookups run off the UI thread; every message in the adapter
                            // list is queried and ids with no alarm row are skipped, so the array
                            // can be shorter than the grid.
                            List<MessageAlarm> alarms = new ArrayList<>();
                            MessageAlarm alarm = null;
                            for (FaceDetectMessage msg : messages) {
                                alarm = DatabaseQueries.queryAlarmById(msg.getMessageId());
                                if (alarm != null) {
                                    alarms.add(alarm);
                                }
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The alarm array is handed over through the application's
                                    // attribute store under KEY_ALARM_LIST, while only the tapped
                                    // message goes into the intent.
                                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST, alarms.toArray(new MessageAlarm[0]));
                                    Intent detailIntent = new Intent(context, MessagePicDetailActivity.class);
                                    detailIntent.putExtra("face_detect_info", tappedMessage);
                                    // The context may not be an Activity, and starting an activity
                                    // from any other context requires FLAG_ACTIVITY_NEW_TASK.
                                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(detailIntent);
                                    AppGlobals.playbackSource = 4;
                                    Camera camera = CameraUtils.getCameraByMac(tappedMessage.getDeviceMac());
                                    AnalyticsTracker.getInstance().logEvent("Home_Face_Photo", null, camera);
                                }
                            });
                        }
                    });
                    thread.start();

                    break;
                case R.id.face_pic_mask:
                    // The overlay tap opens the strangers list for the device of this cell's
                    // message.
                    Intent intent = new Intent(context, StrangersActivity.class);
                    intent.putExtra("device_mac", message.getDeviceMac());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
            }
        }
    }

}
