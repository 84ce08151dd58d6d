/*
 * Switches fragments inside one container in response to a RadioGroup. The radio child at position
 * i belongs to fragment i. addFragmentAt adds the first tab's fragment and records its radio id.
 * Later checks go through onCheckedChanged, which may be vetoed by the intercept listener and
 * otherwise pauses the current fragment, adds or resumes the new one, and shows only that one.
 * currentIndex and checkedId track the visible fragment and its radio button; they start at 0
 * until a fragment is added or switched.
 */
package com.zendevo.zendevo.common.userwidget;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments;
    private RadioGroup radioGroup;
    private FragmentActivity activity;
    private int currentIndex;
    private int checkedId;
    private int containerId;
    private OnTabInterceptListener interceptListener;

    public FragmentSwitcher(FragmentActivity fragmentActivity, List<Fragment> list, int containerId,
                            RadioGroup radioGroup) {
        this.fragments = list;
        this.radioGroup = radioGroup;
        this.activity = fragmentActivity;
        this.containerId = containerId;
        radioGroup.setOnCheckedChangeListener(this);
    }

    private FragmentTransaction createTransaction(int index) {
        FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        // The index argument is ignored. Every transaction here switches with no transition
        // animation.
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        return beginTransaction;
    }

    /**
     * Shows the fragment at index and hides all others, each in its own committed transaction. currentIndex
     * changes only after the loop, so getCurrentFragment still returns the old tab while it runs.
     */
    private void showFragment(int index) {
        for (int position = 0; position < this.fragments.size(); position++) {
            Fragment fragment = this.fragments.get(position);
            FragmentTransaction createTransaction = createTransaction(index);
            if (index == position) {
                createTransaction.show(fragment);
            } else {
                createTransaction.hide(fragment);
            }
            createTransaction.commit();
        }
        this.currentIndex = index;
    }

    public Fragment getCurrentFragment() {
        return this.fragments.get(this.currentIndex);
    }

    public void addFragmentAt(int index) {
        FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added only when the list has more than one entry and it is not already
        // added. The transaction is committed either way.
        if (this.fragments != null && this.fragments.size() > 1 && index <= this.fragments.size()) {
            if (!this.fragments.get(index).isAdded()) {
                beginTransaction.add(this.containerId, this.fragments.get(index));
            }
        }
        beginTransaction.commit();
        // Recording the radio id gives a vetoed switch a button to fall back to. The radio group
        // needs a child at this index.
        this.checkedId = this.radioGroup.getChildAt(index).getId();
    }

    public void setInterceptListener(OnTabInterceptListener onTabInterceptListener) {
        this.interceptListener = onTabInterceptListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedViewId) {
        // Children are matched by id, so the order of radio buttons must follow the order of the
        // fragment list.
        for (int position = 0; position < this.radioGroup.getChildCount(); position++) {
            if (this.radioGroup.getChildAt(position).getId() == checkedViewId) {
                // a listener returning false keeps the previous tab checked
                if (!(this.interceptListener == null || this.interceptListener.intercept(checkedViewId))) {
                    this.radioGroup.check(this.checkedId);
                    return;
                }
                Fragment fragment = this.fragments.get(position);
                FragmentTransaction createTransaction = createTransaction(position);
                // The old fragment's onPause is called directly here, while currentIndex still
                // points at it.
                getCurrentFragment().onPause();
                // Running pending transactions first makes isAdded reflect adds that were
                // committed but not yet run, such as the one from addFragmentAt.
                this.activity.getSupportFragmentManager().executePendingTransactions();
                if (fragment.isAdded()) {
                    // A fragment that is already added gets onResume called by hand. A new one is
                    // added through this transaction instead.
                    fragment.onResume();
                } else {
                    createTransaction.add(this.containerId, fragment);
                }
                showFragment(position);
                createTransaction.commit();
                // Remembered so a later veto can re-check this button.
                this.checkedId = checkedViewId;
            }
        }
    }

    public interface OnTabInterceptListener {
        /**
         * Returning true lets the switch go ahead. Returning false makes onCheckedChanged re-check
         * the previous button.
         */
        boolean intercept(int checkedId);
    }
}
