/*
 * Shows a full-screen pager of the album's photos and videos, starting on the file named in the
 * launch intent, and lets the user go back, play a video, share the file or delete it. create
 * reads the file list from an application-wide attribute and reads the chosen file from the intent
 * extras. It finds that file's position by name, and from then on keeps currentIndex in step with
 * the pager. showFileAt refreshes the play button and the title for whichever index is current. A
 * broadcast receiver, registered in onResume and unregistered in onPause, toggles the top bar and
 * the bottom function bar when a click broadcast arrives.
 */
package com.zendevo.zendevo.module.roll;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.adapter.RollBrowserAdapter;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 相册大图预览 */
public class RollBrowserActivity extends BaseActivity {

    /** 媒体文件viewpager */
    @BindView(R.id.vp_photo_album)
    PhotoBrowserViewPager vp_photo_album;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.navigate_assistant_title)
    TextView navigate_assistant_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;

    @BindView(R.id.ll_roll_browser)
    RelativeLayout ll_roll_browser;

    @BindView(R.id.nav_bar)
    View nav_bar;

    /**
     * Wraps the rollFiles list, so a deletion reaches the pager by removing the item from
     * rollFiles and then calling notifyDataSetChanged.
     */
    private RollBrowserAdapter adapter;

    /** 媒体文件集合 */
    private ArrayList<RollFile> rollFiles;

    /** 当前位于哪个媒体文件 */
    private int currentIndex = -1;

    @BindView(R.id.iv_roll_video_play)
    ImageView iv_roll_video_play;

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, otherwise the bound ids would not yet
        // exist in the view tree.
        setContentView(R.layout.roll_browser_activity);
        ButterKnife.bind(this);

        // 获得当前被选中显示的那张照片或视频文件
        Bundle extras = getIntent().getExtras();
        // Only the name of this File is used, matched against the names of the files in the list.
        File currentPhoto = (File) extras.get("current_photo");
        rollFiles = (ArrayList<RollFile>) ZendevoApplication.getInstance().getAttribute("all_roll_files", false);

        initControl();

        adapter = new RollBrowserAdapter(rollFiles);

        vp_photo_album.setAdapter(adapter);
        // The result is -1 when no name matches; the pager then stays on its first page, and the
        // title keeps the roll_title text set by initControl until the user changes page.
        currentIndex = indexOfFile(currentPhoto);

        if (-1 != currentIndex) {
            vp_photo_album.setCurrentItem(currentIndex);
            showFileAt(currentIndex);
        }

        // The listener is added after the first setCurrentItem, which is why the initial page is
        // shown through the explicit showFileAt call above.
        vp_photo_album.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // 记录当前媒体文件index
                currentIndex = i;
                showFileAt(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        showControls();
    }

    /**
     * 初始化显示控件
     */
    private void initControl() {
        navigate_title.setText(R.string.roll_title);
        // The right navigation button has no use on this screen and is removed from the layout.
        btn_navigate_right.setVisibility(View.GONE);
    }

    /**
     * 显示第几张媒体文件以及需求
     *
     * @param i 媒体文件的index
     */
    private void showFileAt(int i) {
        // Does nothing if the play button is not bound, or if the index has no file (for example
        // -1, or one past the end).
        if (iv_roll_video_play != null) {
            RollFile file = getRollFile(i);
            if (file != null) {
                // 判断媒体文件是否视频，若视频显示视频播放按钮
                if (file.is_isVideo()) {
                    iv_roll_video_play.setVisibility(View.VISIBLE);
                } else {
                    iv_roll_video_play.setVisibility(View.GONE);
                }

                // 获得媒体文件名后显示
                String fileName = file.get_fileName();
                // A name shorter than 19 characters leaves the current title in place; otherwise
                // its first 19 characters go to both formatters, and the results are joined with
                // ", ".
                if (navigate_title != null && !TextUtils.isEmpty(fileName) && fileName.length() >= 19) {
                    String date = fileName.substring(0, 19);
                    navigate_title.setText(CameraUtils.formatDate(date) + ", " + CameraUtils.formatTime(date));
                }
            }
        }
    }

    /**
     * 根据媒体文件的标号，返回对应的媒体文件对象
     *
     * @param index
     */
    private RollFile getRollFile(int index) {
        RollFile file = null;
        // Bounds check: for a list of three files, indexes 0 to 2 return a file, while -1 and 3
        // return null.
        if (rollFiles != null && -1 < index && rollFiles.size() > index) {
            file = rollFiles.get(index);
        }
        return file;
    }

    /**
     * 返回当前文件位于第几个
     *
     * @param file 当前媒体文件
     */
    private int indexOfFile(File file) {
        int index = -1;
        if (file != null && rollFiles != null && rollFiles.size() > 0) {
            for (int i = 0; i < rollFiles.size(); i++) {
                RollFile file0 = rollFiles.get(i);
                // A linear search where the first match wins, so if two entries share a name, the
                // earlier one is chosen.
                if (file.getName().equals(file0.get_fileName())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 隐藏开别播放控制控件
     */
    private void hideControls() {
        if (ll_roll_browser != null) {
            // The background changes to the mask colour at once, while the bars fade out.
            ll_roll_browser.setBackgroundResource(R.color.viewfinder_mask);
        }

        // Only a bar that is on screen gets animated. INVISIBLE is set in onAnimationEnd, so the
        // fade can play first and the bar keeps its layout space afterwards.
        if (nav_bar != null && nav_bar.isShown()) {
            // 隐藏头部view
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            nav_bar.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    nav_bar.setVisibility(View.INVISIBLE);
                    // The status bar takes the mask colour only after the top bar has finished
                    // fading out.
                    WindowUtils.setStatusBarColor(RollBrowserActivity.this, false, R.color.viewfinder_mask);
                }
            });
        }

        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            // 隐藏底部功能布局view
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 显示开别播放控制控件
     */
    private void showControls() {
        if (ll_roll_browser != null) {
            int bgResId = R.color.light_main_bg;
            // A themeStyle of 0 selects the light background; any other value selects the dark
            // one.
            if (AppGlobals.appSetting.themeStyle != 0) {
                bgResId = R.color.dark_main_bg;
            }
            ll_roll_browser.setBackgroundResource(bgResId);
        }

        if (nav_bar != null) {
            // 显示状态栏
            CameraUtils.showStatusBar(this);

            // 显示头部nav布局
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
            nav_bar.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The bar is made visible when the animation starts, because hideControls left
                    // it INVISIBLE and the fade-in would not be seen otherwise.
                    nav_bar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    nav_bar.setVisibility(View.VISIBLE);
                    // 显示状态栏
                    CameraUtils.showStatusBar(RollBrowserActivity.this);
                }
            });
        }

        // Unlike hideControls, this has no isShown check, so calling it while the bar is already
        // visible plays the fade-in again.
        if (rl_roll_file_func != null) {
            // 显示底部功能布局view
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the bars can only be toggled while this
        // screen is in the foreground.
        registerClickReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling unregisterReceiver for a receiver that is not registered throws
        // IllegalArgumentException, so this relies on onResume having run first.
        unregisterReceiver(clickReceiver);
    }

    @OnClick
    public void onclick(View view) {
        // Each of the four ids handled here has its click listener set up by the view binder.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.iv_roll_video_play: // 播放视频
                // With currentIndex at -1, or with no file at that index, getRollFile returns null
                // and nothing happens.
                RollFile file = getRollFile(currentIndex);
                if (file != null && file.is_isVideo()) {
                    Map<String, Serializable> map = new HashMap<>();
                    // The player receives the file path wrapped as a File under the
                    // "current_video" key.
                    map.put("current_video", new File(file.get_filePath()));
                    UiUtils.startActivityWithExtras(this, RollVideoPlayerActivity.class, false, map);
                }
                break;
            case R.id.iv_roll_file_share: // 分享媒体文件
                RollFile rollFile = getRollFile(currentIndex);
                if (rollFile != null) {
                    if (rollFile.is_isVideo()) {
                        CameraUtils.shareVideo(this, rollFile.get_filePath());
                    } else {
                        CameraUtils.shareImage(this, rollFile.get_filePath());
                    }
                }
                break;
            case R.id.iv_roll_file_delete: // 删除媒体文件
                // The dialog only opens while the pager has at least one page.
                if (adapter != null && adapter.getCount() > 0) {
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    /** 删除对话框 */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancle = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_delete);
        tv_delete_title.setText(R.string.delete_select_item);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Order of steps: dismiss the dialog, delete the file on disk, and only if that
                // delete succeeds, remove the item from the list, notify the adapter and
                // broadcast. If the delete fails, the list stays as it was.
                if (rollFiles != null && currentIndex > -1) {
                    RollFile rollFile = rollFiles.get(currentIndex);
                    File deleteFile = new File(rollFile.get_filePath());
                    // 如果删除成功
                    if (deleteFile.delete()) {
                        // Example: removing index 1 from three files leaves currentIndex at 1,
                        // which now points to the former third file, and showFileAt below displays
                        // it.
                        rollFiles.remove(currentIndex);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Announces the deletion by broadcast so that other receivers of this
                        // action can refresh.
                        sendBroadcast(new Intent("com.espsmart2k.espsmart2k.action_roll_del_succ_received"));
                    }
                    showFileAt(currentIndex);
                }
            }
        });
    }

    /**
     * The bottom bar's visibility stands for both bars: if it is on screen, both bars are hidden;
     * otherwise both are shown.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter in registerClickReceiver only admits this action, so this check repeats
            // the filter's condition.
            if (action.equals("com.espsmart2k.espsmart2k.action_roll_click_received")) {
                if (rl_roll_file_func != null) {
                    // 隐藏显示控制布局
                    if (rl_roll_file_func.isShown()) {
                        hideControls();
                    } else {
                        showControls();
                    }
                }
            }
        }
    };

    /**
     * 点击事件
     */
    public void registerClickReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.espsmart2k.espsmart2k.action_roll_click_received");
        registerReceiver(clickReceiver, intentFilter);
    }

}
