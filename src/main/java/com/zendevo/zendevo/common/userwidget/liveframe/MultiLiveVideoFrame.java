/*
 * A FrameLayout tile that shows one camera's live video inside a multi-channel screen. It holds a
 * video surface, a rotating loading image, a failure icon with a description, and a device-name
 * label, and it looks these children up on each size change. It drives a MultiLivePresenter to
 * open, start and stop the stream, and the presenter reports back through the LiveCameraListener
 * callbacks implemented here. A 30-second timeout armed in startLiveDisplay turns into a failure
 * state unless a frame, a bitmap or a failure arrives first. Single-finger drags pan the surface
 * and two-finger pinches zoom it, both kept within frameRect.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.live.callback.LiveCameraListener;
import com.zendevo.zendevo.module.live.presenter.MultiLivePresenter;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

public class MultiLiveVideoFrame extends FrameLayout implements MoveGestureDetector.MoveListener, View.OnClickListener, LiveCameraListener,VideoSurfaceView.VideoSurfaceListener {
    /**
     * The view's size minus 4, set in onSizeChanged; these serve as the right and bottom edges of
     * the surface and of frameRect.
     */
    private int viewHeight;
    private int viewWidth;
    private Context context;
    private VideoSurfaceView surfaceView;
    private MoveGestureDetector gestureHelper;
    private ImageView loadingView;
    /**
     * Last pinch ratio, currentDistance / startDistance, for one zoom step.
     */
    private float scale;
    /**
     * Set by zoom steps when the surface overhangs frameRect along that axis; dragSurface moves
     * only along axes whose flag is true.
     */
    private boolean canMoveVertically = false;
    private boolean canMoveHorizontally = false;
    private boolean fullyBounded = false;
    /**
     * Gates pinch zoom in onTouchEvent; set through setFrameScaleable and cleared when focus is
     * lost.
     */
    private boolean frameScaleable = false;
    /**
     * The area the surface is laid out to fill; rebuilt on each onLayout pass.
     */
    private Rect frameRect;
    /**
     * Zoom-in continues only while the surface width is at most frameRect width times this value;
     * it is also the divisor for the per-step offset.
     */
    private float maxScale = 3.0f;
    private float minScale = 1.0f;
    private TouchMode touchMode = TouchMode.NONE;
    /**
     * Pinch baseline, replaced after each applied step so scale is relative to the previous step.
     */
    private double startDistance;
    private double currentDistance;
    private MultiLivePresenter liveStreamController;
    private Camera camera;
    /**
     * Created on the constructing thread; it runs timeoutTask.
     */
    private Handler handler = new Handler();
    private TextView deviceNameView;
    private TextView connFailDescView;
    private ImageView connFailIcon;

    /**
     * Child views are not looked up here; they stay null until the first onSizeChanged calls
     * initViews.
     */
    public MultiLiveVideoFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureHelper = MoveGestureDetector.create(context, this);
        this.frameRect = new Rect();
        this.context = context;
        liveStreamController = new MultiLivePresenter();
        // Points the presenter back at this view, so its LiveCameraListener callbacks arrive here.
        liveStreamController.setView(this);
    }


    /**
     * Shifts the surface by the gesture offset, then clamps it so no surface edge moves inside
     * frameRect. Example: frame left 2, surface left 0 with width 400, xOffset +10 gives newLeft
     * 10, which is >= 2, so it snaps to left 2 and right 402.
     */
    private void dragSurface(float xOffset, float yOffset) {
        int newLeft = (int) xOffset + surfaceView.getLeft();
        int newRight = (int) xOffset + surfaceView.getRight();
        int newTop = (int) yOffset + surfaceView.getTop();
        // The bottom comes from the new width times the frame's height/width ratio rather than
        // from the surface height, which keeps the frame's aspect.
        int newBottom = (int) ((float) (newRight - newLeft) * ((float) frameRect
                .height() / (float) frameRect.width()) + newTop);
        if (this.canMoveHorizontally) {
            if (newLeft >= frameRect.left) {
                newLeft = frameRect.left;
                newRight = frameRect.left + surfaceView.getWidth();
            }

            // Checked after the left clamp, so when both conditions hold the right-edge alignment
            // wins.
            if (newRight <= frameRect.right) {
                newLeft = frameRect.right - surfaceView.getWidth();
                newRight = frameRect.right;

            }
        } else {
            newLeft = surfaceView.getLeft();
            newRight = surfaceView.getRight();
        }


        if (this.canMoveVertically) {
            if (newTop >= frameRect.top) {
                newTop = frameRect.top;
                newBottom = frameRect.top + surfaceView.getHeight();
            }
            if (newBottom <= frameRect.bottom) {
                newTop = frameRect.bottom - surfaceView.getHeight();
                newBottom = frameRect.bottom;
            }
        } else {
            newTop = surfaceView.getTop();
            newBottom = surfaceView.getBottom();

        }
        // Nothing is laid out when neither axis can move.
        if (this.canMoveHorizontally || canMoveVertically) {
            surfaceView.layout(newLeft, newTop, newRight, newBottom);
        }


    }

    /**
     * Euclidean distance between pointers 0 and 1; callers call it only with two pointers down.
     * For example, (0,0) and (30,40) give 50.
     */
    private float getFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Grows or shrinks the surface around its edges while keeping it inside the frame bounds
    private void setBitMapScale(float scale) {
        // Runs only in ZOOM mode, that is, after a second finger went down.
        if (this.touchMode == TouchMode.ZOOM) {
            // Per-side offset is size times |1 - scale| / maxScale. Example: width 600 and scale
            // 1.1 give 600 * 0.1 / 3 = 20, so the surface grows 20 px on each side.
            int offsetX = (int) (surfaceView.getWidth() * Math.abs
                    (1.0f - scale) / this.maxScale);
            int offsetY = (int) (surfaceView.getHeight() * Math.abs(1.0f -
                    scale) / this.maxScale);
            int newLeft = surfaceView.getLeft();
            int newTop = surfaceView.getTop();
            int newRight = surfaceView.getRight();
            int newBottom = (int) ((float) (newRight - newLeft) * ((float)
                    frameRect.height() / (float) frameRect
                    .width())
                    + newTop);

            // Zoom-in branch; afterwards an axis becomes movable once the new rectangle covers
            // frameRect on both ends (the vertical test uses the surface's current bottom).
            if (scale > 1.0f && surfaceView.getWidth() <= frameRect.width() * maxScale) {
                newLeft = surfaceView.getLeft() - offsetX;
                newTop = surfaceView.getTop() - offsetY;
                newRight = surfaceView.getRight() + offsetX;
                newBottom = (int) ((float) (newRight - newLeft) * ((float)
                        frameRect.height() / (float) frameRect
                        .width())
                        + newTop);
                this.canMoveVertically = newTop <= frameRect.top && surfaceView.getBottom() >=
                        frameRect.bottom;
                this.canMoveHorizontally = newLeft <= frameRect.left && newRight >=
                        frameRect.right;
            } else if (scale < 1.0f && surfaceView.getWidth() > frameRect.width() * minScale
                    && surfaceView.getHeight() > frameRect.height() * minScale) {


                newLeft = surfaceView.getLeft() + offsetX;
                newTop = surfaceView.getTop() + offsetY;
                newRight = surfaceView.getRight() - offsetX;
                newBottom = (int) ((float) (newRight - newLeft) * ((float)
                        frameRect.height() / (float) frameRect
                        .width())
                        + newTop);
                // When shrinking would pull the top inside the frame, the top is pinned and the
                // shrink is taken from the bottom by twice the offset. If the bottom then also
                // crosses, both are pinned to the frame and vertical movement is turned off.
                if (this.canMoveVertically) {
                    if (newTop >= frameRect.top) {
                        newTop = frameRect.top;
                        newBottom -= offsetY * 2;
                        if (newBottom < frameRect.bottom) {
                            newBottom = frameRect.bottom;
                            this.canMoveVertically = false;
                        }
                    }
                }

                // Mirror case: the bottom is pinned and the top moves down by twice the offset,
                // and vertical movement is disabled if the top crosses as well.
                if (this.canMoveVertically) {
                    if (newBottom <= frameRect.bottom) {
                        newBottom = frameRect.bottom;
                        newTop += offsetY * 2;
                        if (newTop > frameRect.top) {
                            newTop = frameRect.top;
                            this.canMoveVertically = false;
                        }
                    }
                }

                // Same pinning for the horizontal axis, starting from the left edge.
                if (this.canMoveHorizontally) {
                    if (newLeft >= frameRect.left) {
                        newLeft = frameRect.left;
                        newRight -= offsetX * 2;
                        if (newRight <= frameRect.right) {
                            newRight = frameRect.right;
                            this.canMoveHorizontally = false;
                        }
                    }
                }

                if (this.canMoveHorizontally) {
                    if (newRight <= frameRect.right) {
                        newRight = frameRect.right;
                        newLeft += offsetX * 2;
                        if (newLeft >= frameRect.left) {
                            newLeft = frameRect.left;
                            this.canMoveHorizontally = false;
                        }
                    }
                }

                // Set once neither axis can move after zooming out.
                if (!this.canMoveHorizontally && !this.canMoveVertically) {
                    this.fullyBounded = true;
                }


            }



            // Applied even when neither branch matched; in that case only the bottom changes,
            // recomputed from the frame aspect.
            surfaceView.layout(newLeft, newTop, newRight, newBottom);

        }
    }

    /**
     * Loads the rotation animation and gives it a linear interpolator so the spinner turns at
     * constant speed.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim
                .dialog_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        if (loadingView != null) {
             loadingView.startAnimation(animation);
        }
    }


    /**
     * Null checks are needed because these views exist only after initViews has run from
     * onSizeChanged.
     */
    @Override
    public void showConnecting(String title) {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            startLoadingAnimation();

        }

        if (deviceNameView != null) {
            deviceNameView.setText(title);
        }

        if (connFailIcon != null) {
            connFailIcon.setVisibility(GONE);
        }
        if (connFailDescView != null) {
            connFailDescView.setVisibility(GONE);
        }

    }

    @Override
    public void onCameraConnected(int handle) {

    }

    /**
     * Called by the gesture detector; it pans only in DRAG mode, so two-finger zoom does not also
     * drag.
     */
    @Override
    public void onMove(float offsetX, float offsetY) {
        if (this.touchMode == TouchMode.DRAG) {
            dragSurface(offsetX, offsetY);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {

    }

    /**
     * Reports whether either axis is currently pannable, meaning the surface has been zoomed past
     * the frame; it does not return the frameScaleable field.
     */
    public boolean getFrameScaleable() {

        return canMoveVertically || canMoveHorizontally;

    }


    public boolean getIsConnect() {
        if(camera == null){
            return false;
        }

        return camera.getIsConnected();

    }




    /**
     * Called on every size change. The surface view and the fail icon are dereferenced without
     * checks, so both ids must exist in the inflated layout.
     */
    void initViews() {

        surfaceView = (VideoSurfaceView)
                findViewById(R.id.multi_live_surface_view);
        this.loadingView = (ImageView) findViewById(R.id.imgv_multi_loading);
        surfaceView.setVideoSurfaceExtendsListener(this);

        connFailIcon = findViewById(R.id.imgv_multi_conn_fail);
        connFailIcon.setOnClickListener(this);
        deviceNameView = findViewById(R.id.tv_multi_device_name);
        connFailDescView = findViewById(R.id.tv_multi_conn_fail_desc);
    }

    /**
     * Marks the camera disconnected before asking the presenter to reopen the stream; isByUser is
     * passed through unchanged.
     */
    public void reconnect(boolean isByUser) {
        if (camera == null) {
            return;
        }
        this.camera.setIsConnected(false);
        this.liveStreamController.openCameraLive(this.camera, isByUser);
    }


    /**
     * The first frame hides the spinner and cancels the timeout, then a snapshot is written to the
     * snapshot directory as name + ".jpg".
     */
    @Override
    public void onFrameData(FrameData frameData) {

        // Runs before the camera null check, so the spinner is hidden even without a bound camera.
        showVideoLoaded();
        handler.removeCallbacks(timeoutTask);

        if (camera == null) {
            return;
        }
        String showImageName = CameraUtils.getSnapshotDir() + CameraUtils
                .getSnapshotName(camera) + ".jpg";
        if (frameData != null) {

            byte[] picDataBuffer = new byte[1024 * 1024];
            IvyIoInteger streamDataPictureSizeA = new IvyIoInteger(-1);
            // Only when the native call returns 0 is the buffer decoded and saved.
            if (EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), frameData.data, picDataBuffer,
                    streamDataPictureSizeA, 0) == 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray
                        (picDataBuffer, 0, picDataBuffer.length);
                BitmapUtils.saveBitmapAsJpeg(bitmap, showImageName);
            }

        } else {
            // Without frame data, the SDK is asked to write the snapshot straight to the file
            // path.
            new ELLARAMethodImpl().snapPicture(camera.getHandlerNO(), showImageName, null);

        }
    }

    /**
     * Same flow as onFrameData, but the received bitmap is saved directly.
     */
    @Override
    public void onBitmapReceived(Bitmap bitmap) {
        showVideoLoaded();
        handler.removeCallbacks(timeoutTask);

        if (camera == null) {
            return;
        }

        String filePath = CameraUtils.getSnapshotDir() + CameraUtils
                .getSnapshotName(camera) + ".jpg";
        if (bitmap != null) {


            BitmapUtils.saveBitmapAsJpeg(bitmap, filePath);
        } else {
            new ELLARAMethodImpl().snapPicture(camera.getHandlerNO(), filePath, null);
        }
    }

    /**
     * Reported on ACTION_DOWN so the owner learns which channel tile was touched.
     */
    private OnChannelTouchListener touchListener;
    private int channelIndex;

    public interface OnChannelTouchListener {
        void onChannelTouched(int index);
    }

    public void setTouchListener(OnChannelTouchListener listener, int index) {
        touchListener = listener;
        channelIndex = index;
    }



    /**
     * Stops the spinner and shows the clickable failure icon and the reason text from a string
     * resource id. The bound camera is marked disconnected.
     */
    public void showConnectFailed(int failReasonId) {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
             loadingView.clearAnimation();
        }
        if (connFailIcon != null) {
            connFailIcon.setVisibility(VISIBLE);
            connFailIcon.setImageResource(R.drawable.a_sel_live_video_fail);
        }

        if (connFailDescView != null) {

            connFailDescView.setVisibility(VISIBLE);
            connFailDescView.setText(failReasonId);
        }

        if(this.camera != null){
            this.camera.setIsConnected(false);
        }

        invalidate();

    }

    /**
     * Also marks the bound camera connected, which is what getIsConnect later reports.
     */
    public void showVideoLoaded() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            loadingView.clearAnimation();
        }
        if(this.camera != null){
            this.camera.setIsConnected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the failure icon registers this listener; a tap reconnects with isByUser false.
        if(vid == R.id.imgv_multi_conn_fail){
            reconnect(false);
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Losing focus disables zoom and snaps the surface back to frameRect, discarding any pan
        // or zoom.
        if(gainFocus == false && surfaceView != null){
            this.frameScaleable = false;
            surfaceView.layout(frameRect.left,frameRect.top,frameRect.right,frameRect.bottom);

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Every layout pass resets the surface to the frame rectangle, so a relayout undoes pan
        // and zoom.
        surfaceView.layout(2, 2, viewWidth, viewHeight);
        if (changed) {
            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }

        // Centers a 160 px square. Example: viewWidth 596 gives left (596 - 160) / 2 = 218 and
        // right 378.
        loadingView.layout((viewWidth - 160) / 2, (viewHeight - 160) / 2, (viewWidth - 160) / 2 + 160, (viewHeight - 160) / 2 + 160);


        connFailIcon.layout((viewWidth - 160) / 2, (viewHeight - 160) / 2, (viewWidth - 160) / 2 + 160, (viewHeight - 160) / 2 + 160);
        // The name label fills the bottom 80 px strip, starting 20 px from the left.
        deviceNameView.layout(20,viewHeight - 80,viewWidth,viewHeight);
        if (changed) {
            connFailDescView.setMinWidth(viewWidth);
            connFailDescView.setMinHeight(1);
        }
        // A spec of 0 is UNSPECIFIED with size 0, so the description is measured at its natural
        // size before being laid out below the center.
        connFailDescView.measure(0, 0);
        connFailDescView.layout(0, viewHeight / 2 + 80, viewWidth, viewHeight + 160);
        Log.e("dadadas", "loading_img_size160view_height=" + viewHeight + "view_width" + viewWidth);
        // Rebuilt to match the surface rectangle, which dragSurface and setBitMapScale clamp
        // against.
        frameRect = new Rect(2, 2, viewWidth, viewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Four pixels are taken from each dimension; the surface starts at 2, 2.
        this.viewWidth = w - 4;
        this.viewHeight = h - 4;
        // View.layout calls onSizeChanged before onLayout, so the children onLayout dereferences
        // are already looked up here.
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so secondary-pointer actions match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onChannelTouched(channelIndex);
                }
                AppLogger.logError("", "===================" + channelIndex);
                // Taking focus here means a later focus loss resets the zoom in onFocusChanged.
                requestFocusFromTouch();
                touchMode = TouchMode.DRAG;
                break;
            case MotionEvent.ACTION_UP:


                this.touchMode = TouchMode.NONE;
                break;

            // Lifting any finger ends both drag and zoom, and dragging does not resume until the
            // next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when exactly two pointers are down; a third pointer leaves the
                // mode unchanged.
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    startDistance = getFingerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 2 && this.frameScaleable) {
                    currentDistance = getFingerDistance(event);
                    // Changes of 5 px or less are ignored. Example: a start of 200 and a current
                    // value of 220 give scale 1.1, and then the baseline becomes 220.
                    if (Math.abs((float) (startDistance - currentDistance)) > 5f) {
                        scale = (float) (currentDistance / startDistance);
                        setBitMapScale(scale);
                        startDistance = currentDistance;
                    }
                }
                break;
            }
        }
        // Every event also goes to the move detector, which drives onMove.
        if (null != gestureHelper) {
            this.gestureHelper.onTouchEvent(event);
        }

        // Consumes every event so the whole gesture stays with this tile.
        return true;
    }

    @Override
    public void stopLiveDisplay(Camera curCamera) {
        // Cancels the pending timeout first so it cannot report a failure after a deliberate stop.
        handler.removeCallbacks(timeoutTask);

        if (surfaceView != null) {
            surfaceView.stopDisplay();
            surfaceView.clearDisplay();
        }

        // The surface is stopped before the presenter closes the video.
        liveStreamController.closeLiveVideo(curCamera);

    }

    /**
     * This starts display on curCamera's handle and arms a 30-second timeout, but only when a
     * camera is bound. onFrameData, onBitmapReceived and onConnectFailed cancel the timeout.
     */
    @Override
    public void startLiveDisplay(Camera curCamera) {
        if (this.camera != null) {

            handler.postDelayed(timeoutTask, 30000L);

            if (this.surfaceView != null) {
                this.surfaceView.setVisibility(View.VISIBLE);
                this.surfaceView.startDisplay(curCamera.getHandlerNO());
            }
        }


    }

    // Reports a failure when no video has arrived before the timeout
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Reports the failure even with no bound camera; the surface is stopped only when one
            // is bound.
            onConnectFailed(R.string.fs_setup_permission_err);
            if (camera == null) {
                return;
            }
            if (surfaceView != null) {
                surfaceView.stopDisplay();
                surfaceView.clearDisplay();
            }
        }
    };

    @Override
    public void onConnectFailed(int reasonId) {
        // Cancels the timeout so a failure is not reported twice.
        handler.removeCallbacks(timeoutTask);
        showConnectFailed(reasonId);
    }

    /**
     * NONE between gestures, DRAG after the first finger goes down, ZOOM after a second.
     */
    private enum TouchMode {
        NONE, DRAG, ZOOM;
    }

    public void startStream() {
        if(liveStreamController != null && camera!= null) {
            // Requires setDeviceData first, and uses the camera's own stream type.
            liveStreamController.startLive(camera,camera.getStreamType());
        }
    }
    /**
     * Most stream operations are no-ops until a camera is bound here.
     */
    public void setDeviceData(Camera bindCamera) {
        this.camera = bindCamera;
    }

    public void setFrameScaleable(boolean frameScaleable) {
        this.frameScaleable = frameScaleable;
        // Focus is requested so that losing it later clears zoom through onFocusChanged.
        requestFocusFromTouch();
    }

    public void stopStream() {
        if (liveStreamController != null && camera != null) {
            liveStreamController.stopLive(camera);
        }
    }

    /**
     * stopLiveDisplay runs before stopStream.
     */
    public void restartStream() {
        if(liveStreamController != null && camera != null){
            liveStreamController.stopLiveDisplay(camera);
        }
        // Carries its own null checks, so it does nothing without a bound camera.
        stopStream();
    }
}
