/*
 * A lazily created singleton holding one launch-state int that starts at -1. LoadActivity sets it
 * to 1 on a cold start. redirectToLoad treats -1 as "the app was not started through LoadActivity"
 * and restarts it there.
 */
package com.zendevo.zendevo;

import android.app.Activity;
import android.content.Intent;

public class AppLaunchState {
    private static AppLaunchState instance;
    private int launchState = -1;

    private AppLaunchState() {
    }

    public static AppLaunchState getInstance() {
        if(instance == null) {
            synchronized (AppLaunchState.class) {
                if(instance == null) {
                    instance = new AppLaunchState();
                }
            }
        }

        return instance;
    }

    /**
     * Returns true when the caller should stop: either no activity was given, or LoadActivity was
     * started because the state is still -1. Returns false once the state has been set.
     */
    public boolean redirectToLoad(Activity activity) {
        if(activity == null) {
            return true;
        } else {
            if(this.launchState == -1) {
                Intent loadIntent = new Intent(activity, LoadActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task, so LoadActivity
                // becomes its new root.
                loadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(loadIntent);
                return true;
            }

            return false;
        }
    }

    public int getLaunchState() {
        return this.launchState;
    }

    public void setLaunchState(int state) {
        this.launchState = state;
    }
}
