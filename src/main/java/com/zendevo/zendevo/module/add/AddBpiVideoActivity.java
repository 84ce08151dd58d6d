/*
 * Plays a looping intro video above a three-step image pager whose dots follow the page, and
 * advances the pager automatically. A Handler runnable steps the pages every 3000 ms until it
 * lands on the third step. The video's completion then moves on to the next first step and
 * restarts the timer. The first touch on the pager turns auto-advance off for the rest of the
 * activity's life. onPause and onResume save and restore the video position and drop or re-arm the
 * timer, and tapping the video area toggles both together.
 */
package com.zendevo.zendevo.module.add;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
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
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.module.add.adapter.AddBpiViewPagerAdapter;

/**
 * 添加Bpi 视频 介绍 
 * @ClassName: AddBpiVideoActivity
 */
public class AddBpiVideoActivity extends BaseActivity2 implements View.OnClickListener {

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;
	@BindView(R.id.vv_add_bpi)
	VideoView mVvAddBpi;
	@BindView(R.id.iv_add_station_video_play)
	ImageView mIvAddStationVideoPlay;
	@BindView(R.id.vp_add_bpi)
	ViewPager mVpAddBpi;
	@BindView(R.id.iv_add_bpi_dot1)
	ImageView mIvDot1;
	@BindView(R.id.iv_add_bpi_dot2)
	ImageView mIvDot2;
	@BindView(R.id.iv_add_bpi_dot3)
	ImageView mIvDot3;
    /**
     * Starts deep in the pager's position range. 1073741823 % 3 is 0, so the first dot starts
     * selected, and every position maps to a step by position % 3.
     */
    private int currentPage = 1073741823;
    /**
     * Playback position in milliseconds, taken in onPause and restored in onResume. It is 0 before
     * the first pause.
     */
    private int savedPosition;
    private Handler handler;
    /**
     * Cleared by the first touch on the pager and never set back to true.
     */
    private boolean autoSlideEnabled = true;
    private Runnable autoSlideRunnable;
    
	/**
	 * The video URI is set only after the handler and runnable exist, so the completion listener
	 * cannot run before they are assigned.
	 */
	private void initPlayerAndPager() {
		// 初始化标题等
		mNavigateTitle.setText(this.getString(R.string.tittle_add_device));

		// 根据屏幕宽度动态设置 VideoView 高度
		int screenWidth = ScreenUtils.getScreenWidth(this);
		// The height is width × 9/16. For a 1080-pixel-wide screen that is (int) 607.5 = 607.
		RelativeLayout.LayoutParams params = 
			new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			(int) (screenWidth * (9.0f / 16)));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mVvAddBpi.setLayoutParams(params);
		
		// 视频播放完成监听：自动滚动 ViewPager
		mVvAddBpi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 重播视频
				mVvAddBpi.start();
				// 如果是第 3 页，视频播放完自动滚动到第 1 页
				if (currentPage % 3 == 2 && autoSlideEnabled) {
					// Example: at 1073741825 (% 3 == 2), the pager moves to 1073741826, which is
					// step 0, and the re-armed timer then walks through steps 1 and 2 before
					// stopping again.
					mVpAddBpi.setCurrentItem(++currentPage);
					handler.postDelayed(autoSlideRunnable, 3000);
				}
			}
		});
		
		// 初始化 ViewPager
		mVpAddBpi.setAdapter(new AddBpiViewPagerAdapter(this));
		mVpAddBpi.setCurrentItem(currentPage); // 初始显示中间页
		updateDots(currentPage % 3);
		
		// 初始化自动滚动 Handler
		handler = new Handler();
		autoSlideRunnable = new Runnable() {
			@Override
			public void run() {
				// currentPage is incremented here first, and onPageSelected then writes the same
				// position back.
				currentPage++;
				mVpAddBpi.setCurrentItem(currentPage, true);
				// Stopping on the third step hands control back to the completion listener, so the
				// pager waits there for the video to end.
				if (currentPage % 3 != 2) { // 非第 3 页，继续滚动
					handler.postDelayed(this, 3000);
				}
			}
		};
		
		// 设置视频资源 URI
        String videoPath = "android.resource://" + getPackageName() + "/2131755008";
		Uri videoUri = Uri.parse(videoPath);
		mVvAddBpi.setVideoURI(videoUri);

		// ViewPager 页面切换监听：更新小圆点状态
		mVpAddBpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageSelected(int position) {
				// Both swipes and programmatic moves pass through here. This keeps currentPage
				// matched to the visible page for the timer and completion checks.
				currentPage = position;
				updateDots(position % 3);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	
		// 触摸事件：取消自动播放（仅首次触摸）
		mVpAddBpi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the pager still handle the gesture. Only the press itself
				// disables auto-advance.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelAutoSlide(); // 取消自动滚动+永久禁用自动播放
				}
				return false;
			}
		});
	}

	/**
	 * 更新小圆点状态：当前页选中，其他未选中
	 */
	private void updateDots(int activePage) {
		mIvDot1.setSelected(activePage == 0);
		mIvDot2.setSelected(activePage == 1);
		mIvDot3.setSelected(activePage == 2);
	}

	/**
	 * 安排下一次自动滚动
	 */
	private void scheduleAutoSlide() {
		// 仅当自动播放未禁用、且当前页不是第3页时，才调度下一次滚动
		if (autoSlideEnabled && currentPage % 3 != 2) {
			// On the third step nothing is posted here; the completion listener is what moves on
			// and re-arms the timer.
			handler.postDelayed(autoSlideRunnable, 3000);
		}
	}
	private void cancelAutoSlide() {
		// Once the flag is false, later touches do nothing here.
		if (autoSlideEnabled && autoSlideRunnable != null) {
			autoSlideEnabled = false; // 永久禁用自动播放
			handler.removeCallbacks(autoSlideRunnable); 
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_add_bpi_video);
		ButterKnife.bind(this);

		initPlayerAndPager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void releaseResources() {
		// stopPlayback releases the player, so the video cannot be resumed after this.
		mVvAddBpi.pause();
		mVvAddBpi.stopPlayback();
		mVvAddBpi.destroyDrawingCache();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Seeks to the position saved by onPause before restarting, but only if the video is not
		// already playing.
		if (null != mVvAddBpi && !mVvAddBpi.isPlaying()) {
			// 恢复视频播放位置
			mVvAddBpi.seekTo(savedPosition);
			mVvAddBpi.start();
		}
		// Re-arms the timer unless auto-advance is off or the pager sits on the third step.
		scheduleAutoSlide();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (mVvAddBpi != null) {
			if (mVvAddBpi.isPlaying()) {
				mVvAddBpi.pause();
			}
			// 记录当前进度
			savedPosition = mVvAddBpi.getCurrentPosition();
		}
        // Dropping the pending step keeps the pager from advancing while the screen is not in the
        // foreground.
        handler.removeCallbacks(autoSlideRunnable);
	
	}
	
	@Override
	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.rl_add_bpi_video:
            // Pausing also removes the pending step so the pager holds still. Resuming restarts
            // both, subject to scheduleAutoSlide's checks.
            if (mVvAddBpi.isPlaying()) {
        		mVvAddBpi.pause();
        		handler.removeCallbacks(autoSlideRunnable);
    		} else {
    			mVvAddBpi.start();
    			scheduleAutoSlide();
    		}
			break;
		default:
			break;
		}
	}
}
