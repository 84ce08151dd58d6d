/*
 * Controls a camera's white light by sending CGI command strings through cameraService and turning
 * the text replies into view calls. Replies are parsed by finding an opening and a closing tag
 * with indexOf and reading the number between them. setWhiteLightConfig sets the light mode, and
 * for mode 1 it chains a second command that opens or closes the light; the view learns the final
 * mode from that second reply. The schedule holds three time slots, indexed 0 to 2, each with a
 * start and end hour and minute; fetchScheduleWhiteLightConfig reads them and
 * setScheduleWhiteLightConfig writes them. attachView sets the view and detachView clears it, and
 * each callback checks it for null.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.zendevo.zendevo.module.setting.view.WhiteLightView;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public class WhiteLightPresenter {
    /**
     * One SDK wrapper per presenter; every command in this class goes through its sendCgiCommand.
     */
    private CameraOps cameraService = new ELLARAMethodImpl();

    /**
     * Null before attachView and after detachView. Replies arriving then are dropped, since every
     * view call here is guarded.
     */
    private WhiteLightView view;

    public void attachView(WhiteLightView whiteLightView) {
        this.view = whiteLightView;
    }

    /**
     * Success requires the reply to hold a ctrlResult of 0; anything else shows the error.
     */
    public void closeWhiteLight(final Camera camera) {
        this.cameraService.sendCgiCommand(camera, "cmd=closeWhiteLight", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                boolean flag;
                String resultString;
                resultString = o.toString();
                AppLogger.logError("", "closeWhiteLight" + resultString);
                try {
                    if (resultString.contains("<ctrlResult>") && resultString.contains("</ctrlResult>")) {
                        // Reads the text between the tags. For a reply containing
                        // "<ctrlResult>0</ctrlResult>", the start index is the tag's position plus
                        // its 12 characters, the parsed number is 0, and the light is marked
                        // closed. A value such as -1 gives false, and a non-number throws and is
                        // caught.
                        flag = Integer.parseInt(resultString.substring("<ctrlResult>".length() + resultString.indexOf("<ctrlResult>"), resultString.indexOf("</ctrlResult>"))) == 0;
                    } else {
                        flag = false;
                    }
                    if (flag && view != null) {
                        view.setLightMode(EWhiteLightMode.CLOSE);
                        // Returning here skips the error call below.
                        return;
                    }
                } catch (Exception e) {
                    // any failure falls through to the error callback
                }
                // Reached when the tags are missing or the result is non-zero or unparsable;
                // nothing happens if the view is gone.
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * Pending replies still arrive after this, but they reach no view.
     */
    public void detachView() {
        this.view = null;
    }

    public void fetchScheduleWhiteLightConfig(final Camera camera) {
        // Reads each slot's four values by tag name with the slot index appended, such as
        // startHour0 to startHour2.
        this.cameraService.sendCgiCommand(camera, "cmd=getScheduleWhiteLightConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                String resultString = o.toString();
                AppLogger.logError("", "getScheduleWhiteLightConfig" + resultString);
                ScheduleInfraledConfig scheduleInfraledConfig = new ScheduleInfraledConfig();
                int i;
                try {
                    for (i = 0; i < 3; i++) {
                        // A slot whose tags are missing keeps the value the new
                        // ScheduleInfraledConfig was built with. Example:
                        // "<startHour1>18</startHour1>" sets startHour[1] to 18.
                        if (resultString.contains("<startHour" + i + ">") && resultString.contains("</startHour" + i + ">")) {
                            scheduleInfraledConfig.startHour[i] = Integer.parseInt(resultString.substring(("<startHour" + i + ">").length() + resultString.indexOf("<startHour" + i + ">"), resultString.indexOf("</startHour" + i + ">")));
                        }
                    }
                    for (i = 0; i < 3; i++) {
                        if (resultString.contains("<startMin" + i + ">") && resultString.contains("</startMin" + i + ">")) {
                            scheduleInfraledConfig.startMin[i] = Integer.parseInt(resultString.substring(("<startMin" + i + ">").length() + resultString.indexOf("<startMin" + i + ">"), resultString.indexOf("</startMin" + i + ">")));
                        }
                    }
                    for (i = 0; i < 3; i++) {
                        if (resultString.contains("<endHour" + i + ">") && resultString.contains("</endHour" + i + ">")) {
                            scheduleInfraledConfig.endHour[i] = Integer.parseInt(resultString.substring(("<endHour" + i + ">").length() + resultString.indexOf("<endHour" + i + ">"), resultString.indexOf("</endHour" + i + ">")));
                        }
                    }
                    for (i = 0; i < 3; i++) {
                        if (resultString.contains("<endMin" + i + ">") && resultString.contains("</endMin" + i + ">")) {
                            scheduleInfraledConfig.endMin[i] = Integer.parseInt(resultString.substring(("<endMin" + i + ">").length() + resultString.indexOf("<endMin" + i + ">"), resultString.indexOf("</endMin" + i + ">")));
                        }
                    }
                    // The config is shown even when no tags matched; it then holds only its
                    // initial values.
                    if (view != null) {
                        view.showScheduleConfig(scheduleInfraledConfig);
                    }
                } catch (Exception e) {
                    // One bad number anywhere aborts the whole read, so the view gets the failure
                    // call rather than a partly filled schedule.
                    e.printStackTrace();
                    if (view != null) {
                        view.onScheduleFetchFailed();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onScheduleFetchFailed();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (view != null) {
                    view.onScheduleFetchFailed();
                }
            }
        });
    }

    /**
     * Uses the same reply check as closeWhiteLight; a ctrlResult of 0 marks the light as OPEN.
     */
    public void openWhiteLight(final Camera camera) {
        this.cameraService.sendCgiCommand(camera, "cmd=openWhiteLight", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                boolean flag;
                String resultString = o.toString();
                AppLogger.logError("", "openWhiteLight" + resultString);
                try {
                    if (resultString.contains("<ctrlResult>") && resultString.contains("</ctrlResult>")) {
                        flag = Integer.parseInt(resultString.substring("<ctrlResult>".length() + resultString.indexOf("<ctrlResult>"), resultString.indexOf("</ctrlResult>"))) == 0;
                    } else {
                        flag = false;
                    }
                    if (flag && view != null) {
                        view.setLightMode(EWhiteLightMode.OPEN);
                        return;
                    }
                } catch (Exception e) {
                    // any failure falls through to the error callback
                }
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    public void setScheduleWhiteLightConfig(final Camera camera, ScheduleInfraledConfig scheduleInfraledConfig) {
        // Builds one query string with all twelve values: start hours 0 to 2, end hours 0 to 2,
        // then start minutes and end minutes. A slot 0 running from 18:30 to 6:00 yields
        // startHour0=18, endHour0=6, startMin0=30 and endMin0=0. Each array must have at least
        // three entries.
        String str = "cmd=setScheduleWhiteLightConfig&startHour0=" + scheduleInfraledConfig.startHour[0] + "&startHour1=" + scheduleInfraledConfig.startHour[1] + "&startHour2=" + scheduleInfraledConfig.startHour[2] + "&endHour0=" +
                scheduleInfraledConfig.endHour[0] + "&endHour1=" + scheduleInfraledConfig.endHour[1] + "&endHour2=" + scheduleInfraledConfig.endHour[2] +
                "&startMin0=" + scheduleInfraledConfig.startMin[0] + "&startMin1=" + scheduleInfraledConfig.startMin[1] + "&startMin2=" + scheduleInfraledConfig.startMin[2] + "&endMin0=" +
                scheduleInfraledConfig.endMin[0] + "&endMin1=" + scheduleInfraledConfig.endMin[1] + "&endMin2=" + scheduleInfraledConfig.endMin[2];
        this.cameraService.sendCgiCommand(camera, str, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                // The reply is only logged; any reply that reaches onSuccess counts as saved.
                AppLogger.logError("", "setScheduleWhiteLightConfig" + o.toString());
                if (view != null) {
                    view.onSetSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onSetFailed();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (view != null) {
                    view.onSetFailed();
                }
            }
        });
    }

    public void setWhiteLightConfig(final Camera camera, final int mode, final boolean needSchedule) {
        // The mode number goes unchanged into the Lightmode parameter.
        String str = "cmd=setWhiteLightConfig&Lightmode=" + mode;
        this.cameraService.sendCgiCommand(camera, str, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                AppLogger.logError("", "setWhiteLightConfig" + o.toString());
                // Mode 1 does not update the view itself. It sends a second command,
                // openWhiteLight when needSchedule is true and closeWhiteLight otherwise, and that
                // reply sets OPEN or CLOSE. Mode 0 shows AUTO and mode 2 shows SCHEDULE; other
                // values change nothing in the view.
                if (mode == 1) {
                    if (needSchedule) {
                        openWhiteLight(camera);
                    } else {
                        closeWhiteLight(camera);
                    }
                } else if (mode == 0) {
                    if (view != null) {
                        view.setLightMode(EWhiteLightMode.AUTO);
                    }
                } else if (mode == 2 && view != null) {
                    view.setLightMode(EWhiteLightMode.SCHEDULE);
                }
            }

            @Override
            public void onFailure() {
                // A failure here stops before any follow-up command is sent.
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
