/*
 * Switches fragments in one container from a row of check boxes that act as mutually exclusive
 * tabs, with the box and fragment lists paired by index. A click pauses the current fragment and
 * unchecks every other box. For a newly checked box it resumes the fragment or adds it to the
 * container, then selectTab shows it and hides the rest. A registered TabListener hears false when
 * a tab is opened and true when it is closed or refused. A newly checked box is refused when the
 * activity reports isAlexaAvailable() as false.
 */
package com.zendevo.zendevo.module.live.tabs;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendevo.zendevo.module.live.LiveVideoActivity;

import java.util.List;

public class LiveTabSwitcher implements View.OnClickListener {
    /**
     * Paired by index with checkBoxes, so it needs an entry for every box and must not be empty,
     * since currentFragment() reads from it.
     */
    private List<Fragment> fragments;
    private LiveVideoActivity activity;
    private int containerId;
    private List<CheckBox> checkBoxes;
    /**
     * Starts at 0, so the first fragment counts as current until a tab is selected.
     */
    private int selectedIndex;
    private TabListener listener;

    public LiveTabSwitcher(LiveVideoActivity activity, List<Fragment> fragments, int containerId, List<CheckBox> checkBoxes) {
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
     * Commits one show or hide transaction per fragment, so only fragment i stays visible, and
     * only then records i as the current tab.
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

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CheckBox clicked = (CheckBox) v;
        // A box that has just become checked is refused here: the listener hears false and then
        // true, with the box unchecked in between, and no fragment is paused or changed.
        if (clicked.isChecked() && !activity.isAlexaAvailable()) {
            if (listener != null)
                listener.onTabChecked(v.getId(), false);
            clicked.setChecked(false);
            if (listener != null)
                listener.onTabChecked(v.getId(), true);
            return;
        }
        for (int j = 0; j < checkBoxes.size(); j++) {
            CheckBox cb = checkBoxes.get(j);
            // Only the box matching the clicked view is acted on; every other checked box is
            // cleared, which keeps at most one tab checked.
            if (cb.getId() == v.getId()) {
                Fragment fragment = fragments.get(j);
                FragmentTransaction ft = newTransaction();
                // The previous tab is paused before deciding, even when the click unchecks the
                // same box.
                currentFragment().onPause();
                if (cb.isChecked()) {
                    if (listener != null)
                        listener.onTabChecked(v.getId(), false);
                    if (fragment.isAdded())
                        fragment.onResume();
                    else
                        ft.add(containerId, fragment);
                    selectTab(j);
                    // The add transaction is committed after selectTab has already committed its
                    // own show and hide transactions.
                    ft.commitAllowingStateLoss();
                } else if (listener != null)
                    listener.onTabChecked(v.getId(), true);
            } else if (cb.isChecked())
                cb.setChecked(false);
        }
    }

    public interface TabListener {
        void onTabChecked(int viewId, boolean checked);
    }
}
