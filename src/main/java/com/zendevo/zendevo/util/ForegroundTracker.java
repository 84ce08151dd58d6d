/*
 * Reports when the app as a whole moves to the foreground or background by counting activities
 * between onActivityStarted and onActivityStopped. register stores the listener and adds the
 * callbacks to the Application.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker {

    private ForegroundListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Started minus stopped activities; switching between activities keeps it above zero
        // because the new one starts before the old one stops.
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

            activityCount++;

            // Fires only on the step from 0 to 1, such as the first activity start after all were
            // stopped.
            if (activityCount == 1 && listener != null) {

                listener.onForeground();

            }

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            activityCount--;

            if (activityCount == 0 && listener != null) {

                listener.onBackground();

            }

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    public void register(Application app, ForegroundListener listener) {

        // Calling this again replaces the listener.
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    //监听前后台状态
    public interface ForegroundListener {

        //app切换到前台
        void onForeground();

        //app切换到后台
        void onBackground();

    }

}
