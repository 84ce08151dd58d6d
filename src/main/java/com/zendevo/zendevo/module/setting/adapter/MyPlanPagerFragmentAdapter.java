/*
 * Serves a list of fragments to a ViewPager, with titles taken from a parallel list. The
 * constructor sets an off-screen limit of 3, installs a page listener and gives the pager the
 * inner pagerAdapter, not this adapter. That inner adapter adds and removes the fragments'
 * existing views without fragment transactions. The page listener records currentPosition and
 * reports the selected fragment to an optional FragmentSelectListener. This class's own
 * instantiateItem calls selectFragment, which pauses the current fragment and adds or resumes the
 * target one.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendevo.zendevo.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MyPlanPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private int currentPosition;
    private FragmentSelectListener selectListener;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private ArrayList<String> titles;
    private ViewPager viewPager;
    /**
     * Works only with fragments whose views already exist; a fragment without a view adds nothing
     * to the container.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return ((Fragment) arg1).getView() == arg0;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (fragments.get(position).getView() != null) {
                container.removeView(fragments.get(position).getView());
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (fragments.get(position).getView() != null) {
                container.addView(fragments.get(position).getView());
            }
            return fragments.get(position);
        }
    };

    public MyPlanPagerFragmentAdapter(FragmentManager fm, List<Fragment> list,
                                      ViewPager viewPager, ArrayList<String> titles) {
        super(fm);
        fragments = list;
        fragmentManager = fm;
        this.titles = titles;
        this.viewPager = viewPager;
        // Keeps up to three pages on each side of the current one instead of destroying them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Returns the fragment at the last selected position, which is 0 until a page is selected.
     */
    public Fragment getCurrentFragment() {
        if (fragments == null) {
            return null;
        } else {
            return fragments.get(currentPosition);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        if (fragments.get(position).getView() != null) {
            container.removeView(fragments.get(position).getView());
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the superclass's finishUpdate is logged and swallowed, so
        // the pager update goes on.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            AppLogger.logDebug("MyPlanPagerFragmentAdapter",
                    "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    public void setSelectListener(FragmentSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        } else {
            return fragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Missing titles give an empty string instead of an index error; with two titles, position
        // 2 gives "".
        if (titles == null || titles.size() <= position) {
            return "";
        } else {
            return titles.get(position);

        }
    }

    /**
     * Runs pending transactions first, then pauses the current fragment. It resumes the target if
     * already added, otherwise adds it to the pager's container in a new transaction. onPause and
     * onResume are called directly, not through the fragment manager.
     */
    public void selectFragment(int position) {
        Fragment fragment = fragments.get(position);

        FragmentTransaction transaction = newTransaction();
        fragmentManager.executePendingTransactions();
        getCurrentFragment().onPause();
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            transaction.add(viewPager.getId(), fragment);
        }

        transaction.commit();
    }

    private FragmentTransaction newTransaction() {
        return fragmentManager.beginTransaction();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        selectFragment(position);
        if (fragments.get(position).getView() != null) {
            container.addView(fragments.get(position).getView());
        }
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged treat all items as removed, so the pager
        // rebuilds each page.
        return POSITION_NONE;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Set before the listener runs, so getCurrentFragment inside the callback returns the
            // newly selected fragment.
            currentPosition = position;
            if (selectListener != null) {
                selectListener.onFragmentSelected(getCurrentFragment());
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    public interface FragmentSelectListener {
        void onFragmentSelected(Fragment fragment);
    }

}
