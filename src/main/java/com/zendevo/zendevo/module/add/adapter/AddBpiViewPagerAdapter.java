/*
 * Supplies a ViewPager with a looping three-step guide, where each page shows an illustration and
 * a tip string chosen by position modulo three. The pager asks instantiateItem for a page, which
 * inflates a fresh view, fills it and adds it to the container. destroyItem removes that same
 * view, and isViewFromObject matches them by identity because the returned page key is the view
 * itself.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ui.util.ViewFinder;

public class AddBpiViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Parallel arrays: entry i of iconIds pairs with entry i of textIds to form step i of the
     * cycle.
     */
    private int[] iconIds = {R.drawable.add_device_bpi_process01,
            R.drawable.add_device_bpi_process02,
            R.drawable.add_device_bpi_process03};
    private int[] textIds = {R.string.add_bpi_tip6
            , R.string.add_bpi_tip3,
            R.string.add_bpi_tip5};

    public AddBpiViewPagerAdapter(Context context) {
        this.context = context;
    }

    // Effectively endless paging; pages repeat cyclically.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This page count must match the lengths of iconIds and textIds; for example, position 4
        // gives index 1, the second step.
        int pagerCount = 3;
        int index = position % pagerCount;
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_bpi_vp, null);
        ImageView bibView = ViewFinder.findCachedView(view, R.id.iv_add_bpi_tip);
        TextView tip1Tv = ViewFinder.findCachedView(view, R.id.tv_add_bpi_tip1);
        bibView.setImageResource(iconIds[index]);
        tip1Tv.setText(this.context.getString(textIds[index]));
        // Only the final step (index 2, e.g. position 5) hides the secondary tip; earlier steps
        // keep it as the freshly inflated layout defines it.
        if (index == pagerCount - 1) {
            TextView tip2Tv = ViewFinder.findCachedView(view, R.id.tv_add_bpi_tip2);
            tip2Tv.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }
}
