/*
 * Shows which of a base station's cameras have cloud service and lets the user move cameras
 * between the active and inactive lists. On create it binds the views, reads the station stored
 * under "payment_station", registers a presenter on the event bus and asks it for the station's
 * valid service. The presenter answers through the callback methods, and showCloudService sorts
 * the station's cameras by a per-channel bit mask. Clicking an active camera asks for confirmation
 * before sending the mask with that bit cleared; clicking an inactive one sends the mask with the
 * bit set straight away.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.module.pay.adapter.BpiInfoListView;
import com.zendevo.zendevo.module.pay.callback.CloudServiceCallback;
import com.zendevo.zendevo.module.pay.cloud.CloudServicePresenter;

import java.util.ArrayList;

public class BSCameraManageActivity extends BaseActivity implements CloudServiceCallback, View.OnClickListener {

    /**
     * Read from the application's attribute store; when it is null, neither loadServiceInfo nor
     * the refresh button sends a query.
     */
    private BaseStation station;
    private ArrayList<BpiInfo> activeBpiList;
    private ArrayList<BpiInfo> inactiveBpiList;
    private BpiInfoListView adapter;
    private BpiInfoListView adapter_inactive;
    private float density;
    private CustomDialog dialog;
    private CloudServicePresenter presenter;
    /**
     * Channel of the active camera clicked last; the confirm dialog reads it when OK is pressed.
     */
    private int selectedChannel;
    private int maxChannels;
    /**
     * Mask from the last service reply: bit n set means channel n has cloud service.
     */
    private int enabledBits;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_upgrade_tip)
    TextView mTvUpgradeTip;
    @BindView(R.id.tv_no_available_service)
    TextView mTvNoAvailableService;
    @BindView(R.id.ll_active_container)
    LinearLayout mLlActiveContainer;
    @BindView(R.id.ll_unactive_container)
    LinearLayout mLlUnactiveContainer;
    @BindView(R.id.btn_navigate_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.tv_active_tip)
    TextView mTvActiveTip;
    @BindView(R.id.tv_inactive_tittle)
    TextView mTvInactiveTittle;
    @BindView(R.id.unactive_line)
    View mUnactiveLine;

    private void loadServiceInfo() {
        mNavigateTitle.setText(getResources().getString(R.string.my_plan_camera_manage));
        mRlRefresh.setVisibility(View.VISIBLE);
        if (station != null) {
            presenter.queryValidService(station);
        }

    }

    private void initData() {
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station", false);
        density = getDensity(this);
        presenter = new CloudServicePresenter(this);
        // Registered so the presenter receives bus events; destroy unregisters it, so the two
        // calls must stay paired.
        EventBusManager.getInstance().register(presenter);
    }

    @Override
    public void onLoadStart() {
        showProgress();
    }

    @Override
    public void onLoadEnd() {
        hideProgress(0);
        // Hides the spinner and shows the fetch-failure message, leaving the lists as they were.
        popwindow.showMessage(ly_include, R.string.get_cloud_service_fail);
    }

    @Override
    public void showCloudService(CloudServiceInfo info) {
        hideProgress(0);
        mTvUpgradeTip.setText(getResources().getString(R.string.support_camera) + info.channelSvrNum);
        mTvNoAvailableService.setVisibility(View.GONE);
        enabledBits = info.channelSvrEnableBits;
        maxChannels = info.channelSvrNum;
        mLlActiveContainer.setVisibility(View.VISIBLE);
        mLlUnactiveContainer.setVisibility(View.VISIBLE);

        // The lists are created once and only cleared afterwards, so the objects passed to the
        // adapters on the first reply are the same ones refilled here.
        if (activeBpiList == null) {
            activeBpiList = new ArrayList<>();
        }
        if (inactiveBpiList == null) {
            inactiveBpiList = new ArrayList<>();
        }
        activeBpiList.clear();
        inactiveBpiList.clear();

        // Array position i is tested as bit i. Entries that are null or whose isOnline() is -1 go
        // into neither list. Example: mask 5 (binary 101) puts positions 0 and 2 in the active
        // list and position 1 in the inactive list.
        for (int i = 0; i < station.getBpiInfos().length; i++) {
            BpiInfo bpiInfo = station.getBpiInfos()[i];
            if (bpiInfo == null || bpiInfo.isOnline() == -1)
                continue;
            if (isChannelEnabled(enabledBits, i)) {
                bpiInfo.setCloudStoreActived(true);
                activeBpiList.add(bpiInfo);
            } else {
                bpiInfo.setCloudStoreActived(false);
                inactiveBpiList.add(bpiInfo);
            }
        }

        // Adapters and their listeners are made only on the first reply. The listeners read
        // enabledBits and maxChannels when clicked, so values from later replies are still used.
        if (adapter == null) {
            adapter = new BpiInfoListView(this, activeBpiList, true);
            adapter.setOnItemClickListener(new BpiInfoListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    selectedChannel = activeBpiList.get(position).getChannel();
                    showInactiveDialog();
                }
            });
        }
        if (adapter_inactive == null) {
            adapter_inactive = new BpiInfoListView(this, inactiveBpiList, true);
            adapter_inactive.setOnItemClickListener(new BpiInfoListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    int channel = inactiveBpiList.get(position).getChannel();
                    // Example: mask 5 with channel 1 sends 5 | 2 = 7.
                    presenter.setChannelEnableBits(station, maxChannels, enableChannel(enabledBits, channel));
                }
            });
        }


        // With maxChannels 2 and two active cameras, manage mode is turned off for the inactive
        // list; with one active camera it stays on.
        if (activeBpiList.size() >= maxChannels) {
            adapter_inactive.setManageMode(false);
        } else {
            adapter_inactive.setManageMode(true);
        }

        adapter.populate(mLlActiveContainer);
        adapter_inactive.populate(mLlUnactiveContainer);
        // The tip, title and divider of the inactive section are hidden together when no camera is
        // inactive.
        mTvActiveTip.setVisibility(inactiveBpiList.size() == 0 ? View.GONE : View.VISIBLE);
        mTvInactiveTittle.setVisibility(inactiveBpiList.size() == 0 ? View.GONE : View.VISIBLE);
        mUnactiveLine.setVisibility(inactiveBpiList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void create() {
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it. initData must run before loadServiceInfo, which uses the station and presenter
        // that initData sets.
        setContentView(R.layout.activity_camera_manage);
        ButterKnife.bind(this);
        initData();
        loadServiceInfo();
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            EventBusManager.getInstance().unregister(presenter);
        }
    }

    @Override
    public void onRetry() {
        // Replaces both lists with the no-service text.
        hideProgress(0);
        mLlActiveContainer.setVisibility(View.GONE);
        mLlUnactiveContainer.setVisibility(View.GONE);
        mTvNoAvailableService.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        hideProgress(0);
        // Hides the spinner and shows the set-failure message.
        popwindow.showMessage(ly_include, R.string.set_fail);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // Called right after finish so the slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_navigate_refresh:
                if (station != null) {
                    presenter.queryValidService(station);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showInactiveDialog() {
        // The dialog is built once and reused. Its OK handler reads selectedChannel and
        // enabledBits when pressed, not when built.
        if (dialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setLayout(R.layout.dialog_inactive_camera);
            // Width is 320 dp in pixels: a density of 2.0 gives 640.
            builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog = builder.build();
            dialog.setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.setChannelEnableBits(station, maxChannels, disableChannel(enabledBits, selectedChannel));
                }
            });
            dialog.setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public int enableChannel(int channelSvrEnableBits, int channel) {
        // Sets bit channel: mask 5 with channel 1 gives 7, and a bit that is already set leaves
        // the mask unchanged.
        return channelSvrEnableBits | (1 << channel);
    }

    // Clears the channel's bit by subtraction; a negative result is reported as -1.
    public int disableChannel(int channelSvrEnableBits, int channel) {
        // Example: mask 7 with channel 1 gives 7 - 2 = 5.
        channelSvrEnableBits = channelSvrEnableBits - (1 << channel);
        return channelSvrEnableBits < 0 ? -1 : channelSvrEnableBits;
    }

    public boolean isChannelEnabled(int channelSvrEnableBits, int channel) {
        // Shifts the wanted bit down to position 0. Mask 5 with channel 2 gives 1 (enabled); with
        // channel 1 it gives 2 & 1 = 0 (not enabled).
        return ((channelSvrEnableBits >> channel) & 1) == 1;
    }
}
