/*
 * Drives a camera settings screen: each public method reads or changes one device setting and
 * reports the outcome to a SettingsCallback view. Most methods return at once on a null Camera,
 * send one asynchronous request through the CameraOps instance, and act in its callbacks, where
 * success, onError and onFailure are handled separately and often mapped to different view calls.
 * The bound view is the only state the presenter keeps. bindView must come before the requests for
 * their results to show, and unbindView turns later replies into no-ops as far as the view is
 * concerned. Some replies are also stored on the Camera, such as its Alexa state and device info,
 * so later loads can skip the device. Text replies to CGI commands are read by cutting out the
 * text between a named open tag and its close tag.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.view.SettingsCallback;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetDeviceFaceSettingRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.WifiConfig;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each device call comes back on one of three paths: onSuccess with the reply data, onError with
 * data and a code, or onFailure with nothing. The methods below differ in which paths they report.
 * Several leave onError, or both failure paths, empty, so a rejected request can end with no view
 * call at all, and a maintainer adding a feature should decide each path on purpose rather than
 * copy a neighbour.
 */
public class CameraSettingPresenter {
    /**
     * Set by bindView and cleared by unbindView. Every callback, and every branch that answers
     * from a cached Camera value, checks it for null first. Replies that arrive while no view is
     * bound therefore reach no view, although the writes some callbacks make to the Camera object
     * still happen.
     */
    private SettingsCallback view;
    /**
     * All device calls go through this one instance, created together with the presenter. Some of
     * its methods take the Camera itself and others only the numeric handle from
     * camera.getHandlerNO(). Which form a call needs is fixed by the CameraOps signature, not
     * chosen here.
     */
    private CameraOps cameraApi = new ELLARAMethodImpl();

