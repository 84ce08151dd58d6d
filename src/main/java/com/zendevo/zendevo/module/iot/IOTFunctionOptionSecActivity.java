/*
 * Shows the second-level options of one IoT function as a list and returns the index of the tapped
 * row to the caller. create applies the theme, sets the layout and calls loadOptions. loadOptions
 * binds the views, reads the function from the "iot_device_func_option" extra and fills the list
 * from its second options. Selecting a row finishes with result code 2 and the position under
 * "extra_iot_rule_second_option"; the back button finishes without setting a result.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.module.iot.adapter.PresetNameAdapter;
import com.zendevo.zendevo.util.UiUtils;

/**
 * IOT功能具体参数选择页面
 *
 */
public class IOTFunctionOptionSecActivity extends BaseFragmentActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.lv_sec_option_list) ListView lv_sec_option_list;
    private IOTDeviceFunction functionInfo;

    /**
     * 加载功能的二级选项
     */
    private void loadOptions() {
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            functionInfo = (IOTDeviceFunction) bundle.getSerializable("iot_device_func_option");
        }

        // A missing extra, or a null or empty options array, leaves the list without an adapter,
        // so it shows no rows and nothing can be selected.
        if (functionInfo != null) {
            String[] arrays = functionInfo.getSecondOptions();

            if (arrays != null && arrays.length > 0) {
                PresetNameAdapter adapter = new PresetNameAdapter(this, arrays);
                lv_sec_option_list.setAdapter(adapter);
            }
        }

        lv_sec_option_list.setOnItemClickListener((parent, view, position, id)->onOptionSelected(parent, view,
            position, id));
    }

    private void onOptionSelected(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Only the index is returned, not the option text; tapping the third row sends 2.
        intent.putExtra("extra_iot_rule_second_option", position);
        setResult(2, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void create() {
        UiUtils.applyTheme(this, true, false);
        setContentView(R.layout.activity_iot_function_option_sec);
        loadOptions();
    }

    @Override
    public void destroy() {

    }

    /**
     * 控件点击事件处理
     *
     * @param view 事件触发的控件对象
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
