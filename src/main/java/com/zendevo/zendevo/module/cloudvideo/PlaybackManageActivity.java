/*
 * Hosts two playback pages in a pager: cloud video at index 0 and an SD card page at index 1,
 * which is a timeline fragment or a list fragment depending on the current camera. create sets the
 * layout and calls initViews, which binds views, reads the current camera from the application
 * object and builds the pages. A radio group in the title moves the pager, and page selection
 * checks the matching radio button back. The right navigation button opens SD card settings, and
 * its result makes the SD fragments reload. Back first leaves fullscreen in whichever fragment is
 * in it.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackManageActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.vp_playback_manage)
    NoScrollViewPager vp_playback_manage;
    @BindView(R.id.rg_title_multi_option)
    RadioGroup rg_title_multi_option;
    @BindView(R.id.rb_title_multi_left)
    RadioButton rb_title_left;
    @BindView(R.id.rb_title_multi_right)
    RadioButton rb_title_right;
    @BindView(R.id.ly_navigate_playback)
    View ly_navigate_playback;
    private Camera camera;
    /**
     * Pager pages in order: index 0 is cloud video and index 1 is the chosen SD page, matching the
     * indexes used in syncRadioWithPage and onTitleOptionChanged.
     */
    public  List<Fragment> fragments= new ArrayList<>();
    private PagerFragmentAdapter pagerAdapter;
    /**
     * Set from the current camera in initViews; it decides which SD fragment becomes page 1.
     */
    private boolean timeLineMode=false;
    private CloudVideoPlayFragment cloudVideoFragment;
    private SDPlaybackFragment sdPlaybackFragment;
    /**
     * All three fragments are created in setupPages whether or not timeline mode is on; only one
     * of sdPlaybackFragment and timeLineFragment is added to the pager.
     */
    private SDPlayBackTimeLineFragment timeLineFragment;

    private void initViews() {
        ButterKnife.bind(this);
        // Keeps the screen from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the plain title and shows the radio group in its place, so the title bar doubles
        // as the page switch.
        ll_navigate_title.setVisibility(View.GONE);
        rg_title_multi_option.setVisibility(View.VISIBLE);
        // camera must be set before setupPages, because timeLineMode is derived from it and
        // onTitleOptionChanged later reads its state.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",false);
        timeLineMode=CameraUtils.isTimeLineMode(camera);
        setupPages();
    }

    private void setupPages() {
        cloudVideoFragment = new CloudVideoPlayFragment();
        sdPlaybackFragment = new SDPlaybackFragment();
        timeLineFragment = new SDPlayBackTimeLineFragment();
        fragments.add(cloudVideoFragment);
        if(timeLineMode){
            fragments.add(timeLineFragment);
        }else{
            fragments.add(sdPlaybackFragment);
        }
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, vp_playback_manage, null);
        vp_playback_manage.setAdapter(pagerAdapter);
        // With scrolling set off, the two listeners below keep pager and radio group in step: a
        // selected page checks a radio button, and a checked button moves the pager.
        vp_playback_manage.setScroll(false);
        pagerAdapter.setOnPageSelectedListener((fragment, position) -> syncRadioWithPage(fragment, position));
        rg_title_multi_option.setOnCheckedChangeListener((group, checkedId) -> onTitleOptionChanged(group, checkedId));
    }

    private void syncRadioWithPage(Fragment fragment, int position) {
        // Only positions 0 and 1 exist; any other position is ignored.
        if (position == 0) {
            rb_title_left.setChecked(true);
        } else if (1 == position) {
            rb_title_right.setChecked(true);
        }
    }

    private void onTitleOptionChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_title_multi_left:
                // Switching to cloud video hides the SD settings button and turns timeline
                // autoplay off.
                vp_playback_manage.setCurrentItem(0, false);
                btn_navigate_right.setVisibility(View.GONE);
                if (timeLineFragment != null) {
                    timeLineFragment.setAutoPlay(false);
                }
                break;
            case R.id.rb_title_multi_right:
                // the SD card page opens only in device state 2; state 3 is reported as offline
                int deviceState = camera.getcheckHandle();
                // Only in state 2 is page 1 shown, together with the settings button and timeline
                // autoplay.
                if (deviceState == 2) {
                    vp_playback_manage.setCurrentItem(1, false);
                    btn_navigate_right.setVisibility(View.VISIBLE);
                    if (timeLineFragment != null) {
                        timeLineFragment.setAutoPlay(true);
                    }
                } else if (deviceState == 3) {
                    // Checking the left button changes the group's checked id again, which
                    // re-enters this method with the left id and keeps the pager on page 0.
                    rb_title_left.setChecked(true);
                    // popwindow is not declared in this class and is checked for null before
                    // showing a message anchored on ly_navigate_playback.
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_playback,R.string.device_is_offline);
                    }
                } else {
                    // Every other state, such as 0 or 1, also falls back to the left page, with
                    // the check-device-state message instead.
                    rb_title_left.setChecked(true);
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_playback,R.string.check_device_state);
                    }
                }
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.playback_manage_view);
        initViews();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. Result code 2 makes
        // both SD fragments refresh, each behind its own null check.
        if (1 == requestCode) {
            if (2 == resultCode) {
                if (sdPlaybackFragment != null) {
                    sdPlaybackFragment.loadPlaybackSettings();
                }
                if (timeLineFragment != null) {
                    timeLineFragment.requestDeviceInfo();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Fullscreen is checked in a fixed order: cloud, SD list, then timeline. Each press exits
        // only the first fullscreen fragment found, and the activity closes only when none is
        // fullscreen.
        if (cloudVideoFragment != null && cloudVideoFragment.fullscreen) {
            cloudVideoFragment.exitFullscreen();
        } else if (sdPlaybackFragment != null && sdPlaybackFragment.fullscreen) {
            sdPlaybackFragment.exitFullscreen();
        } else if (timeLineFragment != null && timeLineFragment.fullScreen) {
            timeLineFragment.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // The left button acts like back, so it also exits fullscreen first.
                onBackPressed();
                break;
            case R.id.btn_navigate_right:
                startActivityForResult(new Intent(this, SDCardSettingsActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the sensor choose the orientation each time the activity resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
