/*
 * Full-screen page that shows every camera from AppGlobals.cameraList in a paged
 * MultiLiveVideoGroup, with a row of page dots and a return button that fades in and out. create
 * sets the window flags, binds the views, copies and sorts the cameras, and shows the return
 * button with a 5000 ms auto-hide. The group reports touches, page count and page selection back
 * through LiveVideoListener. A touch down toggles the button, a touch up restarts the hide timer,
 * and page events rebuild or repaint the dots. onResume hands the camera list to the group and
 * starts playback, and onPause stops it.
 */
package com.zendevo.zendevo.module.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MultiDeviceLiveVideoActivity extends BaseFragmentActivity implements MultiLiveVideoGroup.LiveVideoListener {

    @BindView(R.id.vp_multi_live_video_window)
    MultiLiveVideoGroup vp_multi_live_video_window;

    @BindView(R.id.ib_multi_full_screen_return)
    ImageView ib_multi_full_screen_return;

    @BindView(R.id.ll_page_dot)
    LinearLayout ll_page_dot;

    /**
     * Main-thread handler shared by initWindow, onTouchUp, toggleControls and destroy to schedule
     * or cancel hideRunnable.
     */
    private Handler uiHandler = new Handler();
    /**
     * Local sorted copy of the global camera list, filled by loadCameras and passed to the video
     * group on each resume.
     */
    ArrayList<Camera> cameras = new ArrayList<>();

    /**
     * One dot per page, or null when there is at most one page; onPageSelected checks for null
     * before repainting.
     */
    private ImageView[] pageDots;

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideReturnButton();
        }
    };

    /**
     * Result of the last toggleControls call; true means the last touch down showed the button, so
     * the next touch up schedules its hide.
     */
    boolean controlsShown = false;

    private void showReturnButton() {
        if (ib_multi_full_screen_return != null) {

            // The button becomes VISIBLE only when the fade-in ends, so isShown stays false while
            // the animation runs.
            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
            ib_multi_full_screen_return.startAnimation(showAnimation);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ib_multi_full_screen_return.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }

    private void hideReturnButton() {
        if (ib_multi_full_screen_return != null) {
            Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_multi_full_screen_return.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE takes the button out of layout, so isShown is false afterwards and the
                    // next touch down shows it again.
                    ib_multi_full_screen_return.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }

    private void initWindow() {
        vp_multi_live_video_window.setLiveVideoExtendsListener(this);

        showReturnButton();
        // Hides the button 5000 ms after the page opens, unless a touch cancels or reschedules the
        // hide.
        uiHandler.postDelayed(hideRunnable, 5000);

    }

    private void loadCameras() {
        for (Camera camera : AppGlobals.cameraList) {
            cameras.add(camera);
        }

        // Sorting uses Camera's natural ordering and reorders only this copy, not the global list.
        Collections.sort(cameras);
    }

    private void updatePageDots(int count) {
        // A single page needs no indicator, so the row is hidden and pageDots is cleared.
        if (count <= 1) {
            ll_page_dot.setVisibility(View.GONE);
            pageDots = null;
        } else {
            // Old dots are removed first so repeated page-count changes don't stack extra dots;
            // for example, count 3 yields three dots with the first one selected.
            ll_page_dot.removeAllViews();

            pageDots = new ImageView[count];
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imgParams.setMargins(15, 0, 0, 0);

            for (int i = 0; i < count; i++) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);

                img.setLayoutParams(params);
                pageDots[i] = img;

                if (i == 0) {
                    pageDots[i].setBackgroundResource(R.drawable.live_nvr_slider_selected);
                } else {
                    pageDots[i].setBackgroundResource(R.drawable.live_nvr_slider_unselected);
                }

                // addView applies imgParams, so each dot is laid out at wrap_content size with a
                // 15 px left margin.
                ll_page_dot.addView(pageDots[i], imgParams);
                ll_page_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean toggleControls() {
        if (ib_multi_full_screen_return != null) {
            // Shows the button when it is not on screen and returns true; otherwise hides it,
            // cancels the pending hide and returns false. A null button also returns false.
            if (!ib_multi_full_screen_return.isShown()) {
                showReturnButton();
                return true;
            } else {
                hideReturnButton();
                uiHandler.removeCallbacks(hideRunnable);
                return false;
            }
        }

        return false;
    }

    @Override
    public void create() {
        setContentView(R.layout.multi_device_live_video_view);
        // Keeps the screen on while live video plays, and forces full screen after first clearing
        // the not-full-screen flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Added here and removed in destroy, so the global collection holds this activity only
        // between those two calls.
        AppGlobals.foregroundActivities.add(this);

        // Binding must come before initWindow, which uses the bound video group and return button.
        ButterKnife.bind(this);
        loadCameras();

        initWindow();

    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
        // Cancels any pending hide so it can't run after the activity is destroyed.
        uiHandler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onTouchUp() {
        // Restarts the 5000 ms timer only when the preceding touch down showed the button; after a
        // hide there is nothing to schedule.
        if (controlsShown) {
            uiHandler.removeCallbacks(hideRunnable);
            uiHandler.postDelayed(hideRunnable, 5000);
        }
    }

    @Override
    public void onTouchDown() {
        // Storing the result lets onTouchUp know whether to schedule a hide.
        controlsShown = toggleControls();

    }

    @Override
    public void onPageCountChanged(int count) {
        updatePageDots(count);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // The only id handled here closes the page and slides it out to the right.
            case R.id.ib_multi_full_screen_return:
                UiUtils.closeActivity(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelected(int page) {
        AppLogger.logError("", "=================: " + page);
        // page must be a valid index into pageDots; the selected dot gets the selected drawable
        // and every other dot gets the unselected one.
        if (pageDots != null) {
            for (int i = 0; i < pageDots.length; i++) {
                pageDots[page].setBackgroundResource(R.drawable.live_nvr_slider_selected);

                if (page != i) {
                    pageDots[i].setBackgroundResource(R.drawable.live_nvr_slider_unselected);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the group's playback; onResume starts it again.
        vp_multi_live_video_window.stopPage();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Posting to the group defers setVideoData and playPage to its message queue instead of
        // running them inside onResume.
        vp_multi_live_video_window.post(new Runnable() {
            @Override
            public void run() {
                vp_multi_live_video_window.setVideoData(cameras);
                vp_multi_live_video_window.playPage();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}
