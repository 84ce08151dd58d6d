/*
 * Lays out video player children as horizontal pages that show one, four or nine of them at a
 * time, and turns touches into paging and selection. setQuaterFrame sets frameType to a SINGLE,
 * QUATER or NINE ordinal and derives columns, rows and pagesPerFrame from it. onMeasure and
 * onLayout then place child i on page i / pagesPerFrame. dispatchTouchEvent feeds every event to a
 * GestureDetector whose callbacks map taps to child indices, switch grids on double tap and drag
 * the content. On finger lift, a swipe longer than a quarter of the width moves one page through
 * scrollToPage, which animates with the Scroller. A single listener hears of page, selected item,
 * page count and visible-index changes.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveVideoView2;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class QuaterViewPager extends ViewGroup {

    /** 屏幕数据 */
    int columns = 1, rows = 1;

    private float lastTouchX;
    /**
     * A quarter of the measured width, set in onMeasure; it is 0 before the first measure.
     */
    private int swipeThreshold;
    /**
     * In SINGLE mode this is the index of the child shown; in grid modes it is the index of a page
     * of pagesPerFrame children.
     */
    private int currentPage;
    private Scroller scroller;
    private int pagesPerFrame;

    /**
     * Height to width ratio used when the width matches none of the global screen widths. For
     * example, 800 px wide gives 500 px high.
     */
    private double aspectRatio = 0.625;

    private boolean multiTouch;

    private GestureDetector gestureDetector;

    private OnPagerChangeListener listener;

    /**
     * Child index last reported through onItemSelected; duplicates are not reported again.
     */
    private int selectedPage;

    private int frameType = 0;
    /**
     * frameType is the grid in use now. frameMode remembers the last grid mode (QUATER or NINE),
     * so a double tap in single view returns to it.
     */
    private int frameMode;
    /**
     * Child indices currently visible. Each change clears and refills this same list and passes it
     * to the listener as the new list, with a clone as the old list.
     */
    private ArrayList<Integer> showedFrames;

    public QuaterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Starts at 1 because columns and rows start at 1.
        pagesPerFrame = columns * rows;
        showedFrames = new ArrayList<Integer>();
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getChildCount() == 0) {
                    return false;
                }
                if (frameType == ENVRViewType.QUATER.ordinal()) {
                    int childIndex = 0;
                    // Left or right half gives column 0 or 1, and the lower half adds 2. For
                    // example, a lower-right tap gives 3, or 7 on page 1.
                    if (e.getX() < getMeasuredWidth() / 2) {
                        childIndex = 0;
                    } else {
                        childIndex = 1;
                    }
                    if (!(e.getY() < getMeasuredHeight() / 2)) {
                        childIndex += 2;
                    }

                    childIndex += currentPage * 4;
                    // A double tap on an empty cell past the last child does nothing.
                    if (childIndex >= getChildCount())
                        return false;
                    // After switching to SINGLE, the page index equals the child index, so
                    // setCurrentItem shows exactly the tapped player.
                    setQuaterFrame(ENVRViewType.SINGLE.ordinal());
                    setCurrentItem(childIndex);
                    if (selectedPage != childIndex) {
                        selectedPage = childIndex;
                        if (listener != null) {
                            listener.onItemSelected(selectedPage);
                        }
                    }
                    if (listener != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                                .clone();
                        showedFrames.clear();
                        showedFrames.add(childIndex);
                        listener.onVisibleItemsChanged(suffixlist, showedFrames);
                    }
                } else if (frameType == ENVRViewType.NINE.ordinal()) {
                    int childIndex = 0;
                    // Columns are split at thirds of the width. A tap exactly on a boundary
                    // matches no branch and keeps column 0; rows behave the same way below.
                    if (e.getX() < getMeasuredWidth() / 3) {
                        childIndex = 0;
                    } else if (e.getX() > getMeasuredWidth() / 3
                            && e.getX() < getMeasuredWidth() * 2 / 3) {
                        childIndex = 1;
                    } else if (e.getX() > getMeasuredWidth() * 2 / 3) {
                        childIndex = 2;
                    }
                    if (!(e.getY() < getMeasuredHeight() / 3)) {
                        if (e.getY() > getMeasuredHeight() / 3
                                && e.getY() < getMeasuredHeight() * 2 / 3) {
                            childIndex += 3;
                        } else if (e.getY() > getMeasuredHeight() * 2 / 3) {
                            childIndex += 6;
                        }
                    }

                    // For example, the centre cell (4) on page 1 gives child 13.
                    childIndex += currentPage * 9;
                    if (childIndex >= getChildCount())
                        return false;

                    setQuaterFrame(ENVRViewType.SINGLE.ordinal());
                    setCurrentItem(childIndex);
                    if (selectedPage != childIndex) {
                        selectedPage = childIndex;
                        if (listener != null) {
                            listener.onItemSelected(selectedPage);
                        }
                    }
                    if (listener != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                                .clone();
                        showedFrames.clear();
                        showedFrames.add(childIndex);
                        listener.onVisibleItemsChanged(suffixlist, showedFrames);
                    }
                } else {
                    // This local shadows the field. Coming back from single view on child 5 to
                    // QUATER gives ceil(6 / 4) - 1 = 1, the page holding children 4..7.
                    int currentPage = 0;
                    if (frameMode == ENVRViewType.NINE.ordinal()) {
                        currentPage = (int) (Math.ceil((QuaterViewPager.this.currentPage + 1) * 1.0f / 9) - 1);
                        setQuaterFrame(ENVRViewType.NINE.ordinal());
                    } else {
                        currentPage = (int) (Math.ceil((QuaterViewPager.this.currentPage + 1) * 1.0f / 4) - 1);
                        setQuaterFrame(ENVRViewType.QUATER.ordinal());
                    }
                    setCurrentItem(currentPage);
                    if (listener != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                                .clone();
                        showedFrames.clear();
                        // pagesPerFrame was already updated by setQuaterFrame. Only indices below
                        // the child count are listed, so a last, partly filled page lists fewer.
                        for (int i = 0; i < pagesPerFrame; i++) {
                            int id = i + currentPage * pagesPerFrame;
                            if (i + currentPage * pagesPerFrame < getChildCount()) {
                                showedFrames.add(id);
                            }
                        }
                        listener.onVisibleItemsChanged(suffixlist, showedFrames);
                    }

                }
                return super.onDoubleTap(e);
            }

			@Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                if (getChildCount() == 0) {
                    return false;
                }
                if (e2.getPointerCount() == 1) {
                    // In single view the pager drags only when the shown child's canDrag() returns
                    // false, which leaves the gesture to a player that can drag itself.
                    if(frameType == ENVRViewType.SINGLE.ordinal()) {
                        NvrLiveVideoView2 player= (NvrLiveVideoView2)getChildAt(currentPage);
                        if(!player.canDrag()) {
                            scrollBy((int) distanceX, getScrollY());
                        }
                        
                    } else {
                        scrollBy((int) distanceX, getScrollY());
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getChildCount() == 0) {
                    return false;
                }

                if (frameType == ENVRViewType.QUATER.ordinal()) {
                    int childIndex = 0;
                    if (e.getX() < getMeasuredWidth() / 2) {
                        childIndex = 0;
                    } else {
                        childIndex = 1;
                    }
                    if (!(e.getY() < getMeasuredHeight() / 2)) {
                        childIndex += 2;
                    }

                    childIndex += currentPage * 4;

                    // A single tap only changes the selection; the grid mode and the page stay as
                    // they are.
                    if (childIndex < getChildCount() && selectedPage != childIndex) {
                        selectedPage = childIndex;
                        if (listener != null) {
                            listener.onItemSelected(selectedPage);
                        }
                    }
                } else if (frameType == ENVRViewType.NINE.ordinal()) {
                    int childIndex = 0;
                    if (e.getX() < getMeasuredWidth() / 3) {
                        childIndex = 0;
                    } else if (e.getX() > getMeasuredWidth() / 3
                            && e.getX() < getMeasuredWidth() * 2 / 3) {
                        childIndex = 1;
                    } else if (e.getX() > getMeasuredWidth() * 2 / 3) {
                        childIndex = 2;
                    }
                    if (!(e.getY() < getMeasuredHeight() / 3)) {
                        if (e.getY() > getMeasuredHeight() / 3
                                && e.getY() < getMeasuredHeight() * 2 / 3) {
                            childIndex += 3;
                        } else if (e.getY() > getMeasuredHeight() * 2 / 3) {
                            childIndex += 6;
                        }
                    }

                    childIndex += currentPage * 9;

                    if (childIndex < getChildCount() && selectedPage != childIndex) {
                        selectedPage = childIndex;
                        if (listener != null) {
                            listener.onItemSelected(selectedPage);
                        }
                    }
                }

                return super.onSingleTapConfirmed(e);
            }
        });
    }

    private void setCurrentItem(int page) {
        // A running animation is stopped first, or computeScroll would keep moving the view away
        // from the page jumped to here.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Jumps without animation. Before the first measure the width is 0, so every page maps to
        // x 0.
        scrollTo(getMeasuredWidth() * page, 0);
        currentPage = page;
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the Scroller is active; invalidate keeps frames coming until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the paging logic. The event still reaches the
        // children, and returning true keeps the rest of the gesture coming here.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            multiTouch = false;
            lastTouchX = ev.getX();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Once a second finger goes down, the lift no longer pages, so pinch gestures on a
            // player do not flip pages.
            multiTouch = true;
            break;
        case MotionEvent.ACTION_UP:
            if (!multiTouch) {
                if (getChildCount() > 0) {
                    float currentX = ev.getX();
                    int currentPage = this.currentPage;
                    // For example, on an 800 px width the threshold is 200. A 250 px leftward
                    // swipe goes to the next page, and a shorter move snaps back to the current
                    // one.
                    if (lastTouchX - currentX > swipeThreshold) {
                        currentPage += 1;
                    } else if (currentX - lastTouchX > swipeThreshold) {
                        currentPage -= 1;
                    }
                    scrollToPage(currentPage);
                }
            }
            break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
    
    public int getFrame() {
        return frameType;
    }
    
    public ArrayList<Integer> getShowedFrames() {
        // Returns the pager's own list, which later changes clear and refill in place.
        return showedFrames;
    }

    public void scrollToPage(int page) {
        if (page < 0) {
            page = 0;
        }
        if(this.frameType != ENVRViewType.SINGLE.ordinal()) {
            // The last page index is ceil(count / pagesPerFrame) - 1. For example, 10 children in
            // NINE give pages 0..1.
            if(page > Math.ceil(getChildCount() * 1.0f/pagesPerFrame)-1) {
                page = (int) Math.ceil(getChildCount() * 1.0f/pagesPerFrame - 1);
            }
        } else {
            if(page > getChildCount() - 1) {
                page = getChildCount() - 1;
            }
        }

        // In single view a page is one item, so scrolling also changes the selection.
        if(frameType == ENVRViewType.SINGLE.ordinal()) {
            if (selectedPage != page) {
                selectedPage = page;
                if (listener != null) {
                    listener.onItemSelected(selectedPage);
                }
            }
        }
        // Listeners are told only when the page changes, but the scroll animation below runs
        // either way, so a short swipe snaps back.
        if (currentPage != page) {

            if(frameType != ENVRViewType.SINGLE.ordinal()) {
                if(listener != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                            .clone();
                    showedFrames.clear();
                    for (int i = 0; i < pagesPerFrame; i++) {
                        int id = i + page * pagesPerFrame;
                        if (i + page * pagesPerFrame < getChildCount()) {
                            showedFrames.add(id);
                        }
                    }
                    listener.onVisibleItemsChanged(suffixlist, showedFrames);
                }
            } else {
                if (listener != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                            .clone();
                    showedFrames.clear();
                    int id = page;
                    showedFrames.add(id);
                    listener.onVisibleItemsChanged(suffixlist, showedFrames);
                }
                // resetLayout is called on the child being left, because currentPage is updated
                // only further down.
                NvrLiveVideoView2 player = (NvrLiveVideoView2) getChildAt(currentPage);
                player.resetLayout();
            }


            if (listener != null) {
                listener.onPageSelected(page);
            }
        }

        currentPage = page;
        // dx is measured from the present scroll position, so the 500 ms animation starts where
        // the finger left the content.
        int dx = page * getMeasuredWidth() - getScrollX();
        scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 500);
        invalidate();
    }


    public void setFrameMode(int frameMode) {
        if(frameMode == ENVRViewType.NINE.ordinal()) {
            int page = 0;
            // The current index is mapped onto the page of nine that contains it. For example,
            // child 10 gives ceil(11 / 9) - 1 = 1.
            page =(int) (Math.ceil((currentPage + 1) * 1.0f / 9) - 1);
            setQuaterFrame(frameMode);
            setCurrentItem(page);
            if(listener != null) {
                @SuppressWarnings("unchecked")
                ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                        .clone();
                showedFrames.clear();
                for(int j = 0; j < pagesPerFrame; j++) {
                    int id = j + page * pagesPerFrame;
                    if (j + page * pagesPerFrame < getChildCount()) {
                        showedFrames.add(id);
                    }
                }
                listener.onVisibleItemsChanged(suffixlist, showedFrames);
            }
        } else if(frameMode == ENVRViewType.QUATER.ordinal()){
            int page = 0;
            page =(int) (Math.ceil((currentPage + 1) * 1.0f / 4)-1);

            setQuaterFrame(frameMode);
            setCurrentItem(page);
            if(listener != null) {
                @SuppressWarnings("unchecked")
                ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                        .clone();
                showedFrames.clear();
                for(int j = 0; j < pagesPerFrame; j++) {
                    int id = j + page*pagesPerFrame;
                    if(j + page*pagesPerFrame < getChildCount()) {
                        showedFrames.add(id);
                    }
                }
                listener.onVisibleItemsChanged(suffixlist, showedFrames);
            }
        } else {
            //当前选中的页
            int currentSelect = selectedPage;
            // Any other mode returns to single view on the last selected child.
            setQuaterFrame(frameMode);
            setCurrentItem(currentSelect);
            if(listener != null) {
                @SuppressWarnings("unchecked")
                ArrayList<Integer> suffixlist = (ArrayList<Integer>) showedFrames
                        .clone();
                showedFrames.clear();
                showedFrames.add(currentSelect);
                listener.onVisibleItemsChanged(suffixlist, showedFrames);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (frameType == ENVRViewType.SINGLE.ordinal()) {
                // In single view each child fills one full-width pane, placed side by side.
                childView.layout(i * getMeasuredWidth(), 0, (i + 1)
                        * getMeasuredWidth(), getMeasuredHeight());
            } else {
                // Left is the page offset plus column (i % rows) times the cell width; the row is
                // (i % pagesPerFrame) / rows. For example, QUATER child 5 sits on page 1, column
                // 1, row 0.
                int itemL = (i / pagesPerFrame) * getMeasuredWidth()
                        + (i % rows) * childView.getMeasuredWidth();
                int itemT = ((i % pagesPerFrame) / rows)
                        * childView.getMeasuredHeight();
                childView.layout(itemL, itemT,
                        itemL + childView.getMeasuredWidth(), itemT
                        + childView.getMeasuredHeight());
            }

        }
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Widths equal to a stored global screen width use the matching stored video height; any
        // other width uses width × aspectRatio.
        if (CameraUtils.isTablet(getContext())) {
            if (widthSize == AppGlobals.tabletScreenWidth || widthSize == AppGlobals.screenWidth) {
                height = AppGlobals.tabletVideoHeight;
            } else {
                height = (int) (widthSize * aspectRatio);
            }
        } else {
            if (widthSize == AppGlobals.screenWidth) {
                height = AppGlobals.phoneVideoHeight;
            } else {
                height = (int) (widthSize * aspectRatio);
            }
        }

        // Cells split the width and height evenly. The pager's size is rounded down to whole
        // cells, so 1000 px in NINE becomes 999.
        int scaleWidth = widthSize / rows;
        int scaleHeight = height / columns;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int suggestWidthSpec = MeasureSpec.makeMeasureSpec(scaleWidth,
                    MeasureSpec.EXACTLY);
            int suggestHeightSpec = MeasureSpec.makeMeasureSpec(scaleHeight,
                    MeasureSpec.EXACTLY);
            childView.measure(suggestWidthSpec, suggestHeightSpec);
        }
        setMeasuredDimension(scaleWidth * rows, scaleHeight * columns);
        swipeThreshold = widthSize / 4;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Page positions depend on the width, so after a resize the scroll jumps to the current
        // page's new offset.
        scrollTo(getMeasuredWidth() * currentPage, 0);
    }

    /**
     * 设置page改变监听器
     */
    public void setOnpagerChangelistenter(OnPagerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @Description 设置翻帧模式
     * @param currentMode
     *        单画面、四画面、九画面
     */
    public void setQuaterFrame(int currentMode) {
        // frameMode is updated only for the two grid modes, so it still holds the previous grid
        // while in single view.
        this.frameType = currentMode;
        if (currentMode == ENVRViewType.SINGLE.ordinal()) {
            columns = 1;
            rows = 1;
            // Single view calls showConnectError on every child; the grid modes call
            // hideConnectError.
            for (int i = 0; i < getChildCount(); i++) {
                NvrLiveVideoView2 player = (NvrLiveVideoView2) getChildAt(i);
                player.showConnectError();
            }
        } else if (currentMode == ENVRViewType.QUATER.ordinal()) {
            columns = 2;
            rows = 2;
            frameMode = currentMode;
            for (int i = 0; i < getChildCount(); i++) {
                NvrLiveVideoView2 player = (NvrLiveVideoView2) getChildAt(i);
                player.hideConnectError();
            }
        } else if (currentMode == ENVRViewType.NINE.ordinal()) {
            columns = 3;
            rows = 3;
            frameMode = currentMode;
            for (int i = 0; i < getChildCount(); i++) {
                NvrLiveVideoView2 player = (NvrLiveVideoView2) getChildAt(i);
                player.hideConnectError();
            }
        }

        pagesPerFrame = columns * rows;
        // A new layout pass is required for onMeasure and onLayout to apply the new cell size and
        // positions.
        requestLayout();
        if (listener != null) {
            // For example, 10 children give 3 pages in QUATER, 2 in NINE and 10 in single view.
            listener.onPageCountChanged(currentMode != ENVRViewType.SINGLE.ordinal() ? (int) Math.ceil(getChildCount() * 1.0f / pagesPerFrame) : getChildCount());
        }
    }

    /**
     * In onVisibleItemsChanged the new list is the pager's own showedFrames, which the next change
     * clears and refills. The old list is a fresh copy the receiver may keep.
     */
    public interface OnPagerChangeListener {
        /**
         * 移动到指定页时被回调
         */
        void onPageSelected(int page);

        /** 选择了一个新item */
        void onItemSelected(int item);

        /**
         * 页数改变时被回调
         */
        void onPageCountChanged(int pageCount);

        /**
         * 显示的页列表改变时被回调
         */
        void onVisibleItemsChanged(ArrayList<Integer> oldList,
                ArrayList<Integer> newList);
    }

}
