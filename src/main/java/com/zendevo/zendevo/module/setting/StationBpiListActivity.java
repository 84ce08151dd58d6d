/*
 * Lists the BPI channels of the station stored in an application-wide attribute as tappable rows,
 * and opens the settings screen for the tapped channel. create sets the layout and runs
 * initControl, which binds the views and reads the density, before loadBpiList builds the rows
 * that need both. Each row captures its channel index. The tap handler checks the station's handle
 * first, then stores the station under the same attribute and passes the index as an extra.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

public class StationBpiListActivity extends BaseActivity implements View.OnClickListener
{
    // fields
    private BaseStation currentStation;
    @BindView(R.id.navigate_title) TextView mNavigateTitle;

    @Override
    public void create()
    {
        setContentView(R.layout.station_bpi_list_view);
        initControl();
        loadBpiList();
    }

    private float density;
    @BindView(R.id.ly_bpi_container) LinearLayout mLyBpiContainer;

    private void initControl()
    {
        // Binding happens here, before the title is set, because initControl is the first code to
        // touch the bound views.
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.bpi_setting);
        density = getDensity(this);
    }

    @Override
    public void destroy()
    {

    }

    @Override
    @OnClick({ R.id.btn_navigate_left })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_navigate_left:
            finish();
            // Leaves with the same slide-back transition the share screens use.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    // list the bpi devices of the current station
    private void loadBpiList()
    {
        // With no stored station the method returns at once, and the container keeps whatever the
        // layout put in it.
        this.currentStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (this.currentStation == null)
        {
            return;
        }

        // Cleared first so a repeated call does not duplicate rows.
        mLyBpiContainer.removeAllViews();
        // Expects getBpiInfos() to hold at least getChannelCount() entries. A channel is skipped
        // if its slot is null, isOnline() returns -1, or its MAC is empty. If only channels 0 and
        // 2 are shown, their rows still pass 0 and 2.
        for (int i = 0; i < this.currentStation.getChannelCount(); i++)
        {
            BpiInfo info = this.currentStation.getBpiInfos()[i];
            if (info == null)
            {
                continue;
            }

            if (info.isOnline() == -1)
            {
                continue;
            }

            if (TextUtils.isEmpty(info.getMacAddr()))
            {
                continue;
            }

            // The final copy lets the click handler capture the station's channel position, not
            // the row's position in the list.
            final int index = i;
            // append a row for the bpi
            View v = getLayoutInflater().inflate(R.layout.item_bpi_setting, null);

            ((TextView) v.findViewById(R.id.tv_bpi_name)).setText(info.getDeviceName());
            // Row height is 48 scaled by density, so 96 px at density 2.
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            mLyBpiContainer.addView(v);

            v.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Taps are ignored silently while checkHandle reports false.
                    if (isStationDisconnected())
                    {
                        return;
                    }
                    HashMap<String, Serializable> data = new HashMap<String, Serializable>();
                    data.put("setting_bpi_channel", index);
                    // The station is put back under the key it was read from, before the settings
                    // screen starts with the channel index in its extras.
                    ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                    UiUtils.startActivityWithExtrasAndTransition(StationBpiListActivity.this, BpiSettingActivity.class,
                            false, data, true);
                }
            });
        }
    }

    private boolean isStationDisconnected()
    {
        return !currentStation.checkHandle();
    }
}
