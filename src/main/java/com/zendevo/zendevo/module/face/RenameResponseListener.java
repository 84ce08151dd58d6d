/*
 * Receives the result of the server rename request sent by ShowProgressTask. It reaches the
 * activity through the task chain. Both outcomes hide the progress indicator. On failure it shows
 * a toast; on success it puts the new name into the header text view.
 */
package com.zendevo.zendevo.module.face;

import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;

class RenameResponseListener implements ResponseListener {
    final ShowProgressTask showProgressTask;

    RenameResponseListener(ShowProgressTask showProgressTask) {
        this.showProgressTask = showProgressTask;
    }

    @Override
    public void onResponseFailed(Response2 r2, int errorCode, String errorMsg) {
        showProgressTask.renameTask.renameConfirmListener.activity.hideProgress("");
        // Error code 10018 alone shows the face_take_family_name_not_same message; every other
        // failure shows the generic network error.
        if (errorCode != 10018) {
            ToastUtil.showShortToast(R.string.network_error);
        } else {
            ToastUtil.showShortToast(R.string.face_take_family_name_not_same);
        }
    }

    @Override
    public void onResponseSucceed(Response2 r2, Object result) {
        showProgressTask.renameTask.renameConfirmListener.activity.hideProgress("");
        FaceFamilyMemberActivity faceFamilyMemberActivity = showProgressTask.renameTask.renameConfirmListener.activity;
        // The null check skips the update when the views have already been unbound, for example
        // after the activity has been destroyed.
        if (faceFamilyMemberActivity.tv_family_base_face_name != null) {
            RenameTask renameTask = showProgressTask.renameTask;
            TextView textView = renameTask.renameConfirmListener.activity.tv_family_base_face_name;
            textView.setText(renameTask.newName);
        }
    }
}
