/*
 * Handles the rename dialog's confirm button. A name that is blank after trimming is ignored. A
 * name that fails the pattern shows a toast and keeps the dialog open. A valid name closes the
 * dialog and sends a RenameTask to the thread pool.
 */
package com.zendevo.zendevo.module.face;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

class RenameConfirmListener implements View.OnClickListener {
    final FaceFamilyMemberActivity activity;
    final EditText nameInput;
    final String baseId;

    RenameConfirmListener(FaceFamilyMemberActivity activity, EditText nameInput, String baseId) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.baseId = baseId;
    }

    @Override
    public void onClick(View view) {
        //不能为空
        String newName = nameInput.getText().toString();
        // A name made only of spaces does nothing: no toast, and the dialog stays open.
        if (!TextUtils.isEmpty(newName.trim())) {
            //名字需要符合规则
            if (!newName.matches("^[^-\\s][0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5\\-@$*]{0,20}")) {
                ToastUtil.showLongToast(R.string.face_base_image_label_regular);
            } else {
                // The dialog is closed before the background work starts, so the same dialog
                // cannot send a second rename while the first is running.
                activity.renameDialog.dismiss();
                // 设置新的标签
                AppGlobals.threadPool.submit(new RenameTask(this, newName));

            }
        }
    }
}
