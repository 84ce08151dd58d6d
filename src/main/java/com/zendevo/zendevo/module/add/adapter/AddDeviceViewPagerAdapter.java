/*
 * Feeds a ViewPager with a looping install guide for one camera type, showing one illustration and
 * one step note per page. The two-argument constructor swaps in a drawable set keyed by the
 * ordinal of an EAddCameraType value. The one-argument constructor, and any type that matches no
 * branch, keep the doorbell set declared on the fields. instantiateItem maps the unbounded
 * position onto the step arrays through count, inflates the same item layout the three-step guide
 * uses, and returns the view as the page key so destroyItem can remove it.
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
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.ui.util.ViewFinder;

public class AddDeviceViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] iconIds = {R.drawable.add_device_doorbell_process1,
            R.drawable.add_device_doorbell_process2,
            R.drawable.add_device_doorbell_process3,R.drawable.add_device_doorbell_process4};

    private int[] textIds = {R.string.add_ipc_step1_note, R.string.add_ipc_step2_note,
            R.string.add_ipc_step3_note,R.string.add_ipc_step4_note};

    /**
     * Number of steps per cycle, used as the modulus in instantiateItem, so it must not exceed the
     * length of either array.
     */
    int count = 4;

    public AddDeviceViewPagerAdapter(Context context) {
        this.context = context;
    }

    public AddDeviceViewPagerAdapter(Context context,int type) {
        this.context = context;
        // type is compared against enum ordinals, so callers pass an ordinal rather than the enum.
        // Each branch keeps count and both arrays at length 4, and only the drawables differ
        // because every type shares the same step notes.
        if (type == EAddCameraType.TYPE_DOORBELL.ordinal()){
            count = 4;
            iconIds = new int[]{R.drawable.add_device_doorbell_process1,
                    R.drawable.add_device_doorbell_process2,
                    R.drawable.add_device_doorbell_process3, R.drawable.add_device_doorbell_process4};
            textIds = new int[]{R.string.add_ipc_step1_note, R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,R.string.add_ipc_step4_note};
        }else if (type == EAddCameraType.TYPE_SPOTLIGHT.ordinal()){
            count = 4;
            iconIds = new int[]{R.drawable.add_device_spotlight_process1,
                    R.drawable.add_device_spotlight_process2,
                    R.drawable.add_device_spotlight_process3, R.drawable.add_device_spotlight_process4};
            textIds = new int[]{R.string.add_ipc_step1_note, R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,R.string.add_ipc_step4_note};
        }else if (type == EAddCameraType.TYPE_FLOODLIGHT.ordinal()){
            count = 4;
            iconIds = new int[]{R.drawable.add_device_floodlight_process1,
                    R.drawable.add_device_floodlight_process2,
                    R.drawable.add_device_floodlight_process3, R.drawable.add_device_floodlight_process4};
            textIds = new int[]{R.string.add_ipc_step1_note, R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,R.string.add_ipc_step4_note};
        }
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
        // With count 4, position 9 gives index 1, the second step, and the steps repeat every four
        // pages.
        int index = position % count;
        // A new view is inflated for every page; pages are not reused, and destroyItem simply
        // detaches them from the container.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_bpi_vp, null);
        ImageView bibView = ViewFinder.findCachedView(view, R.id.iv_add_bpi_tip);
        TextView tip1Tv = ViewFinder.findCachedView(view, R.id.tv_add_bpi_tip1);
        bibView.setImageResource(iconIds[index]);
        tip1Tv.setText(this.context.getString(textIds[index]));

        // Every page hides the secondary tip line, whereas the three-step guide hides it only on
        // its last page.
        TextView tip2Tv = ViewFinder.findCachedView(view, R.id.tv_add_bpi_tip2);
        tip2Tv.setVisibility(View.GONE);
        container.addView(view);
        return view;
    }
}
