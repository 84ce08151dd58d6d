/*
 * A checkable row view built from an inflated layout that holds a radio button and an icon. The
 * radio button stores the checked state, and setChecked also shows the icon only while the row is
 * checked, so the view can be used wherever a Checkable is expected.
 */
package com.zendevo.zendevo.module.pay.userwidget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceCamItem extends FrameLayout implements Checkable {
    private ImageView checkIcon;
    private RadioButton checkBox;

    public CloudServiceCamItem(Context context) {
        super(context);
        // The layout is inflated with this frame as its parent, so the lookups below find its
        // children.
        View.inflate(context, R.layout.cloud_service_cam_item, this);
        checkIcon = (ImageView) findViewById(R.id.iv_cloud_check);
        checkBox = (RadioButton) findViewById(R.id.cb_cloud_dev_select);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        if (checked) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when
            // the state changes.
            checkIcon.setVisibility(INVISIBLE);
        }
    }

    public void setText(String name) {
        checkBox.setText(name);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
