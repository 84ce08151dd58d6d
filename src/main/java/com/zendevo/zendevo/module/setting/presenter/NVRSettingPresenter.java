/*
 * Reads and changes an NVR's storage settings and reports to a RecordSettingView. The methods
 * cover disk formatting, HDD info and record-setting reads, and record-state and overwrite saves.
 * The format and read methods first call loginDevice and send the real request only from its
 * success callback. The two save methods call setRecordSetting on the NVR's SDK handler directly,
 * without logging in. How the HDD reply is parsed depends on isFosNVR: that kind of NVR also
 * yields a RecordSetting from the same reply. Each callback checks view for null, so results after
 * detachView are dropped.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.view.RecordSettingView;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.util.nvr.HddInfo;
import com.zendevo.zendevo.util.nvr.NvrInfoParser;
import com.zendevo.zendevo.util.nvr.RecordSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NVR 存储设置
 */
public class NVRSettingPresenter {

    /**
     * Receives every result. It is null after detachView, and each callback checks it before use.
     */
    private RecordSettingView view;
    /**
     * Created in the constructor. Every storage request goes through this instance.
     */
    private NvrOps service;
    /**
     * The NVR all requests target. formatDisk and loginDevice get the NVR object; the other calls
     * get its SDK handler.
     */
    private NVR nvr;

    /**
     * The view can be given here or replaced later by setView.
     */
    public NVRSettingPresenter(RecordSettingView view, NVR nvr) {
        this.view = view;
        this.service = new NvrMethodImpl2();
        this.nvr = nvr;
    }


    /**
     * 添加view
     *
     * @param view
     */
    public void setView(RecordSettingView view) {
        this.view = view;
    }

