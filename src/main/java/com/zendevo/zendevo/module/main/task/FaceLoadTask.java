/*
 * Loads the face picture of a camera's first stored alarm in the background, caches it in
 * ImageCache under the camera MAC plus "_face", and on the UI thread applies it only to views
 * whose tag still matches that key. With no alarms for the MAC, a bundled empty-face drawable is
 * used instead. multiFace is set during the background step and read in onPostExecute to update
 * the camera flag and show or hide the multi-face badge.
 */
package com.zendevo.zendevo.module.main.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;

public class FaceLoadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order;
     * stays false when there are no alarms.
     */
    private boolean multiFace;
    private ImageView faceView;
    private ImageView multiFaceView;
    private Camera camera;
    private TaskCallback callback;

    public FaceLoadTask(Camera camera, ImageView imageView, ImageView multiFaceView, TaskCallback callback) {
        this.camera = camera;
        this.faceView = imageView;
        this.multiFaceView = multiFaceView;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (callback != null) {
            callback.onStart();
        }
        Bitmap bitmap;
        MessageAlarm[] alarts = DatabaseQueries.queryAlarmArray(camera.getMacAddr(), "");
        if (alarts != null && alarts.length > 0) {
            // Example: 3 alarms give true and the badge is shown; 1 alarm gives false.
            multiFace = alarts.length > 1;
            MessageAlarm messageAlarm = alarts[0];
            // Path is storage root, "AlarmPic", the alarm MAC as a folder, then IPC times plus
            // media prefix plus ".jpg".
            String localPath = AppGlobals.storageRoot + "AlarmPic" + File.separator + messageAlarm.getMac()
                    + File.separator + messageAlarm.getIPCTimes() + messageAlarm.getMediaPre() + ".jpg";

            File file = new File(localPath);
            // In this branch the returned bitmap always comes from fetchAlarmBitmapFromServer,
            // whether the file existed or not.
            if (!file.exists()) {
                // 本地文件不存在时重新拉取
                MediaFileUtil.fetchAlarmBitmap(messageAlarm);
            }
            bitmap = MediaFileUtil.fetchAlarmBitmapFromServer(messageAlarm);
        } else {
            bitmap = BitmapFactory.decodeResource(ZendevoApplication.getInstance().getResources(),
                    R.drawable.home_device_face_empty);
        }

        // A null result is not cached, so an earlier cached face for this camera stays.
        if (bitmap != null) {
            ImageCache.getInstance().put(camera.getMacAddr() + "_face", bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap faceBitmap) {
        super.onPostExecute(faceBitmap);
        // The tag check keeps a stale image off a view that was rebound to another camera while
        // the task ran.
        if (faceView != null && faceBitmap != null && faceView.getTag() != null
                && faceView.getTag().equals(camera.getMacAddr() + "_face")) {
            faceView.setImageBitmap(faceBitmap);
        }

        // The camera's multi-face flag changes only when the badge view's tag matches.
        if (multiFaceView != null && multiFaceView.getTag() != null
                && multiFaceView.getTag().equals(camera.getMacAddr() + "_face")) {
            camera.setMultiFace(multiFace);
            multiFaceView.setVisibility(multiFace ? View.VISIBLE : View.GONE);
        }
        if (callback != null) {
            // Called even when the bitmap is null or neither view matched.
            callback.onResult(faceBitmap);
        }
    }

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancel();
		}
		super.onCancelled();
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
