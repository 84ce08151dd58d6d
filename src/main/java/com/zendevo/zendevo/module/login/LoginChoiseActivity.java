/*
 * Entry screen that offers a choice between signing in and registering. create applies the theme
 * and window style before the layout, adds the activity to AppGlobals.loginActivities (destroy
 * removes it again), binds the two buttons and wires their clicks. Sign-in opens LoginActivity;
 * register first sets the is_need_login attribute to false and then opens LocationActivity. Back
 * shows a confirm dialog whose OK finishes this activity.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;

public class LoginChoiseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_choise_login)
    Button btn_choise_login;
    @BindView(R.id.btn_choise_register)
    Button btn_choise_register;


    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_ok.setText(R.string.s_ok);
        tv_cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.s_exit_message);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginChoiseActivity.this.finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void create() {
        // setTheme comes before setContentView so the inflated layout uses this theme.
        setTheme(R.style.zendevo_app_pt);
        WindowUtils.applyWindowStyle(this);
        setContentView(R.layout.login_choise);
        AppGlobals.loginActivities.add(this);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    public void initControl() {
        // setFlags replaces all of the paint's flags, leaving underline as the only one set.
        btn_choise_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_choise_login.setOnClickListener(this);
        btn_choise_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choise_login:
                UiUtils.startActivityWithTransition(this, LoginActivity.class, true, true);
                break;
            case R.id.btn_choise_register:
                ZendevoApplication.getInstance().putAttribute("is_need_login", false);
                UiUtils.startActivityWithTransition(this, LocationActivity.class, false, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled; only Back opens the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }
}