    /**
     * 释放view
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * 保存设置值
     */
    public void formatDisk(final int diskId) {
        // Two chained calls: loginDevice must succeed before formatDisk is sent with
        // diskId. A failure at either step is reported to the view as -1.
        if (nvr != null) {
            service.loginDevice(nvr, new NvrCallback() {

                @Override
                public void onSuccess(Object res) {
                    // diskId is captured as a final parameter so the nested callback can send it
                    // after login.
                    service.formatDisk(nvr, diskId, new NvrCallback() {
                        @Override
                        public void onSuccess(Object res) {
                            // ret starts at 0, so a reply without a ret key, or one whose ret
                            // cannot be read as an int, counts as success.
                            int ret = 0;
                            JSONObject resultJson = (JSONObject) res;
                            try {
                                if (!resultJson.isNull("ret")) {
                                    ret = resultJson.getInt("ret");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (view != null) {
                                // A non-zero ret from the device, such as 5, is passed to the view
                                // unchanged. The failure and error paths pass -1 instead.
                                if (ret == 0) {//成功
                                    view.onFormatDiskSuccess();
                                } else {
                                    view.onFormatDiskFailed(ret);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object res, int errCode) {
                            if (view != null) {
                                view.onFormatDiskFailed(-1);
                            }
                        }

                        @Override
                        public void onError(Object res, int errCode) {
                            if (view != null) {
                                view.onFormatDiskFailed(-1);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onFormatDiskFailed(-1);
                    }
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onFormatDiskFailed(-1);
                    }
                }


            });
        }
    }

    /**
     * 加载设备网络
     */
    public void loadHddInfo() {
        // This also runs only after loginDevice succeeds. The getHddInfo result is parsed
        // as HDD info.
        if (this.nvr != null) {
            this.service.loginDevice(this.nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {
                    // getHddInfo is given the SDK handler read after a successful login, not the
                    // NVR object.
                    service.getHddInfo(nvr.getSDKHandler(), new NvrCallback() {
                        @Override
                        public void onSuccess(Object res) {
                            JSONObject hddInfoJson = (JSONObject) res;

                            // For this kind of NVR the same reply also carries the record setting,
                            // so the view gets both onHddInfoLoaded and onRecordSettingLoaded.
                            if (nvr.isFosNVR()) { // ZendeVo NVR
                                HddInfo hddInfoModel = NvrInfoParser.parseFosHddInfo(hddInfoJson);
                                if (view != null) {
                                    view.onHddInfoLoaded(hddInfoModel);
                                }

                                RecordSetting recordSetting = NvrInfoParser.parseRecordSetting(hddInfoJson);
                                if (view != null) {
                                    view.onRecordSettingLoaded(recordSetting);
                                }
                            } else {
                                // Other NVRs yield HDD info only, and no record-setting callback
                                // is sent.
                                HddInfo hddInfoModel = NvrInfoParser.parseHddInfo(hddInfoJson);
                                if (view != null) {
                                    view.onHddInfoLoaded(hddInfoModel);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object res, int errCode) {
                            if (view != null) {
                                view.onHddInfoLoadFailed();
                            }

                            // The record-setting failure is sent only when isFosNVR is true,
                            // matching the success path. The login failure paths below send the
                            // same pair.
                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onRecordSettingLoadFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(Object res, int errCode) {

                            if (view != null) {
                                view.onHddInfoLoadFailed();
                            }

                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onRecordSettingLoadFailed();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onHddInfoLoadFailed();
                    }

                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onRecordSettingLoadFailed();
                        }
                    }
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onHddInfoLoadFailed();
                    }

                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onRecordSettingLoadFailed();
                        }
                    }
                }

            });

        }
    }

    /**
     * 加载端口配置
     */
    public void loadRecordSetting() {
        // This runs only after loginDevice succeeds. The getRecordSetting reply is parsed as a
        // RecordSetting.
        if (this.nvr != null) {
            this.service.loginDevice(this.nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {
                    // 查询当前的存储设置
                    service.getRecordSetting(nvr.getSDKHandler(), new NvrCallback() {
                        @Override
                        public void onSuccess(Object res) {
                            JSONObject hddInfoJson = (JSONObject) res;
                            // A null reply sends nothing to the view, neither loaded nor failed.
                            if (hddInfoJson != null) {
                                RecordSetting portInfo = NvrInfoParser.parseRecordSetting(hddInfoJson);
                                if (view != null) {
                                    view.onRecordSettingLoaded(portInfo);
                                }
                            }
                        }


                        @Override
                        public void onFailure(Object res, int errCode) {
                            if (view != null) {
                                view.onRecordSettingLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Object res, int errCode) {
                            if (view != null) {
                                view.onRecordSettingLoadFailed();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onRecordSettingLoadFailed();
                    }
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onRecordSettingLoadFailed();
                    }
                }
            });

        }
    }

    /**
     * 存储端口配置
     */
    public void saveRecordState(int recordState, RecordSetting portInfo) {
        // With no NVR, neither save method sends anything or tells the view.
        if (this.nvr != null) {

            // Without the current settings the save fails at once, because recordType and
            // enableAudio come from portInfo.
            if (portInfo != null) {
                // The arguments are sent in the order recordType, enableAudio, recordState.
                this.service.setRecordSetting(nvr.getSDKHandler(), portInfo.recordType, portInfo.enableAudio, recordState, new NvrCallback() {

                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onSaveRecordStateSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onSaveRecordStateFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onSaveRecordStateFailed();
                        }
                    }
                });

            } else {
                if (view != null) {
                    view.onSaveRecordStateFailed();
                }
            }

        }
    }

    /**
     * 存储端口配置
     */
    public void saveOverwrite(int overwrite, RecordSetting portInfo) {
        if (this.nvr != null) {

            // Same null handling as saveRecordState: a null portInfo fails at once through
            // onSaveOverwriteFailed without calling the service.
            if (portInfo != null) {
                // Here the order is overwrite, enableAudio, compression. This variant sends no
                // recordType and reports through its own pair of view callbacks.
                this.service.setRecordSetting(nvr.getSDKHandler(), overwrite, portInfo.enableAudio, portInfo.compression, new NvrCallback() {

                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onSaveOverwriteSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onSaveOverwriteFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onSaveOverwriteFailed();
                        }
                    }
                });

            } else {
                if (view != null) {
                    view.onSaveOverwriteFailed();
                }
            }

        }
    }


}
