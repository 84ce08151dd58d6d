/*
 * Keeps each base station's per-channel BpiInfo array in step with device events, finding the
 * station by its id. onVideoStateChanged rebuilds every channel entry from a video state event. It
 * builds a text signature before and after with buildBpiSignature, and runs the database write and
 * change notice on the shared thread pool only when the two differ. It also raises the station's
 * need-update flag when an enabled channel reports a new mac. onAbilityChanged consumes that flag
 * on the last array slot and calls CameraUtils.updateBpiInfo. Power and state events only patch
 * fields in place.
 */
package com.zendevo.zendevo.bpi;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.event.EmptyEventListener;
import com.zendevo.zendevo.util.CameraUtils;

public class BpiStatusListener extends EmptyEventListener {

    // 提取devices状态信息,生成signature
    public static String buildBpiSignature(BpiInfo[] bpiInfos) {
        // The signature starts with "&&" and appends "|mac|channel|name|flag|&&" for each entry
        // that has a mac. Null entries and entries with an empty mac add nothing, so an array with
        // no known devices gives just "&&". Example: mac "AA", channel 2, name "cam", online 0
        // gives "&&|AA|2|cam|1|&&".
        StringBuffer signature = new StringBuffer();
        signature.append("&&");
        for (BpiInfo bpi : bpiInfos) {
            if (bpi != null && !TextUtils.isEmpty(bpi.getMacAddr())) {
                signature.append("|");
                signature.append(bpi.getMacAddr());
                signature.append("|");
                signature.append(bpi.getChannel());
                signature.append("|");
                signature.append(bpi.getDeviceName());
                signature.append("|");
                // Only -1 (disabled channel) is kept apart. Every other state writes "1", so an
                // online/offline change alone leaves the signature unchanged, and no database
                // update follows.
                if (bpi.isOnline() == -1) {
                    signature.append("-1");
                } else {
                    signature.append("1");
                }
                signature.append("|");
                signature.append("&&");
            }
        }
        return signature.toString();
    }

    @Override
    public void onPowerStatusChanged(EventBpiStatusChg statusChg, String stationId) {
        super.onPowerStatusChanged(statusChg, stationId);
        final BaseStation station = CameraUtils.getBaseStation(stationId);
        if (statusChg != null && station != null) {
            int channel = statusChg.getCh();
            // A negative channel is dropped; otherwise it indexes the station's array directly. A
            // null slot is left alone, so a power event never creates an entry.
            if (channel < 0) {
                return;
            }
            BpiInfo bpiInfo = station.getBpiInfos()[channel];
            if (bpiInfo != null) {
                bpiInfo.getBatteryInfo().setLevel(statusChg.getBattery_level());
                bpiInfo.getBatteryInfo().setStatus(statusChg.getPower_status());
                bpiInfo.setWifi_level(statusChg.getWifi_level());
                bpiInfo.setTemperature(statusChg.getTemperature());
            }
        }
    }

    @Override
    public void onAbilityChanged(EventAbilityModel eventAbilityModel, byte[] data, String stationId) {
        super.onAbilityChanged(eventAbilityModel, data, stationId);
        final BaseStation station = CameraUtils.getBaseStation(stationId);
        if (eventAbilityModel != null && station != null) {

            // Creates the slot's entry on the first ability report, so the copies below have an
            // object to write into.
            if (station.getBpiInfos()[eventAbilityModel.chn] == null) {
                station.getBpiInfos()[eventAbilityModel.chn] = new BpiInfo();
                station.getBpiInfos()[eventAbilityModel.chn].setChannel(eventAbilityModel.chn);
            }
            station.getBpiInfos()[eventAbilityModel.chn].setPtFlag(eventAbilityModel.ptFlag);
            station.getBpiInfos()[eventAbilityModel.chn].setZoomFlag(eventAbilityModel.zoomFlag);
            station.getBpiInfos()[eventAbilityModel.chn].setModelName(eventAbilityModel.modelName);
            station.getBpiInfos()[eventAbilityModel.chn].setModel(eventAbilityModel.model);
            station.getBpiInfos()[eventAbilityModel.chn].setAppver(eventAbilityModel.appVer);
            station.getBpiInfos()[eventAbilityModel.chn].setChannelLanguage(eventAbilityModel.language);
            station.getBpiInfos()[eventAbilityModel.chn].setSensorType(eventAbilityModel.sensorType);

            station.getBpiInfos()[eventAbilityModel.chn].setWifiType(eventAbilityModel.wifiType);
            station.getBpiInfos()[eventAbilityModel.chn].setSysVer(eventAbilityModel.sysVer);
            station.getBpiInfos()[eventAbilityModel.chn].setMcuVer(eventAbilityModel.mcuVer);

            // The pending refresh runs only for an event on the last array index after
            // onVideoStateChanged has flagged a mac change. The flag is cleared so later ability
            // events do not repeat CameraUtils.updateBpiInfo.
            if (eventAbilityModel.chn == station.getBpiInfos().length - 1
                    && station.isNeedUpdateBpiInfo()) {
                CameraUtils.updateBpiInfo(station);
                station.setNeedUpdateBpiInfo(false);
            }
        }
    }

