/*
 * First ring-bell tip screen. It sets the chime title, hides the back view and swallows every key,
 * so the add_now button is the only way forward. That button opens AddRingbellTipVideoActivity
 * through UiUtils.
 */
package com.zendevo.zendevo.module.add;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.util.UiUtils;

public class AddRingBellTip1Activity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;


    private void initViews() {
        navigateTitle.setText(getString(R.string.activity_add_ring_bell_tip1_select_chime));
        // Hiding the back view, together with onKeyDown, leaves add_now as the only exit.
        btnNavigateLeft.setVisibility(View.GONE);
    }

    // Swallows every key, including back, so the user can only leave via the button.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @OnClick({R.id.add_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_now:
                UiUtils.startActivity(this, AddRingbellTipVideoActivity.class, true);
                break;

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_ring_bell_tip1);
        // Binding happens after the layout is set and before initViews, which reads the bound
        // fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {

    }
}
