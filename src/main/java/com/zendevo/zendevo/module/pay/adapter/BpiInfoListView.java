/*
 * Renders BpiInfo entries directly into a caller-supplied ViewGroup instead of through an adapter.
 * populate() clears the container and inflates one fixed-height row per entry; refresh() and
 * setManageMode() rebuild every row the same way. In manage mode, each row shows a selected or
 * unselected icon from isCloudStoreActived() and reports clicks to the listener. Otherwise the
 * icon is hidden and rows are not clickable.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.ui.util.ViewFinder;
import com.zendevo.zendevo.util.ConvertUtils;

import java.util.ArrayList;

public class BpiInfoListView {
    private ArrayList<BpiInfo> bpiList;
    private boolean manageMode;
    private int itemHeightDp = 48;
    private Context context;
    private OnItemClickListener clickListener;
    private ViewGroup container;

    public BpiInfoListView(Context context, ArrayList<BpiInfo> bpiList, boolean isManage) {
        this.bpiList = bpiList;
        this.context = context;
        this.manageMode = isManage;
    }

    /**
     * A null container is ignored, and any container remembered earlier is kept.
     */
    public void populate(ViewGroup container) {
        if (container == null) {
            return;
        }

        this.container = container;
        container.removeAllViews();
        for (int i = 0; i < this.bpiList.size(); i++) {
            container.addView(createItemView(i, null, container));
        }
    }

    /**
     * Always inflates a new row and does not use convertView. The click listener captures
     * position, so after the list changes the rows must be rebuilt through refresh() to report
     * correct positions.
     */
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        final BpiInfo item = this.bpiList.get(position);
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_manage_camera, null);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BpiInfoListView.this.clickListener != null) {
                    BpiInfoListView.this.clickListener.onItemClick(position, view);
                }
            }
        });

        // Row height is 48dp converted to pixels for the current density; width fills the parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ConvertUtils.dipToPx(this.itemHeightDp, this.context));
        view.setLayoutParams(params);

        ImageView selectImg = (ImageView) ViewFinder.findCachedView(view, R.id.iv_active_icon);
        TextView nameText = (TextView) ViewFinder.findCachedView(view, R.id.tv_active_device_name);
        TextView macText = (TextView) ViewFinder.findCachedView(view, R.id.tv_active_device_mac);

        if (!this.manageMode) {
            selectImg.setVisibility(View.INVISIBLE);
            // setOnClickListener already made the row clickable, so this call must come after it
            // to turn clicks off.
            view.setClickable(false);
        } else if (item.isCloudStoreActived()) {
            selectImg.setBackgroundResource(R.drawable.manage_camera_press);
        } else {
            selectImg.setBackgroundResource(R.drawable.manage_camera_nor);
        }

        nameText.setText(item.getDeviceName());
        macText.setText(" (" + item.getMacAddr() + ")");

        return view;
    }

    /**
     * Does nothing until populate() has been given a container.
     */
    public void refresh() {
        if (this.container != null) {
            populate(this.container);
        }
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i, View view);
    }
}
