/*
 * Ringtone settings screen: the back button closes it, and each of its two rows opens its own
 * settings screen with a transition.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

public class RingtonesActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void create() {
        setContentView(R.layout.activity_ringtones);
        // The layout must be set before binding, because binding looks up views in it. initControl
        // runs after binding because navigateTitle is null until then.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigateTitle.setText(R.string.ringtone);
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.ly_call_reminder,
            R.id.ly_push_reminder
    })
    public void onViewClicked(View view) {
        // All three bound views share this handler, so the branch is picked by view id. Any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_call_reminder:
                UiUtils.startActivityWithTransition(this, RingtoneActivity.class, false, true);
                break;
            case R.id.ly_push_reminder:
                UiUtils.startActivityWithTransition(this, RingNotificationSettingActivity.class, false, true);
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
