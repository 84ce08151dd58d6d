/*
 * Shows the IPC add guide as a looping video above a four-page step pager that moves in step with
 * it. A spinner stays up from onResume until the video's first info event. That event hides it and
 * starts a 3 s timer that walks the pager from the first to the last page of a cycle and then
 * stops. Each time the video ends, it restarts, and the pager moves on to the next cycle's first
 * page with the timer running again. The first touch on the pager ends the automatic paging for
 * good. Tapping the video pauses or resumes both the video and the timer, and onPause cancels any
 * pending step.
 */
package com.zendevo.zendevo.module.add;

import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.adapter.AddDeviceViewPagerAdapter;
import com.zendevo.zendevo.util.ScreenUtils;

/**
 * Video tutorial for adding an IPC camera: the guide video loops over four endless step pages
 * (the IPC counterpart of AddDeviceVideoActivity and AddBpiVideoActivity).
 */
public class AddIpcVideoActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String VIDEO_URL = "https://guides.example/user-guide/ipc_guide_video.mp4";
    private static final int PAGE_COUNT = 4;

    private VideoView videoView;
    private ViewPager viewPager;
    private ImageView loadingView;
    private ImageView[] dots;
    private int currentPage;
    private boolean autoPlaying = true;
    private final Handler handler = new Handler();
    /**
     * Moves one page forward, then reschedules itself every 3 s until it reaches the cycle's last
     * page. From there the video's completion listener takes over.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            currentPage++;
            viewPager.setCurrentItem(currentPage, true);
            // Stops on the last page of a cycle; the video's end moves on.
            if (currentPage % PAGE_COUNT != PAGE_COUNT - 1) {
                handler.postDelayed(this, 3000);
            }
        }
    };

    @Override
    public void initView() {
        // Starts at a multiple of PAGE_COUNT far from 0, so the first page and the first dot show.
        // For example, Integer.MAX_VALUE / 2 is 1073741823, and 1073741823 % 4 is 3, giving
        // 1073741820.
        currentPage = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % PAGE_COUNT;
        setContentView(R.layout.activity_add_device_video);
        ((TextView) findViewById(R.id.navigate_title)).setText(getString(R.string.tittle_add_device));
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.rl_add_bpi_video).setOnClickListener(this);
        videoView = findViewById(R.id.vv_add_bpi);
        viewPager = findViewById(R.id.vp_add_bpi);
        loadingView = findViewById(R.id.imgv_loading);
        dots = new ImageView[]{findViewById(R.id.iv_add_bpi_dot1), findViewById(R.id.iv_add_bpi_dot2),
                findViewById(R.id.iv_add_bpi_dot3), findViewById(R.id.iv_add_bpi_dot4)};

        // Makes the video 9/16 of the screen width tall to fit a 16:9 picture; a 1080 px wide
        // screen gives 607 px.
        RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenWidth(this) * 9 / 16);
        videoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoLp);
        // Only the first info event after the spinner is shown does anything; later events find
        // the spinner gone.
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                startAutoScroll();
            }
            return true;
        });
        // Restarting the video makes it loop. On the last page, with automatic paging still on,
        // the pager moves into the next cycle (1073741823 becomes 1073741824, first dot) and the
        // timer starts again.
        videoView.setOnCompletionListener(mp -> {
            videoView.start();
            if (currentPage % PAGE_COUNT == PAGE_COUNT - 1 && autoPlaying) {
                viewPager.setCurrentItem(++currentPage);
                handler.postDelayed(autoScrollRunnable, 3000);
            }
        });
        viewPager.setAdapter(new AddDeviceViewPagerAdapter(this, EAddCameraType.TYPE_IPC.ordinal()));
        viewPager.setCurrentItem(currentPage);
        updateDots(currentPage % PAGE_COUNT);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with both swipes and timed moves, so the modulo checks
                // in the runnable, the completion listener and startAutoScroll see the real page.
                currentPage = position;
                updateDots(position % PAGE_COUNT);
            }
        });
        // The first touch turns the automatic slides off for good.
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && autoPlaying) {
                autoPlaying = false;
                handler.removeCallbacks(autoScrollRunnable);
            }
            // Returns false so the pager still receives the touch and can be swiped.
            return false;
        });
        videoView.setVideoURI(Uri.parse(VIDEO_URL));
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setSelected(i == position);
        }
    }

    private void startAutoScroll() {
        // Does nothing on a cycle's last page, because the video's end moves the pager from there.
        if (autoPlaying && currentPage % PAGE_COUNT != PAGE_COUNT - 1) {
            handler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_bpi_video:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    handler.removeCallbacks(autoScrollRunnable);
                } else {
                    videoView.start();
                    startAutoScroll();
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!videoView.isPlaying()) {
            loadingView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            animation.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(animation);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Removes the pending step even if the video was already paused. onResume brings paging
        // back only through the spinner and the info listener.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    protected void releaseResources() {
        videoView.stopPlayback();
    }
}
