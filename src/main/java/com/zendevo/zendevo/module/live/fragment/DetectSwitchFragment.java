/*
 * Shows which detection features a camera supports, as rows with an on/off label each, and opens a
 * feature's settings screen when its row is tapped. The camera arrives through setCamera. Once the
 * activity is created, initDetectService creates the CameraOps instance, and updateDetectItems
 * shows or hides each row by the CameraUtils support checks. Every shown row starts a load method
 * that asks the camera for that config and sets the label's text and selected state from its
 * enable flag. On motion platforms 0, 2, 3, 4 and 100 with face detection, the motion label merges
 * the motion config with a CGI face-detection query. The two callbacks set separate ready flags
 * and share faceDetectEnable, and refreshMotionSwitch only draws once both have answered. A tap
 * checks the camera's cached config for that feature; if it is present, the camera is stored as
 * the "global_current_camera" application attribute and the feature's activity starts.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.setting.alert.HumanDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.HumidityDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IODetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.SoundDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.TemperatueDetectionActivity;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.TempAlarmConfig;

public class DetectSwitchFragment extends BaseFragment {

	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
	 */
	private Unbinder unbinder;
	@BindView(R.id.tv_motion_detection)
	TextView tv_motion_detection;
	@BindView(R.id.tv_sound_detection)
	TextView tv_sound_detection;
	@BindView(R.id.tv_tem_detection)
	TextView tv_tem_detection;
	@BindView(R.id.tv_io_detection)
	TextView tv_io_detection;
	@BindView(R.id.tv_humidity_detection)
	TextView tv_humidity_detection;
	@BindView(R.id.tv_human_detection)
	TextView tv_human_detection;

	@BindView(R.id.tv_live_detect_motion_switch)
	TextView live_detect_motion_switch;
	@BindView(R.id.tv_live_detect_human_switch)
	TextView live_detect_human_switch;
	@BindView(R.id.tv_live_detect_sound_switch)
	TextView live_detect_sound_switch;
	@BindView(R.id.tv_live_detect_temperature_switch)
	TextView live_detect_temperature_switch;
	@BindView(R.id.tv_live_detect_humidity_switch)
	TextView live_detect_humidity_switch;
	@BindView(R.id.tv_live_detect_io_switch)
	TextView live_detect_io_switch;

	/**
	 * Set by setCamera; while it is null, loading and taps do nothing.
	 */
	private Camera camera;
	/**
	 * Created in initDetectService; every load method calls it without a null check, so rows must
	 * not be loaded before onActivityCreated.
	 */
	CameraOps detectService;
	/**
	 * Set by any outcome of the motion request; together with faceConfigReady it gates
	 * refreshMotionSwitch, and both are reset after each merge.
	 */
	private boolean motionConfigReady;
	private boolean faceConfigReady;
	/**
	 * Face-detection enable value parsed from the CGI reply; -1 means no value was parsed, 1 means
	 * enabled.
	 */
	int faceDetectEnable = -1;

	/**
	 * Looks the row up through the activity rather than the fragment's root view, so it only works
	 * once the fragment's layout is attached; with no activity it does nothing. Showing a row also
	 * starts a fresh load of its label, hiding it does not.
	 */
	private void showDetectItem(boolean isShow, int resid) {
		if (getActivity() == null) {
			return;
		}
		if (isShow) {
			getActivity().findViewById(resid).setVisibility(View.VISIBLE);
			// Each known row id maps to its own load method; the camera field is passed so all
			// loads see the same camera.
			switch (resid) {
				case R.id.tr_live_detect_motion:
					loadMotionDetect(camera);
					break;
				case R.id.tr_live_detect_human:
					loadHumanDetect(camera);
					break;
				case R.id.tr_live_detect_sound:
					loadSoundDetect(camera);
					break;
				case R.id.tr_live_detect_temperature:
					loadTemperatureDetect(camera);
					break;
				case R.id.tr_live_detect_humidity:
					loadHumidityDetect(camera);
					break;
				case R.id.tr_live_detect_io:
					loadIoDetect(camera);
					break;
				// Any other id is only made visible, with no load.
				default:
					break;
			}
		} else {
			getActivity().findViewById(resid).setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the human-detection config and shows s_on when enable is 1, s_off for any other
	 * value such as 0; failure and error leave the label as it was.
	 */
	private void loadHumanDetect(Camera camera) {
		if (camera == null) {
			return;
		}

		camera.getDetectConfig();
		detectService.getHumanDetectConfig(camera, new CameraCallback() {
			@Override
			public void onSuccess(Object obj) {
				HumanDetectConfig data = (HumanDetectConfig) obj;
				// Skips the update when the label field has been cleared, as unbind does in
				// onDestroy.
				if (data != null && live_detect_human_switch != null) {
					live_detect_human_switch
							.setText(data.enable == 1 ? R.string.s_on : R.string.s_off);
					live_detect_human_switch.setSelected(data.enable == 1);
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onError(Object obj, int what) {

			}
		});
	}

	/**
	 * @Description: 加载湿度监测
	 * @return void 返回类型
	 */
	private void loadHumidityDetect(Camera camera) {
		if (camera == null) {
			return;
		}
		camera.getDetectConfig();
		detectService.getHumidityDetectConfig(camera, new CameraCallback() {
			@Override
			public void onSuccess(Object obj) {
				HumidityAlarmConfig data = (HumidityAlarmConfig) obj;
				if (data != null && live_detect_humidity_switch != null) {
					live_detect_humidity_switch
							.setText(data.enable == 1 ? R.string.s_on : R.string.s_off);
					live_detect_humidity_switch.setSelected(data.enable == 1);
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onError(Object obj, int what) {

			}
		});
	}

	/**
	 * @Description: 加载IO监测
	 * @return void 返回类型
	 */
	private void loadIoDetect(Camera camera) {
		if (camera == null) {
			return;
		}
		// Unlike the other loads, this one reuses a cached IOAlarmConfig and only asks the camera
		// when the cache holds none.
		CameraDetectConfig detectConfig = camera.getDetectConfig();
		if (detectConfig.getIoAlarmConfig() == null) {
			detectService.getIoAlarmConfig(camera, new CameraCallback() {
				@Override
				public void onSuccess(Object obj) {
					IOAlarmConfig data = (IOAlarmConfig) obj;
					if (data != null && live_detect_io_switch != null) {
						live_detect_io_switch
								.setText(data.enable == 1 ? R.string.s_on : R.string.s_off);
						live_detect_io_switch.setSelected(data.enable == 1);
					}
				}

				@Override
				public void onFailure() {

				}

				@Override
				public void onError(Object obj, int what) {

				}
			});
		} else {
			// Cached path: the label is filled at once, with the same enable rule as the callback.
			IOAlarmConfig ioAlarmConfig = detectConfig.getIoAlarmConfig();
			if (ioAlarmConfig != null && live_detect_io_switch != null) {
				live_detect_io_switch
						.setText(ioAlarmConfig.enable == 1 ? R.string.s_on : R.string.s_off);
				live_detect_io_switch.setSelected(ioAlarmConfig.enable == 1);
			}
		}
	}

	/**
	 * @Description: 加载移动侦测信息
	 * @return void 返回类型
	 */
	private void loadMotionDetect(Camera camera) {
		if (camera == null) {
			return;
		}

		camera.getDetectConfig();
		ProductAllInfo ipcl = camera.getProductAllInfo();
		// Without product info the platform type is unknown, so nothing is requested.
		if (ipcl == null) {
			return;
		}

		if (CameraUtils.usesMotionDetectConfig1(this.camera)) {
			detectService.getMotionDetectConfig1(camera, new CameraCallback() {
				@Override
				public void onSuccess(Object obj) {
					MotionDetectConfig1 motionDetectInfo = (MotionDetectConfig1) obj;
					if (motionDetectInfo != null && live_detect_motion_switch != null) {
						live_detect_motion_switch
								.setText(motionDetectInfo.enable == 1 ? R.string.s_on : R.string.s_off);
						live_detect_motion_switch.setSelected(motionDetectInfo.enable == 1);
					}
				}

				// For motion, a failed or erroneous request shows s_off rather than leaving the
				// old text.
				@Override
				public void onFailure() {
					if (live_detect_motion_switch != null) {
						live_detect_motion_switch.setText(R.string.s_off);
						live_detect_motion_switch.setSelected(false);
					}
				}

				@Override
				public void onError(Object obj, int what) {
					if (live_detect_motion_switch != null) {
						live_detect_motion_switch.setText(R.string.s_off);
						live_detect_motion_switch.setSelected(false);
					}
				}
			});
			return;
		}

		switch (ipcl.platType) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 100:
				// The face request is started before the motion request, but the replies may come
				// back in either order, which is why both paths only set flags and call
				// refreshMotionSwitch.
				if (CameraUtils.isFaceDetectUid(camera.getIpcUid()) && CameraUtils.isSupportFaceDetect(camera)) {
					requestFaceDetectConfig();
				}
				detectService.getMotionDetectConfig(camera, new CameraCallback() {
					@Override
					public void onSuccess(Object obj) {
						// Marked ready on success, failure and error alike, so a failed motion
						// request still lets the merge run.
						motionConfigReady = true;
						// In the face case obj is not read here; refreshMotionSwitch takes the
						// motion config from the camera's detect config instead.
						if (CameraUtils.isFaceDetectUid(camera.getIpcUid()) && CameraUtils.isSupportFaceDetect(camera)) {
							// 结合人脸侦测状态刷新移动侦测开关
							refreshMotionSwitch();
						} else {
							MotionDetectConfig motionDetectInfo = (MotionDetectConfig) obj;
							if (motionDetectInfo != null && live_detect_motion_switch != null) {
								live_detect_motion_switch
										.setText(motionDetectInfo.enable == 1 ? R.string.s_on : R.string.s_off);
								live_detect_motion_switch.setSelected(motionDetectInfo.enable == 1);
							}
						}
					}

					@Override
					public void onFailure() {
						motionConfigReady = true;
						if (CameraUtils.isFaceDetectUid(camera.getIpcUid()) && CameraUtils.isSupportFaceDetect(camera)) {
							refreshMotionSwitch();
						} else {
							if (live_detect_motion_switch != null) {
								live_detect_motion_switch.setText(R.string.s_off);
								live_detect_motion_switch.setSelected(false);
							}
						}
					}

					@Override
					public void onError(Object obj, int what) {
						motionConfigReady = true;
						if (CameraUtils.isFaceDetectUid(camera.getIpcUid()) && CameraUtils.isSupportFaceDetect(camera)) {
							refreshMotionSwitch();
						} else {
							if (live_detect_motion_switch != null) {
								live_detect_motion_switch.setText(R.string.s_off);
								live_detect_motion_switch.setSelected(false);
							}
						}
					}
				});
				break;

			// platType 1 cameras use the MotionDetectConfig1 form, with failures shown as s_off.
			case 1:
				detectService.getMotionDetectConfig1(camera, new CameraCallback() {
					@Override
					public void onSuccess(Object obj) {
						MotionDetectConfig1 motionDetectInfo = (MotionDetectConfig1) obj;
						if (motionDetectInfo != null && live_detect_motion_switch != null) {
							live_detect_motion_switch
									.setText(motionDetectInfo.enable == 1 ? R.string.s_on : R.string.s_off);
							live_detect_motion_switch.setSelected(motionDetectInfo.enable == 1);
						}
					}

					@Override
					public void onFailure() {
						if (live_detect_motion_switch != null) {
							live_detect_motion_switch.setText(R.string.s_off);
							live_detect_motion_switch.setSelected(false);
						}
					}

					@Override
					public void onError(Object obj, int what) {
						if (live_detect_motion_switch != null) {
							live_detect_motion_switch.setText(R.string.s_off);
							live_detect_motion_switch.setSelected(false);
						}
					}
				});
				break;
		}
	}

	/**
	 * @Description: 加载声音监控
	 * @return void 返回类型
	 */
	private void loadSoundDetect(Camera camera) {
		if (camera == null) {
			return;
		}
		camera.getDetectConfig();
		detectService.getAudioDetectConfig(camera, new CameraCallback() {
			@Override
			public void onSuccess(Object obj) {
				AudioDetectConfig data = (AudioDetectConfig) obj;
				if (data != null && live_detect_sound_switch != null) {
					live_detect_sound_switch
							.setText(data.enable == 1 ? R.string.s_on : R.string.s_off);
					live_detect_sound_switch.setSelected(data.enable == 1);
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onError(Object obj, int what) {

			}
		});
	}

	/**
	 * @Description: 加载温度监测
	 * @return void 返回类型
	 */
	private void loadTemperatureDetect(Camera camera) {
		if (camera == null) {
			return;
		}
		camera.getDetectConfig();
		detectService.getTempDetectConfig(camera, new CameraCallback() {
			@Override
			public void onSuccess(Object obj) {
				TempAlarmConfig data = (TempAlarmConfig) obj;
				if (data != null && live_detect_temperature_switch != null) {
					live_detect_temperature_switch
							.setText(data.enable == 1 ? R.string.s_on : R.string.s_off);
					live_detect_temperature_switch.setSelected(data.enable == 1);
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onError(Object obj, int what) {

			}
		});
	}

	/**
	 * Must run before any load, since the load methods use detectService; it then loads the rows
	 * for the current camera.
	 */
	private void initDetectService() {
		detectService = new ELLARAMethodImpl();
		loadDetectSwitches(camera);
	}

	/**
	 * With no camera yet, nothing is shown or loaded.
	 */
	private void loadDetectSwitches(Camera camera) {
		if (camera == null) {
			return;
		}

		updateDetectItems(camera);
	}

	/**
	 * Runs after each of the two replies but only draws when both flags are set, so whichever
	 * reply comes second does the work. The label is on when either feature is on: motion enable 0
	 * with faceDetectEnable 1 gives s_on, while 0 and 0 give s_off. If the face value was never
	 * parsed (-1), the motion config alone decides. If the motion config is missing, the face
	 * value alone decides. If neither is there, the label is left as it was.
	 */
	private void refreshMotionSwitch() {
		if (live_detect_motion_switch == null) {
			return;
		}
		if (motionConfigReady && faceConfigReady) {
			CameraDetectConfig detectConfig = camera.getDetectConfig();
			MotionDetectConfig motionDetectInfo = detectConfig.getMotionDetectConfig();
			if (faceDetectEnable != -1 && motionDetectInfo != null) {
				boolean isOn = (motionDetectInfo.enable == 1) || (faceDetectEnable == 1);
				live_detect_motion_switch.setText(isOn ? R.string.s_on : R.string.s_off);
				live_detect_motion_switch.setSelected(isOn);
			} else if (faceDetectEnable == -1 && motionDetectInfo != null) {
				live_detect_motion_switch.setText(motionDetectInfo.enable == 1 ? R.string.s_on : R.string.s_off);
				live_detect_motion_switch.setSelected(motionDetectInfo.enable == 1);
			} else if (faceDetectEnable != -1 && motionDetectInfo == null) {
				live_detect_motion_switch.setText(faceDetectEnable == 1 ? R.string.s_on : R.string.s_off);
				live_detect_motion_switch.setSelected(faceDetectEnable == 1);
			}

			// Resetting the flags and the face value after a merge means the next merge waits for
			// a fresh pair of replies instead of reusing old ones.
			faceDetectEnable = -1;
			motionConfigReady = false;
			faceConfigReady = false;
		}
	}

	/**
	 * Sends the getFaceDetectConfig CGI command and pulls the integer between the isEnable tags
	 * out of the reply text. For a reply containing <isEnable>1</isEnable>, the index of the
	 * opening tag plus 10, its length, points at "1", so faceDetectEnable becomes 1.
	 */
	public void requestFaceDetectConfig() {
		if (camera == null) {
			return;
		}
		detectService.sendCgiCommand(camera, "cmd=getFaceDetectConfig", new CameraCallback() {
			@Override
			public void onSuccess(Object obj) {
				// Set before parsing so the merge still runs when the reply has no tag or an
				// unparsable value.
				faceConfigReady = true;
				String value = obj.toString();
				AppLogger.logError("", "getFaceDetectConfig" + value);
				// A value that is not an integer throws NumberFormatException, which is caught
				// here and leaves faceDetectEnable at its previous value, normally -1.
				try {
					if (value.contains("<isEnable>") && value.contains("</isEnable>")) {
						faceDetectEnable = Integer.parseInt(value.substring(value
								.indexOf("<isEnable>") + 10, value.indexOf("</isEnable>")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshMotionSwitch();
			}

			@Override
			public void onFailure() {
				// A failed or erroneous face request still counts as answered, leaving
				// faceDetectEnable at -1 so the motion config decides.
				faceConfigReady = true;
				refreshMotionSwitch();
			}

			@Override
			public void onError(Object obj, int what) {
				faceConfigReady = true;
				refreshMotionSwitch();
			}
		});
	}

	/**
	 * Recolors titles and labels from the current theme; it uses the bound views without checks,
	 * so it must only be called while the view is bound.
	 */
	public void applyThemeColors() {
		if (getContext() == null) {
			return;
		}

		// 应用主题颜色
		TypedArray themedAttributes = getContext().obtainStyledAttributes(
				new int[]{R.attr.text_style_2_text_color, R.attr.text_style_5_text_color
				});
		// Index 0 is the first requested attribute, text_style_2_text_color, used for titles;
		// index 1 is text_style_5_text_color, used for labels. A missing attribute yields the
		// default 0.
		int primaryTextColor = themedAttributes.getColor(0, 0);
		int secondaryTextColor = themedAttributes.getColor(1, 0);

		tv_motion_detection.setTextColor(primaryTextColor);
		live_detect_motion_switch.setTextColor(secondaryTextColor);
		tv_sound_detection.setTextColor(primaryTextColor);
		live_detect_sound_switch.setTextColor(secondaryTextColor);
		tv_io_detection.setTextColor(primaryTextColor);
		live_detect_io_switch.setTextColor(secondaryTextColor);
		tv_tem_detection.setTextColor(primaryTextColor);
		live_detect_temperature_switch.setTextColor(secondaryTextColor);
		tv_humidity_detection.setTextColor(primaryTextColor);
		live_detect_humidity_switch.setTextColor(secondaryTextColor);
		tv_human_detection.setTextColor(primaryTextColor);
		live_detect_human_switch.setTextColor(secondaryTextColor);

		// The TypedArray is recycled only after both colors are read, since it must not be read
		// after recycling.
		themedAttributes.recycle();
	}

	/**
	 * Uses tv_motion_detection as a sign that the views are bound and otherwise does nothing. The
	 * motion row is always shown, with a title picked by useActivityDetectTitle, while the other
	 * five rows follow their support checks. Every shown row reloads its label, so each call sends
	 * fresh requests.
	 */
	public void updateDetectItems(Camera camera) {

		if (tv_motion_detection != null) {
			tv_motion_detection
					.setText(CameraUtils.useActivityDetectTitle(camera) ? R.string.live_video_detect_activity : R.string.live_video_detect_motion);
			AppLogger.logDebug("DetectSwitchFragment", "是否支持人体侦测-->" + CameraUtils.isSupportHumanDetect(camera));
			showDetectItem(true, R.id.tr_live_detect_motion);
			showDetectItem(CameraUtils.isSupportHumanDetect(camera), R.id.tr_live_detect_human);
			showDetectItem(CameraUtils.isSupportSoundDetect(camera), R.id.tr_live_detect_sound);
			showDetectItem(CameraUtils.isSupportTemperatureDetect(camera), R.id.tr_live_detect_temperature);
			showDetectItem(CameraUtils.isSupportHumidityDetect(camera), R.id.tr_live_detect_humidity);
			showDetectItem(CameraUtils.isSupportIoDetect(camera), R.id.tr_live_detect_io);
		}
	}

	/**
	 * Only stores the camera; rows are loaded later by onActivityCreated or an explicit
	 * updateDetectItems call.
	 */
	public void setCamera(LiveCloudListener iBinder, Camera camera) {
		this.camera = camera;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until here because showDetectItem finds rows through the activity and
		// needs the inflated layout in place.
		initDetectService();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching to the container, as the fragment manager adds the returned
		// view; ButterKnife.bind then fills the @BindView fields and wires the row clicks to
		// onclick.
		View rootView = inflater.inflate(R.layout.live_video_more_detect_switch, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the bound fields, which the label null checks in the callbacks rely on.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/** 监测详情 */
	@OnClick({R.id.tr_live_detect_motion, R.id.tr_live_detect_human, R.id.tr_live_detect_sound, R.id.tr_live_detect_temperature, R.id.tr_live_detect_humidity, R.id.tr_live_detect_io})
	public void onclick(View view) {

		if (camera == null) {
			return;
		}
		CameraDetectConfig detectConfig = camera.getDetectConfig();

		if (detectConfig == null) {
			return;
		}

		switch (view.getId()) {
			case R.id.tr_live_detect_motion: // 移动侦测
				ProductAllInfo ipcl = camera.getProductAllInfo();
				if (ipcl == null) {
					return;
				}
				// Mirrors loadMotionDetect's choice: the MotionDetectConfig1 check wins over
				// platType. Every motion path opens the same IntelligentDetectionActivity; only
				// the required cached config differs.
				if (CameraUtils.usesMotionDetectConfig1(camera)) {
					if (detectConfig.getMotionDetectConfig1() == null) {
						return;
					}
					ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
					UiUtils.startActivityWithTransition(getActivity(), IntelligentDetectionActivity.class, false, true);
					return;
				}

				// A platType other than 0, 1, 2, 3, 4 or 100 matches no case, and the tap is
				// ignored.
				switch (ipcl.platType) {
					case 0:
					case 2:
					case 3:
					case 4:
					case 100:
						if (detectConfig.getMotionDetectConfig() == null) {
							return;
						}
						ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
						UiUtils.startActivityWithTransition(getActivity(), IntelligentDetectionActivity.class, false, true);
						break;

					case 1:
						if (detectConfig.getMotionDetectConfig1() == null) {
							return;
						}
						ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
						UiUtils.startActivityWithTransition(getActivity(), IntelligentDetectionActivity.class, false, true);
						break;
				}
				break;
			case R.id.tr_live_detect_human:// 人形侦测.
				if (detectConfig.getHumanDetectConfig() == null) {
					return;
				}
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				UiUtils.startActivityWithTransition(getActivity(), HumanDetectionActivity.class, false, true);
				break;
			case R.id.tr_live_detect_sound: // 声音监测.
				if (detectConfig.getAudioDetectConfig() == null) {
					return;
				}
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				UiUtils.startActivityWithTransition(getActivity(), SoundDetectionActivity.class, false, true);
				break;
			case R.id.tr_live_detect_temperature:// 温度监测
				if (detectConfig.getTempDetectConfig() == null) {
					return;
				}
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				UiUtils.startActivityWithTransition(getActivity(), TemperatueDetectionActivity.class, false, true);
				break;
			case R.id.tr_live_detect_humidity:// 湿度监测
				if (detectConfig.getHumidityDetectConfig() == null) {
					return;
				}
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				UiUtils.startActivityWithTransition(getActivity(), HumidityDetectionActivity.class, false, true);
				break;
			case R.id.tr_live_detect_io:// IO监测
				if (detectConfig.getIoAlarmConfig() == null) {
					return;
				}
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				UiUtils.startActivityWithTransition(getActivity(), IODetectionActivity.class, false, true);
				break;

		}

	}

}
