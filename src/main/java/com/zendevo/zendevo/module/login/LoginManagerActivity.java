/*
 * Starts the login flow. On creation it registers itself in the shared AppGlobals.loginActivities
 * list, applies the theme and sets its layout, then opens the next login screen on top of itself.
 * It stays underneath as the root of the flow, so pressing back here asks for confirmation before
 * finishing. onDestroy takes it out of the shared list again.
 */
package com.zendevo.zendevo.module.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 登录管理
 */
public class LoginManagerActivity extends FragmentActivity {
    private ObjectAnimator animator;

    /**
     * Uses the shared confirm layout: OK dismisses the dialog and finishes this root activity,
     * while Cancel only dismisses it.
     */
    private void showExitDialog(){
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancalText = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView deleteText = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        deleteText.setText(R.string.s_ok);
        cancalText.setText(R.string.s_cancel);
        tv_delete_title.setText(R.string.s_exit_message);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        cancalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CameraUtils.initialize();
        AppGlobals.loginActivities.add(this);
        AppLaunchState.getInstance().redirectToLoad(this);
        // The theme is applied before super.onCreate and setContentView, so it is already in
        // effect when the layout inflates.
        UiUtils.applyTheme(this, false, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_manager);

        // After an earlier login LoginActivity opens. Otherwise LoginChoiseActivity opens.
        if (AppGlobals.hasLoggedIn) {
            UiUtils.startActivityWithTransition(this, LoginActivity.class, true, true);
        } else {
            UiUtils.startActivityWithTransition(this, LoginChoiseActivity.class, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the instance keeps the shared list from holding on to a destroyed activity.
        AppGlobals.loginActivities.remove(this);
        if(animator != null){
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Back opens the exit confirmation instead of finishing. Because true is returned for every
     * key code, no key press here reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showExitDialog();
        }
        return true;
    }

}
