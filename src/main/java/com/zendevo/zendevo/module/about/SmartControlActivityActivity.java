/*
 * Shows the voice-service menu, whose title initControl sets after binding, and opens the
 * account-linking screen or the assistant screen for whichever row is tapped.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

public class SmartControlActivityActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_smart_control_activity);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigateTitle.setText(R.string.mine_fragment_voice_service);
    }

    /**
     * Both rows open the next screen with false as UiUtils.startActivity's third argument, and the
     * back arrow just finishes this activity.
     */
    @OnClick({R.id.re_alexa, R.id.btn_navigate_left, R.id.re_google})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_alexa:
                UiUtils.startActivity(this, AlexaAccountLinkActivity.class, false);
                break;
            case R.id.btn_navigate_left:
                this.finish();
                break;
            case R.id.re_google:
                UiUtils.startActivity(this, GoogleAssistantActivity.class, false);
                break;
        }
    }
}
