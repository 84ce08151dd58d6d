/*
 * Shows a full-screen help overlay once, with an AppPrefs flag recording whether it has been seen.
 * show() calls showGuide(), which builds and shows the dialog only while the flag is unset and no
 * guide dialog is currently held. Tapping the overlay closes it and sets the flag, so later calls
 * show nothing. dismiss() closes both held dialogs and nulls them, so a later show() can build a
 * new one.
 */
package com.zendevo.zendevo.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.g.dialog.AppPrefs;

public class GuideDialog {
    private Context context;

    private Dialog dialog;
    private Dialog guideDialog;

    /**
     * Returns true only for a Back event whose repeat count is 0, so that press is reported as
     * handled; other keys, and repeated Back events, return false.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按键
                if (event.getRepeatCount() == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    public GuideDialog(Context context) {
        this.context = context;

    }


    private void showGuide() {
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpAddDevSlide()) {
            // A held guideDialog blocks a second one from stacking on repeated show() calls; after
            // a tap it stays held until dismiss() clears it.
            if (guideDialog == null) {
                guideDialog = new Dialog(context,
                        R.style.guide_dialog_fullscreen);
                guideDialog.setContentView(R.layout.dialog_help_add_dev);
                guideDialog.setOnKeyListener(keyListener);
                View llGuide = guideDialog
                        .findViewById(R.id.ll_guide_home_slide);
                llGuide.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guideDialog.dismiss();
                        // The flag is written only on tap, so closing through dismiss() leaves it
                        // unset and the guide returns on the next show().
                        AppPrefs appPrefs = new AppPrefs(context);
                        appPrefs.setHelpAddDevSlide(true);
                    }
                });

                guideDialog.show();
            }

        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }


    public void show() {
        showGuide();
    }
}
