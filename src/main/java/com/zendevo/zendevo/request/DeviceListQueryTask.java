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

import e.b.a_2;
import e.b.b_2;
import e.b.c_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DeviceListQueryTask extends Response2 {

    private String logTag = "QueryDeviceListEntity";
    private String requestName = ApiUrlBuilder.getAllDevicesUrl();

    public DeviceListQueryTask() {
        super("QueryDeviceList", 0, 0);
    }

    private void parseDeviceList(c_2 paramMap) {

        try {
            c_2 dataJsonObject = paramMap.f("data");

            // 获取设备列表
             a_2 ipcList = dataJsonObject.e("ipcList");// 摄像机列表
             a_2 baseStationList = dataJsonObject.e("bpiBaseList");// 基站列表
             a_2 nvrArray = dataJsonObject.e("nvrList");// NVR列表
             a_2 gatewayList = dataJsonObject.j("iotGwList") ? null: dataJsonObject.e("iotGwList");// 网关列表
            
            a_2 bellList = null;
            a_2 smart_camera = null;
            a_2 gateway_camera = null;
            a_2 door_chime = null;
            a_2 smokeSensorList = null;

            if (!dataJsonObject.j("iotList")) {
                c_2 iotListObject = dataJsonObject.f("iotList");
                bellList = iotListObject.j("bell") ? null: iotListObject.e("bell");
                smart_camera = iotListObject.j("smart_camera") ? null: iotListObject.e("smart_camera");
                door_chime = iotListObject.j("door_chime") ? null: iotListObject.e("door_chime");
                smokeSensorList = iotListObject.j("smoke_sensor") ? null: iotListObject.e("smoke_sensor");
                gateway_camera = iotListObject.j("gateway_camera") ? null: iotListObject.e("gateway_camera");
            }

            ArrayList<Camera> tmpCameraList = new ArrayList<Camera>(
                    ipcList.k());
            ArrayList<BaseStation> tmpBaseStationList = new ArrayList<BaseStation>(
                    baseStationList.k());
            ArrayList<NVR> tmpNvrList = new ArrayList<NVR>(
                    nvrArray.k());
            
            ArrayList<Gateway> gateways = new ArrayList<Gateway>();
            ArrayList<Ringbell> bells = new ArrayList<Ringbell>();
            ArrayList<SmokeSensor> smokeSensors = new ArrayList<SmokeSensor>();

            c_2 dataArray;
            // 遍历摄像机数组，转换为本地Camera对象类型
            for (int i = 0; i < ipcList.k(); i++) {
                dataArray = ipcList.f(i);
                Camera tmpCamera = new Camera();
                if (!dataArray.j("migratedUid")) {
                    String migratedUid = dataArray.h("migratedUid");
                    if (!TextUtils.isEmpty(migratedUid)) {
                        tmpCamera.setMigratedUid(migratedUid);
                    }
                }
                if (!dataArray.j("id")) {
                    tmpCamera.setId(dataArray.h("id"));
                }
                if (!dataArray.j("macAddr")) {
                    tmpCamera.setMacAddr(dataArray.h("macAddr"));
                }
                if (!dataArray.j("ipcUid")) {
                    tmpCamera.setIpcUid(dataArray.h("ipcUid"));
                }
                if (!dataArray.j("username")) {
                    tmpCamera.setUsername(dataArray.h("username"));
                }
                if (!dataArray.j("password")) {
                    tmpCamera.setPassword(DesCryptUtils.decrypt(dataArray
                            .h("password")));
                }
                if (!dataArray.j("ddns")) {
                    tmpCamera.setDdns(dataArray.h("ddns"));
                }
                if (!dataArray.j("ddnsPort")) {
                    tmpCamera.setDdnsPort(dataArray.d("ddnsPort"));
                }
                if (!dataArray.j("ip")) {
                    tmpCamera.setIp(dataArray.h("ip"));
                }
                if (!dataArray.j("ipPort")) {
                    tmpCamera.setIpPort(dataArray.d("ipPort"));
                }
                if (!dataArray.j("mediaPort")) {
                    tmpCamera.setIpMediaPort(dataArray.d("mediaPort"));
                }
                if (!dataArray.j("deviceName")) {
                    tmpCamera.setDeviceName(dataArray.h("deviceName"));
                }
                if (!dataArray.j("hasusertag")) {
                    tmpCamera.setHasusertag(dataArray
                            .d("hasusertag"));
                }
                if (!dataArray.j("supportRichMedia")) {
                    tmpCamera.setSupportRichMedia(dataArray
                            .d("supportRichMedia"));
                }
                if (!dataArray.j("supportStore")) {
                    tmpCamera.setSupportStore(dataArray
                            .d("supportStore"));
                }
                if (!dataArray.j("appVersion")) {
                    tmpCamera.setAppVersion(dataArray
                            .h("appVersion"));
                }
                if (!dataArray.j("sysVersion")) {
                    tmpCamera.setSysVersion(dataArray
                            .h("sysVersion"));
                }
                if (!dataArray.j("productName")) {
                    tmpCamera.setProductName(dataArray
                            .h("productName"));
                }
                if (!dataArray.j("sharedType")) {
                    tmpCamera.setShareType(CameraUtils
                            .toShareType(dataArray.d("sharedType")));
                }
                if (!dataArray.j("createTime")) {
                    tmpCamera.setCreateTime(dataArray
                            .g("createTime"));
                }
                if (!dataArray.j("connSelectType")) {
                    tmpCamera.setP2pConnType(EConnSelectType
                            .getTypeOf(dataArray
                                    .h("connSelectType")));
                }
                if (!dataArray.j("supportAi")) {
    				tmpCamera.setSupportFaceAi(dataArray.d("supportAi"));
    			}
    			if (!dataArray.j("oemCode")) {
    				tmpCamera.setOemCode(dataArray.h("oemCode"));
    			}

                tmpCameraList.add(tmpCamera);
            }
            // 遍历基站数组，转换为本地BaseStation对象类型
            for (int i = 0; i < baseStationList.k(); i++) {
                dataArray = baseStationList.f(i);
                BaseStation tmpBaseStation = new BaseStation();
               
				if(!dataArray.j("channelCount")){
                	tmpBaseStation.setChannelCount(dataArray.d("channelCount"));
                }
                if (!dataArray.j("supportRichMedia")) {
                    tmpBaseStation.setSupportRichMedia(dataArray
                            .d("supportRichMedia"));
                }
                if (!dataArray.j("password")) {
                    tmpBaseStation.setPwd(DesCryptUtils
                            .decrypt(dataArray.h("password")));
                }
				if(!dataArray.j("productType")){
                	String productTypeString = dataArray.h("productType");
					if (productTypeString.matches("^(\\-|\\+?)\\d+$")) {
						tmpBaseStation.setProductType(Integer.parseInt(productTypeString));
					}
				}
                if (!dataArray.j("productName")) {
                	tmpBaseStation.setProductName(dataArray.h("productName"));
                    
                }
                if (!dataArray.j("ip")) {
                	tmpBaseStation.setIp(dataArray.h("ip"));
                }
                if (!dataArray.j("ipPort")) {
                	tmpBaseStation.setPort(dataArray.d("ipPort"));
                }
                if (!dataArray.j("id")) {
                	tmpBaseStation.setStationId(dataArray.h("id"));
                }
                if (!dataArray.j("username")) {
                	tmpBaseStation.setUser(dataArray.h("username"));
                }
                if (!dataArray.j("deviceName")) {
                	tmpBaseStation.setDeviceName(dataArray.h("deviceName"));
                }
                if (!dataArray.j("pushSwitch")) {
                	tmpBaseStation.setPushSwitch(dataArray.d("pushSwitch"));
                }
                if (!dataArray.j("appClientVersion")) {
                	tmpBaseStation.setAppClientVersion(dataArray.h("appClientVersion"));
                }
                if (!dataArray.j("macAddr")) {
                	tmpBaseStation.setMacAddr(dataArray.h("macAddr"));
                }
				if (!dataArray.j("storeSwitch")){
                	tmpBaseStation.setStoreSwitch(dataArray.d("storeSwitch"));
                }
                if (!dataArray.j("hasusertag")) {
                	tmpBaseStation.setHasusertag(dataArray.d("hasusertag"));
                }
                if (!dataArray.j("createTime")) {
                	tmpBaseStation.setCreateTime(dataArray.g("createTime"));
                }
                if (!dataArray.j("appVersion")) {
                	tmpBaseStation.setAppVersion(dataArray.h("appVersion"));
                }
                if (!dataArray.j("sysVersion")) {
                	tmpBaseStation.setSysVersion(dataArray.h("sysVersion"));
                }
                if (!dataArray.j("uid")) {
                	tmpBaseStation.setUid(dataArray.h("uid"));
                }
				if(!dataArray.j("supportStore")){
					tmpBaseStation.setSupportStor(dataArray.d("supportStore"));	
				}
    			if(!dataArray.j("connSelectType")){
					tmpBaseStation.setP2pConnType(EConnSelectType.getTypeOf(dataArray.h("connSelectType")));
				}
                
                tmpBaseStationList.add(tmpBaseStation);
            }

            for (int i = 0; i < nvrArray.k(); i++) {
                dataArray = nvrArray.f(i);
                NVR tmpNvr = new NVR();
				if(!dataArray.j("mediaType")){
                	tmpNvr.setChannelCount(dataArray.d("mediaType"));
                }
                if (!dataArray.j("password")) {
                	tmpNvr.setPassword(DesCryptUtils
                            .decrypt(dataArray.h("password")));
                }
                if (!dataArray.j("productType")) {
                	tmpNvr.setProductType(dataArray.h("productType"));
                }
                if (!dataArray.j("ip")) {
                	tmpNvr.setIp(dataArray
                			.h("ip"));
                }
               
                if (!dataArray.j("port")) {
                	tmpNvr.setIpPort(dataArray
                            .d("port"));
                }
                if (!dataArray.j("id")) {
                	tmpNvr.setNVRId(dataArray.h("id"));
                }
                if (!dataArray.j("user")) {
                	tmpNvr.setUserName(dataArray
                            .h("user"));
                }
                if (!dataArray.j("devName")) {
                	tmpNvr.setDeviceName(dataArray
                            .h("devName"));
                }
				if (!dataArray.j("mac")) {
					tmpNvr.setMacAddr(dataArray
    						.h("mac"));
                }
                if (!dataArray.j("ctime")) {
                	tmpNvr.setCreateTime(dataArray
                            .g("ctime"));
                }
                if (!dataArray.j("uid")) {
                	tmpNvr.setUid(dataArray
                            .h("uid"));
                }
                if (!dataArray.j("conType")) {
                	tmpNvr.setConType(dataArray
                            .h("conType"));
                }
                if (!dataArray.j("hasusertag")) {
                	tmpNvr.setHasusertag(dataArray
                            .d("hasusertag"));
                }
                
                tmpNvrList.add(tmpNvr);
            }

            if (smart_camera != null) {
                for (int i = 0; i < smart_camera.k(); i++) {
                    dataArray = smart_camera.f(i);
                    Camera tmpCamera = new Camera();
                    if (!dataArray.j("migratedUid")) {
                        String migratedUid = dataArray.h("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!dataArray.j("id")) {
                        tmpCamera.setId(dataArray.h("id"));
                    }
                    if (!dataArray.j("macAddr")) {
                        tmpCamera.setMacAddr(dataArray.h("macAddr"));
                    }
                    if (!dataArray.j("ivid")) {
                        tmpCamera.setIvid(dataArray.h("ivid"));
                    }
                    if (!dataArray.j("ipcUid")) {
                        tmpCamera.setIpcUid(dataArray.h("ipcUid"));
                    }
                    if (!dataArray.j("username")) {
                        tmpCamera.setUsername(dataArray.h("username"));
                    }
                    if (!dataArray.j("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(dataArray
                                .h("password")));
                    }
                    if (!dataArray.j("ddns")) {
                        tmpCamera.setDdns(dataArray.h("ddns"));
                    }
                    if (!dataArray.j("ddnsPort")) {
                        tmpCamera.setDdnsPort(dataArray.d("ddnsPort"));
                    }
                    if (!dataArray.j("ip")) {
                        tmpCamera.setIp(dataArray.h("ip"));
                    }
                    if (!dataArray.j("ipPort")) {
                        tmpCamera.setIpPort(dataArray.d("ipPort"));
                    }

                    if (!dataArray.j("mediaPort")) {
                        tmpCamera.setIpMediaPort(dataArray.d("mediaPort"));
                    }
                    if (!dataArray.j("deviceName")) {
                        tmpCamera.setDeviceName(dataArray.h("deviceName"));
                    }
                    if (!dataArray.j("hasusertag")) {
                        tmpCamera.setHasusertag(dataArray.d("hasusertag"));
                    }
                    if (!dataArray.j("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(dataArray
                                .d("supportRichMedia"));
                    }
                    if (!dataArray.j("supportStore")) {
                        tmpCamera.setSupportStore(dataArray
                                .d("supportStore"));
                    }
                    if (!dataArray.j("appVersion")) {
                        tmpCamera.setAppVersion(dataArray
                                .h("appVersion"));
                    }
                    if (!dataArray.j("sysVersion")) {
                        tmpCamera.setSysVersion(dataArray
                                .h("sysVersion"));
                    }
                    if (!dataArray.j("productName")) {
                        tmpCamera.setProductName(dataArray
                                .h("productName"));
                    }
                    if (!dataArray.j("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(dataArray.d("sharedType")));
                    }
                    if (!dataArray.j("createTime")) {
                        tmpCamera.setCreateTime(dataArray
                                .g("createTime"));
                    }
                    if (!dataArray.j("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(dataArray
                                .h("connSelectType")));
                    }
    	            if (!dataArray.j("supportAi")) {
    					tmpCamera.setSupportFaceAi(dataArray.d("supportAi"));
    				}
    				if (!dataArray.j("oemCode")) {
    					tmpCamera.setOemCode(dataArray.h("oemCode"));
    				}
                    
                    tmpCameraList.add(tmpCamera);
                }

            }
            
            if (door_chime != null) {
                for (int i = 0; i < door_chime.k(); i++) {
                	dataArray = door_chime.f(i);
                    Camera tmpCamera = new Camera();
                    if (!dataArray.j("migratedUid")) {
                        String migratedUid = dataArray.h("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!dataArray.j("id")) {
                        tmpCamera.setId(dataArray.h("id"));
                    }
                    if (!dataArray.j("macAddr")) {
                        tmpCamera.setMacAddr(dataArray.h("macAddr"));
                    }
                    if (!dataArray.j("ivid")) {
                        tmpCamera.setIvid(dataArray.h("ivid"));
                    }
                    if (!dataArray.j("ipcUid")) {
                        tmpCamera.setIpcUid(dataArray.h("ipcUid"));
                    }
                    if (!dataArray.j("username")) {
                        tmpCamera.setUsername(dataArray.h("username"));
                    }
                    if (!dataArray.j("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(dataArray
                                .h("password")));
                    }
                    if (!dataArray.j("ddns")) {
                        tmpCamera.setDdns(dataArray.h("ddns"));
                    }
                    if (!dataArray.j("ddnsPort")) {
                        tmpCamera.setDdnsPort(dataArray.d("ddnsPort"));
                    }
                    if (!dataArray.j("ip")) {
                        tmpCamera.setIp(dataArray.h("ip"));
                    }
                    if (!dataArray.j("ipPort")) {
                        tmpCamera.setIpPort(dataArray.d("ipPort"));
                    }

                    if (!dataArray.j("mediaPort")) {
                        tmpCamera.setIpMediaPort(dataArray.d("mediaPort"));
                    }
                    if (!dataArray.j("deviceName")) {
                        tmpCamera.setDeviceName(dataArray.h("deviceName"));
                    }
                    if (!dataArray.j("hasusertag")) {
                        tmpCamera.setHasusertag(dataArray.d("hasusertag"));
                    }
                    if (!dataArray.j("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(dataArray
                                .d("supportRichMedia"));
                    }
                    if (!dataArray.j("supportStore")) {
                        tmpCamera.setSupportStore(dataArray
                                .d("supportStore"));
                    }
                    if (!dataArray.j("appVersion")) {
                        tmpCamera.setAppVersion(dataArray
                                .h("appVersion"));
                    }
                    if (!dataArray.j("sysVersion")) {
                        tmpCamera.setSysVersion(dataArray
                                .h("sysVersion"));
                    }
                    if (!dataArray.j("productName")) {
                        tmpCamera.setProductName(dataArray
                                .h("productName"));
                    }
                    if (!dataArray.j("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(dataArray.d("sharedType")));
                    }
                    if (!dataArray.j("createTime")) {
                        tmpCamera.setCreateTime(dataArray
                                .g("createTime"));
                    }
                    if (!dataArray.j("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(dataArray
                                .h("connSelectType")));
                    }
    	            if (!dataArray.j("supportAi")) {
    					tmpCamera.setSupportFaceAi(dataArray.d("supportAi"));
    				}
    				if (!dataArray.j("oemCode")) {
    					tmpCamera.setOemCode(dataArray.h("oemCode"));
    				}
                    
                    tmpCameraList.add(tmpCamera);
                }

            }
            
            if (gatewayList != null) {
                for (int i = 0; i < gatewayList.k(); i++) {
                    dataArray = gatewayList.f(i);
                    Gateway gateway = new Gateway();

                    if (!dataArray.j("createTime")) {
                        gateway.setCreateTime(dataArray.g("createTime"));
                    }
                    if (!dataArray.j("deviceName")) {
                        gateway.setDeviceName(dataArray.h("deviceName"));
                    }
                    if (!dataArray.j("ivid")) {
                        gateway.setIvid(dataArray.h("ivid"));
                    }
                    if (!dataArray.j("mac")) {
                        gateway.setMacAddr(dataArray.h("mac"));
                    }
                    if (!dataArray.j("phoneMac")) {
                        gateway.setPhoneMac(dataArray.h("phoneMac"));
                    }
                    if (!dataArray.j("defenseStatus")) {
                        gateway.setArmingStatus(dataArray.d("defenseStatus"));
                    }
                    if (!dataArray.j("online")) {
                        gateway.setOnline(dataArray.d("online") == 1 ? true : false);
                    }
    	            if (!dataArray.j("hasusertag")) {
    	                gateway.setHasusertag(dataArray.d("hasusertag"));
    	            }

                    if (!dataArray.j("subDeviceList")) {
                        a_2 subDevices = dataArray.e("subDeviceList");
                        for (int j = 0; j < subDevices.k(); j++) {
                            c_2 subDevice = subDevices.f(j);
                            GatewaySensor gatewaySensor = new GatewaySensor();
                            if (!subDevice.j("subDeviceType")) {
                                gatewaySensor.setDeviceType(Integer.parseInt(subDevice.h("subDeviceType"), 16));
                            }
                            if (!subDevice.j("deviceNo")) {
                                gatewaySensor.setDeviceNo(subDevice.d("deviceNo"));
                            }
                            if (!subDevice.j("ivid")) {
                                gatewaySensor.setIvid(subDevice.h("ivid"));
                            }
                            if (!subDevice.j("imei")) {
                                gatewaySensor.setImei(subDevice.h("imei"));
                            }
                            if (!subDevice.j("deviceName")) {
                                gatewaySensor.setDeviceName(subDevice.h("deviceName"));
                            }
                            gateway.addSubDevice(gatewaySensor);
                        }
                    }

                    gateways.add(gateway);
                }
            }

            if (bellList != null) {
                for (int i = 0; i < bellList.k(); i++) {
                    dataArray = bellList.f(i);
                    Ringbell ringbell = new Ringbell();

                    if (!dataArray.j("createTime")) {
                        ringbell.setCreateTime(dataArray.g("createTime"));
                    }
                    if (!dataArray.j("deviceName")) {
                        ringbell.setDeviceName(dataArray.h("deviceName"));
                    }
                    if (!dataArray.j("ivid")) {
                        ringbell.setIvid(dataArray.h("ivid"));
                    }
                    if (!dataArray.j("macAddr")) {
                        ringbell.setMacAddr(dataArray.h("macAddr"));
                    }
                    if (!dataArray.j("productName")) {
                        ringbell.setProductName(dataArray.h("productName"));
                    }
                    if (!dataArray.j("productType")) {
                        ringbell.setProductType(dataArray.h("productType"));
                    }
                    if (!dataArray.j("online")) {
                        ringbell.setOnline(dataArray.d("online") == 1 ? true : false);
                    }
                    if (!dataArray.j("resetStatus")) {
                        ringbell.setResetStatus(dataArray.d("resetStatus") == 1 ? true : false);
                    }
                    if (!dataArray.j("wifi_signal")) {
                        int wifiSignal = dataArray.d("wifi_signal");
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
                    if (!dataArray.j("account")) {
                        c_2 account = dataArray.f("account");
                        if (!account.j("user")) {
                            ringbell.setUserName(account.h("user"));
                        }
                        if (!account.j("password")) {
                            ringbell.setPassword(account.h("password"));
                        }
                    }
                    if (!dataArray.j("version")) {
                        c_2 version = dataArray.f("version");
                        if (null != version) {
                            if (!version.j("appVersion")) {
                                ringbell.setVersion_appVersion(version.h("appVersion"));
                            }
                            if (!version.j("sysVersion")) {
                                ringbell.setVersion_sysVersion(version.h("sysVersion"));
                            }
                        }
                    }
                    if (!dataArray.j("nightlight_switch")) {
                        ringbell.setNightlight_switch(dataArray.d("nightlight_switch"));
                    }
                    if (!dataArray.j("nightlight_schedule")) {
                        c_2 nightlight_schedule = dataArray.f("nightlight_schedule");
                        if (null != nightlight_schedule) {
                            if (!nightlight_schedule.j("enable")) {
                                ringbell.setNightlight_schedule_enable(nightlight_schedule.d("enable"));
                            }
                            if (!nightlight_schedule.j("startHour")) {
                                ringbell.setNightlight_schedule_endHour(nightlight_schedule.d("startHour"));
                            }
                            if (!nightlight_schedule.j("startMin")) {
                                ringbell.setNightlight_schedule_startMin(nightlight_schedule.d("startMin"));
                            }
                            if (!nightlight_schedule.j("endHour")) {
                                ringbell.setNightlight_schedule_endHour(nightlight_schedule.d("endHour"));
                            }
                            if (!nightlight_schedule.j("endMin")) {
                                ringbell.setNightlight_schedule_endMin(nightlight_schedule.d("endMin"));
                            }
                        }
                    }
                    if (!dataArray.j("promptlight_enable")) {
                        ringbell.setPromptlight_enable(dataArray.d("promptlight_enable"));
                    }
                    if (!dataArray.j("ring_setting")) {
                        c_2 ring_setting = dataArray.f("ring_setting");
                        if (null != ring_setting) {
                            if (!ring_setting.j("volume")) {
                                ringbell.setRing_setting_volume(ring_setting.d("volume"));
                            }
                            if (!ring_setting.j("time")) {
                                ringbell.setRing_setting_time(ring_setting.d("time"));
                            }
                        }
                    }

                    bells.add(ringbell);
                }
            }
            if (smokeSensorList != null) {
                for (int i = 0; i < smokeSensorList.k(); i++) {
                    dataArray = smokeSensorList.f(i);
                    SmokeSensor smokeSensor = new SmokeSensor();
                    if (!dataArray.j("createTime")) {
                        smokeSensor.setCreateTime(dataArray.g("createTime"));
                    }
                    if (!dataArray.j("userId")) {
                        smokeSensor.setUserId(dataArray.g("userId"));
                    }
                    if (!dataArray.j("deviceBaseInfo")) {
                        c_2 deviceBaseInfo = new c_2(
                                dataArray.h("deviceBaseInfo"));
                        if (!deviceBaseInfo.j("deviceName")) {
                            smokeSensor.setDeviceName(deviceBaseInfo
                                    .h("deviceName"));
                        }
                        if (!deviceBaseInfo.j("uid")) {
                            smokeSensor.setUid(deviceBaseInfo.h("uid"));
                        }
                        if (!deviceBaseInfo.j("online")) {
                            smokeSensor.setOnline(deviceBaseInfo.d("online") == 1 ? true
                                    : false);
                        }
                        if (!deviceBaseInfo.j("parentDeviceName")) {
                            smokeSensor.setParentDeviceName(deviceBaseInfo
                                    .h("parentDeviceName"));
                        }
                        if (!deviceBaseInfo.j("key")) {
                            smokeSensor.setKey(deviceBaseInfo.h("key"));
                        }
                        if (!deviceBaseInfo.j("productType")) {
                            smokeSensor.setProductType(deviceBaseInfo
                                    .h("productType"));
                        }
                        if (!deviceBaseInfo.j("parentDeviceMac")) {
                            smokeSensor.setParentDeviceMac(deviceBaseInfo
                                    .h("parentDeviceMac"));
                        }
                        if (!deviceBaseInfo.j("lastMsgTime")) {
                            smokeSensor.setLastMsgTime(deviceBaseInfo
                                    .h("lastMsgTime"));
                        }
                        if (!deviceBaseInfo.j("lastMsgType")) {
                            smokeSensor.setLastMsgType(deviceBaseInfo
                                    .h("lastMsgType"));
                        }
                        if (!deviceBaseInfo.j("invalid")) {
                            smokeSensor.setInvalid(deviceBaseInfo.d("invalid"));
                        }
                        if (!deviceBaseInfo.j("alarming")) {
                            smokeSensor.setLowBatteryAlarm(false);
                            smokeSensor.setSmokeAlarm(false);
                            String alarming = deviceBaseInfo.h("alarming");
                            if (!TextUtils.isEmpty(alarming)) {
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
                    if (!dataArray.j("ivid")) {
                        smokeSensor.setIvid(dataArray.h("ivid"));
                    }
                    smokeSensors.add(smokeSensor);
                }
            }

            //网关摄像头
            if (gateway_camera != null) {
                for (int i = 0; i < gateway_camera.k(); i++) {
                    dataArray = gateway_camera.f(i);
                    Camera tmpCamera = new Camera();
                    if (!dataArray.j("migratedUid")) {
                        String migratedUid = dataArray.h("migratedUid");
                        if (!TextUtils.isEmpty(migratedUid)) {
                            tmpCamera.setMigratedUid(migratedUid);
                        }
                    }
                    if (!dataArray.j("id")) {
                        tmpCamera.setId(dataArray.h("id"));
                    }
                    if (!dataArray.j("macAddr")) {
                        tmpCamera.setMacAddr(dataArray.h("macAddr"));
                    }
                    if (!dataArray.j("ivid")) {
                        tmpCamera.setIvid(dataArray.h("ivid"));
                    }
                    if (!dataArray.j("ipcUid")) {
                        tmpCamera.setIpcUid(dataArray.h("ipcUid"));
                    }
                    if (!dataArray.j("username")) {
                        tmpCamera.setUsername(dataArray.h("username"));
                    }
                    if (!dataArray.j("password")) {
                        tmpCamera.setPassword(DesCryptUtils.decrypt(dataArray
                                .h("password")));
                    }
                    if (!dataArray.j("ddns")) {
                        tmpCamera.setDdns(dataArray.h("ddns"));
                    }
                    if (!dataArray.j("ddnsPort")) {
                        tmpCamera.setDdnsPort(dataArray.d("ddnsPort"));
                    }
                    if (!dataArray.j("ip")) {
                        tmpCamera.setIp(dataArray.h("ip"));
                    }
                    if (!dataArray.j("ipPort")) {
                        tmpCamera.setIpPort(dataArray.d("ipPort"));
                    }

                    if (!dataArray.j("mediaPort")) {
                        tmpCamera.setIpMediaPort(dataArray.d("mediaPort"));
                    }
                    if (!dataArray.j("deviceName")) {
                        tmpCamera.setDeviceName(dataArray.h("deviceName"));
                    }
                    if (!dataArray.j("hasusertag")) {
                        tmpCamera.setHasusertag(dataArray.d("hasusertag"));
                    }
                    if (!dataArray.j("supportRichMedia")) {
                        tmpCamera.setSupportRichMedia(dataArray
                                .d("supportRichMedia"));
                    }
                    if (!dataArray.j("supportStore")) {
                        tmpCamera.setSupportStore(dataArray
                                .d("supportStore"));
                    }
                    if (!dataArray.j("appVersion")) {
                        tmpCamera.setAppVersion(dataArray
                                .h("appVersion"));
                    }
                    if (!dataArray.j("sysVersion")) {
                        tmpCamera.setSysVersion(dataArray
                                .h("sysVersion"));
                    }
                    if (!dataArray.j("productName")) {
                        tmpCamera.setProductName(dataArray
                                .h("productName"));
                    }
                    if (!dataArray.j("sharedType")) {
                        tmpCamera.setShareType(CameraUtils
                                .toShareType(dataArray.d("sharedType")));
                    }
                    if (!dataArray.j("createTime")) {
                        tmpCamera.setCreateTime(dataArray
                                .g("createTime"));
                    }
                    if (!dataArray.j("connSelectType")) {
                        tmpCamera.setP2pConnType(EConnSelectType.getTypeOf(dataArray
                                .h("connSelectType")));
                    }
    	            if (!dataArray.j("supportAi")) {
    					tmpCamera.setSupportFaceAi(dataArray.d("supportAi"));
    				}
    				if (!dataArray.j("oemCode")) {
    					tmpCamera.setOemCode(dataArray.h("oemCode"));
    				}

    				tmpCamera.setGatewayGamera(true);
                    
                    tmpCameraList.add(tmpCamera);
                }

            }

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
                    DatabaseQueries.syncAllDevices(tmpCameraList, tmpBaseStationList, tmpNvrList, Account.getInstance().getUserName());
                }
            });

        } catch (b_2 e) {
            AppLogger.logError(logTag, e.getMessage());
        }

    }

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

        if (tmpCameraList.size() == 0 && AppGlobals.cameraList.size() == 0) {
            return;
        }
        AppLogger.logError(logTag, "removeValidIpcConn");
        AppLogger.logDebug("", "尚未执行的预连接数：" +
                new ThreadPoolManager().shutdownPending().size());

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
        ThreadPoolManager tmpThreadPool = new ThreadPoolManager();
        for (final Camera camera : tmpCameraList) {
            if (macAddrMap.containsKey(camera.getMacAddr().toLowerCase(Locale.US))) {

                tmpMacAddrs.add(camera.getMacAddr().toLowerCase(Locale.US));

                final Camera existing = macAddrMap.get(camera.getMacAddr().toLowerCase(Locale.US));

                boolean flag = false;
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
                    existing.setIpcUid(camera.getIpcUid());
                    existing.setUsername(camera.getUsername());
                    existing.setPassword(camera.getPassword());
                    existing.setMigratedUid(camera.getMigratedUid());
                    //重新发起登录请求
                    tmpThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            existing.release();
                            existing.login();
                        }
                    });
                }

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

                existing.isDDNSPortUpdated = false;
                existing.set_open_cloud(-1);

                existing.setShareType(camera.getShareType());
                existing.setAlexaState(null);
                existing.setFirmwareState(EFirmwareVersion.UNKNOW);
            } else {//将新的摄像机添加到摄像机列表，并获取状态
                AppGlobals.cameraList.add(camera);
                tmpThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        camera.login();
                    }
                });
            }
        }
        for (String macAddr : tmpMacAddrs) {
            macAddrMap.remove(macAddr);
        }

        Collection<Camera> collection = macAddrMap.values();

        for (final Camera camera : collection) {
            AppGlobals.cameraList.remove(macAddrMap.get(camera.getMacAddr()
                    .toLowerCase(Locale.US)));
            tmpThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    camera.release();
                }
            });
        }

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


    private void syncNvrs(ArrayList<NVR> nvrs) {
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
            if (macAddrMap.containsKey(nvr.getMacAddr().toLowerCase(Locale.US))) {
                tmpMacAddrs.add(nvr.getMacAddr().toLowerCase(Locale.US));
                final NVR existing = macAddrMap.get(nvr.getMacAddr().toLowerCase(Locale.US));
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
                nvr.setConnectType(existing.getConnectType());
                existing.setNVRId(nvr.getNVRId());
                existing.setDeviceName(nvr.getDeviceName());
				existing.setCreateTime(nvr.getCreateTime());
                existing.setHasusertag(nvr.getHasusertag());
            } else {//将新的NVR添加到NVR列表，并登录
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

        AppLogger.logDebug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }



    /**
     * 将基站列表进行同步
     *
     * @param baseStations
     */
    private void syncBaseStations(ArrayList<BaseStation> baseStations) {
        if (baseStations.size() == 0 && AppGlobals.baseStationList.size() == 0) {
            return;
        }

        final Map<String, BaseStation> macAddrMap = new HashMap<String, BaseStation>();
        boolean needUpdateBpiInfo = false;
        for (int i = 0; i < AppGlobals.baseStationList.size(); ++i) {
            macAddrMap.put(AppGlobals.baseStationList.get(i).getMacAddr().toLowerCase(Locale.US), AppGlobals.baseStationList.get(i));
        }

        AppLogger.logDebug(logTag, "云上刷下来的基站:");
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
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug(logTag, "需要更新本地bpi信息");
                    CameraUtils.updateBpiInfo(AppGlobals.baseStationList, Account.getInstance().getUserName());
                    //更新当前使用的基站信息也需要
                    CameraUtils.refreshBpiInfo();
                }
            });
        }
        AppLogger.logDebug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
    }

    private void assignPriorities(ArrayList<Camera> tmpCameraList, ArrayList<BaseStation> tmpBaseStationList, ArrayList<NVR> tmpNvrList) {
        //升序排列设备
        ArrayList<BaseDevice> devices = new ArrayList<BaseDevice>();
        devices.addAll(AppGlobals.baseStationList);
        devices.addAll(AppGlobals.cameraList);
        devices.addAll(AppGlobals.nvrList);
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

                tmpMacAddrs.add(gw.getIvid().toLowerCase(Locale.US));

                final Gateway existing = ividMap.get(gw.getIvid().toLowerCase(Locale.US));

                existing.setDeviceName(gw.getDeviceName());
                existing.setHostLan(gw.getHostLan());
                existing.setArmingStatus(gw.getArmingStatus());
                existing.setOnline(gw.isOnline());
                existing.setSensors(gw.getSensors());
                existing.setHasusertag(gw.getHasusertag());
           } else {//将新的网关添加到网关列表
                AppGlobals.gatewayList.add(gw);
            }
        }
        for (String macAddr : tmpMacAddrs) {
            ividMap.remove(macAddr);
        }

        Collection<Gateway> collection = ividMap.values();

        for (final Gateway camera : collection) {
            AppGlobals.gatewayList.remove(ividMap.get(camera.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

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
                existing.setDeviceName(rb.getDeviceName());
                existing.setWifiStatus(rb.getWifiStatus());
                existing.setOnline(rb.isOnline());
                existing.setUserName(rb.getUserName());
                existing.setPassword(rb.getPassword());
                existing.setMacAddr(rb.getMacAddr());
           } else {//将新的门铃添加到门铃列表
            AppGlobals.ringbellList.add(rb);
        }
        }
        for (String macAddr : tmpMacAddrs) {
            ividMap.remove(macAddr);
        }

        Collection<Ringbell> collection = ividMap.values();

        for (final Ringbell rb : collection) {
            AppGlobals.ringbellList.remove(ividMap.get(rb.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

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
            AppGlobals.smokeSensorList.remove(ividMap.get(ss.getIvid()
                    .toLowerCase(Locale.US)));
        }

    }

    // 解析设备列表接口
    @Override
    public Object parseResponse(c_2 paramMap) {
        if (Response2.isSuccessResponse(paramMap)) {

            try {
                parseDeviceList(paramMap);
                return 0;
            } catch (Exception exception) {
                AppLogger.logError(logTag, exception.getMessage());
                return null;
            }

        } else {
            return null;
        }

    }

    @Override
    public String getRequestName() {
        return requestName;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getApiPath() {
        return "user_ipc_setting_v3_0.get_all_devices";
    }

}
