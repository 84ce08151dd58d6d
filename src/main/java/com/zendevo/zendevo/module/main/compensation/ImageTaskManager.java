/*
 * Starts background tasks for device logins (camera, base station, NVR) and for loading preview
 * frames and face images, keeping at most one tracked task per key. Each of the five maps holds a
 * task from the moment it is started until its wrapping callback sees onResult or onCancel and
 * removes the entry. A repeated request for a key whose task is still in flight is therefore
 * ignored. All tasks run on AsyncTask.THREAD_POOL_EXECUTOR, so loads for different keys run in
 * parallel, and cancelAll asks every tracked task to stop.
 */
package com.zendevo.zendevo.module.main.compensation;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.module.main.task.BaseStationLoginTask;
import com.zendevo.zendevo.module.main.task.CameraLoginTask;
import com.zendevo.zendevo.module.main.task.FaceLoadTask;
import com.zendevo.zendevo.module.main.task.FrameLoadTask;
import com.zendevo.zendevo.module.main.task.NvrLoginTask;
import com.zendevo.zendevo.module.main.task.TaskCallback;

import java.util.HashMap;
import java.util.Map;

public class ImageTaskManager {
    /**
     * Keyed by the Camera object, so duplicate detection depends on Camera's equals and hashCode.
     */
    private Map<Camera, CameraLoginTask> cameraTasks = new HashMap<>();
    /**
     * Keyed by the image cache tag that the row view also carries.
     */
    private Map<String, FrameLoadTask> imageTasks = new HashMap<>();
    private Map<BaseStation, BaseStationLoginTask> baseStationTasks = new HashMap<>();
    private Map<NVR, NvrLoginTask> nvrTasks = new HashMap<>();
    /**
     * Keyed by "<mac>_face", the same string used as the face image's cache key.
     */
    private Map<String, FaceLoadTask> faceTasks = new HashMap<>();