    @Override
    public void onStateChanged(int channelId, int state, byte[] rawData, String stationId) {
        super.onStateChanged(channelId, state, rawData, stationId);
        BaseStation baseStation = CameraUtils.getBaseStation(stationId);
        if (baseStation != null) {
            // State 0 clears the station's upgrading flag and sets every existing entry to 0,
            // except entries at -1, which stay disabled. Any other state only clears each entry's
            // own upgrading flag.
            if (state == 0) {
                baseStation.setIsFirmwareUpgrading(false);
                for (BpiInfo bpiInfo : baseStation.getBpiInfos()) {
                    if (bpiInfo != null && bpiInfo.isOnline() != -1) {
                        bpiInfo.setOnline(0);
                    }
                }
            } else {
                for (BpiInfo bpiInfo : baseStation.getBpiInfos()) {
                    if (bpiInfo != null) {
                        bpiInfo.setIsFirmwareUpgrading(false);
                    }
                }
            }
        }
    }

    @Override
    public void onVideoStateChanged(EventVideoStateCHG eventVideoStateCHG, byte[] data, String stationId) {
        super.onVideoStateChanged(eventVideoStateCHG, data, stationId);
        final BaseStation station = CameraUtils.getBaseStation(stationId);
        if (eventVideoStateCHG != null && station != null) {
            try {
                // 原签名
                String oldSign = BpiStatusListener.buildBpiSignature(station.getBpiInfos());
                //填充BPI数据
                int devCount = 0;
                // Walks channelCount slots and creates an entry for each null one, so every slot
                // below has an object.
                for (int i = 0; i < station.getChannelCount(); i++) {
                    if (station.getBpiInfos()[i] == null) {
                        station.getBpiInfos()[i] = new BpiInfo();
                    }

                    // A reported mac that differs, after trimming, from the stored one on an
                    // enabled channel raises the station's need-update flag. A null reported mac
                    // skips this check.
                    if (eventVideoStateCHG.mac[i] != null &&
                            !station.getBpiInfos()[i].getMacAddr().trim()
                                    .equals(eventVideoStateCHG.mac[i].trim())){
                        // 该频道上的设备mac发生变化
                        if(eventVideoStateCHG.enCh[i] == 1) {
                        	// 频道已启用
                            // 设置设备需要更新
                            station.setNeedUpdateBpiInfo(true);
                        }
                    }

                    // A disabled channel (enCh 0) is set to -1 and tied to its index, the user and
                    // the station mac. Its old mac and name are kept, so they still appear in the
                    // signature.
                    if (eventVideoStateCHG.enCh[i] == 0) {
                        station.getBpiInfos()[i].setOnline(-1);
                        station.getBpiInfos()[i].setChannel(i);
                        station.getBpiInfos()[i].setUserId(
                                Account.getInstance().getUserName());
                        station.getBpiInfos()[i].setStation_mac(station.getMacAddr());
                    } else {
                        // An enabled channel is counted and overwritten with every per-channel
                        // value from the event.
                        devCount += 1;
                        station.getBpiInfos()[i].setOnline(eventVideoStateCHG.state[i]);
                        station.getBpiInfos()[i].setMacAddr(eventVideoStateCHG.mac[i]);
                        station.getBpiInfos()[i].setChannel(i);
                        station.getBpiInfos()[i].setDeviceName(eventVideoStateCHG.name[i]);
                        station.getBpiInfos()[i].setWifi_level(eventVideoStateCHG.wifiLevel[i]);
                        station.getBpiInfos()[i].getBatteryInfo().setLevel(eventVideoStateCHG.battery_level[i]);
                        station.getBpiInfos()[i].getBatteryInfo().setStatus(eventVideoStateCHG.power_status[i]);
                        station.getBpiInfos()[i].setTemperature(eventVideoStateCHG.temperature[i]);
                        station.getBpiInfos()[i].setUserId(
                                Account.getInstance().getUserName());
                        station.getBpiInfos()[i].setStation_mac(station.getMacAddr());
                    }
                }
                // The device count is the number of enabled channels, whether or not they are
                // online; e.g. enCh {1,0,1,1} gives 3.
                station.setDeviceCount(devCount);

                // 计算新的签名
                String newSign = BpiStatusListener.buildBpiSignature(station.getBpiInfos());
            /*
            签名变化时更新数据库,否则不更新
             */
                if (!oldSign.equals(newSign)) {
                    // The database write and change notice run off the calling thread, on the
                    // shared pool.
                    AppGlobals.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {

                            DatabaseQueries.updateBpis(station.getBpiInfos(), Account.getInstance().getUserName());
                            CameraUtils.notifyBpiChanged();
                        }
                    });

                }
            } catch (Exception e) {
                // Exceptions are printed and dropped. If one is thrown before the submit, no
                // database update happens for this event.
                e.printStackTrace();
            }

        }

    }

}
