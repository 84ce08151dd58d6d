/*
 * Runs on the pool thread: it saves the new name in the local database first, and only if that
 * succeeds posts a ShowProgressTask to the activity's handler so the server request starts on the
 * UI thread.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.database.DatabaseQueries;

class RenameTask implements Runnable {
    final RenameConfirmListener renameConfirmListener;
    final String newName;

    RenameTask(RenameConfirmListener renameConfirmListener, String newName) {
        this.renameConfirmListener = renameConfirmListener;
        this.newName = newName;
    }

    @Override
    public void run() {
        boolean succeed = DatabaseQueries.updateBaseFaceName(newName, renameConfirmListener.baseId);
        // When the local update fails, nothing else happens: there is no toast and no network
        // request.
        if (succeed) {
            renameConfirmListener.activity.handler.post(new ShowProgressTask(this));
        }
    }
}
