/*
 * Searches the local network for base stations and lists them. Tapping one stores it as
 * AppGlobals.currentBaseStation and opens AddStationControl with addStationType 8. initView binds
 * the views, creates the NvrMethodImpl discovery object and starts a search, and the refresh
 * button starts a new one. Results arrive through an NvrNodeHolder callback that replaces
 * searchNodes and feeds the adapter, which is created once a result reports a non-zero count. The
 * activity adds itself to AppGlobals.foregroundActivities in initView and removes itself in
 * releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.event.NvrNodeHolder;
import com.zendevo.zendevo.module.add.adapter.NvrNodeAdapter;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.NVR_Node;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Nvr wlan 搜索
 */
public class AddStationWlanSearch extends BaseActivity2 {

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

    private BaseStationOps discovery;

    private NvrNodeAdapter adapter;

    /**
     * Each discovery callback replaces the whole array. List positions index straight into it, so
     * the adapter and this array must hold the same nodes in the same order.
     */
    private NVR_Node[] searchNodes;

    private int cameraCount;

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
        this.discovery = new NvrMethodImpl();
        initSearchUi();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Moves every node of type 1002 to the front, nulls the rest and returns how many were kept;
     * the kept nodes may change order. Example: [X, A, B], where only A and B are type 1002,
     * becomes [B, A, null] and returns 2.
     */
    public static int compactValidNodes(NVR_Node[] searchNodes) {
        int swap;
        int n = searchNodes.length;
        int count = 0;
        for (int i = 0; i < n; i++) {
            if (searchNodes[i] != null && searchNodes[i].type == 1002) {
                count++;
                continue;
            }
            // The last unchecked node fills the hole, and i steps back so that moved node is
            // checked next. n shrinks so the nulled tail is never revisited.
            swap = n - 1;
            searchNodes[i] = searchNodes[swap];
            searchNodes[swap] = null;
            n--;
            i--;
        }
        return count;
    }

    /**
     * 初始化搜索ui
     */
    private void initSearchUi() {
        navigate_title.setText(R.string.add_search_camera_list);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        lv_camerasearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station gets only the node's network identity, with no user or password;
                // AddStationControl then applies its default credentials.
                NVR_Node node = searchNodes[position];
                BaseStation station = new BaseStation();
                station.setMacAddr(node.mac);
                station.setUid(node.uid);
                station.setDeviceName(node.name);
                station.setIp(node.ip);
                station.setPort(node.port);
                station.setDdns(node.dns);
                // 保存
                AppGlobals.currentBaseStation = station;
                Map<String, Serializable> params = new HashMap<>();
                // Type 8 makes AddStationControl read AppGlobals.currentBaseStation, so the global
                // must be set before this call.
                params.put("addStationType", 8);
                UiUtils.startActivityWithExtras(AddStationWlanSearch.this, AddStationControl.class, false, params);
            }
        });
        startSearch();
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        // RestartDiscovery runs before a new listener is registered, both on the first search and
        // on every refresh.
        FosNVRJNI.RestartDiscovery();
        // 注册监听
        discovery.discoverStations(10, new NvrNodeHolder() {
            @Override
            public void updateNodes(int type, Integer cameraCount, NVR_Node[] nodes) {
                searchNodes = nodes;
                AddStationWlanSearch.this.cameraCount = cameraCount;
                // Once the adapter exists, every later result updates it, including empty ones.
                // Before that, results with a zero count are dropped and the list has no adapter.
                if (adapter != null) {
                    adapter.setNodes(AddStationWlanSearch.this.searchNodes, cameraCount);
                } else if (cameraCount != 0) {
                    AddStationWlanSearch.this.adapter = new NvrNodeAdapter(AddStationWlanSearch.this, AddStationWlanSearch.this.searchNodes, cameraCount);
                    AddStationWlanSearch.this.lv_camerasearch.setAdapter(AddStationWlanSearch.this.adapter);
                }
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_navigate_refresh:
                startSearch();
                break;
        }
    }
}
