/*
 * Drives a ViewPager whose pages come from a fixed list of fragments, adding fragments through its
 * own FragmentManager transactions and capping their lifecycle states. The constructor installs an
 * inner PagerAdapter and a page-change listener on the ViewPager. On each selection the listener
 * calls showFragment, then updates currentPosition and notifies an optional
 * OnFragmentSelectedListener. showFragment either adds a fragment not yet added into the
 * ViewPager's container, or lowers the previous page to STARTED and lets the new one reach
 * RESUMED. Titles come from a parallel list indexed by position.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private OnFragmentSelectedListener pageSelectedListener;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private int currentPosition;
    private ArrayList<String> titles;
    /**
     * This anonymous adapter, not the enclosing class, is what the constructor installs on the
     * ViewPager; it only attaches and detaches fragment views that already exist, and
     * isViewFromObject matches a page view to its fragment.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        public int getCount() {
            return fragments.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == ((Fragment) arg1).getView();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment without a view yet contributes nothing here; its view is placed by the
            // add transaction in showFragment instead.
            if (fragments.get(position).getView() != null) {
                container.addView(fragments.get(position).getView());
            }
            return fragments.get(position);
        }

        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (fragments.get(position).getView() != null) {
                container.removeView(fragments.get(position).getView());
            }
        }
    };

    /**
     * 创建时绑定viewpager
     */
    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments,
                                final ViewPager viewPager, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        // A limit equal to the page count keeps every page instantiated, for example three
        // fragments give a limit of 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(pagerAdapter);
    }

    private FragmentTransaction newTransaction() {
        return fragmentManager.beginTransaction();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments.get(position).getView() != null) {
            container.removeView(fragments.get(position).getView());
        }
    }

    /**
     * Returns the page last recorded by onPageSelected, which is position 0 before any selection;
     * an empty list makes get throw.
     */
    public Fragment getCurrentFragment() {
        if (fragments == null) {
            return null;
        } else {
            return fragments.get(currentPosition);
        }
    }

    public void setOnPageSelectedListener(OnFragmentSelectedListener onPageSelectedListener) {
        this.pageSelectedListener = onPageSelectedListener;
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
        if (titles == null) {
            return "";
        } else {
            return titles.get(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every item as changed on notifyDataSetChanged, so all pages are
        // rebuilt.
        return POSITION_NONE;
    }

    /**
     * getCurrentFragment here still returns the previously selected page, because onPageSelected
     * updates currentPosition only afterwards. Pending transactions are flushed first so isAdded
     * reflects earlier commits. Example: moving from page 0 to page 2 when both are added caps
     * page 0 at STARTED and lets page 2 reach RESUMED; if page 2 is not yet added it is only
     * added, and page 0 keeps its state.
     */
    public void showFragment(int position) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction fragmentTransaction = newTransaction();
        fragmentManager.executePendingTransactions();
        if (fragment.isAdded()) {
            if (getCurrentFragment().isAdded()) {
                fragmentTransaction.setMaxLifecycle(getCurrentFragment(), Lifecycle.State.STARTED);
            }
            fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            fragmentTransaction.add(viewPager.getId(), fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        showFragment(position);
        if (fragments.get(position).getView() != null) {
            container.addView(fragments.get(position).getView());
        }
        return fragments.get(position);
    }


    public interface OnFragmentSelectedListener {
        void onFragmentSelected(Fragment fragment, int position);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // showFragment runs before currentPosition changes so it can lower the old page; the
            // listener then receives the new fragment and its index.
            showFragment(position);
            currentPosition = position;
            if (pageSelectedListener != null) {
                pageSelectedListener.onFragmentSelected(getCurrentFragment(), currentPosition);
            }
        }
    }
}
