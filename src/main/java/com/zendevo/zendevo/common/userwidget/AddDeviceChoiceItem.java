/*
 * Compound view for one choice in an add-device list, showing an icon and a title taken from XML
 * attributes. The three-argument constructor reads the attributes first and then inflates and
 * binds the layout, because initView uses the title and icon read there. Clicks on the row are
 * forwarded to an optional ItemClickListener.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AttrSetIds;

public class AddDeviceChoiceItem extends FrameLayout{
    private String title;
    @BindView(R.id.iv_add_choice_camera)
    ImageView mIvAddChoiceCamera;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.rl_add_device)
    RelativeLayout mRl_add_device;
    private int iconResId;
    /**
     * Looked up at click time, so a listener set after construction still receives clicks; while
     * it is null, clicks are ignored.
     */
    ItemClickListener clickListener;

    public AddDeviceChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_add_device_choice, this, true);
        ButterKnife.bind(this);
        // An empty or missing title attribute keeps whatever text the layout defines.
        if (title != null && !TextUtils.isEmpty(title)) {
            mTvDeviceType.setText(title);
        }
        mIvAddChoiceCamera.setImageResource(iconResId);
        mRl_add_device.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClick();
                }
            }
        });
    }

    public void readAttributes(AttributeSet attrs) {
        // Index 1 of the styleable array is the title and index 0 the icon; the icon defaults to 0
        // when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrSetIds.addDeviceChoiceItem);
        title = a.getString(1);
        iconResId = a.getResourceId(0, 0);
        a.recycle();
    }
    public interface ItemClickListener{
        void onItemClick();
    }

    /**
     * Reading attributes must precede initView, which consumes title and iconResId.
     */
    public AddDeviceChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
