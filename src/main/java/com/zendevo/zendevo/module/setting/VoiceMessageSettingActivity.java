/*
 * Lets the user pick between the default and a custom voice message for the current camera, and
 * record, upload or delete the custom one. leaveMsgInfo arrives in the intent and is the shared
 * state that each action reads; setRingtone, removeCustomMessage and loadLeaveMsgInfo update it
 * through CGI commands sent via api. Recording runs from a bottom dialog: enterRecordingState
 * toggles an AudioRecord for at most five seconds, while RecordSaveTask on a worker thread streams
 * PCM to a file, converts it to WAV, writes an MD5 line, packs both into a tar and posts a finish
 * dialog back to the main thread. Confirming that dialog uploads the tar, then reloads the
 * settings and selects the custom ringtone.
 */
package com.zendevo.zendevo.module.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc : 自定义留言设置界面
 */
public class VoiceMessageSettingActivity extends BaseActivity {

    /**
     * Read from the application's "global_current_camera" attribute. When it is null, setRingtone,
     * loadLeaveMsgInfo, uploadMessageFile and removeCustomMessage all return without acting.
     */
    private Camera camera;
    private CameraOps api;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.iv_message_setting_default_check)
    ImageView iv_message_setting_default_check;

    @BindView(R.id.iv_message_setting_custom_check)
    ImageView iv_message_setting_custom_check;

    @BindView(R.id.sl_message_setting_custom)
    SwipeListLayout sl_message_setting_custom;

    private CountDownTimer countDownTimer;

    /**
     * Main-looper handler the worker thread uses to post the finish dialog, because dialogs have
     * to be shown on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private int audioSource = MediaRecorder.AudioSource.MIC;//录音的音频来源
    /**
     * The same sampleRate goes to getMinBufferSize, the AudioRecord constructor and
     * convertPcmToWav, so the recorder and the WAV conversion use one rate.
     */
    private static int sampleRate = 8000;//录音的采样频率
    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;//录音的声道
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//录音的格式，PCM编码
    /**
     * Set by createAudioRecord on each start. It sizes every read in writeRecordToPcm and is
     * passed to convertPcmToWav, while the recorder's own buffer is 15 times this value.
     */
    private int bufferSize = 0;//录音时缓冲区大小。调用AudioRecord.getMinBufferSize得到
    /**
     * volatile because releaseRecorder clears it on the UI thread while writeRecordToPcm polls it
     * on the worker thread; without it, the loop might not see the stop.
     */
    private volatile boolean isRecording = false;//标记录音状态，当点击录音停止按钮时修改录音状态为false

    /**
     * isExistAudiofile == 1 marks an existing custom recording and LeaveMsgRingtone == 1 selects
     * it. While this is null, recording, removal and ringtone changes all return early.
     */
    private LeaveMsgInfo leaveMsgInfo;

    /**
     * Fixed paths under storageRoot, so each recording reuses the same files. After packing is
     * attempted, the pcm, wav and md5 files are deleted and only the tar is kept until an upload
     * succeeds.
     */
    private static final String pcmFilePath = AppGlobals.storageRoot + "diyleaveamsg.pcm";
    private static final String wavFilePath = AppGlobals.storageRoot + "diyleaveamsg.wav";
    private static final String md5FilePath = AppGlobals.storageRoot + "diyleaveamsg.wav.md5";
    private static final String tarFilePath = AppGlobals.storageRoot + "xxx.tar";

    @Override
    public void create() {
        setContentView(R.layout.voice_message_setting_view);
        ButterKnife.bind(this);
        initControl();
    }

    /**
     * camera and leaveMsgInfo are read once here. The check marks follow the intent's leaveMsgInfo
     * until loadLeaveMsgInfo replaces it.
     */
    private void initControl() {
        api = new ELLARAMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        leaveMsgInfo = (LeaveMsgInfo) getIntent().getSerializableExtra("leaveMsgInfo");
        navigate_title.setText(R.string.voice_message_title);
        refreshRingtoneViews();
    }

    @OnClick
    public void onClick(View v) {
        // Dispatches every bound click by view id. Recording needs both permissions; if they are
        // still being requested this returns, and onRequestPermissionsResult resumes the same
        // branch. When a custom file already exists, the user must confirm the overwrite first.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_message_setting_default:
                setRingtone(0);
                break;
            case R.id.rl_message_setting_custom:
                setRingtone(1);
                break;
            case R.id.btn_record_voice:
                if (!PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
                    return;
                }
                if (leaveMsgInfo == null) {
                    return;
                }
                if (leaveMsgInfo.isExistAudiofile == 1) {
                    showOverwriteDialog();
                } else {
                    showRecordDialog();
                }
                break;
            case R.id.tv_message_setting_custom_delete:
                // Closes the swiped row before the confirmation dialog, so it is closed whatever
                // the user then chooses.
                sl_message_setting_custom.setStatus(SwipeListLayout.SwipeState.Close, true);
                showRemoveDialog();
                break;
        }
    }

    /**
     * Mirrors leaveMsgInfo onto the screen without contacting the camera. LeaveMsgRingtone 1
     * checks custom and any other value checks default; the custom row shows only when
     * isExistAudiofile is 1. A null leaveMsgInfo leaves the views as they are.
     */
    private void refreshRingtoneViews() {
        if (leaveMsgInfo != null) {
            if (leaveMsgInfo.LeaveMsgRingtone == 1) {
                iv_message_setting_default_check.setVisibility(View.INVISIBLE);
                iv_message_setting_custom_check.setVisibility(View.VISIBLE);
            } else {
                iv_message_setting_default_check.setVisibility(View.VISIBLE);
                iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
            }
            if (leaveMsgInfo.isExistAudiofile == 1) {
                sl_message_setting_custom.setVisibility(View.VISIBLE);
            } else {
                sl_message_setting_custom.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The record button's selected state is the toggle. Selected means recording is running, so a
     * tap stops it early; otherwise the tap starts recording and a five-second timer that stops it
     * on its own. Both stop paths reset the button and animation, then release the recorder and
     * close the dialog, which ends the worker's read loop.
     */
    private void enterRecordingState(ImageView record, View imageView, ImageView lvPopupListRightButton1, TextView tv_voice_record_count_down, TextView tv_voice_record_desc, View v) {
        if (record.isSelected()) {
            record.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
            imageView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) lvPopupListRightButton1.getDrawable()).stop();
            lvPopupListRightButton1.setVisibility(View.GONE);
            record.setSelected(false);
            tv_voice_record_count_down.setText("5s");
            // Cancelling the timer on a manual stop keeps onFinish from running a second stop
            // after the recorder is released and the dialog is closed.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            tv_voice_record_desc.setText(R.string.voice_message_setting_record_voice_start);
            stopRecordingAndDismiss();

        } else {
            record.setBackgroundResource(R.drawable.a_sel_record_ringtone_stop);
            imageView.setVisibility(View.GONE);
            lvPopupListRightButton1.setVisibility(View.VISIBLE);
            ((AnimationDrawable) lvPopupListRightButton1.getDrawable()).start();
            tv_voice_record_desc.setText(R.string.voice_message_setting_record_voice_end);
            record.setSelected(true);
            startRecording();

            // Runs for 5000 ms and ticks every 1000 ms. The label adds one to the whole seconds
            // left: a tick with 3999 ms left shows 3 + 1 = "4s", and one with 999 ms left shows
            // "1s".
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_voice_record_count_down != null) {
                        tv_voice_record_count_down.setText(millisUntilFinished / 1000 + 1 + "s");
                    }
                }

                @Override
                public void onFinish() {
                    record.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
                    imageView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) lvPopupListRightButton1.getDrawable()).stop();
                    lvPopupListRightButton1.setVisibility(View.GONE);
                    record.setSelected(false);
                    tv_voice_record_count_down.setText("5s");
                    stopRecordingAndDismiss();

                }
            };
            countDownTimer.start();

        }
    }

    /**
     * releaseRecorder clears isRecording, which lets RecordSaveTask leave its read loop and go on
     * to convert and pack.
     */
    private void stopRecordingAndDismiss() {
        releaseRecorder();
        dismissBottomDialog();
    }


    /**
     * Buffer size and recorder are rebuilt on every start. Only an initialized recorder starts the
     * worker thread; otherwise the error is logged and no file is written, though the timer and
     * animation still run.
     */
    private void startRecording() {
        AnalyticsTracker.getInstance().logEvent("MessageSetting_Recording", null, camera);
        createAudioRecord();
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            isRecording = true; // 确定录音状态
            new Thread(new RecordSaveTask()).start();
        } else {
            AppLogger.logError("", "audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
        }
    }

    /**
     * Runs once per recording on its own thread. writeRecordToPcm blocks until isRecording turns
     * false, so conversion, hashing and packing begin only after the user or the timer stops
     * recording. The MD5 file holds the hash, two spaces and the WAV name, the line layout md5sum
     * uses.
     */
    class RecordSaveTask implements Runnable {

        @Override
        public void run() {
            writeRecordToPcm();
            MediaFileUtil.convertPcmToWav(pcmFilePath, wavFilePath, sampleRate, bufferSize);
            MediaFileUtil.writeStringToFile(MediaFileUtil.computeMd5(wavFilePath) + "  diyleaveamsg.wav", md5FilePath);
            final String[] filenames = {wavFilePath, md5FilePath};
            boolean packed = false;
            try {
                // If packing fails, the cleanup still runs but the finish dialog is not shown.
                MediaFileUtil.tarFiles(filenames, tarFilePath);
                packed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The intermediate files are removed whether packing succeeded or not, so only the tar
            // can remain.
            File pcmFile = new File(pcmFilePath);
            File wavFile = new File(wavFilePath);
            File md5File = new File(md5FilePath);
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            if (wavFile.exists()) {
                wavFile.delete();
            }
            if (md5File.exists()) {
                md5File.delete();
            }
            if (packed) {
                // Posted through uiHandler because this code runs on the worker thread.
                uiHandler.post(() -> showFinishDialogOnUi());
            }
        }

        private void showFinishDialogOnUi() {
            showFinishDialog();
        }
    }

    /**
     * Deletes any earlier PCM file so the stream starts empty. If the file cannot be opened, the
     * method returns at once and RecordSaveTask still continues to convert and pack.
     */
    private void writeRecordToPcm() {
        byte[] buffer = new byte[bufferSize];
        FileOutputStream os = null;
        try {
            File file = new File(pcmFilePath);
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reads through a local copy because releaseRecorder nulls the field from the UI thread.
        // The loop ends once isRecording becomes false.
        final AudioRecord recorder = audioRecord;
        while (isRecording && recorder != null) {
            // Reads that return an error code are skipped. Every other read writes only the bytes
            // it returned.
            int read = recorder.read(buffer, 0, bufferSize);
            if (read > 0) {
                try {
                    os.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A null recorder makes this a no-op, so both stop paths can call it. stop runs only on an
     * initialized recorder; release and clearing the field happen in both cases.
     */
    private void releaseRecorder() {
        if (audioRecord != null) {
            isRecording = false;
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }

    }

    private void createAudioRecord() {
        // Asks for the minimum buffer for 8000 Hz, 16-bit PCM on the default input channel. The
        // recorder gets 15 times that minimum, while each read in writeRecordToPcm takes one
        // minimum-sized chunk.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 15);
    }

    /**
     * Replaces leaveMsgInfo with a new object filled from the camera's reply. Each value is the
     * text between its opening and closing tag; the offsets 10, 14 and 18 are the lengths of
     * "<isEnable>", "<LeaveMsgType>" and of "<LeaveMsgRingtone>" or "<isExistAudiofile>". A
     * missing tag keeps whatever a new LeaveMsgInfo holds.
     */
    private void loadLeaveMsgInfo() {
        if (camera == null) {
            return;
        }
        showProgress();
        api.sendCgiCommand(camera, "cmd=getLeaveMsgInfo", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                String infoString = o.toString();
                leaveMsgInfo = new LeaveMsgInfo();
                AppLogger.logError("", "getLeaveMsgInfo" + infoString);
                // One parse failure skips the remaining fields, but the views are still refreshed
                // from the partly filled object.
                try {
                    if (infoString.contains("<isEnable>") && infoString.contains("</isEnable>")) {
                        leaveMsgInfo.isEnable = Integer.parseInt(infoString.substring(infoString.indexOf("<isEnable>") + 10, infoString.indexOf("</isEnable>")));
                    }
                    if (infoString.contains("<LeaveMsgType>") && infoString.contains("</LeaveMsgType>")) {
                        leaveMsgInfo.LeaveMsgType = Integer.parseInt(infoString.substring(infoString.indexOf("<LeaveMsgType>") + 14, infoString.indexOf("</LeaveMsgType>")));
                    }
                    if (infoString.contains("<LeaveMsgRingtone>") && infoString.contains("</LeaveMsgRingtone>")) {
                        leaveMsgInfo.LeaveMsgRingtone = Integer.parseInt(infoString.substring(infoString.indexOf("<LeaveMsgRingtone>") + 18, infoString.indexOf("</LeaveMsgRingtone>")));
                    }
                    if (infoString.contains("<isExistAudiofile>") && infoString.contains("</isExistAudiofile>")) {
                        leaveMsgInfo.isExistAudiofile = Integer.parseInt(infoString.substring(infoString.indexOf("<isExistAudiofile>") + 18, infoString.indexOf("</isExistAudiofile>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshRingtoneViews();
                // This load runs only after a successful upload, so the new recording is selected
                // and sent to the camera as the ringtone.
                setRingtone(1);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object o, int i) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * On success, deletes the local tar and reloads the settings from the camera. On failure or
     * error, the tar stays at its path and only a message is shown.
     */
    private void uploadMessageFile(String filePath) {
        if (camera == null) {
            return;
        }
        showProgress();
        // Passes the tar path to api.uploadFile.
        api.uploadFile(camera, filePath, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                if (new File(filePath).exists()) {
                    new File(filePath).delete();
                }
                loadLeaveMsgInfo();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });

    }


    /**
     * 请求权限的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Check auth result for permission
        if (requestCode == 1) {
            // Checks only the first result, which belongs to RECORD_AUDIO in the array onClick
            // requests, then takes the same overwrite-or-record branch as the record button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (leaveMsgInfo == null) {
                    return;
                }
                if (leaveMsgInfo.isExistAudiofile == 1) {
                    showOverwriteDialog();
                } else {
                    showRecordDialog();
                }
            } else {
                // Permission was denied or request was cancelled
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Updates the check marks and leaveMsgInfo before the camera answers, so after a failure both
     * the screen and the stored value keep the new choice and only a message reports it. isEnable
     * and LeaveMsgType are sent unchanged: ringtone 1 with both others at 1 gives
     * "cmd=setLeaveMsgInfo&isEnable=1&LeaveMsgType=1&LeaveMsgRingtone=1".
     */
    private void setRingtone(int ringtone) {
        if (camera == null) {
            return;
        }
        if (leaveMsgInfo == null) {
            return;
        }
        if (1 == ringtone) {
            iv_message_setting_default_check.setVisibility(View.INVISIBLE);
            iv_message_setting_custom_check.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().logEvent("MessageSetting_Custom", null, camera);
        } else {
            iv_message_setting_default_check.setVisibility(View.VISIBLE);
            iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
            AnalyticsTracker.getInstance().logEvent("MessageSetting_Default", null, camera);
        }
        showProgress();
        leaveMsgInfo.LeaveMsgRingtone = ringtone;
        String cmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsgInfo.isEnable + "&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType
                + "&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
        api.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                String titleString = o.toString();
                AppLogger.logError("", "setLeaveMsgInfo" + titleString);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    /**
     * The remove, overwrite and finish prompts share common_confirm_dialog and differ only in
     * their texts and the action behind the ok button.
     */
    private void showRemoveDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okTextView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        okTextView.setText(R.string.schedule_confirm);
        cancelTextView.setText(R.string.s_give_up);
        titleTextView.setText(R.string.voice_message_setting_record_delete_custom);
        okTextView.setOnClickListener(v -> onRemoveConfirmed(dialog, v));
        cancelTextView.setOnClickListener(v -> dialog.dismiss());
    }

    private void onRemoveConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        removeCustomMessage();
    }

    /**
     * On success, marks the audio file as gone, hides the custom row and switches to the default
     * ringtone, which sends a second command to the camera.
     */
    private void removeCustomMessage() {
        if (camera == null) {
            return;
        }
        if (leaveMsgInfo == null) {
            return;
        }
        showProgress();
        api.sendCgiCommand(camera, "cmd=removeMessageFile", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                String titleString = o.toString();
                AppLogger.logError("", "removeMessageFile" + titleString);
                leaveMsgInfo.isExistAudiofile = 0;
                sl_message_setting_custom.setVisibility(View.GONE);
                setRingtone(0);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
            }

            @Override
            public void onError(Object o, int i) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
            }
        });
    }

    /**
     * Confirming here opens the same record dialog as a first recording.
     */
    private void showOverwriteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okTextView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        okTextView.setText(R.string.voice_message_setting_record);
        cancelTextView.setText(R.string.s_give_up);
        titleTextView.setText(R.string.voice_message_setting_record_overwrite_title);
        okTextView.setOnClickListener(v -> onOverwriteConfirmed(dialog, v));
        cancelTextView.setOnClickListener(v -> dialog.dismiss());
    }

    private void onOverwriteConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        showRecordDialog();
    }

    /**
     * Reached only after packing succeeded. Giving up dismisses the dialog and leaves the tar on
     * disk without uploading it.
     */
    private void showFinishDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okTextView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        okTextView.setText(R.string.schedule_confirm);
        cancelTextView.setText(R.string.s_give_up);
        titleTextView.setText(R.string.voice_message_setting_record_finish_title);
        okTextView.setOnClickListener(v -> onFinishConfirmed(dialog, v));
        cancelTextView.setOnClickListener(v -> dialog.dismiss());
    }

    private void onFinishConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        uploadMessageFile(tarFilePath);
    }


    /**
     * Each call builds a new bottom dialog. The record button's listener captures this dialog's
     * widgets, so the timer and both stop paths update them until dismissBottomDialog closes it.
     */
    private void showRecordDialog() {
        AppCompatDialog mHeadBottomDialog = showBottomDialog(R.layout.dialog_vioce_record_bottom_view);

        TextView tv_voice_record_count_down = mHeadBottomDialog.findViewById(R.id.tv_voice_record_count_down);
        ImageView lvPopupListRightButton1 = mHeadBottomDialog.findViewById(R.id.iv_recording_status_icon);
        ImageView record = mHeadBottomDialog.findViewById(R.id.iv_voice_recording);
        TextView tv_voice_record_desc = mHeadBottomDialog.findViewById(R.id.tv_voice_record_desc);
        View imageView = mHeadBottomDialog.findViewById(R.id.record_start_status_icon);
        lvPopupListRightButton1.setImageResource(R.drawable.record_voice_volume_anim);// 录音状态的动画效果
        record.setOnClickListener(v -> enterRecordingState(record, imageView, lvPopupListRightButton1, tv_voice_record_count_down, tv_voice_record_desc, v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }


}
