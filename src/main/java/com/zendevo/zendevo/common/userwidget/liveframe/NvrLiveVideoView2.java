/*
 * Shows one NVR channel's live video in a GL surface, with loading, hint-marquee and failure
 * overlays on top. LiveVideoFramePresenter drives the connection and reports back through the
 * LiveNvrListener callbacks. Those callbacks update connectState (0 connecting, 1 stream opened, 2
 * failed), the overlays and a 30 s timeout on the handler, and pass results to the
 * LiveVideoExtendsListener tagged with channelIndex. Pinch and drag gestures move and resize the
 * surface inside viewBounds, but only while the parent QuaterViewPager shows a single frame.
 * onMeasure fills viewBounds, so layout must have run before any gesture math is meaningful.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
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
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.callback.LiveNvrListener;
import com.zendevo.zendevo.module.live.presenter.LiveVideoFramePresenter;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays three roles: it is the view, the presenter's callback target, and the gesture listener.
 * The parent must be a QuaterViewPager, because several methods cast getParent() to it.
 */
public class NvrLiveVideoView2 extends FrameLayout implements MoveGestureDetector.MoveListener, LiveNvrListener, View.OnClickListener {
    TextView errorText;
    VerticalMarqueeView marqueeView;
    ImageView loadingImage;
    ImageView failImage;
    private LiveVideoExtendsListener liveVideoListener;
    private Context context;
    /**
     * Height-to-width ratio used in onMeasure for full-width layouts; for example, a width of 1080
     * gives a height of (int)(1080 * 0.625) = 675.
     */
    private double aspectRatio = 0.625;
    /**
     * DRAG after the first finger goes down, ZOOM once a second finger joins, and NONE on any
     * finger up; onMove and setBitMapScale only act in their own mode.
     */
    private TouchMode touchMode = TouchMode.NONE;
    private float scaleFactor;
    private MoveGestureDetector gestureHelper;
    /**
     * Divides each zoom step and caps growth: zoom-in continues only while the surface width is at
     * most viewBounds.width() * maxScale.
     */
    private float maxScale = 3.0f;
    private float minScale = 1.0f;
    /**
     * Set by setBitMapScale when the surface overhangs viewBounds on that axis, and cleared by
     * resetLayout or when zooming out brings an edge back to the bounds; dragView moves only along
     * axes whose flag is true.
     */
    private boolean canDragVertical = false;
    private boolean canDragHorizontal = false;
    private boolean boundsReached = false;
    /**
     * Pinch baseline, taken at the second pointer-down and replaced after every applied scale
     * step, so each factor is relative to the previous step.
     */
    private double startDistance;
    private double lastDistance;
    /**
     * Frame of this view in its own coordinates, rewritten on every onMeasure; drag and zoom clamp
     * the surface edges against it.
     */
    private Rect viewBounds = new Rect();
    private TextView channelText;
    private VideoSurfaceView_Nvr_GL surfaceView;
    private LiveVideoFramePresenter presenter;
    private NVR nvr;
    /**
     * False until the first frame or rendered frame arrives, and reset to false by onLiveStopped,
     * so pinching is ignored while no video plays.
     */
    private boolean allowScale = false;
    /**
     * Bound to the looper of the thread that constructs the view; it carries both the connect
     * timeout and the delayed marquee task.
     */
    private Handler handler = new Handler();
    /**
     * Set by hideLoading and showConnectFail, cleared by showConnecting; the 3 s marquee task
     * checks it so the hints never appear after loading has ended.
     */
    private boolean isStopped = false;
    /**
     * -1 means no stream was chosen yet; reconnect then uses 1, and later calls read the saved
     * preference.
     */
    public int streamType = -1;
    public int mirrorState;
    public int flipState;
    private NVRIPCInfo ipcInfo;
    private int channelIndex;
    private boolean isBack;
    /**
     * -1 until the first callback; showConnectError needs 2, and onLiveStopped closes the SDK
     * stream only at 1.
     */
    private int connectState = -1;
    private List<String> connectingHints;
    private FrameLayout videoFrame;
    /**
     * Armed for 30 s in onNvrConnected once display starts. It is cancelled by the first frame or
     * snapshot, by any failure, by startPlay and by onLiveStopped. The failure text is set before
     * the nvr check, so it shows even without an nvr.
     */
    Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onConnectFailed(R.string.fs_setup_permission_err);
            if (nvr == null) {
                return;
            }
            if (liveVideoListener != null) {
                liveVideoListener.onConnectState(false, channelIndex);
            }
            presenter.stopNetFlowTimer();
            getNVRVideoView().stopDisplay();
            getNVRVideoView().clearDisplay();
        }
    };

    /**
     * nvr must be non-null and its channel list must contain channelIndex. ipcInfo has to be
     * assigned before initView, because initView reads ipcInfo.channel for the label.
     */
    public NvrLiveVideoView2(Context context, NVR nvr, int channelIndex) {
        super(context);
        gestureHelper = MoveGestureDetector.create(context, this);
        connectingHints = new ArrayList<>();
        connectingHints.add(context.getString(R.string.live_video_connecting_des_1));
        connectingHints.add(context.getString(R.string.live_video_connecting_des_2));
        this.context = context;
        this.nvr = nvr;
        this.ipcInfo = (NVRIPCInfo) nvr.getNvripcInfos().get(channelIndex);
        this.channelIndex = channelIndex;
        initView(this.context);
    }

    /**
     * Offsets the surface by the gesture distance and keeps its height tied to its width through
     * the viewBounds aspect ratio. An edge is never allowed to move inside viewBounds. Example:
     * bounds 0..1000, surface -200..1800, drag +300 gives a left of 100 ≥ 0, so it is pinned to
     * left 0 and right 2000.
     */
    private void dragView(float distanceX, float distanceY) {
        int tempLeft = ((int) distanceX) + this.surfaceView.getLeft();
        int tempRight = ((int) distanceX) + this.surfaceView.getRight();
        int tempTop = this.surfaceView.getTop() + ((int) distanceY);
        int tempBottom = (int) (((float) tempTop) + (((float) (tempRight - tempLeft)) * (((float) this.viewBounds.height()) / ((float) this.viewBounds.width()))));
        if (!this.canDragHorizontal) {
            tempLeft = this.surfaceView.getLeft();
            tempRight = this.surfaceView.getRight();
        } else {
            if (tempLeft >= this.viewBounds.left) {
                tempLeft = this.viewBounds.left;
                tempRight = this.viewBounds.left + this.surfaceView.getWidth();
            }
            if (tempRight <= this.viewBounds.right) {
                tempLeft = this.viewBounds.right - this.surfaceView.getWidth();
                tempRight = this.viewBounds.right;
            }
        }
        if (!this.canDragVertical) {
            tempTop = this.surfaceView.getTop();
            tempBottom = this.surfaceView.getBottom();
        } else {
            if (tempTop >= this.viewBounds.top) {
                tempTop = this.viewBounds.top;
                tempBottom = this.viewBounds.top + this.surfaceView.getHeight();
            }
            if (tempBottom <= this.viewBounds.bottom) {
                tempTop = this.viewBounds.bottom - this.surfaceView.getHeight();
                tempBottom = this.viewBounds.bottom;
            }
        }
        // When neither axis may move, no relayout happens, so a surface at normal size stays put.
        if (this.canDragHorizontal || this.canDragVertical) {
            this.surfaceView.layout(tempLeft, tempTop, tempRight, tempBottom);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; callers only use it when exactly two pointers
     * are down.
     */
    private float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Converts a raw frame with the SDK into a fixed-size output buffer and decodes it as an
     * image; any non-zero SDK result yields null.
     */
    private Bitmap decodeSnapshot(int sdkHandler, int channel, byte[] frameData) {
        byte[] snapshotData = new byte[8388608];
        return FosNVRJNI.SnapshotRawVideoData(sdkHandler, frameData, snapshotData, new IvyIoInteger(-1), channel) == 0 ?
                BitmapFactory.decodeByteArray(snapshotData, 0, 8388608) : null;
    }

    /**
     * Loads a fresh rotation each call and restarts it on the loading icon; the animation is
     * stopped through clearAnimation in hideLoading and showConnectFail.
     */
    private void startLoadingAnimation() {
        Animation rotation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_rotate);
        rotation.setInterpolator(new LinearInterpolator());
        if (this.loadingImage != null) {
            this.loadingImage.startAnimation(rotation);
        }
    }
    //设置BitMap的缩放
    private void setBitMapScale(float f) {
        // Pinch input outside ZOOM mode is ignored, so a drag never resizes the surface.
        if (this.touchMode == TouchMode.ZOOM) {
            // Per-side step = size * |1 - f| / maxScale; for example, a width of 1000 with f = 1.2
            // and maxScale 3 gives (int)(1000 * 0.2 / 3) = 66, so the width grows to 1132.
            int scaleXMove = (int) (((float) this.surfaceView.getWidth()) * Math.abs(1.0f - f) / this.maxScale);
            int scaleYMove = (int) (((float) this.surfaceView.getHeight()) * Math.abs(1.0f - f) / this.maxScale);
            int tempLeft = this.surfaceView.getLeft();
            int tempTop = this.surfaceView.getTop();
            int tempRight = this.surfaceView.getRight();
            // The height is always derived from the width and the viewBounds ratio rather than
            // from the current bottom, which keeps the aspect fixed after rounding.
            int tempBottom = (int) (((float) tempTop) + (((float) (tempRight - tempLeft)) * (((float) this.viewBounds.height()) / ((float) this.viewBounds.width()))));
            if (f > 1.0f) {//放大 当视图宽度不超过屏幕宽度 maxScale 倍的时候,可以继续放大
                // The limit is checked before growing, so the last step can leave the width
                // slightly above maxScale times the bounds.
                if (this.surfaceView.getWidth() <= this.viewBounds.width() * this.maxScale) {
                    tempLeft = this.surfaceView.getLeft() - scaleXMove;
                    tempTop = this.surfaceView.getTop() - scaleYMove;
                    tempRight = this.surfaceView.getRight() + scaleXMove;
                    tempBottom = (int) (((float) tempTop) + (((float) (tempRight - tempLeft)) * (((float) this.viewBounds.height()) / ((float) this.viewBounds.width()))));
                    // Dragging on an axis becomes possible only once the enlarged rect covers the
                    // bounds on both sides of that axis.
                    this.canDragVertical = tempTop <= this.viewBounds.top && tempBottom >= this.viewBounds.bottom;
                    this.canDragHorizontal = tempLeft <= this.viewBounds.left && tempRight >= this.viewBounds.right;
                }
            } else if (f < 1.0f && this.surfaceView.getWidth() > ((float) this.viewBounds.width()) * minScale && surfaceView.getHeight() > this.viewBounds.height() * minScale) {
                tempLeft = this.surfaceView.getLeft() + scaleXMove;
                tempTop = this.surfaceView.getTop() + scaleYMove;
                tempRight = this.surfaceView.getRight() - scaleXMove;
                tempBottom = (int) (((float) tempTop) + (((float) (tempRight - tempLeft)) * (((float) this.viewBounds.height()) / ((float) this.viewBounds.width()))));
                // If the top edge would come inside the bounds, the top is pinned and the bottom
                // pulls in by both steps; once the bottom also reaches the bounds, the surface
                // fits vertically and vertical drag ends.
                if (this.canDragVertical) {
                    if (tempTop >= this.viewBounds.top) {
                        tempTop = this.viewBounds.top;
                        tempBottom -= scaleYMove * 2;
                        if (tempBottom < this.viewBounds.bottom) {
                            this.canDragVertical = false;
                            tempBottom = this.viewBounds.bottom;
                        }
                    }
                }
                // Mirror of the top case: the bottom is pinned and the top moves so the height
                // still shrinks by twice the step.
                if (this.canDragVertical && tempBottom <= this.viewBounds.bottom) {
                    tempBottom = this.viewBounds.bottom;
                    tempTop = tempBottom - ((tempBottom - tempTop) - (scaleYMove * 2));
                    if (tempTop > this.viewBounds.top) {
                        this.canDragVertical = false;
                        tempTop = this.viewBounds.top;
                    }
                }
                // Same pinning for the horizontal axis, pinning the left edge first and then the
                // right.
                if (this.canDragHorizontal && tempLeft >= this.viewBounds.left) {
                    tempLeft = this.viewBounds.left;
                    tempRight -= scaleXMove * 2;
                    if (tempRight <= this.viewBounds.right) {
                        this.canDragHorizontal = false;
                        tempRight = this.viewBounds.right;
                    }
                }
                if (this.canDragHorizontal && tempRight <= this.viewBounds.right) {
                    tempRight = this.viewBounds.right;
                    tempLeft += scaleXMove * 2;
                    if (tempLeft >= this.viewBounds.left) {
                        this.canDragHorizontal = false;
                        tempLeft = this.viewBounds.left;
                    }
                }
                // Set once the surface no longer overhangs on either axis.
                if (!this.canDragHorizontal && !this.canDragVertical) {
                    this.boundsReached = true;
                }
            }
            // Applied even when no branch changed the edges; in that case the rect keeps its
            // position with the recomputed bottom.
            this.surfaceView.layout(tempLeft, tempTop, tempRight, tempBottom);
        }
    }

    /**
     * Only requests the state; the values come back through showMirror and showFlip.
     */
    private void getNVRMirror() {
        if (this.presenter != null && this.nvr != null) {
            this.presenter.loadFlipMirror(this.nvr, ipcInfo.channel);
        }
    }

    /**
     * Tears the current stream down before asking the presenter to reconnect. The listener is told
     * the channel is disconnected, the timeout and flow timer are cancelled, and the display is
     * stopped and cleared. Mode 0 is passed as 0 and any other mode as 1; the local's name does
     * not reflect what it holds.
     */
    public void startPlay(int streamMode) {
        if (this.presenter != null && this.nvr != null && this.surfaceView != null) {
            int stopNetFlowTimer = streamMode == 0 ? 0 : 1;
            if (this.liveVideoListener != null) {
                this.liveVideoListener.onConnectState(false, this.channelIndex);
            }
            hideLoading();
            handler.removeCallbacks(connectTimeoutTask);
            this.presenter.stopNetFlowTimer();
            getNVRVideoView().stopDisplay();
            getNVRVideoView().clearDisplay();
            this.presenter.reconnect(this.nvr, ipcInfo.channel, stopNetFlowTimer);
            if (this.liveVideoListener != null) {
                this.liveVideoListener.onStreamModeChanged(streamMode, this.channelIndex);
            }
            this.streamType = streamMode;
        }
    }

    public void hideConnectError() {
        if (this.errorText != null) {
            this.errorText.setVisibility(View.GONE);
            // The marquee is hidden only when errorText exists.
            marqueeView.setVisibility(View.GONE);
        }
    }

    public void showConnectError() {
        // Shown only in state 2, which onConnectFailed sets on failure.
        if (this.errorText != null && connectState == 2) {
            this.errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout into this view and looks up the child views. It creates the presenter
     * with this view as its listener and links the surface back to the view. Both the fail icon
     * and the error text start a reconnect. The label is one-based, so SDK channel 0 shows "CH1".
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_view_item_nvr, this, true);
        this.surfaceView = findViewById(R.id.live_surface_view_nvr);
        this.loadingImage = findViewById(R.id.imgv_loading_nvr);
        this.errorText = findViewById(R.id.tv_connect_error_describe_nvr);
        marqueeView = findViewById(R.id.uv_connecting_describe_nvr);
        channelText = findViewById(R.id.tv_nvr_live_play_channel);
        failImage = findViewById(R.id.imgv_conn_fail_nvr);
        videoFrame = findViewById(R.id.live_video_frame_nvr);
        presenter = new LiveVideoFramePresenter(this);
        surfaceView.setLiveVideoView(this);
        failImage.setOnClickListener(this);
        errorText.setOnClickListener(this);
        channelText.setText(String.format(Locale.US, "CH%d", ipcInfo.channel + 1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_conn_fail_nvr:
            case R.id.tv_connect_error_describe_nvr:
                if (this.errorText != null) {
                    this.errorText.setVisibility(View.GONE);
                }
                // Both ids lead here; the default branch does nothing further.
                reconnect();
            default:
                break;
        }
    }

    public boolean canDrag() {
        return this.canDragVertical || this.canDragHorizontal;
    }

    public void notifySnapshotSaved(String snapshotPath) {
        if (this.liveVideoListener != null) {
            this.liveVideoListener.onSnapshotSaved(snapshotPath, channelIndex);
        }
    }

    /**
     * On the first call (streamType -1) stream type 1 is used. After that, the type is read from
     * preferences under a key built from the camera MAC, defaulting to 1. An offline channel goes
     * straight to onConnectFailed with the offline message, and no SDK call is made.
     */
    public void reconnect() {
        if (this.presenter != null && nvr != null) {
            if (this.streamType == -1) {
                this.streamType = 1;
            } else {
                this.streamType = new AppPrefs(ZendevoApplication.getInstance()).getPrefInt("nvr_stream_type_" + ipcInfo.macAddr, 1);
            }
            if (ipcInfo.isOnline == 1) {
                if (this.liveVideoListener != null) {
                    this.liveVideoListener.onStreamModeChanged(this.streamType, this.channelIndex);
                }
                this.presenter.startLiveVideo(ipcInfo.channel, this.streamType,nvr);
            } else {
                onConnectFailed(R.string.s_camera_outline);
            }
        }
    }

    /**
     * Returns the surface to the view bounds and disables dragging; boundsReached is left
     * unchanged.
     */
    public void resetLayout() {
        this.surfaceView.layout(this.viewBounds.left, this.viewBounds.top, this.viewBounds.right, this.viewBounds.bottom);
        this.canDragVertical = false;
        this.canDragHorizontal = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(0);
        if (view != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The height is derived only for the two known screen widths. A full-width portrait
            // width gets width * aspectRatio, and a landscape width (the screen's height) gets the
            // screen width. Any other width keeps the height from the spec.
            if (CameraUtils.isPad(getContext())) {
                if (width == AppGlobals.padScreenWidth) {
                    height = (int) (((double) width) * this.aspectRatio);
                } else if (width == AppGlobals.padScreenHeight) {
                    height = AppGlobals.padScreenWidth;
                }
            } else if (width == AppGlobals.screenWidth) {
                height = (int) (((double) width) * this.aspectRatio);
            } else if (width == AppGlobals.screenHeight) {
                height = AppGlobals.screenWidth;
            }
            this.viewBounds.left = 0;
            this.viewBounds.top = 0;
            this.viewBounds.right = width;
            this.viewBounds.bottom = height;
            // 1073741824 is MeasureSpec.EXACTLY, so the child is forced to exactly the computed
            // size.
            view.measure(MeasureSpec.makeMeasureSpec(width, 1073741824),
                    MeasureSpec.makeMeasureSpec(height, 1073741824));//重置view尺寸
            setMeasuredDimension(width, height);//设置View当前大小尺寸
        }
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // In multi-frame layouts every touch is consumed without acting, so gestures work only
            // in single view.
            if (((QuaterViewPager) getParent()).getFrame() != ENVRViewType.SINGLE.ordinal()) {
                return true;
            }
            // Masking with 255 (ACTION_MASK) gives the action: 0 down, 1 up, 2 move, 5 second
            // pointer down, 6 pointer up.
            switch (event.getAction() & 255) {
                case 0:
                    this.touchMode = TouchMode.DRAG;
                    break;
                case 1:
                    this.touchMode = TouchMode.NONE;
                    break;
                case 2:
                    if (event.getPointerCount() == 2 && allowScale) {
                        this.lastDistance = (double) getPinchDistance(event);
                        // Changes of 5 px or less are skipped so jitter does not rescale; for
                        // example, a distance going from 200 to 220 gives a factor of 1.1.
                        if (((double) Math.abs(((float) (this.startDistance - this.lastDistance)))) > 5.0d) {
                            this.scaleFactor = (float) (this.lastDistance / this.startDistance);
                            setBitMapScale(this.scaleFactor);
                            // Rebasing makes the next factor incremental rather than cumulative
                            // from the first touch.
                            this.startDistance = this.lastDistance;
                            break;
                        }
                    }
                    break;
                case 5:
                    if (event.getPointerCount() == 2) {
                        this.touchMode = TouchMode.ZOOM;
                        this.startDistance = (double) getPinchDistance(event);
                        break;
                    }
                    break;
                case 6:
                    this.touchMode = TouchMode.NONE;
                    if (this.boundsReached) {
                        break;
                    }
                    break;
            }
            // Every event also goes to the move detector, which calls onMove; onMove drags only in
            // DRAG mode.
            if (this.gestureHelper != null) {
                this.gestureHelper.onTouchEvent(event);
            }
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }

    public int getChannel() {
        return ipcInfo.channel;
    }

    public void stopAudio() {
        if (this.presenter != null && this.nvr != null && this.surfaceView != null) {
            this.presenter.toggleRecord(this.nvr, ipcInfo.channel);
        }
    }

    /**
     * Marks the channel disconnected and sets isStopped, which cancels any pending marquee. The
     * text is the error message followed by the try-again string, and it is shown only in
     * single-frame layout; the fail icon is shown in every layout.
     */
    public void showConnectFail(int nvrErrorResId) {
        this.isStopped = true;
        if (ipcInfo != null) {
            ipcInfo.connected = false;
        }
        if (this.loadingImage != null) {
            this.loadingImage.setVisibility(View.GONE);
            this.loadingImage.clearAnimation();
        }
        if (this.errorText != null) {
            if (((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal()) {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(this.context.getString(nvrErrorResId) + this.context.getString(R.string.live_video_connect_try_again));
            }
        }
        if (this.marqueeView != null) {
            this.marqueeView.setVisibility(View.GONE);
        }
        if (this.failImage != null) {
            this.failImage.setVisibility(View.VISIBLE);
            this.failImage.setImageResource(R.drawable.a_sel_live_video_fail);
        }
        invalidate();
    }

    @Override
    public void showNetFlowSpeed() {
        if (this.surfaceView != null) {
            // Formats the surface's current flow value and passes it to the listener; it does
            // nothing without a surface.
            String currFlowRate = MediaFileUtil.formatSpeed(this.surfaceView.getCurrFlowValue());
            if (this.liveVideoListener != null) {
                this.liveVideoListener.onNetFlow(currFlowRate, channelIndex);
            }
        }
    }

    public void setNVRFlip(int param) {
        if (this.presenter != null && this.nvr != null && this.surfaceView != null) {
            this.presenter.changeFlip(this.nvr, ipcInfo.channel, param);
        }
    }

    public void setNVRMirror(int param) {
        if (this.presenter != null && this.nvr != null && this.surfaceView != null) {
            this.presenter.changeMirror(this.nvr, ipcInfo.channel, param);
        }
    }

    /**
     * Setting isStopped here also blocks the delayed marquee queued by showConnecting.
     */
    public void hideLoading() {
        isStopped = true;
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
        if (errorText != null) errorText.setVisibility(View.GONE);
        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
        }
    }


    public VideoSurfaceView_Nvr_GL getNVRVideoView() {
        return surfaceView;
    }

    public void snapshot() {
        if (presenter != null && nvr != null && surfaceView != null) {
            presenter.saveSnapshot(nvr, surfaceView);
        }
    }

    public void setAllowScaleOperate(boolean allowScale) {
        this.allowScale = allowScale;
    }

    @Override
    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    /**
     * When selected, the surface is inset on all sides by the selected-padding dimension so the
     * frame's selected background shows around it.
     */
    public void setFrameSelected(boolean selected) {
        int c = (int) getContext().getResources().getDimension(R.dimen.nvr_live_play_frame_selected_padding);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.surfaceView
                .getLayoutParams();
        if (selected) {
            layoutParams.setMargins(c, c, c, c);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        this.surfaceView.setLayoutParams(layoutParams);
        this.videoFrame.setSelected(selected);
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener liveVideoExtendsListener) {
        this.liveVideoListener = liveVideoExtendsListener;
    }

    public void stopLive() {
        if (this.presenter != null && this.nvr != null) {
            this.presenter.stopPreview(this.nvr, ipcInfo.channel);
        }
    }

    /**
     * Uses the NVR's SDK handle rather than the NVR object, unlike the other presenter calls.
     */
    public void stopRecord() {
        if (presenter != null && nvr != null) {
            presenter.stopRecord(nvr.getSDKHandler(), ipcInfo.channel);
        }
    }

    @Override
    public void onRecordingTick() {
    }

    @Override
    public void onRecordingStopped() {
        if (liveVideoListener != null) {
            liveVideoListener.onRecordingChanged(false, channelIndex);
        }
    }

    @Override
    public void onRecordingStarted() {
        if (liveVideoListener != null) {
            liveVideoListener.onRecordingChanged(true, channelIndex);
        }
    }

    @Override
    public void showMirror(int mirror) {
        mirrorState = mirror;
        if (liveVideoListener != null) {
            liveVideoListener.onMirrorChanged(mirrorState, channelIndex);
        }
    }

    @Override
    public void onNvrConnected(NVR nvr2) {
        // Ignored after setmIsBack(true). The timeout is armed before display starts, so a display
        // that never delivers a frame fails after 30 s.
        if (nvr == null || isBack) return;
        handler.postDelayed(connectTimeoutTask, 30000);
        getNVRVideoView().startDisplay(nvr.getSDKHandler(), ipcInfo.channel);
    }

    /**
     * Stops display, the flow timer and the timeout, and disables zoom. The SDK stream is closed
     * only when the channel is online and connectState is 1, which onStreamOpened sets.
     */
    @Override
    public void onLiveStopped(NVR nvr2) {
        if (nvr2 == null) return;
        if (liveVideoListener != null) {
            liveVideoListener.onConnectState(false, channelIndex);
        }
        // Zoom is turned off before teardown, so pinches stop acting on a surface with no video.
        ipcInfo.connected = false;
        setAllowScaleOperate(false);
        hideLoading();
        handler.removeCallbacks(connectTimeoutTask);
        this.presenter.stopNetFlowTimer();
        getNVRVideoView().stopDisplay();
        getNVRVideoView().clearDisplay();
        if (ipcInfo.isOnline == 1 && connectState == 1) {
            presenter.closeLiveVideo(nvr2, ipcInfo.channel);
        }
    }


    @Override
    public void showConnecting(String name) {
        // Resets the overlays to the loading state and queues the hint marquee for 3 s later. The
        // marquee shows only if nothing has stopped loading by then and the parent still shows a
        // single frame.
        connectState = 0;
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        if (failImage != null) {
            failImage.setVisibility(View.GONE);
        }
        isStopped = false;
        // Each call posts its own task, and none is removed; stale ones are held back by the
        // isStopped check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (marqueeView != null && !isStopped) {
                    if (((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal()) {
                        marqueeView.setVisibility(View.VISIBLE);
                        if (connectingHints != null) marqueeView.startMarquee(connectingHints);
                    } else {
                        marqueeView.setVisibility(View.GONE);
                    }
                }
            }
        }, 3000);
    }

    @Override
    public void onStreamOpened(int nvrChannel) {
        // Reaching state 1 lets onLiveStopped close the SDK stream later.
        connectState = 1;
    }

    @Override
    public void showFlip(int flip) {
        flipState = flip;
        if (liveVideoListener != null) {
            liveVideoListener.onFlipChanged(flipState, channelIndex);

        }

    }

    @Override
    public void onConnectFailed(int messageResId) {
        // The timeout is cancelled first so it cannot report a second failure. The state is set
        // last, after the overlay, so showConnectError sees 2 afterwards.
        handler.removeCallbacks(connectTimeoutTask);
        showConnectFail(messageResId);
        connectState = 2;
    }

    /**
     * Once true, onNvrConnected no longer starts display or arms the timeout.
     */
    public void setmIsBack(boolean b) {
        isBack = b;
    }

    /**
     * Marks the channel connected, ends loading, starts the flow timer, enables zoom, cancels the
     * timeout and fetches mirror/flip. The bitmap is saved as the channel thumbnail at snapshot
     * prefix + channel + ".jpg"; for example, channel 3 gives prefix + "3.jpg", and each save
     * overwrites the previous one.
     */
    @Override
    public void onFirstFrame(Bitmap bitmap) {
        if (ipcInfo != null) {
            ipcInfo.connected = true;
        }
        if (liveVideoListener != null) {
            liveVideoListener.onConnectState(true, channelIndex);
        }
        isStopped = true;
        hideLoading();
        presenter.startNetFlowTimer();
        setAllowScaleOperate(true);
        handler.removeCallbacks(connectTimeoutTask);
        getNVRMirror();
        String snapFileName = CameraUtils.getSnapshotPathPrefix(nvr) + ipcInfo.channel + ".jpg";
        if (bitmap != null) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, snapFileName);
        }
    }

    @Override
    public void openModifyNvrAccount(String macAddress) {
        if (liveVideoListener != null) {
            liveVideoListener.onModifyAccountRequested(macAddress, channelIndex);
        }
    }

    @Override
    public void openAccountConfirm(String macAddress) {
        if (liveVideoListener != null) {
            liveVideoListener.onAccountConfirmRequested(macAddress, channelIndex);
        }
    }

    /**
     * Does the same connected-state work as onFirstFrame, but builds the thumbnail from the raw
     * frame instead of a bitmap.
     */
    @Override
    public void renderNvrFrame(FrameData frameData) {
        if (ipcInfo != null) {
            ipcInfo.connected = true;
        }
        if (liveVideoListener != null) {
            liveVideoListener.onConnectState(true, channelIndex);
        }
        isStopped = true;
        hideLoading();
        presenter.startNetFlowTimer();
        setAllowScaleOperate(true);
        handler.removeCallbacks(connectTimeoutTask);
        getNVRMirror();
        // The background task works on its own copy of the bytes rather than on the FrameData
        // buffer.
        final byte[] copy = new byte[frameData.data.length];
        System.arraycopy(frameData.data, 0, copy, 0, copy.length);
        final String filePath = CameraUtils.getSnapshotPathPrefix(nvr) + ipcInfo.channel + ".jpg";
        // SDK conversion and JPEG writing run on the shared pool, off the calling thread; the file
        // is written only if decoding succeeds.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeSnapshot(nvr.getSDKHandler(), ipcInfo.channel, copy);
                if (bitmap != null) {
                    BitmapUtils.saveBitmapAsJpeg(bitmap, filePath);
                }
            }
        });
    }

    @Override
    public void saveNvrSnapshot(String nvrTitle, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, nvrTitle);
            notifySnapshotSaved(nvrTitle);
        }
    }

    /**
     * Converts the raw frame on the calling thread. It saves and notifies only when the SDK call
     * returns 0 and the result decodes.
     */
    @Override
    public void saveNvrRecording(String frameTitle, byte[] frameData, int channel, int error) {
        if (nvr == null) return;
        byte[] snapshotData = new byte[8388608];
        IvyIoInteger ivyIoInteger = new IvyIoInteger(-1);
        if (FosNVRJNI.SnapshotRawVideoData(nvr.getSDKHandler(), frameData, snapshotData, ivyIoInteger, ipcInfo.channel) == 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(snapshotData, 0, 8388608);
            if (bitmap == null) {
                return;
            }
            BitmapUtils.saveBitmapAsJpeg(bitmap, frameTitle);
            notifySnapshotSaved(frameTitle);
        }
    }

    /**
     * Distances come from MoveGestureDetector and are applied only in DRAG mode, so once a second
     * finger has switched to ZOOM, moves no longer pan.
     */
    @Override
    public void onMove(float distanceX, float distanceY) {
        if (this.touchMode == TouchMode.DRAG) {
            dragView(distanceX, distanceY);
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY, float scrollX, float scrollY) {
    }

    /**
     * Gesture state driven by onTouchEvent.
     */
    private enum TouchMode {
        NONE,
        DRAG,
        ZOOM
    }

    /**
     * Every callback's channel argument is this view's channelIndex (its position in the NVR's
     * channel list), not the SDK channel number.
     */
    public interface LiveVideoExtendsListener {
        void onNetFlow(String netFlow, int channel);

        void onRecordingChanged(boolean isRecording, int channel);

        void onConnectState(boolean isConnected, int channel);

        void onMirrorChanged(int mirror, int channel);

        void onFlipChanged(int flip, int channel);

        void onStreamModeChanged(int streamMode, int channel);

        void onAccountConfirmRequested(String macAddress, int channel);

        void onModifyAccountRequested(String macAddress, int channel);

        void onSnapshotSaved(String snapshotPath, int channel);
    }
}
