/*
 * Menu of feature introductions. Each entry opens NewFeatureIntroductionWebActivity on a page
 * chosen by the current language and passes it a URL and a fixed title, while the back button
 * finishes the screen. The keys in the extras map are the same strings the web activity reads, so
 * renaming a key on one side breaks the link.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewFeatureIntroductionActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_new_feature_introduction);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    public void initControl() {
        navigate_title.setText(getText(R.string.function_introduction));
    }
    @OnClick({
            R.id.btn_navigate_left,
            R.id.Rich_media_feature_introduction,
            R.id.Preset_position_and_cruise_mode_function_introduction,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.Rich_media_feature_introduction:
                // Only the rich media entry sets isshowcloudservicepurchases, which makes the web
                // screen run its cloud storage check and possibly show its cloud service layout.
                Map<String, Serializable> bundle = new HashMap<>();
                bundle.put("redirectUrl", ApiUrlBuilder.getRichMediaUrl2(CameraUtils.getLanguageCode()));
                bundle.put("isshowcloudservicepurchases", true);
                bundle.put("extar_third_web_tittle", getString(R.string.Rich_Media_Message));
                UiUtils.startActivityWithExtras(this,
                        NewFeatureIntroductionWebActivity.class, false, bundle);
                break;
            case R.id.Preset_position_and_cruise_mode_function_introduction:
                 // Reuses the map variable declared in the previous case, since Java scopes a
                 // case's declarations to the whole switch block. A new map is assigned here, so
                 // no rich media keys carry over.
                 bundle = new HashMap<>();
                bundle.put("redirectUrl",ApiUrlBuilder.getPresetIntroUrl(CameraUtils.getLanguageCode()));
                bundle.put("extar_third_web_tittle",getString(R.string.Preset_and_cruise_mode));
                UiUtils.startActivityWithExtras(this,
                        NewFeatureIntroductionWebActivity.class, false, bundle);
                break;
        }
    }
}
