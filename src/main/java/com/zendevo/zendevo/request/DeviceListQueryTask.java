/*
 * Turns the server's device-list reply into local device objects and merges them into the shared
 * device lists held in AppGlobals. parseResponse checks the reply with Response2.isSuccess and
 * hands it to parseDeviceList, which reads every JSON section into fresh lists of cameras, base
 * stations, NVRs, gateways, doorbells and smoke sensors. Each sync method then matches those lists
 * against the matching global list: by lower-cased MAC address for cameras, base stations and
 * NVRs, and by lower-cased ivid for the rest. Matched objects are updated in place, new ones are
 * added and local-only ones are removed, with logins and releases queued on a ThreadPoolManager.
 * After the syncs, assignPriorities numbers the merged devices, and a background task stores the
 * server lists through DatabaseQueries.syncAllDevices.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.ThreadPoolManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Request object for the get-all-devices call: getUrl, getApiName and getParams describe the
 * request, and parseResponse consumes the reply and updates the global device lists as a side
 * effect.
 */
public class DeviceListQueryTask extends Response2 {

    /**
     * Tag passed to every AppLogger call in this class, including the log calls inside the
     * background runnables.
     */
    private String logTag = "QueryDeviceListEntity";
    /**
     * Built once, when the instance is constructed; getUrl returns this stored value and does not
     * ask ApiUrlBuilder again.
     */
    private String requestName = ApiUrlBuilder.getAllDevicesUrl();

    public DeviceListQueryTask() {
        super("QueryDeviceList", 0, 0);
    }

