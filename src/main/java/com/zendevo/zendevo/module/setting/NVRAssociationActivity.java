/*
 * Shows and changes one stream-format setting of the current camera through a toggle. On create,
 * loadStreamFormat sends a getStreamFormat command and checks the toggle when the reply's
 * mainFormat is 0. Switching on needs confirmation in a dialog, while switching off goes straight
 * to setMainStreamFormat. That method sends the main-stream format and, on success, chains
 * setSubStreamFormat. The toggle settles on the requested state only after both replies succeed,
 * and reverts on any failure.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;

public class NVRAssociationActivity extends BaseActivity {
    /**
     * Read from the application's "global_current_camera" attribute; when null, every command
     * method returns without sending anything.
     */
    private Camera camera;

    @BindView(R.id.tb_nvr)
    VariableToggleButton tb_nvr;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * Created in create; every command on this screen goes through this one instance.
     */
    private CameraOps commandApi;

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        commandApi = new ELLARAMethodImpl();
        setContentView(R.layout.activity_nvr_association);
        ButterKnife.bind(this);

        initControl();

        loadStreamFormat();
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_nvr_association);

    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_nvr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.tb_nvr:
                // The checked state at click time decides the path. When unchecked, format 2 is
                // sent right away. When checked, the toggle is first reset to unchecked, and
                // format 0 is sent only if the dialog is confirmed.
                if (!tb_nvr.isChecked()) {
                    setMainStreamFormat(false);
                } else {
                    tb_nvr.setChecked(false);
                    showDisableConfirmDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void loadStreamFormat() {
        if (camera == null) {
            return;
        }
        showProgress();
        commandApi.sendCgiCommand(camera, "cmd=getStreamFormat", new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideProgress("");
                String result = obj.toString();
                AppLogger.logError("", "getStreamFormat" + result);
                try {
                    // A reply without both tags leaves the toggle as it is. Example:
                    // "<mainFormat>0</mainFormat>" yields 0 and checks the toggle, while any other
                    // number unchecks it.
                    if (result.contains("<mainFormat>") && result.contains("</mainFormat>")) {
                        String position = "<mainFormat>";
                        String sub = result.substring(result.indexOf(position) + position.length(), result.indexOf("</mainFormat>"));
                        int mainFormat = Integer.parseInt(sub);
                        if (mainFormat == 0) {
                            if (null != tb_nvr) {
                                tb_nvr.setChecked(true);
                            }
                        } else {
                            if (null != tb_nvr) {
                                tb_nvr.setChecked(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric value makes parseInt throw; it is caught here and leaves the
                    // toggle unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                if (null != popwindow) {
                    hideProgress("");
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object obj, int errorCode) {
                if (null != popwindow) {
                    hideProgress("");
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });

    }

    public void showSetFailure() {
        hideProgress("");
        if (null != popwindow) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    public void setMainStreamFormat(final boolean isOn) {
        if (camera == null) {
            return;
        }
        // On maps to format 0 and off to format 2; setSubStreamFormat uses the same mapping.
        int format = 2;
        if (isOn) {
            format = 0;
        }
        showProgress();
        String command = "cmd=setMainStreamFormat&format=" + format;
        commandApi.sendCgiCommand(camera, command, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideProgress("");
                String result = obj.toString();
                AppLogger.logError("", "setMainStreamFormat" + result);
                // The sub-stream command starts only after the main one succeeded, so a failed
                // main request never touches the sub stream.
                setSubStreamFormat(isOn);

            }

            @Override
            public void onFailure() {
                if (null != tb_nvr) {
                    // On failure the toggle is set to the opposite of the requested state.
                    tb_nvr.setChecked(!isOn);
                }
                showSetFailure();
            }

            @Override
            public void onError(Object obj, int errorCode) {
                if (null != tb_nvr) {
                    tb_nvr.setChecked(!isOn);
                }
                showSetFailure();
            }
        });
    }


    public void setSubStreamFormat(final boolean isOn) {
        if (camera == null) {
            return;
        }
        int format = 2;
        if (isOn) {
            format = 0;
        }
        String command = "cmd=setSubStreamFormat&" + "format=" + format;
        commandApi.sendCgiCommand(camera, command, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideProgress("");
                String result = obj.toString();
                AppLogger.logError("", "setSubStreamFormat" + result);
                if (null != tb_nvr) {
                    // This is the only place where the toggle reaches the requested state.
                    tb_nvr.setChecked(isOn);
                }

            }

            @Override
            public void onFailure() {
                if (null != tb_nvr) {
                    tb_nvr.setChecked(!isOn);
                }
                showSetFailure();
            }

            @Override
            public void onError(Object obj, int errorCode) {
                if (null != tb_nvr) {
                    tb_nvr.setChecked(!isOn);
                }
                showSetFailure();
            }
        });
    }


    private void showDisableConfirmDialog() {

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.delete_cancel);
        TextView confirm = dialog.findViewById(R.id.delete_ok);
        TextView tv_title = dialog.findViewById(R.id.tv_delete_title);

        // Cancel only closes the dialog, so the toggle stays unchecked as onViewClicked left it.
        cancel.setText(R.string.s_cancel);
        cancel.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
        confirm.setText(R.string.s_confirm);
        tv_title.setText(getString(R.string.activity_nvr_association_dialog_tip));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming requests format 0 for both streams, main first and then sub.
                setMainStreamFormat(true);
            }
        });
    }

}
