/*
 * Runs on the UI thread through the activity's handler. It shows the progress indicator, then
 * queues an UpdateBaseFaceLabelRequest with the new name and base id, and a RenameResponseListener
 * that hides the indicator when the reply arrives.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateBaseFaceLabelRequest;

class ShowProgressTask implements Runnable {
    final RenameTask renameTask;

    ShowProgressTask(RenameTask renameTask) {
        this.renameTask = renameTask;
    }

    @Override
    public void run() {
        // Progress is shown before the request is queued, and RenameResponseListener hides it on
        // both success and failure.
        renameTask.renameConfirmListener.activity.showProgress();
        UpdateBaseFaceLabelRequest request = new UpdateBaseFaceLabelRequest(renameTask.newName, renameTask.renameConfirmListener.baseId);
        ResponseListener listener = new RenameResponseListener(this);
        RequestManager.getInstance().addRequest(RequestManager.create(listener, request).build());
    }
}