    /**
     * Runs in four phases: read all JSON arrays, convert each entry into a device object,
     * reconcile the global lists through the sync methods, then assign priorities and queue the
     * database write. The catch at the end covers only JSONException. Any JSON problem, wherever
     * it occurs, is raised before the first sync call, so a malformed reply leaves every global
     * list untouched.
     */
    private void parseDeviceList(JSONObject paramMap) {

        try {
            // A missing or null "data" object throws JSONException here. It goes straight to the
            // catch block, so nothing is parsed or synced.
            JSONObject dataJsonObject = paramMap.getJSONObject("data");

            // 获取设备列表
             JSONArray ipcList = dataJsonObject.getJSONArray("ipcList");// 摄像机列表
             // Like ipcList above, bpiBaseList and nvrList are read with no isNull guard. All
             // three keys must hold arrays, even if they are empty, or the whole parse stops at
             // the catch block. Only the gateway array below is optional.
             JSONArray baseStationList = dataJsonObject.getJSONArray("bpiBaseList");// 基站列表
             JSONArray nvrArray = dataJsonObject.getJSONArray("nvrList");// NVR列表
             // A null or absent iotGwList leaves gatewayList null, and the gateway loop further
             // down is skipped by its null check.
             JSONArray gatewayList = dataJsonObject.isNull("iotGwList") ? null: dataJsonObject.getJSONArray("iotGwList");// 网关列表
            
            // These five arrays stay null unless the iotList object below supplies them. Every
            // later loop that reads one of them first checks it for null.
            JSONArray bellList = null;
            JSONArray smart_camera = null;
            JSONArray gateway_camera = null;
            JSONArray door_chime = null;
            JSONArray smokeSensorList = null;

            // The whole iotList object is optional, and each array inside it is optional on its
            // own. For example, a reply with only "bell" fills bellList and leaves smart_camera,
            // door_chime, smoke_sensor and gateway_camera null.
            if (!dataJsonObject.isNull("iotList")) {
                JSONObject iotListObject = dataJsonObject.getJSONObject("iotList");
                bellList = iotListObject.isNull("bell") ? null: iotListObject.getJSONArray("bell");
                smart_camera = iotListObject.isNull("smart_camera") ? null: iotListObject.getJSONArray("smart_camera");
                door_chime = iotListObject.isNull("door_chime") ? null: iotListObject.getJSONArray("door_chime");
                smokeSensorList = iotListObject.isNull("smoke_sensor") ? null: iotListObject.getJSONArray("smoke_sensor");
                gateway_camera = iotListObject.isNull("gateway_camera") ? null: iotListObject.getJSONArray("gateway_camera");
            }

            // The capacity is only a hint taken from ipcList. The list later also receives cameras
            // from smart_camera, door_chime and gateway_camera, so it can grow past this size.
            ArrayList<Camera> tmpCameraList = new ArrayList<Camera>(
                    ipcList.length());
            ArrayList<BaseStation> tmpBaseStationList = new ArrayList<BaseStation>(
                    baseStationList.length());
            ArrayList<NVR> tmpNvrList = new ArrayList<NVR>(
                    nvrArray.length());
            
            // The gateway, doorbell and smoke sensor lists start empty. They stay empty when their
            // JSON array is absent, and the sync methods receive them either way.
            ArrayList<Gateway> gateways = new ArrayList<Gateway>();
            ArrayList<Ringbell> bells = new ArrayList<Ringbell>();
            ArrayList<SmokeSensor> smokeSensors = new ArrayList<SmokeSensor>();

            // Reused by every conversion loop below, so it always points at the entry currently
            // being converted.
            JSONObject deviceJson;
            // 遍历摄像机数组，转换为本地Camera对象类型
            for (int i = 0; i < ipcList.length(); i++) {
                // Every field is copied only when its key is present and not JSON null. An absent
                // key leaves whatever value a new Camera has by default, rather than clearing it.
                // Unlike the other three camera arrays, ipcList entries are never read for "ivid".
                deviceJson = ipcList.getJSONObject(i);
                Camera tmpCamera = new Camera();
                // A migratedUid that is present but empty is also skipped, so only a non-empty
                // value replaces the Camera's default.
                if (!deviceJson.isNull("migratedUid")) {
                    String migratedUid = deviceJson.getString("migratedUid");
                    if (!TextUtils.isEmpty(migratedUid)) {
                        tmpCamera.setMigratedUid(migratedUid);
                    }
                }
                if (!deviceJson.isNull("id")) {
                    tmpCamera.setId(deviceJson.getString("id"));
                }
                if (!deviceJson.isNull("macAddr")) {
                    tmpCamera.setMacAddr(deviceJson.getString("macAddr"));
                }
                if (!deviceJson.isNull("ipcUid")) {
                    tmpCamera.setIpcUid(deviceJson.getString("ipcUid"));
                }
                if (!deviceJson.isNull("username")) {
                    tmpCamera.setUsername(deviceJson.getString("username"));
                }
                // The server sends the password in a form that DesCryptUtils.decrypt turns back
                // into the stored value. Cameras, base stations and NVRs all go through this step.
                // Doorbell passwords further down are stored exactly as received.
                if (!deviceJson.isNull("password")) {
                    tmpCamera.setPassword(DesCryptUtils.decrypt(deviceJson
                            .getString("password")));
                }
                if (!deviceJson.isNull("ddns")) {
                    tmpCamera.setDdns(deviceJson.getString("ddns"));
                }
                if (!deviceJson.isNull("ddnsPort")) {
                    // Port values are read with getInt, so a port sent as a non-numeric string
                    // throws JSONException and stops the whole parse.
                    tmpCamera.setDdnsPort(deviceJson.getInt("ddnsPort"));
                }
                if (!deviceJson.isNull("ip")) {
                    tmpCamera.setIp(deviceJson.getString("ip"));
                }
                if (!deviceJson.isNull("ipPort")) {
                    tmpCamera.setIpPort(deviceJson.getInt("ipPort"));
                }
                if (!deviceJson.isNull("mediaPort")) {
                    tmpCamera.setIpMediaPort(deviceJson.getInt("mediaPort"));
                }
                if (!deviceJson.isNull("deviceName")) {
                    tmpCamera.setDeviceName(deviceJson.getString("deviceName"));
                }
                if (!deviceJson.isNull("hasusertag")) {
                    tmpCamera.setHasusertag(deviceJson
                            .getInt("hasusertag"));
                }
                if (!deviceJson.isNull("supportRichMedia")) {
                    tmpCamera.setSupportRichMedia(deviceJson
                            .getInt("supportRichMedia"));
                }
                if (!deviceJson.isNull("supportStore")) {
                    tmpCamera.setSupportStore(deviceJson
                            .getInt("supportStore"));
                }
                if (!deviceJson.isNull("appVersion")) {
                    tmpCamera.setAppVersion(deviceJson
                            .getString("appVersion"));
                }
                if (!deviceJson.isNull("sysVersion")) {
                    tmpCamera.setSysVersion(deviceJson
                            .getString("sysVersion"));
                }
                if (!deviceJson.isNull("productName")) {
                    tmpCamera.setProductName(deviceJson
                            .getString("productName"));
                }
                // The numeric sharedType is mapped through CameraUtils.toShareType, and the camera
                // stores the mapped value rather than the raw number.
                if (!deviceJson.isNull("sharedType")) {
                    tmpCamera.setShareType(CameraUtils
                            .toShareType(deviceJson.getInt("sharedType")));
                }
                if (!deviceJson.isNull("createTime")) {
                    tmpCamera.setCreateTime(deviceJson
                            .getLong("createTime"));
                }
                // The connection type arrives as a string and is converted with
                // EConnSelectType.getTypeOf before it is stored as the camera's P2P connection
                // type.
                if (!deviceJson.isNull("connSelectType")) {
                    tmpCamera.setP2pConnType(EConnSelectType
                            .getTypeOf(deviceJson
                                    .getString("connSelectType")));
                }
                // The server key "supportAi" feeds the camera's face-AI support field.
                if (!deviceJson.isNull("supportAi")) {
    				tmpCamera.setSupportFaceAi(deviceJson.getInt("supportAi"));
    			}
    			if (!deviceJson.isNull("oemCode")) {
    				tmpCamera.setOemCode(deviceJson.getString("oemCode"));
    			}

                // Cameras from all four camera arrays end up in this one list. syncCameras and the
                // database write therefore treat them the same way, keyed by MAC address.
                tmpCameraList.add(tmpCamera);
            }
            // 遍历基站数组，转换为本地BaseStation对象类型
            for (int i = 0; i < baseStationList.length(); i++) {
                // Base station entries use different key names from cameras: "id" becomes the
                // station id, "username" the user, "ipPort" the port and "password" the pwd field.
                deviceJson = baseStationList.getJSONObject(i);
                BaseStation tmpBaseStation = new BaseStation();
               
				if(!deviceJson.isNull("channelCount")){
                	tmpBaseStation.setChannelCount(deviceJson.getInt("channelCount"));
                }
                if (!deviceJson.isNull("supportRichMedia")) {
                    tmpBaseStation.setSupportRichMedia(deviceJson
                            .getInt("supportRichMedia"));
                }
                if (!deviceJson.isNull("password")) {
                    tmpBaseStation.setPwd(DesCryptUtils
                            .decrypt(deviceJson.getString("password")));
                }
				// productType is kept only when the whole string is an integer with an optional
				// leading sign, checked by the regular expression on the next line. For example,
				// "12", "+12" and "-12" are stored as 12, 12 and -12, while "12a" or "" leave the
				// field unset.
				if(!deviceJson.isNull("productType")){
                	String productTypeString = deviceJson.getString("productType");
					if (productTypeString.matches("^(\\-|\\+?)\\d+$")) {
						// A string that passes the pattern but exceeds the int range, such as
						// "99999999999", makes Integer.parseInt throw NumberFormatException. That
						// is not a JSONException, so it escapes the catch in this method and
						// parseResponse returns null.
						tmpBaseStation.setProductType(Integer.parseInt(productTypeString));
					}
				}
                if (!deviceJson.isNull("productName")) {
                	tmpBaseStation.setProductName(deviceJson.getString("productName"));
                    
                }
                if (!deviceJson.isNull("ip")) {
                	tmpBaseStation.setIp(deviceJson.getString("ip"));
                }
                if (!deviceJson.isNull("ipPort")) {
                	tmpBaseStation.setPort(deviceJson.getInt("ipPort"));
                }
                if (!deviceJson.isNull("id")) {
                	tmpBaseStation.setStationId(deviceJson.getString("id"));
                }
                if (!deviceJson.isNull("username")) {
                	tmpBaseStation.setUser(deviceJson.getString("username"));
                }
                if (!deviceJson.isNull("deviceName")) {
                	tmpBaseStation.setDeviceName(deviceJson.getString("deviceName"));
                }
                if (!deviceJson.isNull("pushSwitch")) {
                	tmpBaseStation.setPushSwitch(deviceJson.getInt("pushSwitch"));
                }
                if (!deviceJson.isNull("appClientVersion")) {
                	tmpBaseStation.setAppClientVersion(deviceJson.getString("appClientVersion"));
                }
                if (!deviceJson.isNull("macAddr")) {
                	tmpBaseStation.setMacAddr(deviceJson.getString("macAddr"));
                }
				if (!deviceJson.isNull("storeSwitch")){
                	tmpBaseStation.setStoreSwitch(deviceJson.getInt("storeSwitch"));
                }
                if (!deviceJson.isNull("hasusertag")) {
                	tmpBaseStation.setHasusertag(deviceJson.getInt("hasusertag"));
                }
                if (!deviceJson.isNull("createTime")) {
                	tmpBaseStation.setCreateTime(deviceJson.getLong("createTime"));
                }
                if (!deviceJson.isNull("appVersion")) {
                	tmpBaseStation.setAppVersion(deviceJson.getString("appVersion"));
                }
                if (!deviceJson.isNull("sysVersion")) {
                	tmpBaseStation.setSysVersion(deviceJson.getString("sysVersion"));
                }
                if (!deviceJson.isNull("uid")) {
                	tmpBaseStation.setUid(deviceJson.getString("uid"));
                }
				// The server key "supportStore" is stored through setSupportStor, which is the
				// base station's spelling of this setter.
				if(!deviceJson.isNull("supportStore")){
					tmpBaseStation.setSupportStor(deviceJson.getInt("supportStore"));	
				}
    			if(!deviceJson.isNull("connSelectType")){
					tmpBaseStation.setP2pConnType(EConnSelectType.getTypeOf(deviceJson.getString("connSelectType")));
				}
                
                tmpBaseStationList.add(tmpBaseStation);
            }

            // NVR entries use their own key names: "port", "user", "devName", "mac", "ctime" and
            // "conType". No ddns value is read here, even though the NVR sync logs one.
            for (int i = 0; i < nvrArray.length(); i++) {
                deviceJson = nvrArray.getJSONObject(i);
                NVR tmpNvr = new NVR();
				if(!deviceJson.isNull("mediaType")){
                	// The NVR channel count comes from the "mediaType" key.
                	tmpNvr.setChannelCount(deviceJson.getInt("mediaType"));
                }
                if (!deviceJson.isNull("password")) {
                	tmpNvr.setPassword(DesCryptUtils
                            .decrypt(deviceJson.getString("password")));
                }
                if (!deviceJson.isNull("productType")) {
                	// Unlike base stations, an NVR keeps productType as a raw string with no
                	// numeric check.
                	tmpNvr.setProductType(deviceJson.getString("productType"));
                }
                if (!deviceJson.isNull("ip")) {
                	tmpNvr.setIp(deviceJson
                			.getString("ip"));
                }
               
                if (!deviceJson.isNull("port")) {
                	tmpNvr.setIpPort(deviceJson
                            .getInt("port"));
                }
                if (!deviceJson.isNull("id")) {
                	tmpNvr.setNVRId(deviceJson.getString("id"));
                }
                if (!deviceJson.isNull("user")) {
                	tmpNvr.setUserName(deviceJson
                            .getString("user"));
                }
                if (!deviceJson.isNull("devName")) {
                	tmpNvr.setDeviceName(deviceJson
                            .getString("devName"));
                }
				if (!deviceJson.isNull("mac")) {
					tmpNvr.setMacAddr(deviceJson
    						.getString("mac"));
                }
                if (!deviceJson.isNull("ctime")) {
                	tmpNvr.setCreateTime(deviceJson
                            .getLong("ctime"));
                }
                if (!deviceJson.isNull("uid")) {
                	tmpNvr.setUid(deviceJson
                            .getString("uid"));
                }
                if (!deviceJson.isNull("conType")) {
                	tmpNvr.setConType(deviceJson
                            .getString("conType"));
                }
                if (!deviceJson.isNull("hasusertag")) {
                	tmpNvr.setHasusertag(deviceJson
                            .getInt("hasusertag"));
                }
                
                tmpNvrList.add(tmpNvr);
            }

            // smart_camera entries map field for field like ipcList entries and also read "ivid".
            // They join the same camera list, so syncCameras cannot tell them apart from ordinary
            // cameras.
            if (smart_camera != null) {
                for (int i = 0; i < smart_camera.length(); i++) {
                    deviceJson = smart_camera.getJSONObject(i);
                    Camera tmpCamera = new Camera();
                    if (!deviceJson.isNull("migratedUid")) {
                        String migratedUid = deviceJson.getString("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!deviceJson.isNull("id")) {
                        tmpCamera.setId(deviceJson.getString("id"));
                    }
                    if (!deviceJson.isNull("macAddr")) {
                        tmpCamera.setMacAddr(deviceJson.getString("macAddr"));
                    }
                    if (!deviceJson.isNull("ivid")) {
                        tmpCamera.setIvid(deviceJson.getString("ivid"));
                    }
                    if (!deviceJson.isNull("ipcUid")) {
                        tmpCamera.setIpcUid(deviceJson.getString("ipcUid"));
                    }
                    if (!deviceJson.isNull("username")) {
                        tmpCamera.setUsername(deviceJson.getString("username"));
                    }
                    if (!deviceJson.isNull("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(deviceJson
                                .getString("password")));
                    }
                    if (!deviceJson.isNull("ddns")) {
                        tmpCamera.setDdns(deviceJson.getString("ddns"));
                    }
                    if (!deviceJson.isNull("ddnsPort")) {
                        tmpCamera.setDdnsPort(deviceJson.getInt("ddnsPort"));
                    }
                    if (!deviceJson.isNull("ip")) {
                        tmpCamera.setIp(deviceJson.getString("ip"));
                    }
                    if (!deviceJson.isNull("ipPort")) {
                        tmpCamera.setIpPort(deviceJson.getInt("ipPort"));
                    }

                    if (!deviceJson.isNull("mediaPort")) {
                        tmpCamera.setIpMediaPort(deviceJson.getInt("mediaPort"));
                    }
                    if (!deviceJson.isNull("deviceName")) {
                        tmpCamera.setDeviceName(deviceJson.getString("deviceName"));
                    }
                    if (!deviceJson.isNull("hasusertag")) {
                        tmpCamera.setHasusertag(deviceJson.getInt("hasusertag"));
                    }
                    if (!deviceJson.isNull("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(deviceJson
                                .getInt("supportRichMedia"));
                    }
                    if (!deviceJson.isNull("supportStore")) {
                        tmpCamera.setSupportStore(deviceJson
                                .getInt("supportStore"));
                    }
                    if (!deviceJson.isNull("appVersion")) {
                        tmpCamera.setAppVersion(deviceJson
                                .getString("appVersion"));
                    }
                    if (!deviceJson.isNull("sysVersion")) {
                        tmpCamera.setSysVersion(deviceJson
                                .getString("sysVersion"));
                    }
                    if (!deviceJson.isNull("productName")) {
                        tmpCamera.setProductName(deviceJson
                                .getString("productName"));
                    }
                    if (!deviceJson.isNull("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(deviceJson.getInt("sharedType")));
                    }
                    if (!deviceJson.isNull("createTime")) {
                        tmpCamera.setCreateTime(deviceJson
                                .getLong("createTime"));
                    }
                    if (!deviceJson.isNull("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(deviceJson
                                .getString("connSelectType")));
                    }
    	            if (!deviceJson.isNull("supportAi")) {
    					tmpCamera.setSupportFaceAi(deviceJson.getInt("supportAi"));
    				}
    				if (!deviceJson.isNull("oemCode")) {
    					tmpCamera.setOemCode(deviceJson.getString("oemCode"));
    				}
                    
                    tmpCameraList.add(tmpCamera);
                }

            }
            
            // door_chime entries are also converted into Camera objects, with exactly the same
            // fields as smart_camera, and appended to the shared camera list.
            if (door_chime != null) {
                for (int i = 0; i < door_chime.length(); i++) {
                	deviceJson = door_chime.getJSONObject(i);
                    Camera tmpCamera = new Camera();
                    if (!deviceJson.isNull("migratedUid")) {
                        String migratedUid = deviceJson.getString("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!deviceJson.isNull("id")) {
                        tmpCamera.setId(deviceJson.getString("id"));
                    }
                    if (!deviceJson.isNull("macAddr")) {
                        tmpCamera.setMacAddr(deviceJson.getString("macAddr"));
                    }
                    if (!deviceJson.isNull("ivid")) {
                        tmpCamera.setIvid(deviceJson.getString("ivid"));
                    }
                    if (!deviceJson.isNull("ipcUid")) {
                        tmpCamera.setIpcUid(deviceJson.getString("ipcUid"));
                    }
                    if (!deviceJson.isNull("username")) {
                        tmpCamera.setUsername(deviceJson.getString("username"));
                    }
                    if (!deviceJson.isNull("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(deviceJson
                                .getString("password")));
                    }
                    if (!deviceJson.isNull("ddns")) {
                        tmpCamera.setDdns(deviceJson.getString("ddns"));
                    }
                    if (!deviceJson.isNull("ddnsPort")) {
                        tmpCamera.setDdnsPort(deviceJson.getInt("ddnsPort"));
                    }
                    if (!deviceJson.isNull("ip")) {
                        tmpCamera.setIp(deviceJson.getString("ip"));
                    }
                    if (!deviceJson.isNull("ipPort")) {
                        tmpCamera.setIpPort(deviceJson.getInt("ipPort"));
                    }

                    if (!deviceJson.isNull("mediaPort")) {
                        tmpCamera.setIpMediaPort(deviceJson.getInt("mediaPort"));
                    }
                    if (!deviceJson.isNull("deviceName")) {
                        tmpCamera.setDeviceName(deviceJson.getString("deviceName"));
                    }
                    if (!deviceJson.isNull("hasusertag")) {
                        tmpCamera.setHasusertag(deviceJson.getInt("hasusertag"));
                    }
                    if (!deviceJson.isNull("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(deviceJson
                                .getInt("supportRichMedia"));
                    }
                    if (!deviceJson.isNull("supportStore")) {
                        tmpCamera.setSupportStore(deviceJson
                                .getInt("supportStore"));
                    }
                    if (!deviceJson.isNull("appVersion")) {
                        tmpCamera.setAppVersion(deviceJson
                                .getString("appVersion"));
                    }
                    if (!deviceJson.isNull("sysVersion")) {
                        tmpCamera.setSysVersion(deviceJson
                                .getString("sysVersion"));
                    }
                    if (!deviceJson.isNull("productName")) {
                        tmpCamera.setProductName(deviceJson
                                .getString("productName"));
                    }
                    if (!deviceJson.isNull("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(deviceJson.getInt("sharedType")));
                    }
                    if (!deviceJson.isNull("createTime")) {
                        tmpCamera.setCreateTime(deviceJson
                                .getLong("createTime"));
                    }
                    if (!deviceJson.isNull("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(deviceJson
                                .getString("connSelectType")));
                    }
    	            if (!deviceJson.isNull("supportAi")) {
    					tmpCamera.setSupportFaceAi(deviceJson.getInt("supportAi"));
    				}
    				if (!deviceJson.isNull("oemCode")) {
    					tmpCamera.setOemCode(deviceJson.getString("oemCode"));
    				}
                    
                    tmpCameraList.add(tmpCamera);
                }

            }
            
            // Gateways are later matched by ivid, not MAC. Here the MAC comes from the "mac" key
            // and the arming status from "defenseStatus".
            if (gatewayList != null) {
                for (int i = 0; i < gatewayList.length(); i++) {
                    deviceJson = gatewayList.getJSONObject(i);
                    Gateway gateway = new Gateway();

                    if (!deviceJson.isNull("createTime")) {
                        gateway.setCreateTime(deviceJson.getLong("createTime"));
                    }
                    if (!deviceJson.isNull("deviceName")) {
                        gateway.setDeviceName(deviceJson.getString("deviceName"));
                    }
                    if (!deviceJson.isNull("ivid")) {
                        gateway.setIvid(deviceJson.getString("ivid"));
                    }
                    if (!deviceJson.isNull("mac")) {
                        gateway.setMacAddr(deviceJson.getString("mac"));
                    }
                    if (!deviceJson.isNull("phoneMac")) {
                        gateway.setPhoneMac(deviceJson.getString("phoneMac"));
                    }
                    if (!deviceJson.isNull("defenseStatus")) {
                        gateway.setArmingStatus(deviceJson.getInt("defenseStatus"));
                    }
                    if (!deviceJson.isNull("online")) {
                        // Only the integer 1 counts as online; 0, 2 or any other number gives
                        // false. A non-numeric value throws JSONException.
                        gateway.setOnline(deviceJson.getInt("online") == 1 ? true : false);
                    }
    	            if (!deviceJson.isNull("hasusertag")) {
    	                gateway.setHasusertag(deviceJson.getInt("hasusertag"));
    	            }

                    // Each entry in subDeviceList becomes a GatewaySensor attached to this
                    // gateway. An absent or null list leaves the gateway with no sensors added
                    // here.
                    if (!deviceJson.isNull("subDeviceList")) {
                        JSONArray subDevices = deviceJson.getJSONArray("subDeviceList");
                        for (int j = 0; j < subDevices.length(); j++) {
                            JSONObject subDevice = subDevices.getJSONObject(j);
                            GatewaySensor gatewaySensor = new GatewaySensor();
                            if (!subDevice.isNull("subDeviceType")) {
                                // subDeviceType is read as a string and parsed in base 16. For
                                // example, "1a" becomes 26 and "10" becomes 16. A non-hex string
                                // throws NumberFormatException, which escapes this method's
                                // JSONException catch, so parseResponse returns null before any
                                // sync runs.
                                gatewaySensor.setDeviceType(Integer.parseInt(subDevice.getString("subDeviceType"), 16));
                            }
                            if (!subDevice.isNull("deviceNo")) {
                                gatewaySensor.setDeviceNo(subDevice.getInt("deviceNo"));
                            }
                            if (!subDevice.isNull("ivid")) {
                                gatewaySensor.setIvid(subDevice.getString("ivid"));
                            }
                            if (!subDevice.isNull("imei")) {
                                gatewaySensor.setImei(subDevice.getString("imei"));
                            }
                            if (!subDevice.isNull("deviceName")) {
                                gatewaySensor.setDeviceName(subDevice.getString("deviceName"));
                            }
                            gateway.addSubDevice(gatewaySensor);
                        }
                    }

                    gateways.add(gateway);
                }
            }

            // Doorbells are later matched by ivid. Several of their settings sit in nested
            // objects: account, version, nightlight_schedule and ring_setting.
            if (bellList != null) {
                for (int i = 0; i < bellList.length(); i++) {
                    deviceJson = bellList.getJSONObject(i);
                    Ringbell ringbell = new Ringbell();

                    if (!deviceJson.isNull("createTime")) {
                        ringbell.setCreateTime(deviceJson.getLong("createTime"));
                    }
                    if (!deviceJson.isNull("deviceName")) {
                        ringbell.setDeviceName(deviceJson.getString("deviceName"));
                    }
                    if (!deviceJson.isNull("ivid")) {
                        ringbell.setIvid(deviceJson.getString("ivid"));
                    }
                    if (!deviceJson.isNull("macAddr")) {
                        ringbell.setMacAddr(deviceJson.getString("macAddr"));
                    }
                    if (!deviceJson.isNull("productName")) {
                        ringbell.setProductName(deviceJson.getString("productName"));
                    }
                    if (!deviceJson.isNull("productType")) {
                        ringbell.setProductType(deviceJson.getString("productType"));
                    }
                    if (!deviceJson.isNull("online")) {
                        ringbell.setOnline(deviceJson.getInt("online") == 1 ? true : false);
                    }
                    if (!deviceJson.isNull("resetStatus")) {
                        // Works like the online flag: 1 sets the reset status to true, any other
                        // integer sets it to false.
                        ringbell.setResetStatus(deviceJson.getInt("resetStatus") == 1 ? true : false);
                    }
                    if (!deviceJson.isNull("wifi_signal")) {
                        int wifiSignal = deviceJson.getInt("wifi_signal");
                        // The 0–100 signal value is put into one of four bands. 0–25 gives 1,
                        // 26–50 gives 2, 51–75 gives 3 and 76–100 gives 4; for example, 60 gives
                        // 3. A negative value or one above 100 matches no branch and leaves the
                        // Wi-Fi status unset.
                        if (wifiSignal >= 0 && wifiSignal <= 25) {
                            ringbell.setWifiStatus(1);
                        } else if (25<wifiSignal && wifiSignal <= 50) {
                            ringbell.setWifiStatus(2);
                        } else if (50<wifiSignal && wifiSignal <= 75) {
                            ringbell.setWifiStatus(3);
                        } else if (75<wifiSignal && wifiSignal <= 100) {
                            ringbell.setWifiStatus(4);
                        }
                    }
                    if (!deviceJson.isNull("account")) {
                        // The doorbell's login user and password come from this nested object. The
                        // password is stored as received, without going through
                        // DesCryptUtils.decrypt.
                        JSONObject account = deviceJson.getJSONObject("account");
                        if (!account.isNull("user")) {
                            ringbell.setUserName(account.getString("user"));
                        }
                        if (!account.isNull("password")) {
                            ringbell.setPassword(account.getString("password"));
                        }
                    }
                    if (!deviceJson.isNull("version")) {
                        // getJSONObject throws JSONException when the value is present but is not
                        // an object, such as a bare string, and that stops the whole device-list
                        // parse. The same holds for nightlight_schedule and ring_setting below.
                        JSONObject version = deviceJson.getJSONObject("version");
                        if (null != version) {
                            if (!version.isNull("appVersion")) {
                                ringbell.setVersion_appVersion(version.getString("appVersion"));
                            }
                            if (!version.isNull("sysVersion")) {
                                ringbell.setVersion_sysVersion(version.getString("sysVersion"));
                            }
                        }
                    }
                    if (!deviceJson.isNull("nightlight_switch")) {
                        ringbell.setNightlight_switch(deviceJson.getInt("nightlight_switch"));
                    }
                    if (!deviceJson.isNull("nightlight_schedule")) {
                        // The schedule's start and end times are stored as separate hour and
                        // minute integers, each only when its own key is present.
                        JSONObject nightlight_schedule = deviceJson.getJSONObject("nightlight_schedule");
                        if (null != nightlight_schedule) {
                            if (!nightlight_schedule.isNull("enable")) {
                                ringbell.setNightlight_schedule_enable(nightlight_schedule.getInt("enable"));
                            }
                            if (!nightlight_schedule.isNull("startHour")) {
                                ringbell.setNightlight_schedule_startHour(nightlight_schedule.getInt("startHour"));
                            }
                            if (!nightlight_schedule.isNull("startMin")) {
                                ringbell.setNightlight_schedule_startMin(nightlight_schedule.getInt("startMin"));
                            }
                            if (!nightlight_schedule.isNull("endHour")) {
                                ringbell.setNightlight_schedule_endHour(nightlight_schedule.getInt("endHour"));
                            }
                            if (!nightlight_schedule.isNull("endMin")) {
                                ringbell.setNightlight_schedule_endMin(nightlight_schedule.getInt("endMin"));
                            }
                        }
                    }
                    if (!deviceJson.isNull("promptlight_enable")) {
                        ringbell.setPromptlight_enable(deviceJson.getInt("promptlight_enable"));
                    }
                    if (!deviceJson.isNull("ring_setting")) {
                        // Volume and ring time are read as integers from the nested object; either
                        // one may be absent on its own.
                        JSONObject ring_setting = deviceJson.getJSONObject("ring_setting");
                        if (null != ring_setting) {
                            if (!ring_setting.isNull("volume")) {
                                ringbell.setRing_setting_volume(ring_setting.getInt("volume"));
                            }
                            if (!ring_setting.isNull("time")) {
                                ringbell.setRing_setting_time(ring_setting.getInt("time"));
                            }
                        }
                    }

                    bells.add(ringbell);
                }
            }
            // Most smoke-sensor fields sit inside a nested deviceBaseInfo value. Only createTime,
            // userId and ivid are read from the top level of the entry.
            if (smokeSensorList != null) {
                for (int i = 0; i < smokeSensorList.length(); i++) {
                    deviceJson = smokeSensorList.getJSONObject(i);
                    SmokeSensor smokeSensor = new SmokeSensor();
                    if (!deviceJson.isNull("createTime")) {
                        smokeSensor.setCreateTime(deviceJson.getLong("createTime"));
                    }
                    if (!deviceJson.isNull("userId")) {
                        smokeSensor.setUserId(deviceJson.getLong("userId"));
                    }
                    if (!deviceJson.isNull("deviceBaseInfo")) {
                        // The value is read as a string and parsed again. deviceBaseInfo can
                        // therefore arrive as JSON text inside a string and still become an object
                        // here. Text that is not valid JSON throws JSONException and stops the
                        // parse.
                        JSONObject deviceBaseInfo = new JSONObject(
                                deviceJson.getString("deviceBaseInfo"));
                        if (!deviceBaseInfo.isNull("deviceName")) {
                            smokeSensor.setDeviceName(deviceBaseInfo
                                    .getString("deviceName"));
                        }
                        if (!deviceBaseInfo.isNull("uid")) {
                            smokeSensor.setUid(deviceBaseInfo.getString("uid"));
                        }
                        if (!deviceBaseInfo.isNull("online")) {
                            smokeSensor.setOnline(deviceBaseInfo.getInt("online") == 1 ? true
                                    : false);
                        }
                        if (!deviceBaseInfo.isNull("parentDeviceName")) {
                            smokeSensor.setParentDeviceName(deviceBaseInfo
                                    .getString("parentDeviceName"));
                        }
                        if (!deviceBaseInfo.isNull("key")) {
                            smokeSensor.setKey(deviceBaseInfo.getString("key"));
                        }
                        if (!deviceBaseInfo.isNull("productType")) {
                            smokeSensor.setProductType(deviceBaseInfo
                                    .getString("productType"));
                        }
                        if (!deviceBaseInfo.isNull("parentDeviceMac")) {
                            smokeSensor.setParentDeviceMac(deviceBaseInfo
                                    .getString("parentDeviceMac"));
                        }
                        if (!deviceBaseInfo.isNull("lastMsgTime")) {
                            smokeSensor.setLastMsgTime(deviceBaseInfo
                                    .getString("lastMsgTime"));
                        }
                        if (!deviceBaseInfo.isNull("lastMsgType")) {
                            smokeSensor.setLastMsgType(deviceBaseInfo
                                    .getString("lastMsgType"));
                        }
                        if (!deviceBaseInfo.isNull("invalid")) {
                            smokeSensor.setInvalid(deviceBaseInfo.getInt("invalid"));
                        }
                        if (!deviceBaseInfo.isNull("alarming")) {
                            // Both alarm flags are cleared first, so only the codes listed in
                            // "alarming" set them. An empty string leaves both false.
                            smokeSensor.setLowBatteryAlarm(false);
                            smokeSensor.setSmokeAlarm(false);
                            String alarming = deviceBaseInfo.getString("alarming");
                            if (!TextUtils.isEmpty(alarming)) {
                                // "alarming" is a comma-separated list, and each token is compared
                                // exactly. For example, "1706,2906" sets both flags, "2906" sets
                                // only the low-battery flag, and " 1706" with a leading space
                                // matches neither.
                                String[] split = alarming.split(",");
                                if (null != split) {
                                    for (int j = 0; j < split.length; j++) {
                                        if ("1706".equals(split[j])) {
                                            smokeSensor.setSmokeAlarm(true);
                                        }
                                        if ("2906".equals(split[j])) {
                                            smokeSensor.setLowBatteryAlarm(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!deviceJson.isNull("ivid")) {
                        // ivid is the key that syncSmokeSensors matches on. A sensor without it
                        // keeps the SmokeSensor default ivid.
                        smokeSensor.setIvid(deviceJson.getString("ivid"));
                    }
                    smokeSensors.add(smokeSensor);
                }
            }

            //网关摄像头
            if (gateway_camera != null) {
                for (int i = 0; i < gateway_camera.length(); i++) {
                    deviceJson = gateway_camera.getJSONObject(i);
                    Camera tmpCamera = new Camera();
                    if (!deviceJson.isNull("migratedUid")) {
                        String migratedUid = deviceJson.getString("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!deviceJson.isNull("id")) {
                        tmpCamera.setId(deviceJson.getString("id"));
                    }
                    if (!deviceJson.isNull("macAddr")) {
                        tmpCamera.setMacAddr(deviceJson.getString("macAddr"));
                    }
                    if (!deviceJson.isNull("ivid")) {
                        tmpCamera.setIvid(deviceJson.getString("ivid"));
                    }
                    if (!deviceJson.isNull("ipcUid")) {
                        tmpCamera.setIpcUid(deviceJson.getString("ipcUid"));
                    }
                    if (!deviceJson.isNull("username")) {
                        tmpCamera.setUsername(deviceJson.getString("username"));
                    }
                    if (!deviceJson.isNull("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(deviceJson
                                .getString("password")));
                    }
                    if (!deviceJson.isNull("ddns")) {
                        tmpCamera.setDdns(deviceJson.getString("ddns"));
                    }
                    if (!deviceJson.isNull("ddnsPort")) {
                        tmpCamera.setDdnsPort(deviceJson.getInt("ddnsPort"));
                    }
                    if (!deviceJson.isNull("ip")) {
                        tmpCamera.setIp(deviceJson.getString("ip"));
                    }
                    if (!deviceJson.isNull("ipPort")) {
                        tmpCamera.setIpPort(deviceJson.getInt("ipPort"));
                    }

                    if (!deviceJson.isNull("mediaPort")) {
                        tmpCamera.setIpMediaPort(deviceJson.getInt("mediaPort"));
                    }
                    if (!deviceJson.isNull("deviceName")) {
                        tmpCamera.setDeviceName(deviceJson.getString("deviceName"));
                    }
                    if (!deviceJson.isNull("hasusertag")) {
                        tmpCamera.setHasusertag(deviceJson.getInt("hasusertag"));
                    }
                    if (!deviceJson.isNull("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(deviceJson
                                .getInt("supportRichMedia"));
                    }
                    if (!deviceJson.isNull("supportStore")) {
                        tmpCamera.setSupportStore(deviceJson
                                .getInt("supportStore"));
                    }
                    if (!deviceJson.isNull("appVersion")) {
                        tmpCamera.setAppVersion(deviceJson
                                .getString("appVersion"));
                    }
                    if (!deviceJson.isNull("sysVersion")) {
                        tmpCamera.setSysVersion(deviceJson
                                .getString("sysVersion"));
                    }
                    if (!deviceJson.isNull("productName")) {
                        tmpCamera.setProductName(deviceJson
                                .getString("productName"));
                    }
                    if (!deviceJson.isNull("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(deviceJson.getInt("sharedType")));
                    }
                    if (!deviceJson.isNull("createTime")) {
                        tmpCamera.setCreateTime(deviceJson
                                .getLong("createTime"));
                    }
                    if (!deviceJson.isNull("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(deviceJson
                                .getString("connSelectType")));
                    }
    	            if (!deviceJson.isNull("supportAi")) {
    					tmpCamera.setSupportFaceAi(deviceJson.getInt("supportAi"));
    				}
    				if (!deviceJson.isNull("oemCode")) {
    					tmpCamera.setOemCode(deviceJson.getString("oemCode"));
    				}

    				// Marks every camera from this array as a gateway camera. syncCameras copies
    				// the flag onto a matching existing camera, so a device that moves between
    				// arrays changes its flag on the next refresh.
    				tmpCamera.setGatewayGamera(true);
                    
                    tmpCameraList.add(tmpCamera);
                }

            }

            // The syncs run in a fixed order on the calling thread. assignPriorities, called right
            // after these lines, reads AppGlobals.baseStationList, cameraList and nvrList, so it
            // must run after the first three syncs have brought those lists up to date.
            syncCameras(tmpCameraList);
            syncBaseStations(tmpBaseStationList);
            syncNvrs(tmpNvrList);
            syncGateways(gateways);
            syncRingbells(bells);
            syncSmokeSensors(smokeSensors);
            //设置优先级
            assignPriorities(tmpCameraList, tmpBaseStationList, tmpNvrList);
            //将优先级和创建时间更新到数据库
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs later on AppGlobals.threadPool, after priorities have been copied onto
                    // the server lists. The database therefore receives the server copies with
                    // their new priorities, under the user name current when the task runs. The
                    // lists are not changed by this method after being handed over.
                    DatabaseQueries.syncAllDevices(tmpCameraList, tmpBaseStationList, tmpNvrList, Account.getInstance().getUserName());
                }
            });

        } catch (JSONException e) {
            // JSONException is only logged here and not rethrown, so parseResponse still returns 0
            // for this reply. Because every JSON read happens before the sync calls, the global
            // lists are unchanged in that case.
            AppLogger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Debug helper that logs each base station's MAC address by index. syncBaseStations uses it to
     * log the server list and the local list side by side.
     */
    private void logBaseStations(ArrayList<BaseStation> baseStations1) {
        for (int i = 0; i < baseStations1.size(); ++i) {
            AppLogger.logDebug(logTag, "baseStation.get(" + i + ")="
                    + baseStations1.get(i).getMacAddr());
        }
    }


    /**
     * 将摄像机列表进行同步
     *
     * @param tmpCameraList
     */
    private void syncCameras(ArrayList<Camera> tmpCameraList) {

        // Returns early when both the server list and the global list are empty, since there is
        // nothing to add, update or remove. This also skips the logging below.
        if (tmpCameraList.size() == 0 && AppGlobals.cameraList.size() == 0) {
            return;
        }
        AppLogger.logError(logTag, "removeValidIpcConn");
        // A fresh ThreadPoolManager is created only to call shutdownPending, and the size of the
        // collection it returns is logged as the number of pre-connections not yet run.
        AppLogger.logDebug("", "尚未执行的预连接数：" +
                new ThreadPoolManager().shutdownPending().size());

        // Index of the cameras already known locally, keyed by lower-cased MAC. MAC case
        // differences between the server and local copies therefore do not create duplicates. If
        // two local cameras share a MAC, the later one wins the key.
        final Map<String, Camera> macAddrMap = new HashMap<String, Camera>();

        for (Camera camera : AppGlobals.cameraList) {
            macAddrMap.put(camera.getMacAddr().toLowerCase(Locale.US), camera);
        }

        // cameras from the server, keyed by mac address
        final Map<String, Camera> tmpMap = new HashMap<String, Camera>();

        for (Camera tmpCamera : tmpCameraList) {
            tmpMap.put(tmpCamera.getMacAddr().toLowerCase(Locale.US), tmpCamera);
        }
        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        // Every login and release task queued by this method goes to this one ThreadPoolManager
        // instance, so the calling thread does not wait for network work.
        ThreadPoolManager tmpThreadPool = new ThreadPoolManager();
        for (final Camera camera : tmpCameraList) {
            // For each server camera there are two outcomes. A known MAC updates the existing
            // local object in place, so anything holding a reference to it sees the new values. An
            // unknown MAC adds the server object to the global list as a new camera.
            if (macAddrMap.containsKey(camera.getMacAddr().toLowerCase(Locale.US))) {

                // Remembers which local cameras the server still reports. The leftovers after this
                // loop are the cameras to remove.
                tmpMacAddrs.add(camera.getMacAddr().toLowerCase(Locale.US));

                final Camera existing = macAddrMap.get(camera.getMacAddr().toLowerCase(Locale.US));

                boolean flag = false;
                // Only a change of login data forces a new session: ipcUid and migratedUid are
                // compared ignoring case, username and password exactly. For example, "ABC123"
                // against "abc123" counts as no change, while a changed password sets flag.
                if (!existing.getIpcUid().toLowerCase(Locale.US).equals(camera.getIpcUid().toLowerCase(Locale.US))) {
                    flag = true;
                } else if (!existing.getUsername().equals(camera.getUsername())) {
                    flag = true;
                } else if (!existing.getPassword().equals(camera.getPassword())) {
                    flag = true;
                } else if (!existing.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid())) {
                    flag = true;
                }
                if (flag) {
                    if (!existing.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid()))
                        AppLogger.logDebug(logTag, "migratedUid change oldUid=" + existing.getMigratedUid()
                                + ",,newUid=" + camera.getMigratedUid());
                    // The new credentials are written onto the existing object before the task is
                    // queued, so the queued login uses them.
                    existing.setIpcUid(camera.getIpcUid());
                    existing.setUsername(camera.getUsername());
                    existing.setPassword(camera.getPassword());
                    existing.setMigratedUid(camera.getMigratedUid());
                    //重新发起登录请求
                    tmpThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The old session is released before logging in again, so the camera
                            // does not keep a connection opened with the previous credentials.
                            existing.release();
                            existing.login();
                        }
                    });
                }

                // The connection type flows the other way here: the server copy takes the live
                // connection type from the existing camera. This matters because the server copy,
                // not the existing object, is what goes to DatabaseQueries.syncAllDevices.
                camera.setConnectType(existing.getConnectType());
                existing.setId(camera.getId());
                existing.setDdns(camera.getDdns());
                existing.setDdnsPort(camera.getDdnsPort());
                existing.setIp(camera.getIp());
                existing.setIpPort(camera.getIpPort());
                existing.setIpMediaPort(camera.getIpMediaPort());
                existing.setDeviceName(camera.getDeviceName());
                existing.setHasusertag(camera.getHasusertag());
                existing.setSupportRichMedia(camera.getSupportRichMedia());
                existing.setSupportStore(camera.getSupportStore());
                existing.setSupportFaceAi(camera.getSupportFaceAi());
                existing.setAppVersion(camera.getAppVersion());
                existing.setSysVersion(camera.getSysVersion());
                existing.setProductName(camera.getProductName());
                existing.setCreateTime(camera.getCreateTime());
                existing.setSysVersion(camera.getSysVersion());
                existing.setOemCode(camera.getOemCode());
                existing.setIvid(camera.getIvid());
                existing.setGatewayGamera(camera.isGatewayGamera());

                // These four values are reset for every matched camera on every refresh:
                // DDNS-port-updated flag, cloud state -1, Alexa state null and firmware state
                // UNKNOW. Whatever code fills them in sees them as not yet known again.
                existing.isDDNSPortUpdated = false;
                existing.set_open_cloud(-1);

                existing.setShareType(camera.getShareType());
                existing.setAlexaState(null);
                existing.setFirmwareState(EFirmwareVersion.UNKNOW);
            } else {//将新的摄像机添加到摄像机列表，并获取状态
                // The server object itself goes into the global list, so for a new camera the same
                // instance is in both the global list and the list written to the database. Its
                // login is queued on the pool.
                AppGlobals.cameraList.add(camera);
                tmpThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        camera.login();
                    }
                });
            }
        }
        // After this loop, macAddrMap holds only the local cameras the server no longer reports.
        for (String macAddr : tmpMacAddrs) {
            macAddrMap.remove(macAddr);
        }

        Collection<Camera> collection = macAddrMap.values();

        for (final Camera camera : collection) {
            // Each stale camera is removed from the global list at once, and its release is queued
            // on the pool. For example, local cameras A, B and C with a server list of A and C
            // remove B and then release it in the background.
            AppGlobals.cameraList.remove(macAddrMap.get(camera.getMacAddr()
                    .toLowerCase(Locale.US)));
            tmpThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    camera.release();
                }
            });
        }

        // Reorders the global list to match the server order, iterating over a snapshot because
        // the list is written during the loop. Each camera is written at the index of the server
        // camera with the same MAC, ignoring case. For example, server order [B, A] and local
        // order [A, B] give set(1, A) and then set(0, B), leaving [B, A].
        ArrayList<Camera> tmpCameraList1 = new ArrayList<Camera>();
        tmpCameraList1.addAll(AppGlobals.cameraList);
        for (Camera camera : tmpCameraList1) {
            int resultIndex = -1;

            for (Camera tmpCamera1 : tmpCameraList) {
                if (tmpCamera1.getMacAddr().toLowerCase(Locale.US)
                        .equals(camera.getMacAddr().toLowerCase(Locale.US))) {
                    resultIndex = tmpCameraList.indexOf(tmpCamera1);
                    break;
                }
            }
            if (resultIndex != -1) {
                AppGlobals.cameraList.set(resultIndex, camera);
            }
        }

    }


    /**
     * Reconciles AppGlobals.nvrList with the server NVRs. It uses the same MAC matching, login on
     * new or changed credentials, and release on removal as syncCameras, but copies fewer fields
     * and does not reorder the list.
     */
    private void syncNvrs(ArrayList<NVR> nvrs) {
        // Returns early only when both the server list and the global list are empty.
        if (nvrs.size() == 0 && AppGlobals.nvrList.size() == 0) {
            return;
        }

        final Map<String, NVR> macAddrMap = new HashMap<String, NVR>();
        for (int i = 0; i < AppGlobals.nvrList.size(); ++i) {
            macAddrMap.put(AppGlobals.nvrList.get(i).getMacAddr().toLowerCase(Locale.US), AppGlobals.nvrList.get(i));
        }

        AppLogger.logDebug(logTag, "****************************************************");
        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        ThreadPoolManager tmpThreadPool = new ThreadPoolManager();
        for (final NVR nvr : nvrs) {
            // A MAC match keeps the existing NVR object and updates it in place, while an unknown
            // MAC adds the server object to the global list as a new NVR.
            if (macAddrMap.containsKey(nvr.getMacAddr().toLowerCase(Locale.US))) {
                tmpMacAddrs.add(nvr.getMacAddr().toLowerCase(Locale.US));
                final NVR existing = macAddrMap.get(nvr.getMacAddr().toLowerCase(Locale.US));
                // A new login is queued when the uid differs ignoring case, or the user name or
                // password differs exactly. Otherwise only a debug line is written and the current
                // session is kept.
                if (!existing.getUid().toLowerCase(Locale.US).equals(nvr.getUid().toLowerCase(Locale.US))
                        || !existing.getUserName().equals(nvr.getUserName())
                        || !existing.getPassword().equals(nvr.getPassword())) {
                    existing.setUid(nvr.getUid());
                    existing.setUserName(nvr.getUserName());
                    existing.setPassword(nvr.getPassword());
                    //重新发起登录请求
                    tmpThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The old session is released before the new login, so the NVR
                            // reconnects with the credentials just copied onto it.
                            existing.release();
                            existing.login();
                            AppLogger.logDebug(logTag, "relogin:ip="+existing.getIp()+":"+existing.getIpPort()
                                    +",,ddns="+existing.getDdns()+",,uid="+existing.getUid());
                        }
                    });
                } else {
                    AppLogger.logDebug(logTag, " no need to login in:ip="+existing.getIp()+":"+existing.getIpPort()
                            +",,ddns="+existing.getDdns()+",,uid="+existing.getUid());
                }
                // As with cameras, the server copy takes the live connection type from the
                // existing NVR, because the server copy is what the database write stores.
                nvr.setConnectType(existing.getConnectType());
                existing.setNVRId(nvr.getNVRId());
                existing.setDeviceName(nvr.getDeviceName());
				existing.setCreateTime(nvr.getCreateTime());
                existing.setHasusertag(nvr.getHasusertag());
            } else {//将新的NVR添加到NVR列表，并登录
                // The server object is added to the global list and its login is queued. The same
                // instance is then shared by the global list and the list written to the database.
                AppGlobals.nvrList.add(nvr);
                tmpThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.logDebug(logTag, "login:ip="+nvr.getIp()+":"+nvr.getIpPort()
                                +",,ddns="+nvr.getDdns()+",,uid="+nvr.getUid()+",,mac="+nvr.getMacAddr());
                        nvr.login();
                    }
                });
            }
        }
        for (String macAddr : tmpMacAddrs) {
            macAddrMap.remove(macAddr);
        }

        Collection<NVR> collection = macAddrMap.values();

        // NVRs left in macAddrMap are ones the server no longer reports. Each is removed from the
        // global list immediately, and its release runs on the pool.
        for (final NVR nvr : collection) {
            AppGlobals.nvrList.remove(macAddrMap.get(nvr.getMacAddr()
                    .toLowerCase(Locale.US)));
            tmpThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    nvr.release();
                    AppLogger.logDebug(logTag, "remove:ip="+nvr.getIp()+":"+nvr.getIpPort()
                            +",,ddns="+nvr.getDdns()+",,uid="+nvr.getUid());
                }
            });
        }

        // Written only when the method runs past the early return, so an empty server list with an
        // empty local list logs nothing.
        AppLogger.logDebug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }



    /**
     * 将基站列表进行同步
     *
     * @param baseStations
     */
    private void syncBaseStations(ArrayList<BaseStation> baseStations) {
        // Returns early when both the server list and the global list are empty; otherwise the
        // same add, update and remove pass as for NVRs runs.
        if (baseStations.size() == 0 && AppGlobals.baseStationList.size() == 0) {
            return;
        }

        final Map<String, BaseStation> macAddrMap = new HashMap<String, BaseStation>();
        // Set only when at least one local base station is dropped below. It decides whether the
        // locally cached base-station info is rebuilt.
        boolean needUpdateBpiInfo = false;
        for (int i = 0; i < AppGlobals.baseStationList.size(); ++i) {
            macAddrMap.put(AppGlobals.baseStationList.get(i).getMacAddr().toLowerCase(Locale.US), AppGlobals.baseStationList.get(i));
        }

        AppLogger.logDebug(logTag, "云上刷下来的基站:");
        // Logs the server list and then the local list before any change, giving a
        // before-and-after record of the MAC addresses.
        logBaseStations(baseStations);
        AppLogger.logDebug(logTag, "****************************************************");
        AppLogger.logDebug(logTag, "本地的基站:");
        logBaseStations(AppGlobals.baseStationList);
        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        ThreadPoolManager tmpThreadPool = new ThreadPoolManager();
        for (final BaseStation baseStation : baseStations) {
            if (macAddrMap.containsKey(baseStation.getMacAddr().toLowerCase(Locale.US))) {
                tmpMacAddrs.add(baseStation.getMacAddr().toLowerCase(Locale.US));
                final BaseStation existing = macAddrMap.get(baseStation.getMacAddr().toLowerCase(Locale.US));
                // The uid is compared ignoring case, while user and pwd are compared exactly. Any
                // difference copies the three values onto the existing station and queues a
                // release followed by a login.
                if (!existing.getUid().toLowerCase(Locale.US).equals(baseStation.getUid().toLowerCase(Locale.US))
                        || !existing.getUser().equals(baseStation.getUser())
                        || !existing.getPwd().equals(baseStation.getPwd())) {
                    existing.setUid(baseStation.getUid());
                    existing.setUser(baseStation.getUser());
                    existing.setPwd(baseStation.getPwd());
                    //重新发起登录请求
                    tmpThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            existing.release();
                            existing.login();
                            AppLogger.logDebug(logTag, "relogin:ip="+existing.getIp()+":"+existing.getPort()
                                    +",,ddns="+existing.getDdns()+",,uid="+existing.getUid());
                        }
                    });
                } else {
                    AppLogger.logDebug(logTag, " no need to login in:ip="+existing.getIp()+":"+existing.getPort()
                            +",,ddns="+existing.getDdns()+",,uid="+existing.getUid());
                }
                // The existing object keeps its identity in the global list; apart from the values
                // copied here, the matched server object is only kept in the list written to the
                // database.
                existing.setStationId(baseStation.getStationId());
                existing.setHasusertag(baseStation.getHasusertag());
                existing.setSupportRichMedia(baseStation.getSupportRichMedia());
                existing.setDeviceName(baseStation.getDeviceName());
                existing.setProductName(baseStation.getProductName());
            	existing.setCreateTime(baseStation.getCreateTime());
                existing.setAppVersion(baseStation.getAppVersion());
                existing.setSysVersion(baseStation.getSysVersion());
                existing.setChannelCount(baseStation.getChannelCount());
            } else {//将新的基站添加到基站列表
                // An unknown base station is added to the global list and its login is queued. No
                // release is needed because no session exists for it yet.
                AppGlobals.baseStationList.add(baseStation);
                tmpThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.logDebug(logTag, "login:ip="+baseStation.getIp()+":"+baseStation.getPort()
                                +",,ddns="+baseStation.getDdns()+",,uid="+baseStation.getUid()+",,mac="+baseStation.getMacAddr());
                        baseStation.login();
                    }
                });
            }
        }
        for (String macAddr : tmpMacAddrs) {
            macAddrMap.remove(macAddr);
        }
        // True exactly when macAddrMap still holds entries after the matched keys are removed,
        // that is, when some local base station is missing from the server reply.
        if (macAddrMap.values().size() > 0) {
            needUpdateBpiInfo = true;
        }
        Collection<BaseStation> collection = macAddrMap.values();
        //去除已经不存在的基站，并释放连接资源
        for (final BaseStation baseStation : collection) {
            AppGlobals.baseStationList.remove(macAddrMap.get(baseStation.getMacAddr()
                    .toLowerCase(Locale.US)));
            tmpThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    baseStation.release();
                    AppLogger.logDebug(logTag, "remove:ip="+baseStation.getIp()+":"+baseStation.getPort()
                            +",,ddns="+baseStation.getDdns()+",,uid="+baseStation.getUid());
                }
            });
        }
        //如果有移除了的基站，刷新一下本地缓存的基站信息
        if (needUpdateBpiInfo) {
            // Submitted after the removal loop has already pruned AppGlobals.baseStationList. The
            // cached info is therefore rebuilt from the remaining stations only, and listeners are
            // notified after that.
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug(logTag, "需要更新本地bpi信息");
                    CameraUtils.updateBpiInfo(AppGlobals.baseStationList, Account.getInstance().getUserName());
                    //更新当前使用的基站信息也需要
                    CameraUtils.notifyDeviceListChanged();
                }
            });
        }
        AppLogger.logDebug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }

    /**
     * Gives every camera, base station and NVR in the global lists one shared priority sequence.
     * The new priorities are then copied onto the server objects that are about to be stored. It
     * relies on the sync methods having already updated the global lists.
     */
    private void assignPriorities(ArrayList<Camera> tmpCameraList, ArrayList<BaseStation> tmpBaseStationList, ArrayList<NVR> tmpNvrList) {
        //升序排列设备
        ArrayList<BaseDevice> devices = new ArrayList<BaseDevice>();
        devices.addAll(AppGlobals.baseStationList);
        devices.addAll(AppGlobals.cameraList);
        devices.addAll(AppGlobals.nvrList);
        // Sorts by BaseDevice's natural ordering and uses the position as the priority. For
        // example, two base stations, three cameras and one NVR get priorities 0 through 5 in
        // sorted order, whatever list they came from.
        Collections.sort(devices);
        //记录排序好的优先级(优先级=坐标，由0.....n)
        int priority = 0;
        for (int i = 0; i < devices.size(); i++, priority++) {
            //设置设备的优先级
            devices.get(i).setPriority(priority);
            AppLogger.logDebug(logTag, "devices.get（" + i + ")=" + devices.get(i).getDeviceName() +
                    ",,priority=" + devices.get(i).getPriority() +
                    ",,createTime=" + devices.get(i).getCreateTime());
        }
        //更新摄像机、基站、NVR列表中记录的设备优先级
        for (BaseDevice baseDevice : devices) {
            // The MAC comparison here is exact and case-sensitive, unlike the lower-cased matching
            // in the sync methods. A server copy whose MAC differs only in case keeps its old
            // priority. Each inner loop stops at the first match.
            for (Camera tmpCamera : tmpCameraList) {
                if (tmpCamera.getMacAddr().equals(baseDevice.getMacAddr())) {
                    tmpCamera.setPriority(baseDevice.getPriority());
                    break;
                }
            }
            if (tmpBaseStationList != null) {
                for (BaseStation tmpBaseStation : tmpBaseStationList) {
                    if (tmpBaseStation.getMacAddr().equals(baseDevice.getMacAddr())) {
                        tmpBaseStation.setPriority(baseDevice.getPriority());
                        break;
                    }
                }
            }
            if (tmpNvrList != null) {
                for (NVR tmpNvr : tmpNvrList) {
                    if (tmpNvr.getMacAddr().equals(baseDevice.getMacAddr())) {
                        tmpNvr.setPriority(baseDevice.getPriority());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reconciles AppGlobals.gatewayList by lower-cased ivid instead of MAC. Existing gateways are
     * updated in place, new ones are appended and missing ones are dropped. No login or release is
     * queued for gateways.
     */
    private void syncGateways(ArrayList<Gateway> gateways) {

        if (gateways.size() == 0 && AppGlobals.gatewayList.size() == 0) {
            return;
        }

        final Map<String, Gateway> ividMap = new HashMap<String, Gateway>();

        for (int i = 0; i < AppGlobals.gatewayList.size(); i++) {
            Gateway gw = AppGlobals.gatewayList.get(i);
            ividMap.put(gw.getIvid().toLowerCase(Locale.US), gw);
        }

        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        ThreadPoolManager tmpThreadPool = new ThreadPoolManager();
        for (final Gateway gw : gateways) {
            if (ividMap.containsKey(gw.getIvid().toLowerCase(Locale.US))) {

                // Despite its name, this list holds ivid keys; they are removed from ividMap
                // afterwards so that only gateways the server dropped are left.
                tmpMacAddrs.add(gw.getIvid().toLowerCase(Locale.US));

                final Gateway existing = ividMap.get(gw.getIvid().toLowerCase(Locale.US));

                existing.setDeviceName(gw.getDeviceName());
                existing.setHostLan(gw.getHostLan());
                existing.setArmingStatus(gw.getArmingStatus());
                existing.setOnline(gw.isOnline());
                // The whole sensor collection is replaced with the one parsed from subDeviceList,
                // so sensors the server stops listing disappear from the existing gateway.
                existing.setSensors(gw.getSensors());
                existing.setHasusertag(gw.getHasusertag());
           } else {//将新的网关添加到网关列表
                // The parsed server object is appended as-is to the global gateway list.
                AppGlobals.gatewayList.add(gw);
            }
        }
        for (String macAddr : tmpMacAddrs) {
            ividMap.remove(macAddr);
        }

        Collection<Gateway> collection = ividMap.values();

        // Every gateway left in ividMap is removed from the global list. Nothing is released,
        // since gateways hold no session in this class.
        for (final Gateway camera : collection) {
            AppGlobals.gatewayList.remove(ividMap.get(camera.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

    /**
     * Reconciles AppGlobals.ringbellList by lower-cased ivid, with the same add, update and remove
     * pattern as gateways and no connection handling.
     */
    private void syncRingbells(ArrayList<Ringbell> bells) {

        if (bells.size() == 0 && AppGlobals.ringbellList.size() == 0) {
            return;
        }

        final Map<String, Ringbell> ividMap = new HashMap<String, Ringbell>();

        for (int i = 0; i < AppGlobals.ringbellList.size(); i++) {
            Ringbell rb = AppGlobals.ringbellList.get(i);
            ividMap.put(rb.getIvid().toLowerCase(Locale.US), rb);
        }

        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        for (final Ringbell rb : bells) {
            if (ividMap.containsKey(rb.getIvid().toLowerCase(Locale.US))) {

                tmpMacAddrs.add(rb.getIvid().toLowerCase(Locale.US));

                final Ringbell existing = ividMap.get(rb.getIvid().toLowerCase(Locale.US));
                // Only the name, Wi-Fi band, online state, credentials and MAC are copied.
                // Night-light, ring and version settings on an existing doorbell keep their
                // previous values after a refresh.
                existing.setDeviceName(rb.getDeviceName());
                existing.setWifiStatus(rb.getWifiStatus());
                existing.setOnline(rb.isOnline());
                existing.setUserName(rb.getUserName());
                existing.setPassword(rb.getPassword());
                existing.setMacAddr(rb.getMacAddr());
           } else {//将新的门铃添加到门铃列表
            // An unknown ivid adds the parsed doorbell, including all of its nested settings, to
            // the global list.
            AppGlobals.ringbellList.add(rb);
        }
        }
        for (String macAddr : tmpMacAddrs) {
            ividMap.remove(macAddr);
        }

        Collection<Ringbell> collection = ividMap.values();

        // Doorbells the server no longer lists are removed from the global list by their ivid.
        for (final Ringbell rb : collection) {
            AppGlobals.ringbellList.remove(ividMap.get(rb.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

    /**
     * Reconciles AppGlobals.smokeSensorList by lower-cased ivid, with the same add, update and
     * remove pattern as gateways.
     */
    private void syncSmokeSensors(ArrayList<SmokeSensor> smokeSensors) {

        if (smokeSensors.size() == 0 && AppGlobals.smokeSensorList.size() == 0) {
            return;
        }

        final Map<String, SmokeSensor> ividMap = new HashMap<String, SmokeSensor>();

        for (int i = 0; i < AppGlobals.smokeSensorList.size(); i++) {
            SmokeSensor ss = AppGlobals.smokeSensorList.get(i);
            ividMap.put(ss.getIvid().toLowerCase(Locale.US), ss);
        }

        final ArrayList<String> tmpMacAddrs = new ArrayList<String>();
        for (final SmokeSensor ss : smokeSensors) {
            if (ividMap.containsKey(ss.getIvid().toLowerCase(Locale.US))) {

                tmpMacAddrs.add(ss.getIvid().toLowerCase(Locale.US));

                final SmokeSensor existing = ividMap.get(ss.getIvid().toLowerCase(Locale.US));

                existing.setDeviceName(ss.getDeviceName());
                existing.setOnline(ss.isOnline());
                // Both alarm flags are overwritten from the latest "alarming" string, so an alarm
                // the server no longer reports is cleared on the existing sensor.
                existing.setSmokeAlarm(ss.isSmokeAlarm());
                existing.setLowBatteryAlarm(ss.isLowBatteryAlarm());
                existing.setInvalid(ss.getInvalid());
                existing.setLastMsgTime(ss.getLastMsgTime());
                existing.setUid(ss.getUid());
                existing.setLastMsgType(ss.getLastMsgType());
                existing.setParentDeviceName(ss.getParentDeviceName());
                existing.setParentDeviceMac(ss.getParentDeviceMac());
           } else {//将新的烟雾传感器添加到烟雾传感器列表
            AppGlobals.smokeSensorList.add(ss);
        }
        }
        for (String macAddr : tmpMacAddrs) {
            ividMap.remove(macAddr);
        }

        Collection<SmokeSensor> collection = ividMap.values();

        for (final SmokeSensor ss : collection) {
            // Sensors left in ividMap are ones the server no longer reports, and each is removed
            // from the global list.
            AppGlobals.smokeSensorList.remove(ividMap.get(ss.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

    // 解析设备列表接口
    @Override
    public Object parseResponse(JSONObject paramMap) {
        // Only a reply that Response2.isSuccess accepts is parsed. Any other reply returns null at
        // once and leaves every global list as it was.
        if (Response2.isSuccess(paramMap)) {

            try {
                parseDeviceList(paramMap);
                // The Integer 0 signals a handled reply. It is also returned when parseDeviceList
                // logged and absorbed a JSONException.
                return 0;
            } catch (Exception exception) {
                // Catches what parseDeviceList lets through, such as NumberFormatException from
                // the hex subDeviceType or the base-station productType. It logs the message and
                // returns null.
                AppLogger.logError(logTag, exception.getMessage());
                return null;
            }

        } else {
            return null;
        }

    }

    @Override
    public String getUrl() {
        // The URL comes from ApiUrlBuilder.getAllDevicesUrl and was stored when the instance was
        // constructed.
        return requestName;
    }

    @Override
    public Map<String, String> getParams() {
        // The request carries no parameters built by this class.
        return null;
    }

    @Override
    public String getApiName() {
        // A fixed API name for this request, independent of the URL returned by getUrl.
        return "user_ipc_setting_v3_0.get_all_devices";
    }

}
