/*
 * Screen that sets the camera's call-reminder ringtone through CGI commands sent by the camera
 * SDK. create binds views, fills five list rows and sends getBellKeyBellType; the reply's BellTone
 * selects a row and its BellType is kept in bellType. A row tap previews the matching raw sound
 * and sends setBellKeyBellType with the tapped position as BellTone and the stored bellType. The
 * row is selected once the camera answers. The single mediaPlayer field is shared by preview,
 * completion and onPause.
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.adapter.CheckableCommentAdapter;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

import java.util.ArrayList;

/**
 * 铃声
 *
 */
public class RingtoneActivity extends BaseActivity {

	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.listview)
	ListView listview;

	/**
	 * Read from the camera's reply and sent back unchanged in every set command; it stays 0 if the
	 * query has not returned or the reply lacked the tag.
	 */
	private int bellType;
	private Camera camera;
	private MediaPlayer mediaPlayer;
	private CameraOps settingApi;
	private ArrayList<CommentInfo> commentList = new ArrayList<>();
	CheckableCommentAdapter adapter;

	@Override
	public void destroy() {

	}

	@Override
	public void create() {

		camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		settingApi = new ELLARAMethodImpl();
		setContentView(R.layout.activity_ringtone);
		ButterKnife.bind(this);
		initControl();
	}

	/**
	 * 初始化视图数据
	 */
	private void initControl() {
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
				playRingtone(position);
				// Example: tapping the fourth row while bellType is 1 sends
				// "cmd=setBellKeyBellType&BellTone=3&BellType=1".
				setBellSetting(camera, "cmd=setBellKeyBellType&BellTone=" +position + "&BellType=" + bellType, position);
			}
		});

		adapter = new CheckableCommentAdapter(this, commentList);
		listview.setAdapter(adapter);

		navigateTitle.setText(R.string.activity_ringtones_call_reminder);

		// The query runs after the adapter is attached because its success handler calls
		// adapter.selectItem.
		queryBellSetting(camera, "cmd=getBellKeyBellType");
	}

	private void playRingtone(int index) {
		// Stopping and releasing the previous player keeps only one preview sounding, and the
		// catch below keeps a failed create from crashing the tap.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
		try {
			switch (index) {
			case 0:
				mediaPlayer = MediaPlayer.create(this, R.raw.ringtone1);
				break;
			case 1:
				mediaPlayer = MediaPlayer.create(this, R.raw.ringtone2);
				break;
			case 2:
				mediaPlayer = MediaPlayer.create(this, R.raw.ringtone3);
				break;
			case 3:
				mediaPlayer = MediaPlayer.create(this, R.raw.ringtone4);
				break;
			case 4:
				mediaPlayer = MediaPlayer.create(this, R.raw.ringtone5);
				break;
			}

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mP) {
					// On completion the player frees itself and clears the field, so onPause and
					// the next preview skip it.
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
		// Leaving the screen ends and frees any preview still playing.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	@OnClick(R.id.btn_navigate_left)
	public void onViewClicked() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * 获取铃声设置
	 */
	public void queryBellSetting(Camera camera, String cmd) {
		showProgress();
		settingApi.sendCgiCommand(camera, cmd, new CameraCallback() {
			@Override
			public void onSuccess(Object response) {
				hideProgress("");
				String xml = response.toString();
				AppLogger.logError("", "getBellKeyBellType" + xml);
				// Defaults to row 0 when the reply has no BellTone tag or the tag does not parse;
				// both parses share one try, so a BellTone error also skips BellType. Example: a
				// reply containing "<BellTone>2</BellTone><BellType>1</BellType>" yields index 2
				// and bellType 1.
				int index = 0;
				try {
					if (xml.contains("<BellTone>") && xml.contains("</BellTone>")) {
						index = Integer.parseInt(xml.substring(xml.indexOf("<BellTone>") + "<BellTone>".length(),
								xml.indexOf("</BellTone>")));
					}

					if (xml.contains("<BellType>") && xml.contains("</BellType>")) {
						bellType = Integer.parseInt(xml.substring(xml.indexOf("<BellType>") + "<BellType>".length(),
								xml.indexOf("</BellType>")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				adapter.selectItem(index);
			}

			@Override
			public void onFailure() {
				hideProgress("");
			}

			@Override
			public void onError(Object arg0, int arg1) {
				hideProgress("");
			}
		});
	}

	/**
	 * 设置铃声
	 */
	public void setBellSetting(Camera camera, String cmd, final int index) {
		showProgress();
		settingApi.sendCgiCommand(camera, cmd, new CameraCallback() {
			@Override
			public void onSuccess(Object response) {
				hideProgress("");
				AppLogger.logError("", "setBellKeyBellType" + response.toString());

				// The row is marked only on success; a failed or errored command just hides the
				// progress and leaves the earlier selection.
				adapter.selectItem(index);
			}

			@Override
			public void onFailure() {
				hideProgress("");
			}

			@Override
			public void onError(Object arg0, int arg1) {
				hideProgress("");
			}
		});
	}
}
