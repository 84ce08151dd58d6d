/*
 * Editor for one timed arming entry of a gateway. The user picks an hour and minute on two wheels,
 * chooses repeat days and a host mode on child screens, and save sends all of it in one request.
 * When the launching intent carries a GwArmingTimeInfo, its time, days and mode prefill the
 * screen, and its id goes with the save; without one the id is 0. Both child screens start with
 * request code 1000 and are told apart in onActivityResult by result code: 1001 for repeat days
 * and 1002 for host mode. A successful save closes the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DefenseSettingSet;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 添加定时布防活动
 */

public class GatewayDefenseAddActivity extends BaseActivity implements View.OnClickListener {
    private String setTag = "SetDefenseSettingTag";
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_gw_arming_time_repeat)
    TextView tv_gw_arming_time_repeat;
    @BindView(R.id.tv_gw_arming_time_host_mode)
    TextView tv_gw_arming_time_host_mode;
    @BindView(R.id.wv_hour)
    WheelView mWvHour;
    @BindView(R.id.wv_minute)
    WheelView mWvMinute;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    /**
     * Weekday indexes into weekNames; null until prefilled or returned by the repeat screen.
     */
    private ArrayList repeatDays;
    /**
     * Index into hostModeNames, whose entries 0, 1 and 2 follow the order built in initControl; a
     * new entry starts at 1.
     */
    private int hostMode = 1;
    private Gateway gateway;
    private String[] hostModeNames;
    private String[] weekNames;
    private GwArmingTimeInfo timeInfo;

    private void initControl() {
        ButterKnife.bind(this);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.gateway_arming_add_time);
        weekNames = getResources().getStringArray(R.array.short_week);
        if ((getIntent() != null)) {
            timeInfo = (GwArmingTimeInfo) getIntent().getSerializableExtra("extra_arming_time_info");
        }
        hostModeNames = new String[]{
                getString(R.string.gateway_arm_status_disarming_low_case),
                getString(R.string.gateway_arm_status_arming_low_case),
                getString(R.string.gateway_arm_status_home_mode_low_case)};
        // The hour wheel lists 0 to 23 as two-digit labels, so its current item index is the hour
        // itself. The minute wheel does the same for 0 to 59.
        mWvHour.setAdapter(new NumericWheelAdapter(0, 23, 1, "%02d") {
            @Override
            public int getMaximumLength() {
                return 2;
            }
        });
        mWvHour.setLabel("");
        mWvHour.setCyclic(false);

        mWvMinute.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d") {
            @Override
            public int getMaximumLength() {
                return 2;
            }
        });
        mWvMinute.setLabel("");
        mWvMinute.setCyclic(false);

        if (timeInfo != null) {
            fillFromTimeInfo();
        }
    }

    /**
     * Each day is followed by a comma, trailing one included: [1, 3] gives "1,3,", and null gives
     * an empty string.
     */
    private String joinRepeatDays(ArrayList list) {
        if (list == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i)).append(",");
        }
        return buffer.toString();
    }


    /**
     * Negative indexes, such as the -1 default read in onActivityResult, yield an empty label.
     */
    private String hostModeName(int index) {
        if (index >= 0)
            return hostModeNames[index];
        else return "";
    }

    /**
     * Inverse of joinRepeatDays: "1,3," splits to "1" and "3" because split drops trailing empty
     * strings, giving [1, 3]. Empty or null input gives an empty list.
     */
    private ArrayList parseRepeatDays(String repeatDaysStr) {
        ArrayList list = new ArrayList();
        if (!TextUtils.isEmpty(repeatDaysStr)) {
            String[] strings = repeatDaysStr.split(",");
            for (int i = 0; i < strings.length; i++) {
                list.add(Integer.parseInt(strings[i]));
            }
        }
        return list;
    }

    /**
     * An empty list means a one-time entry. Otherwise the short day names are concatenated in list
     * order without separators.
     */
    private String repeatText(ArrayList<Integer> select) {
        if (select.size() == 0) {
            return getString(R.string.s_once);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < select.size(); i++) {
            sb.append(weekNames[select.get(i)]);
        }
        return sb.toString();
    }

    private String formatTime(int hour, int minute) {
        // Locale.US keeps ASCII digits whatever the device locale; formatTime(7, 5) gives "07:05".
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    private void saveTime() {
        showProgress();
        // A new entry sends id 0; an edited entry sends its existing id.
        int id = 0;
        if (timeInfo != null) {
            id = timeInfo.getId();
        }
        // The wheel positions are read at save time and equal the hour and minute directly, since
        // each wheel starts at 0 with step 1.
        DefenseSettingSet request = new DefenseSettingSet(gateway.getIvid(), formatTime(mWvHour.getCurrentItem(), mWvMinute.getCurrentItem()), joinRepeatDays(repeatDays), id, hostMode);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                hideProgress("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 response, int statusCode, String error) {
                hideProgress("");
                // On failure the screen stays open with its choices kept, so the user can save
                // again.
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
        }, request).build(), setTag);
    }

    private void fillFromTimeInfo() {
        // A runTime of "07:30" moves the wheels to item 7 and item 30; it needs a colon and
        // numeric parts on both sides.
        if (!TextUtils.isEmpty(timeInfo.getRunTime())) {
            String[] strings = timeInfo.getRunTime().split(":");
            mWvHour.setCurrentItem(Integer.parseInt(strings[0]));
            mWvMinute.setCurrentItem(Integer.parseInt(strings[1]));
        }
        if (!TextUtils.isEmpty(timeInfo.getDupTime())) {
            StringBuffer sb = new StringBuffer();
            String[] strings = timeInfo.getDupTime().split(",");
            for (int i = 0; i < strings.length; i++) {
                // Unlike repeatText, the prefilled day names are each followed by a space.
                sb.append(weekNames[Integer.parseInt(strings[i])]).append(" ");
            }
            tv_gw_arming_time_repeat.setText(sb.toString());
        }

        if (timeInfo.getGwModel() >= 0) {
            tv_gw_arming_time_host_mode.setText(hostModeNames[timeInfo.getGwModel()]);
        }
        // hostMode takes the stored value even when negative, while the label above is set only
        // for values of 0 or more.
        hostMode = timeInfo.getGwModel();
        repeatDays = parseRepeatDays(timeInfo.getDupTime());
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_add);
        initControl();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the shared request code 1000, says which child screen answered.
        if (resultCode == 1001) {
            repeatDays = (ArrayList) data.getSerializableExtra("extra_arming_repeat");
            tv_gw_arming_time_repeat.setText(repeatText(repeatDays));
        } else if (resultCode == 1002) {
            hostMode = data.getIntExtra("extra_arming_mode", -1);
            tv_gw_arming_time_host_mode.setText(hostModeName(hostMode));
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ll_gw_arming_time_repeat, R.id.ll_gw_arming_time_host_mode, R.id.ly_navigate_rightsave})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ll_gw_arming_time_repeat:
                Intent intent = new Intent(this, GatewayDefenseRepeatActivity.class);
                // The current days go out under the same key that onActivityResult reads the
                // returned days from.
                intent.putExtra("extra_arming_repeat", repeatDays);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_gw_arming_time_host_mode:
                Intent hostModeIntent = new Intent(this, GatewayDefenseModeActivity.class);
                // The current mode goes out under the same key the mode screen reads and returns
                // its choice in.
                hostModeIntent.putExtra("extra_arming_mode", hostMode);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivityForResult(hostModeIntent, 1000);
                break;
            case R.id.ly_navigate_rightsave:
                saveTime();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
