/*
 * Serves as a fragment base whose onCreate runs CameraUtils.initMainActivity on the host activity.
 * It keeps one lazily created progress dialog for showProgress and hideProgress.
 */
package com.zendevo.zendevo.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.util.CameraUtils;

public class MainBaseFragment extends Fragment {
    private ConfigProgressDialog progressDialog;

    /**
     * Reuses the dialog until hideProgress clears it, so the next call after a hide builds a fresh
     * one with getActivity() as its context. Exceptions are printed, not thrown.
     */
    protected void showProgress() {
        try {
            if (this.progressDialog == null) {
                this.progressDialog = new ConfigProgressDialog(getActivity(), false);
            }
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after dismissing, so repeated calls are harmless.
     */
    protected void hideProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraUtils.initMainActivity(getActivity());
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }
}
