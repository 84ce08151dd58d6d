package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.about.adapter.ListSettingAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows base stations, cameras and NVRs in one list the user can reorder by dragging. A drag
 * rewrites each device's priority.
 */
public class ListSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.rcl_list_setting)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_list_setting);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.list_setting_tittle_bar));
        // The list is raw because it mixes three device kinds. The sort relies on their natural
        // ordering, and the move handler casts every element to BaseDevice.
        ArrayList list = new ArrayList<>();
        list.addAll(AppGlobals.baseStationList);
        list.addAll(AppGlobals.cameraList);
        list.addAll(AppGlobals.nvrList);
        Collections.sort(list);
        // The adapter and the move handler share this one list instance, so swaps made by the
        // handler are what the adapter shows.
        ListSettingAdapter adapter = new ListSettingAdapter(mRecyclerView, list, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setMoveListener(new ListSettingActivity$PriorityChangeHandler(this, list, adapter));
    }

    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        // Back goes through doBack rather than finish.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                doBack();
                break;
            default:
                break;
        }
    }


    @Override
    public void destroy() {

    }
}
