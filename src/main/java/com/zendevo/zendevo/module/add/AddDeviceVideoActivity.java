/*
 * Shows a device setup tutorial: a looping guide video, chosen by camera type, above a four-page
 * ViewPager with dot indicators that advances by itself. initView picks a starting page and the
 * camera type, inflates the layout, binds the views and calls setupViews, which creates the
 * Handler and runnable later used by the listeners, onClick and onPause. The first video info
 * event after loading hides the spinner and schedules page advances, which stop on the last page
 * of each four-page cycle; each video completion then moves on to the next cycle. Touching the
 * pager ends automatic advancing for the rest of the activity.
 */
package com.zendevo.zendevo.module.add;

import android.media.MediaPlayer;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.module.add.adapter.AddDeviceViewPagerAdapter;

/**
 * Video tutorial introducing Floodlight, Spotlight and Doorbell
 */
public class AddDeviceVideoActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.vv_add_bpi)
    VideoView mVvAddBpi;

    @BindView(R.id.iv_add_station_video_play)
    ImageView mIvAddStationVideoPlay;

    @BindView(R.id.vp_add_bpi)
    ViewPager mVpAddBpi;
    /**
     * Unbounded pager index; the page shown by the dots is currentPage % pageCount.
     */
    private int currentPage;

    @BindView(R.id.iv_add_bpi_dot1)
    ImageView mIvDot1;
    @BindView(R.id.iv_add_bpi_dot2)
    ImageView mIvDot2;
    @BindView(R.id.iv_add_bpi_dot3)
    ImageView mIvDot3;
    @BindView(R.id.iv_add_bpi_dot4)
    ImageView mIvDot4;

    /**
     * Cleared once by stopAutoScroll and never set back to true, so after the first touch no code
     * path advances pages automatically.
     */
    private boolean autoPlaying = true;


    private Handler handler;
    private Runnable autoScrollRunnable;

    @BindView(R.id.imgv_loading)
     ImageView imgv_loading;

    private int  cameraType;

    /**
     * Four pages, matching the four dots handled in updateDots.
     */
    private int pageCount = 4;


    private void setupViews() {

        mNavigateTitle.setText(getString(R.string.tittle_add_device));
        int windowWidth = ScreenUtils.getScreenWidth(this);

        // Gives the video a 16:9 height from the screen width, e.g. 1080 * 9 / 16 = 607 pixels.
        RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowWidth * 9 / 16);
        videoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVvAddBpi.setLayoutParams(videoLp);
        mVvAddBpi.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The spinner's visibility acts as a one-shot flag, so only the first info event
                // after loading (or after onResume shows it again) starts auto-scroll.
                if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
                    imgv_loading.setVisibility(View.GONE);
                    imgv_loading.clearAnimation();
                    // Videos play over and slide automatically
                    startAutoScroll();
                }

                return true;
            }
        });
        mVvAddBpi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVvAddBpi.start();
                // Advances only when the runnable has stopped on the last page of a cycle, e.g.
                // currentPage % 4 == 3; the increment lands on page 0 of the next cycle and the
                // repost resumes the timer.
                if(currentPage%pageCount== pageCount -1 && autoPlaying){
                    mVpAddBpi.setCurrentItem(++currentPage);
                    handler.postDelayed(autoScrollRunnable,  3000);
                }
            }
        });

        mVpAddBpi.setAdapter(new AddDeviceViewPagerAdapter(this,cameraType));
        mVpAddBpi.setCurrentItem(currentPage);
        updateDots(currentPage%pageCount);
        handler = new Handler();
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run advances one page with a smooth scroll and reposts itself after 3000 ms
                // unless the new page is the cycle's last, e.g. going from remainder 2 to 3 stops
                // the chain.
                currentPage++;
                mVpAddBpi.setCurrentItem(currentPage, true);

                if (currentPage % pageCount != pageCount - 1) {
                    handler.postDelayed(this, 3000);
                }
            }
        };

        //play video
        String videoPath ="https://guides.example/user-guide/doorbell_guide_video.mp4";
        // Doorbell is the default; only the spotlight and floodlight types switch videos, and any
        // other type keeps the doorbell video.
        if(cameraType!= EAddCameraType.TYPE_DOORBELL.ordinal()){
            if(cameraType== EAddCameraType.TYPE_SPOTLIGHT.ordinal()){
                videoPath ="https://guides.example/user-guide/spotcam_guide_video.mp4";
            }else if(cameraType== EAddCameraType.TYPE_FLOODLIGHT.ordinal()){
                videoPath ="https://guides.example/user-guide/flootLight_guide_video.mp4";
            }
        }
        mVvAddBpi.setVideoURI(Uri.parse(videoPath));

        // handle viewPager page change
        mVpAddBpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in sync with swipes lets the runnable and the completion
                // handler continue from the page the user is on.
                currentPage = position;
                updateDots(position%pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        mVpAddBpi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoScroll();
                }
                // Returning false leaves the event to the pager, so the swipe still works after
                // auto-scroll is stopped.
                return false;
            }
        });

        
        
    }

    /**
     * Expects 0 to 3; any other value deselects all four dots.
     */
    private void updateDots(int position) {
        mIvDot1.setSelected(position == 0);
        mIvDot2.setSelected(position == 1);
        mIvDot3.setSelected(position == 2);
        mIvDot4.setSelected(position == 3);
    }

    private void startAutoScroll() {
        if (autoPlaying) {
            // Nothing is scheduled on a cycle's last page; the video's completion handler moves on
            // from there.
            if (currentPage % pageCount != pageCount - 1) {
                handler.postDelayed(autoScrollRunnable,  3000);
            }
        }
    }

    private void stopAutoScroll() {
        // The null check covers calls made before setupViews has created the runnable.
        if (autoPlaying && autoScrollRunnable != null) {
            autoPlaying = false;
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    @Override
    @OnClick({R.id.rl_add_bpi_video, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_bpi_video:
                // Pausing also cancels any pending page advance, so the pager stops together with
                // the video.
                if (mVvAddBpi.isPlaying()){
                    mVvAddBpi.pause();
                    handler.removeCallbacks(autoScrollRunnable);
                } else {
                    mVvAddBpi.start();
                    startAutoScroll();
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVvAddBpi != null && mVvAddBpi.isPlaying()) {
            mVvAddBpi.pause();
        }
        // autoPlaying is left unchanged, so auto-scroll can restart after the next resume.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The spinner is shown again here so that the next info event hides it and restarts
        // auto-scroll.
        if (mVvAddBpi != null && !mVvAddBpi.isPlaying()) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            imgv_loading.startAnimation(animation);

            mVvAddBpi.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Starts in the middle of the pager's range on a page-0 boundary, so the user can swipe either
     * way: Integer.MAX_VALUE / 2 is 1073741823, whose remainder mod 4 is 3, giving 1073741820
     * (page 0). The page and camera type must be set before setupViews reads them.
     */
    @Override
    public void initView() {
        // Make the view in the middle to show
        currentPage = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % pageCount;
        // With no extra in the intent, the doorbell type is used.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.activity_add_device_video);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void releaseResources() {
        // Pauses, then stops playback to release the video's player.
        mVvAddBpi.pause();
        mVvAddBpi.stopPlayback();
        mVvAddBpi.destroyDrawingCache();
    }
}
