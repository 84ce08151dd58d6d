/*
 * Hosts MultiLiveVideoFrame children in a horizontally paged wall: in grid mode each screen-wide
 * page shows four frames in a 2x2 grid, and in full-screen mode each visible frame fills a whole
 * page. On first measure the children are collected and the page count is taken from the global
 * camera list. onSizeChanged then builds the cell rectangles that onLayout places frames from, so
 * the size must be known before layout. Intercepted touches drive a GestureDetector that scrolls
 * the content, flings to another page and toggles full screen on double tap, while a Scroller
 * animates snaps to page starts. Page changes restart the old page's streams, reconnect the new
 * page's and report to a LiveVideoListener.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MultiLiveVideoGroup extends ViewGroup implements MultiLiveVideoFrame.OnChannelTouchListener {

    /**
     * Animates the horizontal snap to a page start; computeScroll applies its positions.
     */
    private Scroller scroller;
    /**
     * Children in child order; in grid mode frame i sits on page i / 4 in cell i % 4.
     */
    public List<MultiLiveVideoFrame> frames = new ArrayList<>();

    public int screenWidth;

    public int screenHeight;

    private int halfWidth;

    private int halfHeight;

    /**
     * Cell rectangles of one page, built by layoutWindows from the current size; null until the
     * first onSizeChanged.
     */
    private Rect[] cellRects;

    /**
     * Index of the frame last reported through onChannelTouched; the double-tap handler uses it as
     * an index into frames.
     */
    private int touchedIndex;

    private GestureDetector gestureDetector;

    private boolean isDragging;

    private LiveVideoListener liveVideoListener;

    private boolean initialized = false;

    /**
     * Grid page index in grid mode, but a frame index in full-screen mode, where each frame is its
     * own page.
     */
    private int currentPage = 0;

    private boolean fullScreen = false;

    /**
     * Replaced in initFrames by the number of grid pages, and multiplied by four while in full
     * screen.
     */
    private int pageCount = 4;

    /**
     * Scroll offset recorded on down and on each move, used as the start of the snap animation.
     */
    int scrollStartX = 0;

    /**
     * Page nearest to the scroll offset during a drag, selected on release when no fling occurred.
     */
    private int dragPage = 0;

    @Override
    public void onChannelTouched(int channel) {
        touchedIndex = channel;
    }

    /**
     * Only the XML inflation constructor exists, so the group is built from a layout file.
     */
    public MultiLiveVideoGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * With layoutType above one, the page is split into four half-size cells; otherwise a single
     * full-screen cell is made, which needs layoutType of at least one for index 0.
     */
    public void layoutWindows(int layoutType) {
        if (1 < layoutType) {
            cellRects = new Rect[4];
            cellRects[0] = new Rect(0, 0, halfWidth, halfHeight);
            cellRects[1] = new Rect(halfWidth, 0, halfWidth * 2, halfHeight);
            cellRects[2] = new Rect(0, halfHeight, halfWidth, halfHeight * 2);
            cellRects[3] = new Rect(halfWidth, halfHeight, halfWidth * 2, halfHeight * 2);
        } else {
            cellRects = new Rect[layoutType];
            cellRects[0] = new Rect(0, 0, screenWidth, screenHeight);
        }

        int x = 0;
        for (int i = 0; i < frames.size(); i++) {
            // Frame i takes cell i % 4 and is shifted by x, which grows by one screen width after
            // every fourth frame; for example frame 5 lands in cell 1 at left halfWidth +
            // screenWidth.
            int lay = i % 4;
            MultiLiveVideoFrame cammeraFrame = frames.get(i);
            cammeraFrame.layout(cellRects[lay].left + x, cellRects[lay].top, cellRects[lay].right + x,
                    cellRects[lay].bottom);
            // Every frame is given the size of cell 0, so all cells share one size.
            frames.get(i).setLayoutParams(new ViewGroup.LayoutParams(cellRects[0].right, cellRects[0].bottom));
            if (i != 0 && (i + 1) % 4 == 0) {
                x = x + screenWidth;
            }
        }

        for (int i = 0; i < frames.size(); i++) {
            // Frames beyond pageCount pages of layoutType cells are hidden, keeping only frames
            // that belong to a page visible.
            if (i < pageCount * layoutType) {
                frames.get(i).setVisibility(View.VISIBLE);
            } else {
                frames.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Standard Scroller loop: while the animation runs, each frame applies the current X and
        // schedules another redraw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            AppLogger.logError("CurrX", "mScroller.getCurrX()=" + scroller.getCurrX());
            postInvalidate();
        }
    }

    /**
     * Calls restartStream on the frames shown on the current page: the single frame in full
     * screen, or frames currentPage * 4 to currentPage * 4 + 3 in grid mode, which must all exist.
     */
    public void stopPage() {
        if (frames.size() > 0) {
            if (fullScreen) {
                frames.get(currentPage).restartStream();
            } else {
                for (int i = 0; i < 4; i++) {
                    int index = currentPage * 4 + i;
                    frames.get(index).restartStream();
                }
            }
        }
    }

    /**
     * When isLayoutParam is true, setLayoutParams is skipped; it is true when called from
     * onLayout, where setting layout params would request yet another layout pass.
     */
    public void relayoutWindows(boolean isLayoutParam) {
        if (!fullScreen) {
            AppLogger.logInfo("MultiLiveVideoGroup", "+++++++initLayoutLiveVideoWindow+++++++++screen_width：" + screenWidth + "+++++++++screen_height：" + screenHeight);
            // Frames are placed two pixels right of the cell edges in both modes.
            int x = 2;

            for (int i = 0; i < frames.size(); i++) {
                int lay = i % 4;
                MultiLiveVideoFrame cammeraFrame = frames.get(i);
                cammeraFrame.layout(cellRects[lay].left + x, cellRects[lay].top, cellRects[lay].right + x,
                        cellRects[lay].bottom);
                if (!isLayoutParam) {
                    frames.get(i).setLayoutParams(new ViewGroup.LayoutParams(cellRects[0].right, cellRects[0].bottom));
                }
                if (i != 0 && (i + 1) % 4 == 0) {
                    x = x + screenWidth;
                }
            }
        } else {
            AppLogger.logInfo("MultiLiveVideoGroup", "++全屏+++++initLayoutLiveVideoWindow事件+++++++++");
            int x = 2;
            for (int i = 0; i < frames.size(); i++) {
                // In full screen the first pageCount frames are laid side by side, one screen
                // width each, and the rest are hidden.
                if (i < pageCount) {
                    if (!isLayoutParam) {
                        frames.get(i).setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
                    }
                    frames.get(i).layout(x, 2, x + screenWidth, screenHeight + 2);
                    x = x + screenWidth;
                    frames.get(i).setVisibility(View.VISIBLE);
                } else {
                    frames.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initFrames() {
        for (int i = 0; i < getChildCount(); i++) {
            MultiLiveVideoFrame cammeraFrame = (MultiLiveVideoFrame) getChildAt(i);
            cammeraFrame.setTouchListener(this, i);
            frames.add(cammeraFrame);
        }
        getChildAt(0).requestFocusFromTouch();
        gestureDetector = new GestureDetector(new GestureHandler());
        // Ceiling of camera count over four; for example 9 cameras give 2 + 1 = 3 pages.
        pageCount = AppGlobals.cameraList.size() / 4 + (AppGlobals.cameraList.size() % 4 > 0 ? 1 : 0);
        if (null != liveVideoListener) {
            liveVideoListener.onPageCountChanged(pageCount);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Two-finger events are never intercepted, so they reach the frame under the fingers.
        if (ev.getPointerCount() == 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != liveVideoListener) {
                    liveVideoListener.onTouchDown();
                }
                scrollStartX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                AppLogger.logError("ACTION_MOVE", "scrollX=" + getScrollX());
                scrollStartX = getScrollX();
                // Rounds the scroll offset to the nearest page; with a width of 1000, scrollX 1600
                // gives 2100 / 1000 = page 2 and scrollX 1400 gives page 1.
                dragPage = (getScrollX() + getWidth() / 2) / getWidth();
                if (dragPage >= pageCount) {
                    dragPage = pageCount - 1;
                }
                if (dragPage < 0) {
                    dragPage = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // The detector returns true here only when onFling handled the release, and that
                // fling already chose the page and started the snap.
                boolean flung = gestureDetector.onTouchEvent(ev);
                if (isDragging) {
                    isDragging = false;
                    if (!flung) {
                        if (dragPage != currentPage) {
                            selectPage(dragPage);
                        }
                        // Animates to the start of currentPage whenever the drag stopped away from it.
                        if (scrollStartX != currentPage * getWidth()) {
                            // Scrolls by the distance to the current page start; with width 1000,
                            // currentPage 1 and scrollStartX 1300 the delta is -300, ending at
                            // 1000.
                            scroller.startScroll(scrollStartX, 0, -(scrollStartX - currentPage * getWidth()), 0);
                            invalidate();
                        }
                    }
                }

                if (null != liveVideoListener) {
                    liveVideoListener.onTouchUp();
                }

                // The release is intercepted only for a fling, so a plain tap still reaches the
                // child frame.
                return flung;
        }
        // The scroll and double-tap handlers return false, so moves and taps are acted on here as
        // side effects while still passing to the children.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Stream changes and the listener call happen only when a listener is set, but currentPage is
     * updated in every case.
     */
    private void selectPage(int targetPage) {
        if (liveVideoListener != null) {
            if (fullScreen) {
                frames.get(currentPage).restartStream();
                frames.get(targetPage).setFrameScaleable(true);
                frames.get(targetPage).requestFocusFromTouch();
                frames.get(targetPage).reconnect(true);
            } else {
                for (int i = 0; i < 4; i++) {
                    frames.get(currentPage * 4 + i).restartStream();
                    frames.get(targetPage * 4 + i).reconnect(false);
                }
            }
            liveVideoListener.onPageSelected(targetPage);
        }
        currentPage = targetPage;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        relayoutWindows(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // initFrames runs on the first measure pass rather than in the constructor, when the
        // inflated children are present.
        if (!initialized) {
            initFrames();
            initialized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        screenHeight = h;
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        // Always builds the four-cell grid, whatever mode is active.
        layoutWindows(4);
        //布局完成之后设置偏移量
        scrollTo(currentPage * screenWidth, 0);
    }

    public void playPage() {
        if (frames.size() > 0) {
            if (fullScreen) {
                frames.get(currentPage).reconnect(true);
            } else {
                for (int i = 0; i < 4; i++) {
                    int index = currentPage * 4 + i;
                    frames.get(index).reconnect(false);
                }
            }
        }
    }

    public interface LiveVideoListener {
        void onTouchUp();

        void onTouchDown();

        void onPageCountChanged(int pageCount);

        void onPageSelected(int selectedPage);
    }

    public void setLiveVideoExtendsListener(LiveVideoListener listener) {
        this.liveVideoListener = listener;
    }

    /**
     * Camera i goes to frame i, so there must be at least as many frames as cameras; nothing
     * happens before the frames are collected or when the list is null or empty.
     */
    public void setVideoData(List<Camera> cameras) {
        if (null != cameras && cameras.size() > 0) {
            if (frames.size() > 0) {
                for (int i = 0; i < cameras.size(); i++) {
                    frames.get(i).setDeviceData(cameras.get(i));
                }
            }
        }
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A single-cell layout ignores double taps.
            if (cellRects.length == 1) {
                return false;
            }

            if (!fullScreen) {
                // Full screen is entered only for a frame whose getIsConnect is true.
                if (frames.get(touchedIndex).getIsConnect()) {
                    AppLogger.logInfo("MultiLiveVideoGroup", "++++++++当前窗口双击+++++++++");
                    fullScreen = true;
                    relayoutWindows(false);
                    // The touched frame index becomes the page, because each frame is its own page
                    // in full screen.
                    currentPage = touchedIndex;
                    scrollTo(currentPage * screenWidth + 1, 0);
                    scroller.abortAnimation();
                    // Four pages per grid page, one for each frame slot.
                    pageCount = (AppGlobals.cameraList.size() / 4 + (AppGlobals.cameraList.size() % 4 > 0 ? 1 : 0)) * 4;
                    if (null != liveVideoListener) {
                        liveVideoListener.onPageCountChanged(pageCount);
                        liveVideoListener.onPageSelected(currentPage);
                    }
                    frames.get(currentPage).requestFocusFromTouch();
                    frames.get(currentPage).setFrameScaleable(true);
                    for (int i = 0; i < frames.size(); i++) {
                        if (i != currentPage) {
                            frames.get(i).restartStream();
                        } else {
                            frames.get(i).startStream();
                        }
                    }

                }
            } else {
                fullScreen = false;

                relayoutWindows(false);
                // Maps the frame back to its grid page; for example frame 6 returns to page 1.
                currentPage = currentPage / 4;
                scrollTo(currentPage * screenWidth + 1, 0);
                scroller.abortAnimation();
                pageCount = (AppGlobals.cameraList.size() / 4 + (AppGlobals.cameraList.size() % 4 > 0 ? 1 : 0));

                if (null != liveVideoListener) {
                    liveVideoListener.onPageCountChanged(pageCount);
                    liveVideoListener.onPageSelected(currentPage);
                }

                frames.get(touchedIndex).setFrameScaleable(false);

                // The other three frames of the page are restarted and reconnected in grid mode,
                // and all four, including the touched one, then get stopStream.
                for (int i = 0; i < 4; i++) {
                    int index = currentPage * 4 + i;
                    if (touchedIndex != index) {
                        frames.get(index).restartStream();
                        frames.get(index).reconnect(false);
                    }
                    frames.get(index).stopStream();
                }
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if(fullScreen){
                // A scalable full-screen frame consumes the fling without changing page.
                if (frames.get(currentPage).getFrameScaleable()) {
                    return true;
                }
            }

            int targetPage;
            // A finger moving right goes back one page, any other direction goes forward, and the
            // result is clamped to the valid pages.
            if (e1.getX() < e2.getX()) {//右一页
                targetPage = currentPage - 1;
            } else {
                targetPage = currentPage + 1;
            }
            if (targetPage < 0) {
                targetPage = 0;
            } else if (targetPage >= pageCount) {
                targetPage = pageCount - 1;
            }
            if (targetPage != currentPage) {
                selectPage(targetPage);
            }
            scroller.startScroll(scrollStartX, 0, -(scrollStartX - currentPage * getWidth()), 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            super.onScroll(e1, e2, distanceX, distanceY);
            int scrollX = getScrollX();
            // Stops at the edges: no scrolling left of the first page start or right of the last
            // page start, since a positive distanceX scrolls toward later pages.
            if ((scrollX <= 0 && distanceX < 0)
                    || (scrollX >= getWidth() * (pageCount - 1) && distanceX > 0)) {
                return false;
            }

            if (fullScreen) {
                if (frames.get(currentPage).getFrameScaleable()) {
                    return false;
                }
            }
            scrollBy((int) distanceX, 0);
            return false;
        }
    }
}
