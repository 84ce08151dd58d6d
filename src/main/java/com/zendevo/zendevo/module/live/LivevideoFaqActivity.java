/*
 * Shows a help screen whose title comes from a string resource and whose left navigation button
 * closes it.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;

public class LivevideoFaqActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        navigate_title.setText(getResources().getString(R.string.connection_wizard_title));
    }

    @Override
    public void create() {
        setContentView(R.layout.livevideo_faq);
        // Binding must follow setContentView and come before initControl, which writes to
        // navigate_title.
        ButterKnife.bind(this);

        initControl();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Going back only finishes this activity and does no other cleanup.
                finish();
                break;

            default:
                break;
        }
    }
}