    /**
     * Runs sleepAlexa on the camera's handle. On success it records SLEEP on the camera itself
     * and reports sleep on through onSleepStateChanged. Error codes are ignored, and a failure only
     * calls onSleepStateChangeFailed, so the stored state stays as it was.
     */
    private void enableAlexaSleep(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.sleepAlexa(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // Recording SLEEP on the Camera lets a later loadAlexaState answer from this value
                // without a query, because that method only asks the device while the stored state
                // is null. The write happens even when no view is bound.
                camera.setAlexaState(EAlexaState.SLEEP);
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSleepStateChanged(true);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSleepStateChangeFailed();
                }
            }
        });
    }


    /**
     * Mirror of enableAlexaSleep. It runs wakeAlexa on the handle, and on success records WAKE
     * and reports sleep off. Errors are ignored and a failure calls onSleepStateChangeFailed.
     */
    private void enableAlexaWake(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.wakeAlexa(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // Stored just as SLEEP is in enableAlexaSleep, so the cached branch of
                // loadAlexaState will then show sleep off without a device query.
                camera.setAlexaState(EAlexaState.WAKE);
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSleepStateChanged(false);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSleepStateChangeFailed();
                }
            }
        });
    }

    /**
     * The choice is made on the raw 0 to 23 hour, before any 12-hour conversion. Hours 12 through
     * 23 give the afternoon mark and 0 through 11 the morning mark, and
     * CameraUtils.isChineseLanguage picks Chinese or English marks. Example: hour 12 gives "PM" in
     * English even though formatHour12 shows it as "12".
     */
    private String getAmPmSuffix(int hour) {
        if (CameraUtils.isTwelveHourFormat()) {
            if (CameraUtils.isChineseLanguage()) {
                return (hour > 11) ? "下午" : "上午";
            }
            return (hour > 11) ? "PM" : "AM";
        } else {
            return "";
        }
    }

    /**
     * In 12-hour mode the hour is taken modulo 12 with 0 shown as 12, so 13 gives "01" and both 0 and 12 give "12".
     * In 24-hour mode the hour is only padded.
     */
    private String formatHour12(int hour) {
        return padTwoDigits(CameraUtils.isTwelveHourFormat() ? (hour % 12 == 0 ? 12 : hour % 12) : hour);
    }

    /**
     * Adds one leading zero only when the decimal text is a single character. Example: 7 gives
     * "07", 10 stays "10" and 123 stays "123". A negative value such as -5 already has two
     * characters and comes back unchanged.
     */
    private String padTwoDigits(int value) {
        String text = Integer.toString(value);
        if (text.length() < 2) {
            return "0" + value;
        }
        return Integer.toString(value);
    }

    // Builds the display string. Example: timeZone -28800 with hour 20 gives hour 4 of the next
    // day. The passed DevSystemTime is changed in place, so the caller's object holds the shifted
    // values afterwards.
    private String formatDeviceTime(DevSystemTime systemTime, boolean useTimezone) {
        // The shift runs before any field is read, so the year, month, day, hour and minute used
        // below are the shifted values. With useTimezone false the fields are used as the device
        // sent them.
        if (useTimezone) {
            DateUtils.shiftByTimeZone(systemTime);
        }
        // The zone label takes the negated value, so a timeZone of -28800 hands formatTimeZone an
        // offset of 28800, and a timeZone of 0 hands it 0.
        int offset = -systemTime.timeZone;
        // Chinese output puts the year first, as year/month/day, and the other branch uses
        // month/day/year. Both then add hour:minute and the suffix. Example: hour 15 and minute 5
        // in 12-hour English come out as "03:05 PM" after the date, because formatHour12 turns 15
        // into "03" and getAmPmSuffix sees 15 > 11.
        if (CameraUtils.isChineseLanguage()) {
            return DateUtils.formatTimeZone(offset) + systemTime.year + "/"
                    + padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + " " + formatHour12(systemTime.hour) + ":"
                    + padTwoDigits(systemTime.minute) + " " + getAmPmSuffix(systemTime.hour);
        }
        return DateUtils.formatTimeZone(offset)
                + padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + "/" + systemTime.year + " " + formatHour12(systemTime.hour) + ":" + padTwoDigits(systemTime.minute)
                + " " + getAmPmSuffix(systemTime.hour);
    }

    /**
     * Reads the state through getPromptSound. The device returns a string, and only "1" turns the
     * view's tip-voice switch on. A null result is ignored, and both error and failure end the
     * fetch through onTipVoiceLoadFailed.
     */
    public void loadTipVoiceState(final Camera camera) {
        if (camera == null) {
            return;
        }
        // getPromptSound takes the whole Camera. Because the reply is compared with equals, only
        // the exact text "1" counts as on, so " 1", "01" and "true" all show the switch off.
        cameraApi.getPromptSound(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                String value = (String) data;
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setTipVoiceEnabled(value.equals("1"));
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onTipVoiceLoadFailed();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onTipVoiceLoadFailed();
                }
            }
        });
    }

    /**
     * Sends getLeaveMsgInfo as a CGI command and always answers through onLeaveMessage. Success
     * passes a LeaveMsgInfo built from the reply text, while error and failure pass null, so the
     * view has to handle a null argument.
     */
    public void loadLeaveMsgInfo(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.sendCgiCommand(camera,
                "cmd=getLeaveMsgInfo",
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.onLeaveMessage(null);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.onLeaveMessage(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        String str = data.toString();
                        LeaveMsgInfo leaveMsgInfo = new LeaveMsgInfo();
                        AppLogger.logDebug("", "getLeaveMsgInfo" + str);
                        // A single try block covers all four tags. If Integer.parseInt rejects one
                        // value, parsing stops there: fields set before it are kept, the tags
                        // after it are skipped, and the partly filled object is still sent to the
                        // view.
                        try {
                            // Each field is read only when both its open and close tags appear.
                            // The substring starts right after the open tag, whose length is the
                            // constant added to indexOf. "<isEnable>" has 10 characters, so
                            // "<isEnable>1</isEnable>" yields "1". Only the first occurrence of
                            // each tag is used, because indexOf searches from the start.
                            if (str.contains("<isEnable>") && str.contains("</isEnable>")) {
                                int isEnable = -1;
                                String enableStr = str.substring(str.indexOf("<isEnable>") + 10, str.indexOf("</isEnable>"));
                                isEnable = Integer.parseInt(enableStr);
                                leaveMsgInfo.isEnable = isEnable;
                            }
                            if (str.contains("<LeaveMsgType>") && str.contains("</LeaveMsgType>")) {
                                int LeaveMsgType = -1;
                                // 14 is the length of "<LeaveMsgType>", so the cut begins at the
                                // first character of the value.
                                String enableStr = str.substring(str.indexOf("<LeaveMsgType>") + 14, str.indexOf("</LeaveMsgType>"));
                                LeaveMsgType = Integer.parseInt(enableStr);
                                leaveMsgInfo.LeaveMsgType = LeaveMsgType;
                            }
                            if (str.contains("<LeaveMsgRingtone>") && str.contains("</LeaveMsgRingtone>")) {
                                int LeaveMsgRingtone = -1;
                                // 18 is the length of "<LeaveMsgRingtone>". The
                                // "<isExistAudiofile>" tag below happens to have the same length.
                                String enableStr = str.substring(str.indexOf("<LeaveMsgRingtone>") + 18, str.indexOf("</LeaveMsgRingtone>"));
                                LeaveMsgRingtone = Integer.parseInt(enableStr);
                                leaveMsgInfo.LeaveMsgRingtone = LeaveMsgRingtone;
                            }
                            if (str.contains("<isExistAudiofile>") && str.contains("</isExistAudiofile>")) {
                                int isExistAudiofile = -1;
                                String enableStr = str.substring(str.indexOf("<isExistAudiofile>") + 18, str.indexOf("</isExistAudiofile>"));
                                isExistAudiofile = Integer.parseInt(enableStr);
                                leaveMsgInfo.isExistAudiofile = isExistAudiofile;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The object is sent even when no tag was found. Its fields then keep
                        // whatever values a new LeaveMsgInfo starts with.
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.onLeaveMessage(leaveMsgInfo);
                        }
                    }
                });
    }

    /**
     * Reads through getWdrMode. The result is unboxed to int, and 1 turns the WDR switch on.
     * Errors leave the view untouched.
     */
    public void loadWdrState(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getWdrMode(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                int value = (Integer) data;
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setWdrEnabled(1 == value);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * Reads the Wi-Fi configuration and applies it only when both the WifiConfig and its ssid are
     * non-null. A reply without an ssid, an error or a failure all leave the view as it is.
     */
    public void loadWifiConfig(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getWifiConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                WifiConfig wifiConfig = (WifiConfig) data;
                if (wifiConfig != null && wifiConfig.ssid != null && CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.applyWifiConfig(wifiConfig);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Runs rebootSystem on the handle. Success calls onRebootSucceeded and failure calls
     * onRebootFailed, while error codes are ignored.
     */
    public void rebootCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.rebootSystem(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onRebootSucceeded();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onRebootFailed();
                }
            }

            @Override
            public void onError(Object data, int code) {
            }
        });
    }

    /**
     * Here enabled means sleep mode on: true routes to enableAlexaSleep and false to
     * enableAlexaWake. Neither path compares with the Camera's stored state first, so asking for
     * the state the camera already has still sends a request and, on success, reports it again.
     */
    public void setAlexaState(Camera camera, boolean enabled) {
        if (camera == null) {
            return;
        }
        if (enabled) {
            enableAlexaSleep(camera);
        } else {
            enableAlexaWake(camera);
        }
    }

    /**
     * Sends 1 or 0 through setVideoFlip. On success the view is set to the requested value. On
     * error or failure it is set to the opposite value, which puts the switch back after a
     * rejected change. Several setters below follow this same pattern.
     */
    public void setFlipEnabled(final Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        // The presenter sets nothing on the view before the reply arrives. The switch changes only
        // inside the callbacks below, either to the requested value or back to its opposite.
        cameraApi.setVideoFlip(camera.getHandlerNO(), enabled ? 1 : 0, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setVerticalFlipEnabled(enabled);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setVerticalFlipEnabled(!enabled);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setVerticalFlipEnabled(!enabled);
                }
            }
        });
    }

    /**
     * Sends focusLock and reports the outcome only as a short toast. No view method is called, and
     * the view check only makes the toast appear while a view is bound. Error and failure show the
     * same failure toast.
     */
    public void lockFocus(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.sendCgiCommand(camera,
                "cmd=focusLock",
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                        if (CameraSettingPresenter.this.view != null) {
                            ToastUtil.showShortToast(R.string.camera_advanced_setting_view_reset_ptz_failure);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            ToastUtil.showShortToast(R.string.camera_advanced_setting_view_reset_ptz_failure);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (CameraSettingPresenter.this.view != null) {
                            ToastUtil.showShortToast(R.string.camera_advanced_setting_view_reset_ptz_successful);
                        }
                    }
                });
    }

    /**
     * Sends setHdrMode with mode 1 or 0. The view's HDR switch follows the request on success
     * and is set back on error or failure.
     */
    public void setHdrMode(final Camera camera, final boolean enabled) {
        // Example: enabled true builds "cmd=setHdrMode&mode=1" and false builds
        // "cmd=setHdrMode&mode=0". loadHdrMode reads the same mode back and treats 1 as on.
        final String cmd = "cmd=setHdrMode&mode=" + (enabled ? 1 : 0);
        cameraApi.sendCgiCommand(camera,
                cmd,
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setHdrEnabled(!enabled);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setHdrEnabled(!enabled);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setHdrEnabled(enabled);
                        }
                    }
                });
    }

    /**
     * The level goes unchanged to cameraApi.setSpeakVolume and, on success, to view.setSpeakVolume.
     * An error calls resetSpeakVolume(-1) and a failure calls restoreSpeakVolume(-1), so the two
     * failure paths touch the speak bar differently.
     */
    public void setSpeakVolume(final Camera camera, final int level) {
        if (camera == null) {
            return;
        }
        cameraApi.setSpeakVolume(camera.getHandlerNO(), level, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    // The view gets the level that was requested, not a value read back from the
                    // reply. setVolume below does the opposite.
                    CameraSettingPresenter.this.view.setSpeakVolume(level);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetSpeakVolume(-1);
                }

            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.restoreSpeakVolume(-1);
                }
            }
        });
    }

    /**
     * Passes volume to setAudioVolume, and a non-null Integer result goes to setVolume. An error
     * calls resetVolume(-1) and a failure calls restoreVolume(-1).
     */
    public void setVolume(final Camera camera, final int volume) {
        if (camera == null) {
            return;
        }
        cameraApi.setAudioVolume(camera, volume, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unlike setSpeakVolume, the view gets the volume the device returns rather than
                // the requested one. A null reply ends the callback with no view call, and neither
                // failure method runs.
                Integer value = (Integer) data;
                if (value == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setVolume(value);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetVolume(-1);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.restoreVolume(-1);
                }
            }
        });
    }

    /**
     * Passes mode to setLedEnableState. Success calls onLedIndicatorSet, and error or failure calls
     * onLedIndicatorSetFailed.
     */
    public void setLedIndicatorState(final Camera camera, final int mode) {
        if (camera == null) {
            return;
        }
        cameraApi.setLedEnableState(camera, mode, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onLedIndicatorSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onLedIndicatorSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onLedIndicatorSetFailed();
                }
            }
        });
    }

    /**
     * Sends 1 or 0 through setMirrorMode. The view's horizontal-flip switch follows the request on
     * success and is set back otherwise.
     */
    public void setHorizontalFlipEnabled(final Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        cameraApi.setMirrorMode(camera.getHandlerNO(), enabled ? 1 : 0, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setHorizontalFlipEnabled(enabled);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setHorizontalFlipEnabled(!enabled);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setHorizontalFlipEnabled(!enabled);
                }
            }
        });
    }

    /**
     * Success only signals onNextMusicPlayed; the returned data is not read. Errors are ignored.
     */
    public void playNextMusic(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.playNextMusic(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNextMusicPlayed();
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Success only calls onPreviousMusicPlayed, without reading the data. Errors are ignored.
     */
    public void playPreviousMusic(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.playPreviousMusic(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onPreviousMusicPlayed();
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Hands the play state to startMusic as given. Success calls onMusicPlayStarted, and error
     * or failure calls onMusicPlayControlFailed.
     */
    public void startMusicPlay(Camera camera, MusicPlayStateInfo musicPlayStateInfo) {
        if (camera == null) {
            return;
        }
        cameraApi.startMusic(camera, musicPlayStateInfo, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayStarted();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayControlFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayControlFailed();
                }
            }
        });
    }

    /**
     * Success calls onMusicPlayStopped without reading the data. Error or failure calls
     * onMusicPlayControlFailed.
     */
    public void stopMusicPlay(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.stopMusic(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayStopped();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayControlFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayControlFailed();
                }
            }
        });
    }

    /**
     * The value goes unchanged to setNetworkAutoAdapt. Success calls onNetworkAutoAdaptSet, and
     * error or failure calls onNetworkAutoAdaptSetFailed.
     */
    public void setNetworkAutoAdapt(Camera camera, int enable) {
        if (camera == null) {
            return;
        }
        cameraApi.setNetworkAutoAdapt(camera, enable, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNetworkAutoAdaptSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNetworkAutoAdaptSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNetworkAutoAdaptSetFailed();
                }
            }
        });
    }

    /**
     * The value goes unchanged to setNightLightState. Success calls onNightLampSet, and error or
     * failure calls onNightLampSetFailed.
     */
    public void setNightLampState(Camera camera, final int value) {
        if (camera == null) {
            return;
        }
        cameraApi.setNightLightState(camera, value, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNightLampSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNightLampSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNightLampSetFailed();
                }
            }
        });
    }

    /**
     * Sends the whole OSDSetting through setOsdSetting. Success calls onOsdNameSet only when the
     * reply is a non-null OSDSetting. A null reply calls neither the success nor the failure
     * method, so the view hears nothing. The humiture and time variants below take the same path
     * and differ only in the view methods they call.
     */
    public void setOsdNameDisplay(Camera camera, OSDSetting osdSetting) {
        if (camera == null) {
            return;
        }
        cameraApi.setOsdSetting(camera, osdSetting, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                OSDSetting setting = (OSDSetting) data;
                if (setting == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdNameSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdNameSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdNameSetFailed();
                }
            }
        });
    }

    /**
     * Same request as setOsdNameDisplay. Success calls onOsdHumitureSet, and error or failure calls
     * onOsdHumitureSetFailed.
     */
    public void setOsdHumitureDisplay(Camera camera, OSDSetting osdSetting) {
        if (camera == null) {
            return;
        }
        cameraApi.setOsdSetting(camera, osdSetting, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                OSDSetting setting = (OSDSetting) data;
                if (setting == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdHumitureSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdHumitureSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdHumitureSetFailed();
                }
            }
        });
    }

    /**
     * Same request as setOsdNameDisplay. Success calls onOsdTimeSet, and error or failure
     * calls onOsdTimeSetFailed.
     */
    public void setOsdTimeDisplay(Camera camera, OSDSetting osdSetting) {
        if (camera == null) {
            return;
        }
        cameraApi.setOsdSetting(camera, osdSetting, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                OSDSetting setting = (OSDSetting) data;
                if (setting == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdTimeSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdTimeSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdTimeSetFailed();
                }
            }
        });
    }

    /**
     * Writes the same format to the main stream and then the sub stream: enabled gives format 0
     * and disabled gives 2. The setOnvifEnabled switch is set to the requested value only after
     * both writes succeed. Any error or failure on either step sets it to false, whatever was
     * requested.
     */
    public void setStreamFormat(final Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        // Example: enabled false gives streamFormat 2, so both commands end in "format=2", and
        // full success calls setOnvifEnabled(false). loadStreamFormat reports on only when both
        // formats read back as 0.
        final int streamFormat = enabled ? 0 : 2;
        final String cmd = "cmd=setMainStreamFormat&format=" + streamFormat;
        cameraApi.sendCgiCommand(camera,
                cmd,
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        AppLogger.logDebug("", "setMainStreamFormat" + data.toString());
                        // The sub-stream command is sent only from the main-stream success
                        // callback, so the two writes always run in this order and the second
                        // never starts if the first fails. If the second step fails, the main
                        // stream has already been changed.
                        String cmd = "cmd=setSubStreamFormat&format=" + streamFormat;
                        cameraApi.sendCgiCommand(camera,
                                cmd,
                                new CameraCallback() {
                                    @Override
                                    public void onError(Object error, int errorCode) {
                                        if (CameraSettingPresenter.this.view != null) {
                                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (CameraSettingPresenter.this.view != null) {
                                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object data) {

                                        AppLogger.logDebug("", "setSubStreamFormat" + data.toString());
                                        if (CameraSettingPresenter.this.view != null) {
                                            CameraSettingPresenter.this.view.setOnvifEnabled(enabled);
                                        }
                                    }
                                });
                    }
                });
    }


    /**
     * Sends 1 or 0 through setVideoRotation. The rotation-flip switch follows the request on success
     * and is set back otherwise.
     */
    public void setRotationFlipEnabled(final Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        cameraApi.setVideoRotation(camera.getHandlerNO(),  enabled ? 1 : 0, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setRotationFlipEnabled(enabled);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setRotationFlipEnabled(!enabled);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setRotationFlipEnabled(!enabled);
                }
            }

        });
    }

    /**
     * Passes the boolean straight to setPromptSoundEnabled. Success calls onTipVoiceSet, and error
     * or failure calls onTipVoiceSetFailed.
     */
    public void setTipVoiceEnabled(Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        cameraApi.setPromptSoundEnabled(camera, enabled, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onTipVoiceSet();
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onTipVoiceSetFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onTipVoiceSetFailed();
                }
            }
        });
    }

    /**
     * Passes the boolean to setWdrEnabled. The WDR switch follows the request on success and is
     * set back otherwise.
     */
    public void setWdrEnabled(Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        // Uses the boolean form of the WDR setter. loadWdrState reads the same setting back as an
        // int and treats 1 as on.
        cameraApi.setWdrEnabled(camera, enabled, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setWdrEnabled(enabled);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setWdrEnabled(!enabled);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setWdrEnabled(!enabled);
                }
            }
        });
    }

    /**
     * Formats the time with the zone shift applied (useTimezone true) and shows it through
     * setDeviceTime. Error or failure calls onSyncTimeFailed.
     */
    public void loadDeviceTime(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getSystemTime(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                DevSystemTime systemTime = (DevSystemTime) data;
                if (systemTime == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    // formatDeviceTime runs only while a view is bound, so the reply object is
                    // shifted in place only in that case. With no view bound the reply is dropped
                    // untouched.
                    String time = formatDeviceTime(systemTime, true);
                    CameraSettingPresenter.this.view.setDeviceTime(time);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSyncTimeFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSyncTimeFailed();
                }
            }
        });
    }

    /**
     * Call this before any load or set method if the results should reach a screen. Each callback
     * reads this field when it runs, so a reply already in flight goes to whichever view is bound
     * when it arrives.
     */
    public void bindView(SettingsCallback settingsCallback) {
        this.view = settingsCallback;
    }

    /**
     * After this call, callbacks still run and may still write to Camera objects, such as the
     * Alexa state or device info, but every view call is skipped.
     */
    public void unbindView() {
        this.view = null;
    }

    /**
     * Does nothing for cameras that CameraUtils.isSupportAlexa rejects. Otherwise it shows the
     * sleep flag from the Camera's stored state when one exists, and queries the device only while
     * that state is null, storing the result on the Camera for next time. onError is ignored,
     * while onFailure calls onSleepStateLoadFailed.
     */
    public void loadAlexaState(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (CameraUtils.isSupportAlexa(camera)) {
            if (camera.getAlexaState() == null) {
                cameraApi.getAlexaState(camera.getHandlerNO(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The reply is cast straight to int, so it must arrive as an Integer.
                        // EAlexaState.getElexaState maps it to the enum, and the flags sent to the
                        // view are then decided by the stored enum value, not by the raw int.
                        int state = (int) data;
                        camera.setAlexaState(EAlexaState.getElexaState(state));
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setSleepState(camera.getAlexaState() == EAlexaState.SLEEP);
                            // showSleepModeLayout is called only for SLEEP, in both the fetch path
                            // and the cached path.
                            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                                CameraSettingPresenter.this.view.showSleepModeLayout();
                            }
                        }
                    }

                    @Override
                    public void onError(Object data, int code) {
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.onSleepStateLoadFailed();
                        }
                    }
                });
            } else {
                if (view != null) {
                    view.setSleepState(camera.getAlexaState() == EAlexaState.SLEEP);
                    if (camera.getAlexaState() == EAlexaState.SLEEP) {
                        view.showSleepModeLayout();
                    }
                }
            }
        }
    }

    /**
     * Fetches DevInfo only when the Camera has none stored and is not marked as upgrading
     * firmware. A non-null reply is saved on the Camera and the view is not told, so the result is
     * seen only by code that later reads camera.getDeviceInfo(). Errors and failures leave the
     * stored value null, so the next call queries again.
     */
    public void loadDeviceInfo(final Camera camera) {
        if (camera == null) {
            return;
        }
        // While getIsFirmwareUpgrading is true the device is not queried at all, even when no
        // DevInfo is stored.
        if (camera.getIsFirmwareUpgrading()) {
            return;
        }

        if (camera.getDeviceInfo() == null) {
            cameraApi.getDevInfo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        DevInfo deviceInfo = (DevInfo) data;
                        camera.setDeviceInfo(deviceInfo);
                    }
                }

                @Override
                public void onError(Object data, int code) {
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Requests the device state through getDevState with a null callback, so nothing in this
     * presenter receives the reply and no view method is called.
     */
    public void loadDeviceState(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getDeviceState() == null || !TextUtils.isEmpty("6459")) {
            cameraApi.getDevState(camera, null);
        }
    }

    /**
     * Unlike the other loads, this one goes through the app's RequestManager, keyed by the
     * camera's MAC address, instead of cameraApi. A null or empty MAC returns early, since
     * TextUtils.isEmpty is true for both. A flag of 1 turns the face-setting switch on and any
     * other flag turns it off. A failed request also turns it off, while a null parsed result
     * leaves it unchanged.
     */
    public void loadFaceSetting(Camera camera) {
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        GetDeviceFaceSettingRequest request = new GetDeviceFaceSettingRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(
                new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setFaceSettingEnabled(false);
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response2, Object jsonObject) {
                        DeviceFaceSetting deviceFaceSetting = (DeviceFaceSetting) jsonObject;
                        if (deviceFaceSetting == null) {
                            return;
                        }
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setFaceSettingEnabled(1 == deviceFaceSetting.getFlag());
                        }
                    }
                }
                , request).build());
    }

    /**
     * Sends getHdrMode and turns the HDR switch on only for mode 1. Errors, failures and
     * unparsable replies leave the view unchanged.
     */
    public void loadHdrMode(Camera camera) {
        cameraApi.sendCgiCommand(camera,
                "cmd=getHdrMode",
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        String str = data.toString();
                        AppLogger.logDebug("", "getHdrMode" + str);
                        try {
                            if (str.contains("<mode>") && str.contains("</mode>")) {
                                int mode = -1;
                                // 6 is the length of "<mode>". A reply containing "<mode>1</mode>"
                                // yields 1 and turns HDR on, and "<mode>0</mode>" turns it off.
                                // Without both tags nothing is shown, and a value parseInt rejects
                                // is caught and printed, again with no view call.
                                String enableStr = str.substring(str.indexOf("<mode>") + 6, str.indexOf("</mode>"));
                                mode = Integer.parseInt(enableStr);
                                if (CameraSettingPresenter.this.view != null) {
                                    CameraSettingPresenter.this.view.setHdrEnabled(1 == mode);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The result is unboxed to int and shown through onSpeakVolumeLoaded. Error or failure calls
     * resetSpeakVolume(-1).
     */
    public void loadSpeakVolume(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getSpeakVolume(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                int value = (int) data;
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onSpeakVolumeLoaded(value);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetSpeakVolume(-1);
                }

            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetSpeakVolume(-1);
                }
            }
        });
    }

    /**
     * A non-null Integer result goes to onVolumeLoaded. Error or failure calls resetVolume(-1).
     */
    public void loadWdrMode(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getWifiConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                Integer switchParams = (Integer) data;
                if (switchParams == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onVolumeLoaded(switchParams);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetVolume(-1);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.resetVolume(-1);
                }
            }
        });
    }

    /**
     * Takes a handle rather than a Camera. The Integer reply is unboxed, and 0 turns the view's
     * mirror switch on while any other value turns it off. Errors and failures are ignored, so the
     * switch keeps its earlier state.
     */
    public void loadDevSdkVersion(int handlerNo) {
        cameraApi.getDevSdkVersion(handlerNo, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                int value = (Integer) data;
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setMirrorEnabled(value == 0);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Only 1 turns the LED indicator switch on; any other value turns it off. Error or failure
     * calls onLedIndicatorLoadFailed.
     */
    public void loadLedIndicatorState(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getLedEnableState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // The null check comes before the unboxing cast, so only a real Integer reaches
                // the mode comparison below. Example: 1 shows on, while 0 or 2 show off.
                if (data == null) {
                    return;
                }
                int mode = (int) data;
                if (CameraSettingPresenter.this.view != null) {
                    if (mode == 1) {
                        CameraSettingPresenter.this.view.setLedIndicatorEnabled(true);
                    } else {
                        CameraSettingPresenter.this.view.setLedIndicatorEnabled(false);
                    }
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onLedIndicatorLoadFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onLedIndicatorLoadFailed();
                }
            }
        });
    }

    /**
     * Returns early when either argument is null. A non-null string result is shown through
     * setMusicName, and error or failure calls onFormatDone.
     */
    public void setMusicPlayList(Camera camera, MusicPlayStateInfo musicPlayStateInfo) {
        if (camera == null || musicPlayStateInfo == null) {
            return;
        }
        cameraApi.setMusicPlay(camera, musicPlayStateInfo, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {

                String switchParams = (String) data;
                if (switchParams == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setMusicName((String) data);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onFormatDone();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onFormatDone();
                }
            }
        });
    }

    /**
     * A non-null MusicPlayStateInfo is passed on through onMusicStateChanged. Error or failure
     * calls onMusicPlayInfoLoadFailed.
     */
    public void loadMusicPlayInfo(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getMusicPlayState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                MusicPlayStateInfo switchParams = (MusicPlayStateInfo) data;
                if (switchParams == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicStateChanged(switchParams);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayInfoLoadFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onMusicPlayInfoLoadFailed();
                }
            }
        });
    }

    /**
     * A non-null string result goes to setTimeZone. Error or failure calls
     * onNetworkAutoAdaptLoadFailed.
     */
    public void loadNetworkAutoAdapt(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getNetworkAutoAdapt(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                String enable = (String) data;
                if (enable == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setTimeZone(enable);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNetworkAutoAdaptLoadFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onNetworkAutoAdaptLoadFailed();
                }
            }
        });
    }

    /**
     * Only 1 turns the night lamp on. Every other value, as well as error and failure, turns it
     * off, while a null result leaves it unchanged.
     */
    public void loadNightLampState(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getNightLightState(camera, new CameraCallback() {
            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setNightLampEnabled(false);
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setNightLampEnabled(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                int mode = (int) data;
                if (mode == 1) {
                    if (CameraSettingPresenter.this.view != null) {
                        CameraSettingPresenter.this.view.setNightLampEnabled(true);
                    }
                } else if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.setNightLampEnabled(false);
                }
            }
        });
    }

    /**
     * A non-null OSDSetting is applied as a whole through applyOsdSetting. Error or failure calls
     * onOsdSettingLoadFailed.
     */
    public void loadOsdSetting(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getOsdSetting(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                OSDSetting osdSetting = (OSDSetting) data;
                if (osdSetting == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.applyOsdSetting(osdSetting);
                }
            }

            @Override
            public void onError(Object data, int code) {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdSettingLoadFailed();
                }
            }

            @Override
            public void onFailure() {
                if (CameraSettingPresenter.this.view != null) {
                    CameraSettingPresenter.this.view.onOsdSettingLoadFailed();
                }
            }
        });
    }

    /**
     * Reads both stream formats with one getStreamFormat command. The setOnvifEnabled switch is
     * turned on only when both are 0, which is what setStreamFormat writes when enabled. Error and
     * failure turn it off.
     */
    public void loadStreamFormat(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.sendCgiCommand(camera,
                "cmd=getStreamFormat",
                new CameraCallback() {
                    @Override
                    public void onError(Object error, int errorCode) {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setOnvifEnabled(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        String str = data.toString();
                        AppLogger.logDebug("", "getStreamFormat" + str);
                        // Both start at -1. A missing tag, or a value parseInt rejects, leaves -1,
                        // and the check below then turns the switch off. Example: mainFormat 0
                        // with subFormat 2 gives false, and 0 with 0 gives true.
                        int mainFormat = -1;
                        int subFormat = -1;
                        try {
                            if (str.contains("<mainFormat>") && str.contains("</mainFormat>")) {
                                // 12 and 11 are the lengths of "<mainFormat>" and "<subFormat>",
                                // so each substring starts right after its open tag. If the main
                                // value fails to parse, the sub tag is skipped and stays -1.
                                String mainFormatStr = str.substring(str.indexOf("<mainFormat>") + 12, str.indexOf("</mainFormat>"));
                                mainFormat = Integer.parseInt(mainFormatStr);
                            }

                            if (str.contains("<subFormat>") && str.contains("</subFormat>")) {
                                String subFormatStr = str.substring(str.indexOf("<subFormat>") + 11, str.indexOf("</subFormat>"));
                                subFormat = Integer.parseInt(subFormatStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The view is updated even when parsing threw, because this call sits
                        // outside the try. In that case at least one format is still -1, so the
                        // switch goes off.
                        if (CameraSettingPresenter.this.view != null) {
                            CameraSettingPresenter.this.view.setOnvifEnabled(mainFormat == 0 && subFormat == 0);
                        }
                    }
                });
    }


    /**
     * Reads a JSON object through getPrivacyMaskConfig, and only an isEnable of 1 turns the privacy-mask
     * status on.
     */
    public void loadPrivacyMaskState(int handlerNo) {
        // Takes a handle directly, like loadDevSdkVersion, and expects the reply as a JSONObject
        // holding an isEnable key. Errors and failures leave the view unchanged.
        cameraApi.getPrivacyMaskConfig(handlerNo, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = (JSONObject) data;
                    if (jsonObject == null) {
                        return;
                    }
                    // isNull is true both for a missing key and for a JSON null, and either way
                    // the view is left as it was. A value getInt cannot read as an int throws
                    // JSONException, which is caught below with the same result.
                    if (jsonObject.isNull("isEnable")) {
                        return;
                    }
                    int enable = jsonObject.getInt("isEnable");
                    if (CameraSettingPresenter.this.view != null) {
                        CameraSettingPresenter.this.view.setPrivacyMaskEnabled(enable == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * When the camera already has ProductAllInfo, the view is told at once. Otherwise the info is
     * fetched through getProductAllInfo, and the view is told only on a non-null result. The fetched
     * value is not stored on the camera.
     */
    public void loadProductInfo(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            cameraApi.getProductAllInfo(camera, new CameraCallback() {
                @Override
                public void onError(Object data, int code) {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object data) {
                    ProductAllInfo productAllInfo = (ProductAllInfo) data;
                    if (productAllInfo == null) {
                        return;
                    }
                    if (CameraSettingPresenter.this.view != null) {
                        CameraSettingPresenter.this.view.onProductInfoLoaded();
                    }
                }
            });
        } else {
            if (view != null) {
                view.onProductInfoLoaded();
            }
        }
    }

    /**
     * Sends the same request as loadDeviceTime, but passes false to formatDeviceTime, so the
     * fields are formatted without a zone shift. Errors and failures are ignored here instead of
     * calling onSyncTimeFailed, and a null reply also ends with no view call.
     */
    public void loadSystemTime(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getSystemTime(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                DevSystemTime systemTime = (DevSystemTime) data;
                if (systemTime == null) {
                    return;
                }
                if (CameraSettingPresenter.this.view != null) {
                    String time = formatDeviceTime(systemTime, false);
                    CameraSettingPresenter.this.view.setDeviceTime(time);
                }
            }

            @Override
            public void onError(Object data, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
