/*
 * Lists NVRs found on the local network and hands the chosen one to the next add step. initView
 * binds the views and calls setupViews, which installs the item tap handler and starts the first
 * discovery; the refresh button repeats the discovery. startDiscovery asks an NvrMethodImpl2 for
 * nodes, keeps those whose uid matches a fixed pattern, and turns them into NVR objects in
 * nvrList, which NvrAdapter shares. A tap stores the chosen NVR under "add_nvr_type_method_info",
 * the key AddNVRModifyAccountActivity reads, and opens AddFosNVRControl.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.adapter.NvrAdapter;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.UiUtils;

import java.util.ArrayList;

public class AddNVRWlanSearch extends BaseActivity2 {
    private String tag = "AddNVRWlanSearch";

    @BindView(R.id.tv_search_title)
    TextView mTvSearchTitle;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;

    /**
     * The adapter receives this same list object, so ListView positions match indexes here.
     * Refilling the list in place keeps that link.
     */
    private ArrayList<NVR> nvrList = new ArrayList<>(10);
    private NvrAdapter nvrAdapter;
    private NvrOps discoveryService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initView() {
        setContentView(R.layout.add_camera_wlan_search);
        ButterKnife.bind(this);
        discoveryService = new NvrMethodImpl2();
        setupViews();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }


    private void setupViews() {
        navigate_title.setText(R.string.add_search_camera_list);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);

        lv_camerasearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NVR nvr_node = nvrList.get(position);
                AppLogger.logDebug("AssNVRWlanSearch", "nvr_node.mac=" + nvr_node.getMacAddr() + ",nvr_node.uid=" + nvr_node.getUid() + ",nvr_node.name=" + nvr_node.getDeviceName() + ",nvr_node.ip=" + nvr_node.getIp() + ",nvr_node.port=" + nvr_node.getIpPort() + ",nvr_node.dns=" + nvr_node.getDdns());
                // takeAttribute is called on the key before putAttribute stores the tapped NVR
                // there for the next screen to read.
                ZendevoApplication.getInstance()
                        .takeAttribute("add_nvr_type_method_info");
                ZendevoApplication.getInstance()
                        .putAttribute("add_nvr_type_method_info", nvr_node);
                UiUtils.startActivity(AddNVRWlanSearch.this, AddFosNVRControl.class, false);

            }
        });
        startDiscovery();
    }

    private void startDiscovery() {
        discoveryService.getNvrList(new NvrCallback() {
            @Override
            public void onSuccess(Object obj) {
                DiscoveryNodeList nodeList = DiscoveryNodeList.class.cast(obj);
                // Returns without touching the list when the result is missing or claims more
                // nodes than its array holds. This keeps the loop below from indexing past the
                // array, and the previous entries stay on screen.
                if (nodeList == null || nodeList.nodeList == null || nodeList.nodeCount > nodeList.nodeList.length) {
                    return;
                }
                nvrList.clear();
                for (int i = 0; i < nodeList.nodeCount; i++) {
                    if (nodeList.nodeList[i] == null) {
                        continue;
                    }
                    AppLogger.logInfo(tag, "nodeList.nodeList[i].type=" + nodeList.nodeList[i].type);
                    // Keeps a node only when its uid is 24 characters long and the characters at
                    // indexes 20 and 21, upper-cased, read "42". For example, a 24-character uid
                    // whose last four characters are "42AB" is kept. A null, empty or shorter uid
                    // is skipped before substring could throw.
                    if (!TextUtils.isEmpty(nodeList.nodeList[i].uid) && nodeList.nodeList[i].uid.length() == 24 && "42".equals(nodeList.nodeList[i].uid.toUpperCase()
                            .substring(20, 22))) {
                        NVR nvr = new NVR();
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].mac=" + nodeList.nodeList[i].mac);
                        nvr.setMacAddr(nodeList.nodeList[i].mac);
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].ip=" + nodeList.nodeList[i].ip);
                        nvr.setIp(nodeList.nodeList[i].ip);
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].port=" + nodeList.nodeList[i].port);
                        nvr.setIpPort(nodeList.nodeList[i].port);
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].name=" + nodeList.nodeList[i].name);
                        nvr.setDeviceName(nodeList.nodeList[i].name);
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].type=" + nodeList.nodeList[i].type);
                        nvr.setDeviceType(ECameraType.getType(nodeList.nodeList[i].type));
                        AppLogger.logInfo(tag, "nodeList.nodeList[i].uid=" + nodeList.nodeList[i].uid);
                        nvr.setUid(nodeList.nodeList[i].uid);
                        nvr.setAddNvrType(8);
                        nvrList.add(nvr);
                    }
                }
                // Once an adapter exists, it only receives the refilled list. The first adapter is
                // created only when nodeCount is nonzero, and nodeCount counts every node before
                // the uid filter, so the adapter can start with an empty list.
                if (nvrAdapter != null) {
                    nvrAdapter.setNvrs(nvrList);
                } else {
                    if (nodeList.nodeCount != 0) {
                        nvrAdapter = new NvrAdapter(AddNVRWlanSearch.this, nvrList);
                        lv_camerasearch.setAdapter(nvrAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int errCode) {
                // Failures and errors are only logged. The list keeps its last contents, and the
                // refresh button is the way to retry.
                AppLogger.logError("NVEWlanSearch", "onDiscoveryFail");
            }

            @Override
            public void onError(Object obj, int errCode) {
                AppLogger.logError("NVEWlanSearch", "onDiscoveryFail");
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 100004 makes this screen finish with RESULT_OK as well,
        // passing the success on to the screen that started it. Every result is still handed to
        // super afterwards.
        if (resultCode == RESULT_OK && requestCode == 100004) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_navigate_refresh:
                startDiscovery();
                break;
        }
    }
}
