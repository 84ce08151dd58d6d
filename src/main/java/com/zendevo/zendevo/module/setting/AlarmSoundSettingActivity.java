/*
 * Lets the user choose between a default and a custom alarm tone on the current camera, and record
 * and upload a new custom tone. On create it reads the tone settings through a CGI command and
 * shows them as check marks and a custom row. Recording runs the microphone for up to five seconds
 * while a worker thread writes PCM, converts it to WAV, writes an MD5 file, tars both, deletes the
 * loose files and posts a confirm dialog back to the main thread. Confirming uploads the tar and
 * selects the custom tone. Each command callback updates alarmToneType and customAlarmFlag before
 * updateCheckState redraws.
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
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 铃声设置
 */
public class AlarmSoundSettingActivity extends BaseActivity {

    /**
     * Capture uses 8000 Hz, the default input channel layout and 16-bit PCM. The same rate is
     * passed to convertPcmToWav, so capture and conversion stay consistent.
     */
    private static int sampleRate = 8000; // 音频采样率
    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT; // 声道配置
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT; // 音频格式
    /**
     * The paths are fixed under AppGlobals.storageRoot, so each recording overwrites the same PCM,
     * WAV, MD5 and tar files.
     */
    private static final String pcmFilePath = AppGlobals.storageRoot + "diyleaveamsg.pcm";
    private static final String wavFilePath = AppGlobals.storageRoot + "diyleaveamsg.wav";
    private static final String md5FilePath = AppGlobals.storageRoot + "diyleaveamsg.wav.md5";
    private static final String tarFilePath = AppGlobals.storageRoot + "xxx.tar";
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_message_setting_default_check)
    ImageView iv_message_setting_default_check;
    @BindView(R.id.iv_message_setting_custom_check)
    ImageView iv_message_setting_custom_check;
    @BindView(R.id.sl_message_setting_custom)
    SwipeListLayout sl_message_setting_custom;

    private CameraOps cameraCmd;
    private Camera camera;
    //alarmToneType: 0: default 1 custom
    int alarmToneType;
    //customAlarmFlag: 1 when a custom tone is stored on the device
    int customAlarmFlag;
    /**
     * Main-thread handler, created in the constructor. The recording worker uses it to post the
     * finish dialog back onto the UI thread.
     */
    private Handler handler;
    private AudioRecord audioRecord;
    private CountDownTimer countDownTimer;
    private int audioSource = MediaRecorder.AudioSource.MIC;// 音频源
    /**
     * initAudioRecord sets this to the platform minimum buffer size. The worker reads chunks of
     * this size, while the AudioRecord's own buffer is fifteen times larger.
     */
    private int bufferSize = 0;
    /**
     * The main thread clears this in stopRecording while the worker thread polls it in
     * writePcmToFile, hence volatile.
     */
    private volatile boolean isRecording = false;

    public AlarmSoundSettingActivity() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on a new thread started by startRecording. The first step blocks until recording stops.
     * The later steps run in order because each reads what the one before wrote: PCM to WAV, WAV
     * to MD5, then WAV plus MD5 into the tar. makeTarZipAfterMd5 prints and swallows its
     * exceptions, so cleanup and the finish dialog still follow.
     */
    class RecordProcessTask implements Runnable {

        @Override
        public void run() {
            writePcmToFile();
            convertPcmToWav();
            computeWavMd5();
            makeTarZipAfterMd5();
            deleteUnTarFiles();
            // Showing a dialog is a UI action, so it is posted to the main looper instead of being
            // run on this worker.
            handler.post(() -> {
                notifyFinished();
            });
        }

        private void notifyFinished() {
            showFinishDialog();
        }

        private void makeTarZipAfterMd5() {
            // Only the WAV and its MD5 go into the tar. The PCM is left out and removed in the
            // next step.
            String[] files = {wavFilePath, md5FilePath};
            try {
                MediaFileUtil.tarFiles(files, tarFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes the intermediate files so that only the tar remains for upload.
         */
        private void deleteUnTarFiles() {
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
        }

        private void computeWavMd5() {
            String md5 = MediaFileUtil.computeMd5(wavFilePath);
            // The line holds the hash, two spaces, then the WAV's bare file name, the md5sum text
            // format. Once both files are in the tar, the checksum refers to the WAV by name.
            MediaFileUtil.writeStringToFile((md5 + "  " + "diyleaveamsg.wav"), md5FilePath);
        }

        private void convertPcmToWav() {
            MediaFileUtil.convertPcmToWav(pcmFilePath, wavFilePath, sampleRate, bufferSize);
        }
    }

    /**
     * Runs on the worker thread. It deletes any earlier PCM file, opens a fresh one, then copies
     * microphone data into it until isRecording goes false. If the file cannot be opened, the
     * method returns at once and no audio is written, but the later pipeline steps in
     * RecordProcessTask still run.
     */
    private void writePcmToFile() {
        FileOutputStream fos = null;
        byte[] buffer = new byte[bufferSize];
        try {
            File file = new File(pcmFilePath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            // 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        // Exits once stopRecording clears isRecording on the main thread. Reads that return
        // no data are skipped.
        while (isRecording) {
            int read;
            // This takes the activity's lock, which stopRecording also takes, so the recorder
            // cannot be stopped, released and nulled in the middle of a read. isRecording is
            // rechecked inside the lock so that no read happens after stopRecording has set
            // audioRecord to null.
            synchronized (this) {
                if (!isRecording) {
                    break;
                }
                read = audioRecord.read(buffer, 0, bufferSize);
            }
            // A read of zero, or a negative AudioRecord error code, writes nothing. A failed write
            // is printed, and the loop keeps reading.
            if (read > 0) {
                try {
                    fos.write(buffer, 0, read); // 将 buffer 写入文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fos.close();// 关闭写入流
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This shares its lock with the read loop in writePcmToFile. Clearing isRecording first ends
     * that loop at its next check. stop is called only on an initialized recorder, release always
     * runs, and nulling the field turns a second call into a no-op.
     */
    private synchronized void stopRecording() {
        if (null != audioRecord) {
            isRecording = false;//停止文件写入
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();//停止录音
            }
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    private void initAudioRecord() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // Example: if getMinBufferSize returned 640 bytes, the recorder is built with 9600 bytes
        // while each read still asks for 640.
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 15);
    }

    /**
     * Reads both tone settings from the camera. With no current camera it returns before showing
     * progress or sending anything.
     */
    private void fetchAlarmTone() {
        if (camera == null) {
            return;
        }
        showProgress();
        cameraCmd.sendCgiCommand(camera, "cmd=getAlarmTone", new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                String responseCMD = result.toString();
                AppLogger.logError("", "getAlarmTone" + responseCMD);

                try {
                    // Values are cut out between the tags by hand. 15 is the length of
                    // <AlarmToneType>, so for <AlarmToneType>1</AlarmToneType> the substring is
                    // "1". A missing tag leaves its field unchanged. A value that fails to parse
                    // is printed and skips any parsing after it, and updateCheckState still runs
                    // with whatever the fields hold.
                    if (responseCMD.contains("<AlarmToneType>") && responseCMD.contains("</AlarmToneType>")) {
                        alarmToneType = Integer.parseInt(
                                responseCMD.substring(responseCMD.indexOf("<AlarmToneType>") + 15,
                                        responseCMD.indexOf("</AlarmToneType>")));
                    }
                    if (responseCMD.contains("<CustomAlarm>") && responseCMD.contains("</CustomAlarm>")) {
                        // 13 is the length of <CustomAlarm>, so the substring starts right after
                        // that opening tag.
                        customAlarmFlag = Integer.parseInt(
                                responseCMD.substring(responseCMD.indexOf("<CustomAlarm>") + 13, responseCMD.indexOf("</CustomAlarm>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateCheckState();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // Failure does not call updateCheckState, so the check marks stay as the layout
                // first drew them.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object result, int resultCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    private void onConfirmDeleteCustom(Dialog dialog, View v) {
        dialog.dismiss();
        removeCustomMessage();
    }

    private void onConfirmOverwrite(Dialog dialog, View v) {
        dialog.dismiss();
        showRecordSheet();
    }

    /**
     * Must run after ButterKnife.bind, since it writes to navigate_title. camera may be null, and
     * every command method returns early in that case.
     */
    private void initControl() {
        cameraCmd = new ELLARAMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        navigate_title.setText(R.string.s_alarm_sound);
    }

    /**
     * Uploads the tar that RecordProcessTask left at tarFilePath.
     */
    private void onConfirmFinishRecord(Dialog dialog, View v) {
        dialog.dismiss();
        uploadAlarmFile(tarFilePath);
    }

    /**
     * Click handler for the record button in the bottom sheet; the button's selected state serves
     * as the recording flag. Starting makes the sheet non-cancelable and starts the recorder and a
     * 5-second timer. Both an early stop and the timer finishing reset the button and call
     * stopRecordingAndDismiss.
     */
    private void toggleRecording(ImageView ib_start_recording, View recordStartStatusIcon, ImageView iv_recording, TextView tv_voice_record_count_down, TextView tv_voice_record_desc, BottomSheetDialog dialog, View v) {
        if (ib_start_recording.isSelected()) {// Stop Recording
            ib_start_recording.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
            recordStartStatusIcon.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) iv_recording.getDrawable();
            ad.stop();
            iv_recording.setVisibility(View.GONE);
            ib_start_recording.setSelected(false);
            tv_voice_record_count_down.setText("5s");
            // Cancelling the timer on an early stop keeps onFinish from calling
            // stopRecordingAndDismiss a second time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            tv_voice_record_desc.setText(R.string.voice_message_setting_record_voice_start);
            stopRecordingAndDismiss();
        } else {// Start Recording
            dialog.setCancelable(false);
            ib_start_recording.setBackgroundResource(R.drawable.a_sel_record_ringtone_stop);
            recordStartStatusIcon.setVisibility(View.GONE);
            iv_recording.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) iv_recording.getDrawable();
            ad.start();
            tv_voice_record_desc.setText(R.string.voice_message_setting_record_voice_end);
            ib_start_recording.setSelected(true);
            startRecording();
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_voice_record_count_down != null) {
                        // The shown seconds are rounded up: with 4,999 ms left, 4999/1000 + 1
                        // gives 5s; with 3,999 ms left it gives 4s.
                        String text = (millisUntilFinished / 1000 + 1) + "s";
                        tv_voice_record_count_down.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    ib_start_recording.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
                    recordStartStatusIcon.setVisibility(View.VISIBLE);
                    AnimationDrawable ad = (AnimationDrawable) iv_recording.getDrawable();
                    ad.stop();
                    iv_recording.setVisibility(View.GONE);
                    ib_start_recording.setSelected(false);
                    tv_voice_record_count_down.setText("5s");
                    stopRecordingAndDismiss();
                }
            }.start();
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Redraws from the two shared fields. An alarmToneType of 1 checks the custom row, and any
     * other value checks the default. The custom row is shown only when customAlarmFlag is 1. The
     * null check skips the redraw when views are not bound.
     */
    private void updateCheckState() {
        if (iv_message_setting_custom_check == null) {
            return;
        }
        if (alarmToneType == 1) {
            iv_message_setting_default_check.setVisibility(View.INVISIBLE);
            iv_message_setting_custom_check.setVisibility(View.VISIBLE);
        } else {
            iv_message_setting_default_check.setVisibility(View.VISIBLE);
            iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
        }
        if (customAlarmFlag == 1) {
            sl_message_setting_custom.setVisibility(View.VISIBLE);
        } else {
            sl_message_setting_custom.setVisibility(View.GONE);
        }
    }

    /**
     * On success the device holds no custom file, so customAlarmFlag is cleared and the tone is
     * switched back to default. setAlarmTone's callback then redraws, which hides the custom row.
     */
    private void removeCustomMessage() {
        if (camera == null) {
            return;
        }
        showProgress();
        cameraCmd.sendCgiCommand(camera, "cmd=removeMessageFile", new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                String responseCMD = result.toString();
                AppLogger.logError("", "removeMessageFile" + responseCMD);
                customAlarmFlag = 0;
                setAlarmTone(0);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
            }

            @Override
            public void onError(Object result, int resultCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. The field changes only in the success
     * callback, so the check marks move only after the camera accepts the command.
     */
    private void setAlarmTone(int alarmToneType) {
        if (camera == null) {
            return;
        }
        showProgress();
        String cmd = "cmd=setAlarmTone&AlarmToneType=" + alarmToneType;
        cameraCmd.sendCgiCommand(camera, cmd, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                String responseCMD = result.toString();
                AppLogger.logError("", "setAlarmTone" + responseCMD);
                // When the views are no longer bound, the new value is not stored either.
                if (iv_message_setting_default_check == null) {
                    return;
                }
                AlarmSoundSettingActivity.this.alarmToneType = alarmToneType;
                updateCheckState();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object result, int resultCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    /**
     * Confirming deletes the custom tone on the device. The dialog is not cancelable, so only its
     * two buttons close it.
     */
    private void showDeleteCustomDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        dialog.setCancelable(false);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok_btn.setText(R.string.schedule_confirm);
        cancel_btn.setText(R.string.s_give_up);
        tv_title.setText(R.string.voice_message_setting_alarm_sound_delete_custom);
        ok_btn.setOnClickListener((v) -> {
            onConfirmDeleteCustom(dialog, v);
        });
        cancel_btn.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    /**
     * Shown before recording when a custom tone already exists. Confirming opens the record sheet,
     * whose later upload replaces that tone.
     */
    private void showOverwriteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        dialog.setCancelable(false);

        TextView cancel_btn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok_btn.setText(R.string.voice_message_setting_record);
        cancel_btn.setText(R.string.s_give_up);
        tv_title.setText(R.string.voice_message_setting_alarm_sound_overwrite_title);
        ok_btn.setOnClickListener((v) -> {
            onConfirmOverwrite(dialog, v);
        });
        cancel_btn.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    /**
     * Shown on the main thread once the worker has built the tar. Confirming uploads it, and
     * giving up only closes the dialog.
     */
    private void showFinishDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancel_btn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        dialog.setCancelable(false);
        ok_btn.setText(R.string.schedule_confirm);
        cancel_btn.setText(R.string.s_give_up);
        tv_title.setText(R.string.voice_message_setting_record_finish_title);
        ok_btn.setOnClickListener((v) -> {
            onConfirmFinishRecord(dialog, v);
        });
        cancel_btn.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    private void showRecordSheet() {
        BottomSheetDialog dialog = showBottomDialog(R.layout.dialog_vioce_record_bottom_view);
        TextView tv_voice_record_count_down = dialog.findViewById(R.id.tv_voice_record_count_down);
        ImageView iv_recording_status_icon = dialog.findViewById(R.id.iv_recording_status_icon);
        ImageView iv_voice_recording = dialog.findViewById(R.id.iv_voice_recording);
        TextView tv_voice_record_desc = dialog.findViewById(R.id.tv_voice_record_desc);
        View view = dialog.findViewById(R.id.record_start_status_icon);
        // toggleRecording casts this drawable to AnimationDrawable, so the status icon must carry
        // the animated volume resource before any click.
        iv_recording_status_icon.setImageResource(R.drawable.record_voice_volume_anim);
        iv_voice_recording.setOnClickListener((v) -> toggleRecording(iv_voice_recording, view, iv_recording_status_icon, tv_voice_record_count_down, tv_voice_record_desc, dialog, v));
    }

    /**
     * A new AudioRecord is built on every start. isRecording is set before the worker starts so
     * its loop does not exit at once. If the recorder did not initialize, no worker runs and no
     * finish dialog follows, though the countdown still runs.
     */
    private void startRecording() {
        initAudioRecord();
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            isRecording = true;
            new Thread(new RecordProcessTask()).start();
        } else {
            AppLogger.logError("", "audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
        }
    }

    /**
     * stopRecording only ends capture. The worker thread then finishes the pipeline and raises the
     * finish dialog on its own.
     */
    private void stopRecordingAndDismiss() {
        stopRecording();
        dismissBottomDialog();
    }

    /**
     * On success the local tar is deleted, customAlarmFlag is set, and the device is switched to
     * the custom tone, whose callback redraws the screen.
     */
    private void uploadAlarmFile(String fileName) {
        if (camera == null) {
            return;
        }
        showProgress();
        cameraCmd.uploadFile(camera, fileName, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                customAlarmFlag = 1;
                setAlarmTone(1);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }


            @Override
            public void onError(Object result, int resultCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    @Override
    public void create() {
        // Order matters: ButterKnife.bind needs the layout, initControl writes to a bound view and
        // sets camera, and fetchAlarmTone needs camera and cameraCmd.
        setContentView(R.layout.alarm_sound_setting_view);
        ButterKnife.bind(this);
        initControl();
        fetchAlarmTone();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_message_setting_default:
                setAlarmTone(0);
                break;
            case R.id.rl_message_setting_custom:
                setAlarmTone(1);
                break;
            case R.id.btn_record_voice:
                // 动态申请麦克风和文件读写权限
                if (!PermissionUtils.checkAndRequestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1)) {
                    return;
                }
                if (customAlarmFlag == 1) {
                    showOverwriteDialog();
                } else {
                    showRecordSheet();
                }
                break;
            case R.id.tv_message_setting_custom_delete:
                // The swiped row is closed before the confirm dialog appears.
                sl_message_setting_custom.setStatus(SwipeListLayout.SwipeState.Close, true);
                showDeleteCustomDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only grantResults[0] is checked. On a grant, the same choice as the button click
            // follows.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已经被授予
                if (customAlarmFlag == 1) {
                    showOverwriteDialog();
                } else {
                    showRecordSheet();
                }
            } else {
                // 权限被拒绝，可以向用户显示提示信息
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
