/*
 * Searches the local network for cameras and lets the user pick one to add. initView sets the
 * layout and calls initView2. initView2 creates the CameraOps implementation, binds the views,
 * adjusts the title bar and runs the first search. The activity registers itself in
 * AppGlobals.foregroundActivities, and releaseResources removes it. Each search rebuilds the
 * shared cameras list shown by the adapter, and tapping a row starts AddCameraControl with that
 * camera's details as extras.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.module.add.adapter.CameraListAdapter;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 
    提供对局域网内摄像机的搜索操作
 */
public class AddCameraWlanSearch extends BaseActivity2
{

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;

    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;

    /**
     * Filled by searchCameras and handed to the adapter when the adapter is first created. Later
     * searches clear and refill this same list.
     */
    private ArrayList<Camera> cameras = new ArrayList();
    /**
     * Stays null until the first usable discovery result, and onSuccess uses that null check to
     * decide between creating the adapter and notifying it.
     */
    private CameraListAdapter adapter = null;
    CameraOps cameraOps;

    private void initView2()
    {
        // cameraOps must be set before searchCameras runs at the end of this method.
        // ButterKnife.bind must run before the bound views are used below.
        cameraOps = new ELLARAMethodImpl();
        ButterKnife.bind(this);

        navigate_title.setText(R.string.add_search_camera_list);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);

        searchCameras();
    }


    /**
     *  搜索IPC设备
     */
    private void searchCameras()
    {
        cameraOps.getDiscoveryList(new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj) {
                DiscoveryNodeList list = (DiscoveryNodeList) obj;
                if(list != null){
                    // The length check keeps nodeList[i] in range for every i below nodeCount. If
                    // the check fails, or list is null, the cameras already shown stay as they
                    // were.
                    if(list.nodeList != null && list.nodeCount <= list.nodeList.length){
                        cameras.clear();
                        for (int i = 0; i < list.nodeCount; i++) {
                            // Null entries and entries whose type is neither 1000 nor 0 are
                            // skipped, so cameras can end up shorter than nodeCount. For example,
                            // nodeCount 3 with types 0, 5 and 1000 gives two cameras.
                            if(list.nodeList[i] != null && (list.nodeList[i].type == 1000 || list.nodeList[i].type == 0)){  //摄像头
                                Camera camera = new Camera();
                                camera.setMacAddr(list.nodeList[i].mac);
                                camera.setIp(list.nodeList[i].ip);
                                // The one discovered port fills both the media port and the IP
                                // port.
                                camera.setIpMediaPort(list.nodeList[i].port);
                                camera.setIpPort(list.nodeList[i].port);
                                camera.setDeviceName(list.nodeList[i].name);
                                camera.setDeviceType(ECameraType.getType(list.nodeList[i].type));
                                camera.setIpcUid(list.nodeList[i].uid);
                                cameras.add(camera);
                            }
                        }

                        if(adapter == null){
                            adapter = new CameraListAdapter(AddCameraWlanSearch.this, cameras);
                            lv_camerasearch.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Errors reported here leave the current list and adapter untouched.
            @Override
            public void onError(Object obj, int errorCode) {

            }

            @Override
            public void onFailure() {
                AppLogger.logError("IPCamera_Wlan_Search", "onDiscoveryFail");
            }
        });
	}

    /**
     * 返回与刷新按钮点击
     */
    @OnClick
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_navigate_left:
            {
                finish();
            }
            break;

            case R.id.btn_navigate_refresh:
            {
                searchCameras();
            }
            break;

            default:
            {

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    /***
      点击扫到的设备后进入AddCameraControl
     */
    @OnItemClick
    public void onItemClick(View view)
    {
        try
        {
            // If a row has no Camera tag (null or another type), this throws, and the catch below
            // logs the error instead of crashing.
            Camera c = (Camera) view.getTag();
            Map<String , Serializable> map = new HashMap<>();
            map.put("add_device_mac", c.getMacAddr());
            map.put("add_device_ip", c.getIp());
            map.put("add_device_ipport", c.getIpPort());
            map.put("add_device_uid", c.getIpcUid());
            // The device type extra is the fixed value 8, not the camera's deviceType.
            map.put("add_device_type", 8);
            UiUtils.startActivityWithExtras(this, AddCameraControl.class, false,
                                            map);
        } catch(Exception e)
        {
            AppLogger.logError("IPCamera_Wlan_Search","搜索设备列表的item点击错误："+e.getMessage());
        }
    }

    @Override
    public void initView() {
        // The layout has to be set before initView2 binds, because binding looks up the ids in it.
        setContentView(R.layout.add_camera_wlan_search);
        initView2();
        //注册
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        //注销
        AppGlobals.foregroundActivities.remove(this);
    }


}
