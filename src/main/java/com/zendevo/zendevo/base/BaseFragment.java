/*
 * Serves as a fragment base that runs CameraUtils.initActivity on its host activity in onCreate.
 * It also offers a bottom-sheet helper and a guarded progress-dialog dismissal.
 */
package com.zendevo.zendevo.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseFragment extends Fragment {
    private ConfigProgressDialog progressDialog;
    BottomSheetDialog bottomSheet;

    protected void dismissBottomDialog() {
        if (this.bottomSheet != null) {
            this.bottomSheet.dismiss();
        }
    }

    /**
     * Drops the reference after dismissing, so a second call does nothing. A failure is logged
     * under the tag BaseFragment rather than thrown.
     */
    protected void hideProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.logError("BaseFragment", "hideProgress exception");
            e.printStackTrace();
        }
    }

    /**
     * Uses getActivity() as the dialog's context, so it is meant to be called while the fragment
     * is attached. Each call replaces bottomSheet, and dismissBottomDialog closes only the latest
     * one.
     */
    protected BottomSheetDialog showBottomDialog(int layoutId) {
        this.bottomSheet = new BottomSheetDialog(getActivity());
        this.bottomSheet.setCancelable(true);
        this.bottomSheet.setContentView(layoutId);
        FrameLayout bottomSheet = (FrameLayout) this.bottomSheet.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        this.bottomSheet.show();
        return this.bottomSheet;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraUtils.initActivity(getActivity());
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
