/*
 * Shows one NVR channel's live video in a GL surface, with loading, error and
 * connecting-description overlays, and lets the user pinch-zoom and drag the surface within the
 * view. The NvrLivePresenter created in initView drives it through LiveNvrListener callbacks.
 * showConnecting starts the spinner, onNvrConnected starts the display and arms a timeout,
 * onFirstFrame clears the overlays and enables zoom, and onConnectFailed, onLiveStopped or the
 * timeout tear down or report an error. Outward events go to an NvrLiveVideoListener set by the
 * host. Touches pass through onTouchEvent, which sets touchMode and feeds a MoveGestureDetector.
 * Zoom and drag share displayRect and the two fit flags.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.live.callback.LiveNvrListener;
import com.zendevo.zendevo.module.live.presenter.NvrLivePresenter;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NvrLiveVideoView extends FrameLayout implements MoveGestureDetector.MoveListener, LiveNvrListener,
        View.OnClickListener {
    /**
     * Used only in onSizeChanged, when the width equals the screen height: the height becomes
     * width times 0.625, so 1920 gives 1200.
     */
    double aspectRatio = 0.625;
    private int viewWidth;
    private int viewHeight;
    private NvrLiveVideoListener listener;
    private VideoSurfaceView_Nvr_GL surfaceView;
    ImageView loadingImage;
    TextView errorText;
    VerticalMarqueeView describeView;
    ImageView failImage;
    private View frameView;
    /**
     * Zoom-in continues only while the surface width is at most three times the display width, and
     * this value also divides the size of each zoom step.
     */
    private float maxScale = 3.0f;
    private float minScale = 1.0f;
    /**
     * DRAG is set by the first finger, ZOOM by a second pointer, and NONE by any finger lifting.
     * onMove acts only in DRAG and setBitMapScale only in ZOOM.
     */
    private enum TouchMode {
        NONE, DRAG, ZOOM
    }
    private TouchMode touchMode = TouchMode.NONE;
    private float scaleFactor;
    private double pinchDistance;
    private double lastPinchDistance;
    private MoveGestureDetector gestureDetector;
    /**
     * The fit flags are true when the zoomed surface covers displayRect on that axis. dragView
     * moves only along a fitting axis, and zoom-out clears a flag once its edges are pinned back
     * to the display.
     */
    private boolean verticalFit = false;
    private boolean horizontalFit = false;
    private boolean scaleComplete = false;
    private Rect displayRect;
    private List<String> connectingDescriptions;
    private boolean allowScale = false;
    /**
     * Cleared by showConnecting and set by hideLoading, showError and onFirstFrame. The delayed
     * runnable reads it, so the descriptions appear only if the connection is still pending after
     * three seconds.
     */
    private boolean connectDone = false;
    private Context context;
    private NVR nvr;
    private NvrLivePresenter controller;
    private int channel;


    /**
     * The detector and description list are ready before initView wires the presenter. The marquee
     * reads the list three seconds after showConnecting.
     */
    public NvrLiveVideoView(Context context, NVR nvr, int channel) {
        super(context);
        gestureDetector = MoveGestureDetector.create(context, this);
        displayRect = new Rect();
        connectingDescriptions = new ArrayList<>();
        connectingDescriptions.add(context.getString(R.string.live_video_connecting_des_1));
        connectingDescriptions.add(context.getString(R.string.live_video_connecting_des_2));
        this.context = context;
        this.nvr = nvr;
        this.channel = channel;
        initView(context);
    }

    /**
     * Needs two pointers; both callers check for a pointer count of 2. Offsets of 3 and 4 give 5.
     */
    private float pointerSpacing(MotionEvent ev) {
        float xx = ev.getX(0) - ev.getX(1);
        float yy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * The linear interpolator keeps the rotation at a constant speed.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (loadingImage != null) {
            loadingImage.startAnimation(animation);
        }
    }


    /**
     * Called at the end of onFirstFrame, once the stream is showing.
     */
    private void getNVRMirror() {
        if (controller != null && nvr != null) {
            controller.syncFlipMirror(nvr, channel);
        }
    }

    /**
     * Resizes the surface by one pinch step, only in ZOOM mode. Each side moves by dw = width × |1
     * − scale| / maxScale: a width of 1000 and a scale of 1.3 give 1000 × 0.3 / 3 = 100 px.
     * Zoom-in grows all sides and recomputes the fit flags. Zoom-out shrinks the surface but pins
     * fitting edges to displayRect, moving the opposite edge by twice the step instead. A scale of
     * exactly 1, or a surface already at a limit, re-applies the current bounds.
     */
    private void setBitMapScale(float scale) {
        if (touchMode == TouchMode.ZOOM) {
            int width = surfaceView.getWidth();
            int height = surfaceView.getHeight();
            int dw = (int) (width * Math.abs(1 - scale) / maxScale);
            int dh = (int) (height * Math.abs(1 - scale) / maxScale);
            int left = surfaceView.getLeft();
            int top = surfaceView.getTop();
            int right = surfaceView.getRight();
            // The height follows the display's aspect ratio applied to the new width, not the
            // surface height. A 1000×625 display and a width of 1200 give a height of 750.
            int bottom = (int) ((float) displayRect.height() / (float) displayRect.width() * (right - left) + top);
            if (scale > 1 && surfaceView.getWidth() <= maxScale * displayRect.width()) {
                left = surfaceView.getLeft() - dw;
                top = surfaceView.getTop() - dh;
                right = surfaceView.getRight() + dw;
                bottom = (int) ((float) displayRect.height() / (float) displayRect.width() * (right - left) + top);
                if (top > displayRect.top || surfaceView.getBottom() < displayRect.bottom) {
                    verticalFit = false;
                } else {
                    verticalFit = true;
                }
                if (left > displayRect.left || right < displayRect.right) {
                    horizontalFit = false;
                } else {
                    horizontalFit = true;
                }
            } else if (scale < 1 && surfaceView.getWidth() > minScale * displayRect.width() && surfaceView.getHeight() > minScale * displayRect.height()) {
                left = surfaceView.getLeft() + dw;
                top = surfaceView.getTop() + dh;
                right = surfaceView.getRight() - dw;
                bottom = (int) ((float) displayRect.height() / (float) displayRect.width() * (right - left) + top);
                // The top edge would move inside the display, so it is held at the display top and
                // the shrink is taken from the bottom instead. If the bottom then crosses the
                // display bottom, both edges sit on the display and the axis stops counting as
                // fitting.
                if (verticalFit && top >= displayRect.top) {
                    top = displayRect.top;
                    bottom -= 2 * dh;
                    if (bottom < displayRect.bottom) {
                        bottom = displayRect.bottom;
                        verticalFit = false;
                    }
                }
                if (verticalFit && bottom <= displayRect.bottom) {
                    bottom = displayRect.bottom;
                    top += 2 * dh;
                    if (top > displayRect.top) {
                        top = displayRect.top;
                        verticalFit = false;
                    }
                }
                // This is the same pinning as for top and bottom, applied to the left and right
                // edges.
                if (horizontalFit && left >= displayRect.left) {
                    left = displayRect.left;
                    right -= 2 * dw;
                    if (right <= displayRect.right) {
                        right = displayRect.right;
                        horizontalFit = false;
                    }
                }
                if (horizontalFit && right <= displayRect.right) {
                    right = displayRect.right;
                    left += 2 * dw;
                    if (left >= displayRect.left) {
                        left = displayRect.left;
                        horizontalFit = false;
                    }
                }
                // Once neither axis fits after a zoom-out step, scaleComplete is set.
                if (!horizontalFit && !verticalFit) {
                    scaleComplete = true;
                }
            }

            // Runs for every ZOOM call, so even without a scale change the bottom is re-derived
            // from the display ratio.
            surfaceView.layout(left, top, right, bottom);
        }
    }

    /**
     * Moves the surface by the drag delta, only along axes marked as fitting. An edge that would
     * come inside displayRect snaps to it, and the opposite edge keeps the size. When neither
     * axis fits, nothing is laid out.
     */
    private void dragView(float x, float y) {
        int left = (int) x + surfaceView.getLeft();
        int right = (int) x + surfaceView.getRight();
        int top = (int) y + surfaceView.getTop();
        int bottom = (int) ((float) displayRect.height() / (float) displayRect.width() * (right - left) + top);

        if (horizontalFit) {
            // Display 0..1000, surface −200..1200 and a drag of +250 give left 50. That is inside
            // the display, so left snaps to 0 and right becomes 1400, keeping the width.
            if (left >= displayRect.left) {
                left = displayRect.left;
                right = displayRect.left + surfaceView.getWidth();
            }

            if (right <= displayRect.right) {
                right = displayRect.right;
                left = displayRect.right - surfaceView.getWidth();
            }
        } else {
            left = surfaceView.getLeft();
            right = surfaceView.getRight();
        }


        if (verticalFit) {
            if (top >= displayRect.top) {
                top = displayRect.top;
                bottom = displayRect.top + surfaceView.getHeight();
            }

            if (bottom <= displayRect.bottom) {
                bottom = displayRect.bottom;
                top = displayRect.bottom - surfaceView.getHeight();
            }
        } else {
            top = surfaceView.getTop();
            bottom = surfaceView.getBottom();
        }

        if (horizontalFit || verticalFit) {
            surfaceView.layout(left, top, right, bottom);
        }

    }

    /**
     * Order matters: surfaceView must be found before getNVRVideoView hands this view to it, and
     * the presenter is created and attached before any call can reach it.
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_view_item_nvr, this, true);
        surfaceView = findViewById(R.id.live_surface_view_nvr);
        loadingImage = findViewById(R.id.imgv_loading_nvr);
        errorText = findViewById(R.id.tv_connect_error_describe_nvr);
        describeView = findViewById(R.id.uv_connecting_describe_nvr);
        failImage = findViewById(R.id.imgv_conn_fail_nvr);
        frameView = findViewById(R.id.live_video_frame_nvr);
        controller = new NvrLivePresenter(this);
        controller.attachView(this);
        getNVRVideoView().setLiveVideoView(this);

        failImage.setOnClickListener(this);
        errorText.setOnClickListener(this);

    }

    public void notifySnapshot(String path) {
        if (listener != null) {
            listener.onSnapshotSaved(path);
        }
    }
    ///////////////////////////////////////////控制层CALL方法////////////////////////////////////


    public void startPlay() {
        // Looks for this channel's IPC entry, and if several match, the last one wins. The stream
        // type comes from preferences keyed by that entry's MAC address, defaulting to 0. An
        // offline camera or a missing entry goes to onConnectFailed with a matching message, and
        // only an online one is opened.
        if (controller != null && nvr != null) {
            NVRIPCInfo ipcInfo = null;
            int streamType = 0;
            if (nvr.getNvripcInfos().size() > 0) {
                for (NVRIPCInfo info : nvr.getNvripcInfos()) {
                    if (info.channel == channel) {
                        AppPrefs preferences = new AppPrefs(ZendevoApplication.getInstance());
                        streamType = preferences.getPrefInt("nvr_stream_type_" + info.macAddr, 0);
                        ipcInfo = info;
                    }
                }
            }

            if (ipcInfo != null) {
                if (ipcInfo.isOnline == 1) {
                    if (listener != null) {
                        listener.onStreamTypeSelected(streamType);
                    }
                    controller.openVideo(channel, streamType, 0, 0, 1, nvr);
                } else {
                    onConnectFailed(R.string.s_camera_outline);
                }
            } else {
                onConnectFailed(R.string.s_channel_no_device);
            }
        }
    }

    public void reconnect() {
        if (controller != null && nvr != null && surfaceView != null) {
            controller.toggleRecording(nvr, channel);
        }
    }

    /**
     * Setting connectDone keeps a pending marquee hidden. The error text is the message followed
     * by the try-again string, and tapping it or the fail image retries through onClick.
     */
    public void showError(int error) {
        connectDone = true;
        if (nvr != null) {
            nvr.setConnected(false);
        }
        if (loadingImage != null) {
            loadingImage.setVisibility(GONE);
            loadingImage.clearAnimation();
        }

        if (errorText != null) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(context.getString(error) + context.getString(R.string.live_video_connect_try_again));
        }
        if (describeView != null) {
            describeView.setVisibility(GONE);
        }
        if (failImage != null) {
            failImage.setVisibility(VISIBLE);
            failImage.setImageResource(R.drawable.a_sel_live_video_fail);

        }
        invalidate();
    }


    /**
     * Also sets connectDone, but leaves the fail image as it is.
     */
    public void hideLoading() {
        connectDone = true;
        if (loadingImage != null) {
            loadingImage.setVisibility(GONE);
            loadingImage.clearAnimation();
        }

        if (errorText != null) {
            errorText.setVisibility(GONE);
        }
        if (describeView != null) {
            describeView.setVisibility(GONE);
        }
    }

    public void bindSurface() {
        if (controller != null && nvr != null && surfaceView != null) {
            controller.showLastFrame(nvr, channel, surfaceView);
        }
    }

    public void stopStream() {
        if (controller != null && nvr != null) {
            controller.leaveLive(nvr, channel);
        }
    }


    @Override
    public void onStreamOpened(int index) {
    }

    @Override
    public void onRecordingTick() {

    }

    @Override
    public void openAccountConfirm(String macAddress) {
        if (listener != null) {
            listener.onAccountConfirmRequested(macAddress);
        }
    }

    @Override
    public void showConnecting(String name) {
        if (loadingImage != null) {
            loadingImage.setVisibility(VISIBLE);
            startLoadingAnimation();
        }
        if (errorText != null) {
            errorText.setVisibility(GONE);
        }
        if (failImage != null) {
            failImage.setVisibility(GONE);
        }
        connectDone = false;
        // The Handler binds to the calling thread's looper, so this must run on a looper thread.
        // The runnable reads connectDone when it fires, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connectDone && describeView != null) {
                    describeView.setVisibility(VISIBLE);
                    if (connectingDescriptions != null) {
                        describeView.startMarquee(connectingDescriptions);
                    }
                }
            }
        }, 3 * 1000L);


        if (failImage != null) {
            failImage.setVisibility(GONE);
        }
    }

    @Override
    public void renderNvrFrame(FrameData data) {

    }

    /**
     * Deltas are ignored while zooming, and after a pinch they stay ignored until the next
     * first-finger down, because pointer up sets NONE.
     */
    @Override
    public void onMove(float distanceX, float distanceY) {
        if (touchMode == TouchMode.DRAG) {
            dragView(distanceX, distanceY);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {

    }

    @Override
    public void onRecordingStopped() {
        if (listener != null) {
            listener.onRecordingChanged(false);
        }
    }

    /**
     * The parameter shadows the field, so closeVideo receives the NVR that was passed in. The
     * timeout and flow-speed updates are stopped before the display is cleared and the video
     * closed.
     */
    @Override
    public void onLiveStopped(NVR nvr) {
        if (nvr == null) {
            return;
        }
        if (listener != null) {
            listener.onConnectStateChanged(false);
        }
        hideLoading();
        handler.removeCallbacks(timeoutRunnable);
        controller.stopFlowSpeedUpdates();
        getNVRVideoView().stopDisplay();
        getNVRVideoView().clearDisplay();
        controller.closeVideo(nvr, channel);
    }

    @Override
    public void showNetFlowSpeed() {
        if (surfaceView == null) {
            return;
        }
        String text = MediaFileUtil.formatSpeed(surfaceView.getCurrFlowValue());
        if (listener != null) {
            listener.onFlowSpeedChanged(text);
        }
    }

    public VideoSurfaceView_Nvr_GL getNVRVideoView() {
        return surfaceView;
    }

    @Override
    public void onRecordingStarted() {
        if (listener != null) {
            listener.onRecordingChanged(true);
        }
    }

    @Override
    public void showFlip(int flip) {
        if (listener != null) {
            listener.onFlipChanged(flip);
        }
    }

    /**
     * Marks success: the NVR is set connected, the overlays are hidden, zoom is enabled, the
     * pending timeout is cancelled, flow-speed updates start and the mirror state is synced.
     */
    @Override
    public void onFirstFrame(Bitmap bitmap) {
        if (nvr != null) {
            nvr.setConnected(true);
        }
        if (listener != null) {
            listener.onConnectStateChanged(true);
        }
        connectDone = true;
        hideLoading();
        setAllowScaleOperate(true);
        handler.removeCallbacks(timeoutRunnable);
        controller.startFlowSpeedUpdates();
        getNVRMirror();
    }

    /**
     * Arms a 30 s timeout before starting the video. onFirstFrame, onConnectFailed, onLiveStopped
     * or changeStreamType must cancel it, or timeoutRunnable reports an error.
     */
    @Override
    public void onNvrConnected(NVR nvr2) {
        // Uses the field nvr; nvr2 is not read.
        if (nvr != null) {
            handler.postDelayed(timeoutRunnable, 30 * 1000L);
            getNVRVideoView().startDisplay(nvr.getSDKHandler(), channel);
        }

    }

    @Override
    public void setConnectState(int state) {

    }


    @Override
    public void showMirror(int mirror) {
        if (listener != null) {
            listener.onMirrorChanged(mirror);
        }

    }

    @Override
    public void openModifyNvrAccount(String macAddress) {
        if (listener != null) {
            listener.onModifyAccountRequested(macAddress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_conn_fail_nvr:
            case R.id.tv_connect_error_describe_nvr:
                if (errorText != null) {
                    errorText.setVisibility(GONE);
                }
                startPlay();

                break;
        }
    }

    /**
     * Ignores the given bounds and uses the size chosen in onSizeChanged. Layout params are
     * replaced only on a change, but displayRect is rebuilt on every pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        surfaceView.layout(0, 0, viewWidth, viewHeight);
        if (changed) {
            surfaceView.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
        }
        frameView.layout(0, 0, viewWidth, viewHeight);
        if (changed) {
            frameView.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
        }
        displayRect = new Rect(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * If the new width equals the screen height, the height comes from aspectRatio; otherwise both
     * dimensions are forced to the full screen size. The navigation-bar variant reads the
     * AppGlobals navigation-bar sizes instead.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        if (hasNavigationBar()) {
            if (viewWidth == AppGlobals.navBarScreenHeight) {
                viewHeight = (int) ((viewWidth) * aspectRatio);
            } else {
                viewWidth = AppGlobals.navBarScreenWidth;
                viewHeight = AppGlobals.navBarScreenHeight;
            }
        } else {
            if (viewWidth == AppGlobals.screenHeight) {
                viewHeight = (int) ((viewWidth) * aspectRatio);
            } else {
                viewWidth = AppGlobals.screenWidth;
                viewHeight = AppGlobals.screenHeight;
            }
        }

        Log.e("asdsa", viewWidth + "   " + viewHeight);

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index, so secondary pointer down and up events reach their
        // cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown();

                }
                touchMode = TouchMode.DRAG;
                break;
            // Only the move to exactly two pointers starts ZOOM, and lastPinchDistance becomes the
            // baseline for the first step.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    lastPinchDistance = pointerSpacing(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // allowScale stays false until onFirstFrame. A step is applied only when the
                // spacing changes by more than 5 px. Going from 200 to 260 gives scaleFactor 1.3.
                if (ev.getPointerCount() == 2 && allowScale) {
                    pinchDistance = pointerSpacing(ev);
                    if (Math.abs((float) (lastPinchDistance - pinchDistance)) > 5) {
                        scaleFactor = (float) (pinchDistance / lastPinchDistance);
                        setBitMapScale(scaleFactor);
                        lastPinchDistance = pinchDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                if (listener != null) {
                    listener.onTouchUp();

                }
                break;
            // Lifting any one finger ends both drag and zoom for the rest of the gesture.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                if (scaleComplete) {
                }
                break;
        }
        // Every event also reaches the detector, which tracks drags on its own and calls back into
        // onMove.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * The timeout is cancelled first, so a failure already reported cannot be reported again when
     * it would have fired.
     */
    @Override
    public void onConnectFailed(int messageResId) {
        handler.removeCallbacks(timeoutRunnable);
        showError(messageResId);
    }

    private Handler handler = new Handler();

    /**
     * Reports a failure through onConnectFailed, then stops the flow-speed updates and the
     * display. Unlike onLiveStopped, it does not close the video through the presenter.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onConnectFailed(R.string.fs_setup_permission_err);
            if (nvr == null) {
                return;
            }
            if (listener != null) {
                listener.onConnectStateChanged(false);
            }
            controller.stopFlowSpeedUpdates();
            getNVRVideoView().stopDisplay();
            getNVRVideoView().clearDisplay();
        }
    };

    /////////////////////////////view展示方法////////////////////////////////////

    public void setAllowScaleOperate(boolean state) {
        this.allowScale = state;
    }

    public void setLiveVideoExtendsListener(NvrLiveVideoListener listener) {
        this.listener = listener;
    }

    public void setNVRFlip(int flip) {
        if (controller != null && nvr != null && surfaceView != null) {
            controller.setFlip(nvr, channel, flip);
        }
    }

    public void setNVRMirror(int mirror) {
        if (controller != null && nvr != null && surfaceView != null) {
            controller.setMirror(nvr, channel, mirror);
        }
    }


    /**
     * A null bitmap saves nothing and notifies no one.
     */
    @Override
    public void saveNvrSnapshot(String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, filePath);
            notifySnapshot(filePath);
        }
    }

    /**
     * Any non-zero type is sent to the presenter as 1. The listener still gets the value as
     * passed. The teardown matches onLiveStopped, except that switchChannel is called instead of
     * closeVideo.
     */
    public void changeStreamType(int streamType) {
        if (controller != null && nvr != null && surfaceView != null) {
            int stream = streamType == 0 ? 0 : 1;
            if (listener != null) {
                listener.onConnectStateChanged(false);
            }
            hideLoading();
            handler.removeCallbacks(timeoutRunnable);
            controller.stopFlowSpeedUpdates();
            getNVRVideoView().stopDisplay();
            getNVRVideoView().clearDisplay();
            controller.switchChannel(nvr, channel, stream);
            if (listener != null) {
                listener.onStreamTypeSelected(streamType);
            }
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean; getIdentifier returns 0 when
     * that is missing, leaving false. "1" forces false, "0" forces true, and any other value, or a
     * failed reflective call, keeps the resource value.
     */
    public boolean hasNavigationBar() {
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        // the qemu.hw.mainkeys system property overrides the resource setting when present
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }

    @Override
    public void saveNvrRecording(String path, byte[] buffer, int width, int height) {
        if (nvr == null) {
            return;
        }

        // The SDK call writes image data into this fixed 1 MiB buffer, and the whole buffer is
        // then decoded.
        byte[] outBuffers = new byte[1024*1024];
        IvyIoInteger width1 = new IvyIoInteger(-1);
        FosNVRJNI.SnapshotRawVideoData(this.nvr.getSDKHandler(), buffer, outBuffers, width1, channel);
        Bitmap videoShot = BitmapFactory.decodeByteArray(outBuffers, 0, outBuffers.length);
        // Undecodable output returns quietly, with no file and no snapshot notification.
        if (videoShot == null) {
            return;
        }
        BitmapUtils.saveBitmapAsJpeg(videoShot, path);
        notifySnapshot(path);
    }

    /**
     * These callbacks let the host react to this view's state changes, touches and requests.
     */
    public interface NvrLiveVideoListener {
        void onSnapshotSaved(String filePath);

        void onMirrorChanged(int mirror);

        void onRecordingChanged(boolean isRecording);

        void onFlowSpeedChanged(String text);

        void onConnectStateChanged(boolean state);

        void onModifyAccountRequested(String macAddress);

        void onAccountConfirmRequested(String macAddress);

        void onTouchUp();

        void onTouchDown();

        void onStreamTypeSelected(int type);

        void onFlipChanged(int flip);

    }


}
