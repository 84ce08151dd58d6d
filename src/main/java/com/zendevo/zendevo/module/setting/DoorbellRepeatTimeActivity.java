/*
 * Lets the user pick a weekly or monthly repeat interval and sends it to the current camera.
 * initControl reads the current interval and enable flag from the launching intent, fills a
 * two-item list and preselects the matching row. Tapping a row calls setRepeatInterval with 7 or
 * 30. That method shows progress, sends the value with the enable flag unchanged and closes the
 * screen only on success.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.module.setting.adapter.CommentAdapter;

import java.util.ArrayList;

public class DoorbellRepeatTimeActivity extends BaseActivity {

    CommentAdapter adapter;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    private Camera camera;
    private ELLARAMethodImpl configService;
    private ArrayList<CommentInfo> items = new ArrayList<>();
    /**
     * Both start at -1, but initControl replaces them with the intent extras, which default to 0
     * when absent.
     */
    int intervalDay = -1;
    int isEnable = -1;

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        configService = new ELLARAMethodImpl();
        setContentView(R.layout.activity_doorbell_repeat_time);
        ButterKnife.bind(this);

        initControl();
    }


    private void setRepeatInterval(int repeat) {
        showProgress();
        // isEnable goes back exactly as it came from the intent, so only the interval changes.
        configService.setTimingReboot(camera, repeat, isEnable, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                // Both failure paths hide progress through showSetFailure and leave the screen
                // open for another try.
                showSetFailure();
            }

            @Override
            public void onError(Object data, int errorCode) {
                showSetFailure();
            }
        });
    }


    private void initControl() {
        intervalDay = getIntent().getIntExtra("intervalDay", 0);
        isEnable = getIntent().getIntExtra("isEnable", 0);
        navigateTitle.setText(R.string.activity_reboot_device_reboot_time);
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setName(getString(R.string.activity_doorbell_repeat_time_every_week));
        items.add(commentInfo);
        commentInfo = new CommentInfo();
        commentInfo.setName(getString(R.string.activity_doorbell_repeat_time_every_month));
        items.add(commentInfo);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the weekly item; any other position sends 30, which matches the second
                // item.
                if (position == 0) {
                    setRepeatInterval(7);
                } else {
                    setRepeatInterval(30);
                }
            }
        });
        adapter = new CommentAdapter(this, items);
        listview.setAdapter(adapter);
        // Any other interval, including the default 0, leaves no row selected.
        if (intervalDay == 7) {
            adapter.selectItem(0);
        } else if (intervalDay == 30) {
            adapter.selectItem(1);
        }
    }

    public void showSetFailure() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Back closes the screen without sending anything.
     */
    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }
}
