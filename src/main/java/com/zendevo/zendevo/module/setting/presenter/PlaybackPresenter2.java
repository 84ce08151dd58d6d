package com.zendevo.zendevo.module.setting.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.ivyio.sdk.OpenPlaybackArgsType3;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * PlaybackPresenter2：回放相关的 Presenter。
 * <p>
 * 通过 {@link CameraOps} 与摄像头交互，结果回调给 {@link PlaybackView}。
 */
public class PlaybackPresenter2 {

    /**
     * Cleared by detachView. Every callback checks it for null first, so a reply that arrives
     * after detach is dropped and nothing is reported.
     */
    private PlaybackView view;
    /**
     * The implementation is created here, and there is no setter to replace it.
     */
    private CameraOps cameraService = new ELLARAMethodImpl();

    /** 绑定 PlaybackView */
    public void setView(PlaybackView view) {
        this.view = view;
    }

    /**
     * 检查摄像头状态。
     * <p>成功回调 {@link PlaybackView#onPlayStopped()}；
     * 失败回调 {@link PlaybackView#showError()}。</p>
     */
    public void closePlayback(Camera camera) {
        // A null camera returns with no callback, so the view is told neither OK nor error.
        if (camera != null) {
            // Any success counts as status OK and the reply object is ignored. Both false
            // arguments are passed through unchanged.
            cameraService.closePlayback(camera, false, new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (view != null) view.onPlayStopped();
                }

                @Override
                public void onFailure() {
                    if (view != null) view.showError();
                }

                @Override
                public void onError(Object message, int code) {
                    // onFailure and onError both map to view.showError(). The message and code are
                    // discarded.
                    if (view != null) view.showError();
                }
            }, false);
        }
    }

    /** 解绑 View 释放引用 */
    public void detachView() {
        this.view = null;
    }

    /**
     * 修改设备凭据。
     * <p>成功回调 {@link PlaybackView#onDownloadStarted()}；
     * 失败回调 {@link PlaybackView#onDownloadFailed()}。</p>
     *
     * @param camera   目标摄像头（为 null 时不执行）
     * @param src      新名称（为空时不执行）
     * @param dst      新密码
     */
    public void startRecordDownload(Camera camera, String src, String dst) {
        // An empty src returns before any call, so neither onDownloadStarted nor onDownloadFailed
        // fires. dst is not checked and goes through as given.
        if (camera == null || TextUtils.isEmpty(src)) return;
        cameraService.startRecordDownload(camera, src, dst, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (view != null) view.onDownloadStarted();
            }

            @Override
            public void onFailure() {
                if (view != null) view.onDownloadFailed();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.onDownloadFailed();
            }
        });
    }

    /**
     * 查询摄像头存储信息。
     * <p>成功回调 {@link PlaybackView#onPlaybackPrepared()}；
     * 失败回调 {@link PlaybackView#onStreamEnded()}。</p>
     *
     * @param camera 目标摄像头
     */
    public void stopRecordDownload(Camera camera) {
        // The camera is not null-checked here and goes straight to stopRecordDownload. On success the
        // payload is ignored, so the view only learns that the call finished.
        cameraService.stopRecordDownload(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (view != null) view.onPlaybackPrepared();
            }

            @Override
            public void onFailure() {
                if (view != null) view.onStreamEnded();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.onStreamEnded();
            }
        });
    }

    /**
     * 查询指定年份各月份的录像信息。
     * <p>发送 cmd=getRecordListForYear&startYear=N，
     * 解析 month01~month12 标签。成功回调 {@link PlaybackView#onRecordDaysLoaded(int[], int)}。</p>
     *
     * @param camera    目标摄像头
     * @param startYear 查询年份
     */
    public void loadRecordListForYear(Camera camera, int startYear) {
        // The year is appended as plain decimal text with no range check.
        String cmd = "cmd=getRecordListForYear&startYear=" + startYear;
        cameraService.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                // obj is dereferenced before the try block, so a null reply throws from this
                // callback instead of being caught below.
                String xml = obj.toString();
                AppLogger.logError("", "getRecordListForYear" + xml);
                // Index 0 is month01 and index 11 is month12. A month whose tag pair is absent
                // stays 0.
                int[] months = new int[12];
                try {
                    // The value is taken between the first opening tag and the first closing tag.
                    // For example, "<month03>7</month03>" sets months[2] to 7. Whitespace or
                    // non-digits inside the tags make parseInt throw.
                    if (xml.contains("<month01>") && xml.contains("</month01>"))
                        months[0] = Integer.parseInt(xml.substring(xml.indexOf("<month01>") + "<month01>".length(), xml.indexOf("</month01>")));
                    if (xml.contains("<month02>") && xml.contains("</month02>"))
                        months[1] = Integer.parseInt(xml.substring(xml.indexOf("<month02>") + "<month02>".length(), xml.indexOf("</month02>")));
                    if (xml.contains("<month03>") && xml.contains("</month03>"))
                        months[2] = Integer.parseInt(xml.substring(xml.indexOf("<month03>") + "<month03>".length(), xml.indexOf("</month03>")));
                    if (xml.contains("<month04>") && xml.contains("</month04>"))
                        months[3] = Integer.parseInt(xml.substring(xml.indexOf("<month04>") + "<month04>".length(), xml.indexOf("</month04>")));
                    if (xml.contains("<month05>") && xml.contains("</month05>"))
                        months[4] = Integer.parseInt(xml.substring(xml.indexOf("<month05>") + "<month05>".length(), xml.indexOf("</month05>")));
                    if (xml.contains("<month06>") && xml.contains("</month06>"))
                        months[5] = Integer.parseInt(xml.substring(xml.indexOf("<month06>") + "<month06>".length(), xml.indexOf("</month06>")));
                    if (xml.contains("<month07>") && xml.contains("</month07>"))
                        months[6] = Integer.parseInt(xml.substring(xml.indexOf("<month07>") + "<month07>".length(), xml.indexOf("</month07>")));
                    if (xml.contains("<month08>") && xml.contains("</month08>"))
                        months[7] = Integer.parseInt(xml.substring(xml.indexOf("<month08>") + "<month08>".length(), xml.indexOf("</month08>")));
                    if (xml.contains("<month09>") && xml.contains("</month09>"))
                        months[8] = Integer.parseInt(xml.substring(xml.indexOf("<month09>") + "<month09>".length(), xml.indexOf("</month09>")));
                    if (xml.contains("<month10>") && xml.contains("</month10>"))
                        months[9] = Integer.parseInt(xml.substring(xml.indexOf("<month10>") + "<month10>".length(), xml.indexOf("</month10>")));
                    if (xml.contains("<month11>") && xml.contains("</month11>"))
                        months[10] = Integer.parseInt(xml.substring(xml.indexOf("<month11>") + "<month11>".length(), xml.indexOf("</month11>")));
                    if (xml.contains("<month12>") && xml.contains("</month12>"))
                        months[11] = Integer.parseInt(xml.substring(xml.indexOf("<month12>") + "<month12>".length(), xml.indexOf("</month12>")));
                    // This is reached only if every present month parses. One bad value drops the
                    // whole year, and the view gets no callback.
                    if (view != null) view.onRecordDaysLoaded(months, startYear);
                } catch (Exception e) {
                    // Parse errors are only printed, and no error callback follows.
                    e.printStackTrace();
                }
            }

            // Failures and error replies are reported through showLoadError.
            @Override
            public void onFailure() {
                if (view != null) view.showLoadError();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.showLoadError();
            }
        });
    }

    /**
     * 格式化 SD 卡。
     * <p>无论成功与否都回调 {@link PlaybackView#onDeviceStateLoaded()}。</p>
     *
     * @param camera 目标摄像头
     */
    public void loadDeviceState(@NonNull Camera camera) {
        // All three outcomes call onDeviceStateLoaded, so the view cannot tell success from failure, and
        // the reply is ignored. @NonNull is not checked at runtime here.
        cameraService.getDevState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (view != null) view.onDeviceStateLoaded();
            }

            @Override
            public void onFailure() {
                if (view != null) view.onDeviceStateLoaded();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.onDeviceStateLoaded();
            }
        });
    }

    /**
     * 加载 SD 卡回放信息。
     * <p>结果为 null 时不回调；成功回调 {@link PlaybackView#onPlaybackInfoLoaded(SDPlayBackInfo)}；
     * 失败回调 {@link PlaybackView#showLoadError()}。</p>
     *
     * @param camera 目标摄像头
     * @param dayStart 查询参数
     */
    public void loadPlaybackInfo(Camera camera, int dayStart) {
        if (camera == null) return;
        // dayStart is passed unchanged as the query argument.
        cameraService.getDayRecordList(camera, dayStart, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A reply of another type throws ClassCastException here. A null reply returns
                // early, so neither onPlaybackInfoLoaded nor showLoadError fires.
                SDPlayBackInfo sdPlayBackInfo = (SDPlayBackInfo) obj;
                if (sdPlayBackInfo == null) {
                    return;
                }
                if (view != null) view.onPlaybackInfoLoaded(sdPlayBackInfo);
            }

            @Override
            public void onFailure() {
                if (view != null) view.showLoadError();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.showLoadError();
            }
        });
    }

    /**
     * 打开回放流。
     * <ul>
     *   <li>isType3=true：以 {@link OpenPlaybackArgsType3} 调用 openPlaybackStream，
     *       失败回调 {@link PlaybackView#showPlaybackVideoError(String)}</li>
     *   <li>isType3=false：调用 openPlaybackFile，失败回调 {@link PlaybackView#showError()}</li>
     * </ul>
     * 成功回调 {@link PlaybackView#showPlaybackVideo(PlaybackVideoInfo, String)}。
     *
     * @param camera    目标摄像头
     * @param path      回放文件路径
     * @param isType3   是否使用 Type-3 方式打开
     */
    public void openPlayback(Camera camera, String path, boolean isType3) {
        if (camera == null) return;
        if (isType3) {
            // Only filePath is set, and every other field keeps its default.
            OpenPlaybackArgsType3 args = new OpenPlaybackArgsType3();
            args.filePath = path;
            cameraService.openPlaybackStream(camera, args, new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // A null reply gives a null info, which is forwarded unchanged. The requested
                    // path is always passed back with the result.
                    PlaybackVideoInfo info = (PlaybackVideoInfo) obj;
                    if (view != null) view.showPlaybackVideo(info, path);
                }

                @Override
                public void onFailure() {
                    if (view != null) view.showPlaybackVideoError(path);
                }

                @Override
                public void onError(Object message, int code) {
                    if (view != null) view.showPlaybackVideoError(path);
                }
            });
        } else {
            // This branch hands path directly to openPlaybackFile and expects a PlaybackVideoInfo on
            // success. Its failures go to the generic showError, not showPlaybackVideoError, so the
            // view must handle both.
            cameraService.openPlaybackFile(camera, path, new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    PlaybackVideoInfo info = (PlaybackVideoInfo) obj;
                    if (view != null) view.showPlaybackVideo(info, path);
                }

                @Override
                public void onFailure() {
                    if (view != null) view.showError();
                }

                @Override
                public void onError(Object message, int code) {
                    if (view != null) view.showError();
                }
            });
        }
    }

    /**
     * 更新录像计划。
     * <p>成功回调 {@link PlaybackView#onVideoStart()}；
     * 失败回调 {@link PlaybackView#onSeekFailed()}。</p>
     *
     * @param camera 目标摄像头
     * @param seekTime 第一个计划参数
     * @param unused   第二个计划参数
     */
    public void seekPlayback(Camera camera, int seekTime, int unused) {
        if (camera == null) return;
        // seekTime and unused are passed through without validation. The last flag is always false.
        cameraService.seekPlayback(camera, seekTime, unused, false, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (view != null) view.onVideoStart();
            }

            @Override
            public void onFailure() {
                if (view != null) view.onSeekFailed();
            }

            @Override
            public void onError(Object message, int code) {
                if (view != null) view.onSeekFailed();
            }
        });
    }
}
