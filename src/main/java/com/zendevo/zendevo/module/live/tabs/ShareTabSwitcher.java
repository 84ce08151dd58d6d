/*
 * Switches fragments in one container from check boxes used as mutually exclusive tabs, with boxes
 * and fragments paired by index. A click pauses the current fragment and unchecks the other boxes;
 * a newly checked box resumes or adds its fragment, then selectTab shows it and hides the rest.
 * The listener hears false when a tab is opened and true when it is closed or refused. Opening is
 * refused while the activity reports the camera as not ready, and then the box is unchecked and
 * the paused fragment resumed.
 */
package com.zendevo.zendevo.module.live.tabs;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendevo.zendevo.module.live.ShareLiveVideoActivity;

import java.util.List;

public class ShareTabSwitcher implements View.OnClickListener {
    private List<Fragment> fragments;
    private ShareLiveVideoActivity activity;
    private int containerId;
    private List<CheckBox> checkBoxes;
    /**
     * Starts at 0, so the first fragment is current until a tab is selected, and the fragment list
     * must not be empty.
     */
    private int selectedIndex;
    private ShareTabListener listener;

    public ShareTabSwitcher(ShareLiveVideoActivity activity, List<Fragment> fragments, int containerId, List<CheckBox> checkBoxes) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        this.checkBoxes = checkBoxes;
        for (CheckBox cb : checkBoxes) {
            cb.setOnClickListener(this);
        }
    }

    private FragmentTransaction newTransaction() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        return ft;
    }

    /**
     * One committed transaction per fragment, so only fragment i is shown; i becomes current
     * afterwards.
     */
    private void selectTab(int i) {
        for (int j = 0; j < fragments.size(); j++) {
            Fragment fragment = fragments.get(j);
            FragmentTransaction ft = newTransaction();
            if (i == j)
                ft.show(fragment);
            else
                ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
        selectedIndex = i;
    }

    public Fragment currentFragment() {
        return fragments.get(selectedIndex);
    }

    public void setListener(ShareTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        for (int j = 0; j < checkBoxes.size(); j++) {
            CheckBox cb = checkBoxes.get(j);
            // Only the box matching the clicked view is acted on; every other checked box is
            // cleared, keeping at most one tab checked.
            if (cb.getId() == v.getId()) {
                Fragment fragment = fragments.get(j);
                FragmentTransaction ft = newTransaction();
                // Paused before the readiness check, which is why the refusal path resumes it.
                currentFragment().onPause();
                if (cb.isChecked()) {
                    if (listener != null)
                        listener.onTabChecked(v.getId(), false);
                    // The listener has already heard false here, so a refusal follows it with
                    // true.
                    if (!activity.isCameraReady()) {
                        cb.setChecked(false);
                        if (listener != null)
                            listener.onTabChecked(v.getId(), true);
                        currentFragment().onResume();
                        return;
                    }
                    if (fragment.isAdded())
                        fragment.onResume();
                    else
                        ft.add(containerId, fragment);
                    selectTab(j);
                    // Commits the add after selectTab has committed its own show and hide
                    // transactions.
                    ft.commitAllowingStateLoss();
                } else if (listener != null)
                    listener.onTabChecked(v.getId(), true);
            } else if (cb.isChecked())
                cb.setChecked(false);
        }
    }

    public interface ShareTabListener {
        void onTabChecked(int viewId, boolean checked);
    }
}