    /**
     * Does nothing if this camera already has a login task. Otherwise it wraps the caller's
     * callback, which may be null, and removes the map entry after onResult or onCancel is
     * forwarded, so a later call can start a fresh login.
     */
    public void loadCamera(final Camera camera, final TaskCallback taskCallback) {
        if (!this.cameraTasks.containsKey(camera)) {
            CameraLoginTask cameraLoginTask = new CameraLoginTask(camera, new TaskCallback() {
                @Override
                public void onCancel() {
                    if (taskCallback != null) {
                        taskCallback.onCancel();
                    }
                    if (ImageTaskManager.this.cameraTasks != null) {
                        ImageTaskManager.this.cameraTasks.remove(camera);
                    }
                }

                @Override
                public void onStart() {
                    if (taskCallback != null) {
                        taskCallback.onStart();
                    }
                }

                @Override
                public void onResult(Object obj) {
                    if (taskCallback != null) {
                        taskCallback.onResult(obj);
                    }
                    if (ImageTaskManager.this.cameraTasks != null) {
                        ImageTaskManager.this.cameraTasks.remove(camera);
                    }
                }
            });
            // The entry is stored before the task starts, so a second call arriving while the
            // login runs sees it and returns.
            this.cameraTasks.put(camera, cameraLoginTask);
            cameraLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Camera[]{camera});
        }
    }

    /**
     * Ignores a null view, an empty tag, or a tag that is already loading; in that last case this
     * view is not filled by this call. A cached bitmap is set at once. Otherwise a FrameLoadTask
     * is started and handed ImageCache's cache.
     */
    public void loadBitmap(final String tag, final ImageView view) {
        if (view != null) {
            if (!TextUtils.isEmpty(tag) && !this.imageTasks.containsKey(tag)) {
                Bitmap bitmap = ImageCache.getInstance().get(tag);
                if (bitmap == null) {
                    FrameLoadTask frameLoadTask = new FrameLoadTask(tag, ImageCache.getInstance().getCache(), new TaskCallback() {
                        @Override
                        public void onCancel() {
                            if (ImageTaskManager.this.imageTasks != null) {
                                ImageTaskManager.this.imageTasks.remove(tag);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(Object obj) {
                            // Only apply the result if the view still shows the same image
                            if (!(obj == null || view.getTag() == null || !view.getTag().equals(tag))) {
                                view.setImageBitmap((Bitmap) obj);
                            }
                            if (ImageTaskManager.this.imageTasks != null) {
                                ImageTaskManager.this.imageTasks.remove(tag);
                            }
                        }
                    });
                    imageTasks.put(tag, frameLoadTask);
                    frameLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{tag});
                    return;
                }
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Same single-task pattern as loadCamera, keyed by the NVR object.
     */
    public void loadNvr(final NVR nvr, final TaskCallback taskCallback) {
        if (!this.nvrTasks.containsKey(nvr)) {
            NvrLoginTask nvrLoginTask = new NvrLoginTask(nvr, new TaskCallback() {
                @Override
                public void onStart() {
                    if (taskCallback != null) {
                        taskCallback.onStart();
                    }
                }

                @Override
                public void onCancel() {
                    if (taskCallback != null) {
                        taskCallback.onCancel();
                    }
                    if (ImageTaskManager.this.nvrTasks != null) {
                        ImageTaskManager.this.nvrTasks.remove(nvr);
                    }
                }

                @Override
                public void onResult(Object obj) {
                    if (taskCallback != null) {
                        taskCallback.onResult(obj);
                    }
                    if (ImageTaskManager.this.nvrTasks != null) {
                        ImageTaskManager.this.nvrTasks.remove(nvr);
                    }
                }
            });
            this.nvrTasks.put(nvr, nvrLoginTask);
            nvrLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NVR[]{nvr});
        }
    }

    /**
     * Same single-task pattern as loadCamera, keyed by the BaseStation object.
     */
    public void loadBaseStation(final BaseStation baseStation, final TaskCallback taskCallback) {
        if (!this.baseStationTasks.containsKey(baseStation)) {
            BaseStationLoginTask baseStationLoginTask = new BaseStationLoginTask(baseStation, new TaskCallback() {
                @Override
                public void onCancel() {
                    if (taskCallback != null) {
                        taskCallback.onCancel();
                    }
                    if (ImageTaskManager.this.baseStationTasks != null) {
                        ImageTaskManager.this.baseStationTasks.remove(baseStation);
                    }
                }

                @Override
                public void onStart() {
                    if (taskCallback != null) {
                        taskCallback.onStart();
                    }
                }

                @Override
                public void onResult(Object obj) {
                    if (taskCallback != null) {
                        taskCallback.onResult(obj);
                    }
                    if (ImageTaskManager.this.baseStationTasks != null) {
                        ImageTaskManager.this.baseStationTasks.remove(baseStation);
                    }
                }
            });
            this.baseStationTasks.put(baseStation, baseStationLoginTask);
            baseStationLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BaseStation[]{baseStation});
        }
    }

    /**
     * Acts only for a non-null camera with a non-empty MAC address, both views present,
     * supportFaceAi equal to 1, and no face task already tracked for "<mac>_face". A cached face
     * goes only to the first view. Otherwise both views are handed to a FaceLoadTask.
     */
    public void loadFaceImage(final Camera camera, ImageView imageView, ImageView secondImageView) {
        if (camera != null && imageView != null && secondImageView != null && !TextUtils.isEmpty(camera.getMacAddr()) && 1 == camera.getSupportFaceAi() && !this.faceTasks.containsKey(camera.getMacAddr() + "_face")) {
            Bitmap bitmap = ImageCache.getInstance().get(camera.getMacAddr() + "_face");
            if (bitmap == null) {
                FaceLoadTask faceLoadTask = new FaceLoadTask(camera, imageView, secondImageView, new TaskCallback() {
                    @Override
                    public void onCancel() {
                        faceTasks.remove(camera.getMacAddr() + "_face");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(Object obj) {
                        faceTasks.remove(camera.getMacAddr() + "_face");
                    }
                });
                this.faceTasks.put(camera.getMacAddr() + "_face", faceLoadTask);
                // No execute arguments are passed; the task gets the camera and views through its
                // constructor.
                faceLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Calls cancel(false), so task bodies already running are not interrupted. Entries are not
     * removed here; each one leaves its map only when its task's callback reports onCancel or
     * onResult.
     */
    public void cancelAll() {
        Map map = this.cameraTasks;
        if (map != null && map.size() > 0) {
            for (CameraLoginTask task : this.cameraTasks.values()) {
                task.cancel(false);
            }
        }
        map = this.imageTasks;
        if (map != null && map.size() > 0) {
            for (FrameLoadTask task : this.imageTasks.values()) {
                task.cancel(false);
            }
        }
        map = this.baseStationTasks;
        if (map != null && map.size() > 0) {
            for (BaseStationLoginTask task : this.baseStationTasks.values()) {
                task.cancel(false);
            }
        }
        map = this.nvrTasks;
        if (map != null && map.size() > 0) {
            for (NvrLoginTask task : this.nvrTasks.values()) {
                task.cancel(false);
            }
        }

        Map faceMap = this.faceTasks;
        if (faceMap != null && faceMap.size() > 0) {
            for (FaceLoadTask task : this.faceTasks.values()) {
                task.cancel(false);
            }
        }
    }
}
