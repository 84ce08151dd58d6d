/*
 * Screen for choosing the current camera's doorbell ringtone from five bundled sounds or a
 * follow-system option. create binds views and fills the list, then loadRingtoneSetting asks the
 * server for the current choice and marks either the matching row or the follow-system image. A
 * list tap previews the sound locally and sends a SetAudioRequest naming that file. Tapping the
 * follow-system row stops any preview and sends the system choice. The single mediaPlayer field is
 * shared by preview, completion and onPause, and each of these stops and releases it before
 * clearing it.
 */
package com.zendevo.zendevo.module.setting;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;
import com.zendevo.zendevo.entity.AudioBellDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.CheckableCommentAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetAudioBellDevicesRequest;
import com.zendevo.zendevo.request.SetAudioRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RingNotificationSettingActivity extends BaseActivity {

	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.image_follow_system)
	VariableImageView2 imageFollowSystem;




	private Camera camera;
	private MediaPlayer mediaPlayer;
	/**
	 * Holds the five display entries in list order; a row's position is the index used by
	 * playRingtone, ringtoneNames and adapter selection.
	 */
	private ArrayList<CommentInfo> commentList = new ArrayList<>();
	CheckableCommentAdapter adapter;
	/**
	 * Parallel to the list rows and to the raw resources in playRingtone. Index i is sent to the
	 * server as ringtoneNames[i] plus ".wav", with channel id "I_" plus the name, so reordering
	 * one without the others mismatches sound, label and stored setting.
	 */
	String[] ringtoneNames={"ding_dong","bell_ring","barking","telephone_ringtone","piano"};

	@Override
	public void destroy() {

	}

	@Override
	public void create() {

		camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		setContentView(R.layout.activity_ring_notification);
		ButterKnife.bind(this);
		initControl();
	}

	@OnClick({R.id.btn_navigate_left,R.id.rl_follow_system})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.rl_follow_system:
			// Any preview in progress is stopped and released before switching to the system
			// ringtone, and the field is cleared so later code sees no player.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			setFollowSystem();
			break;
		}
	}

	/**
	 * 初始化视图数据
	 */
	private void initControl() {
    // The order of these five additions defines the row positions that are matched against
    // ringtoneNames.
    CommentInfo lamp1 = new CommentInfo();
		lamp1.setName(getString(R.string.ringtone1));
		commentList.add(lamp1);
		CommentInfo lamp2 = new CommentInfo();
		lamp2.setName(getString(R.string.ringtone2));
		commentList.add(lamp2);
		CommentInfo lamp3 = new CommentInfo();
		lamp3.setName(getString(R.string.ringtone3));
		commentList.add(lamp3);
		CommentInfo lamp4 = new CommentInfo();
		lamp4.setName(getString(R.string.ringtone4));
		commentList.add(lamp4);
		CommentInfo lamp5 = new CommentInfo();
		lamp5.setName(getString(R.string.ringtone5));
		commentList.add(lamp5);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Playback starts first and does not depend on the request, so the sound is
				// previewed even if the server then rejects the setting.
				playRingtone(position);
				setRingtone(position);
			}
		});

		adapter = new CheckableCommentAdapter(this, commentList);
		listview.setAdapter(adapter);

		navigateTitle.setText(R.string.ringtone);

		// Runs after the adapter is attached because the response handler marks a row through it.
		loadRingtoneSetting();
	}

	private void playRingtone(int index) {
		// Releasing the previous player first keeps only one preview playing; tapping a new row
		// cuts off the last sound.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
		try {
			switch (index) {
			case 0:
				mediaPlayer = MediaPlayer.create(this, R.raw.ding_dong);
				break;
			case 1:
				mediaPlayer = MediaPlayer.create(this, R.raw.bell_ring);
				break;
			case 2:
				mediaPlayer = MediaPlayer.create(this, R.raw.barking);
				break;
			case 3:
				mediaPlayer = MediaPlayer.create(this, R.raw.telephone_ringtone);
				break;
			case 4:
				mediaPlayer = MediaPlayer.create(this, R.raw.piano);
				break;
			}

			// Only positions 0 to 4 assign a player, each matching the same position in
			// ringtoneNames; any exception in this block is caught and printed so the tap does not
			// crash the screen.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mP) {
					// When the sound ends, the player releases itself and clears the shared field,
					// so later stop calls skip it.
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mP) {
					mediaPlayer.start();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Leaving the screen stops and frees the preview so sound does not continue in the
		// background.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	//获取当前铃声设置
	public void loadRingtoneSetting(){
		showProgress();
		GetAudioBellDevicesRequest request = new GetAudioBellDevicesRequest(camera.getMacAddr());
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int code, String des) {
				hideProgress("");
			}

			@Override
			public void onResponseSucceed(Response2 response, Object data) {
				hideProgress("");
				// The response may arrive after the views were unbound; a null image field means
				// there is nothing left to update.
				if(imageFollowSystem == null)
					return;

				List<AudioBellDevice.AudioBellDevicesBean> list= (List<AudioBellDevice.AudioBellDevicesBean>)data;
				if(list!=null&&list.size()>0)
				{
					imageFollowSystem.setVisibility(View.GONE);
					// Only the first returned entry is examined. For example, fileName
					// "barking.wav" matches i = 2 and selects the third row, and "system" matches
					// on the first pass, clears the selection and shows the follow-system image.
					// Any other name leaves the image hidden and no row selected.
					AudioBellDevice.AudioBellDevicesBean bean=list.get(0);
					for(int i=0;i<ringtoneNames.length;i++) {
						if ((ringtoneNames[i] + ".wav").equals(bean.getFileName())) {
							if(adapter!=null)
							     adapter.selectItem(i);
							break;
						}else if("system".equals(bean.getFileName())){
                        if(adapter!=null) {
							adapter.clearSelection();
							imageFollowSystem.setVisibility(View.VISIBLE);
						}
							break;
						}
					}

				}else{
					// An empty or missing list is shown the same way as follow-system.
					imageFollowSystem.setVisibility(View.VISIBLE);
				}

			}
		}, request).build());
	}

	//普通铃声设置
	public void setRingtone(int ringtoneValue){
		showProgress();
		AudioBellDevice mAudioBellDevice=new AudioBellDevice();
		AudioBellDevice.AudioBellDevicesBean audioBellDevicesBean=new AudioBellDevice.AudioBellDevicesBean();
		// Example: ringtoneValue 1 sends channel id "I_bell_ring" and file name "bell_ring.wav"
		// for this camera's MAC address, with message type 18.
		audioBellDevicesBean.setChannelId("I_"+ringtoneNames[ringtoneValue]);
		audioBellDevicesBean.setFileName(ringtoneNames[ringtoneValue]+".wav");
		audioBellDevicesBean.setMacAddr(camera.getMacAddr());
		audioBellDevicesBean.setMsgTpye(18);
		List<AudioBellDevice.AudioBellDevicesBean> beans=new ArrayList<>();
		beans.add(audioBellDevicesBean);
		mAudioBellDevice.setAudioBellDevices(beans);
		Gson gson=new Gson();
		final String json=gson.toJson(mAudioBellDevice);
		// The single-bean list is wrapped in an AudioBellDevice and serialized with Gson, and that
		// JSON string becomes the request body.
		SetAudioRequest setAudioRequest=new SetAudioRequest(json,1);
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int code, String des) {
				hideProgress("");
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.set_fail);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object data) {
				hideProgress("");
				// The row and image change only after the server accepts, so a failed request
				// leaves the previous choice on screen and shows set_fail.
				adapter.selectItem(ringtoneValue);
				imageFollowSystem.setVisibility(View.GONE);
			}
		},setAudioRequest).build());
	}

	//跟随系统
	public void setFollowSystem(){
		showProgress();
		AudioBellDevice mAudioBellDevice=new AudioBellDevice();
		AudioBellDevice.AudioBellDevicesBean audioBellDevicesBean=new AudioBellDevice.AudioBellDevicesBean();
		// Follow-system is encoded as fileName "system" with an empty channel id, which is the
		// same value loadRingtoneSetting recognises when reading the setting back.
		audioBellDevicesBean.setChannelId("");
		audioBellDevicesBean.setFileName("system");
		audioBellDevicesBean.setMacAddr(camera.getMacAddr());
		audioBellDevicesBean.setMsgTpye(18);
		List<AudioBellDevice.AudioBellDevicesBean> beans=new ArrayList<>();
		beans.add(audioBellDevicesBean);
		mAudioBellDevice.setAudioBellDevices(beans);
		Gson gson=new Gson();
		final String json=gson.toJson(mAudioBellDevice);
		SetAudioRequest setAudioRequest=new SetAudioRequest(json,1);
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int code, String des) {
				hideProgress("");
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.set_fail);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object data) {
				hideProgress("");
				if(adapter!=null) {
					// Clearing the list selection while showing the image keeps the two kinds of
					// choice exclusive on screen.
					adapter.clearSelection();
					imageFollowSystem.setVisibility(View.VISIBLE);
				}
			}
		},setAudioRequest).build());
	}

}
