package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.event.NvrNodeHolder;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.ellara.sdk.nvr.MotionDetectConfig1;

/**
 * Base station operations; NvrMethodImpl runs them over the SDK.
 */
public interface BaseStationOps {

    void z(BaseStation station);

    void i(BaseStation station);

    void k(BaseStation station, BaseStationCallback callback);

    void d(int loginCode, NvrNodeHolder nvrHolder);

    void l(int handle, int richMediaEnable, BaseStationCallback callback);

    void M(BaseStation station, int channelSvrNum, int channelSvrEnableBits, String accessToken, String streamId, BaseStationCallback callback);

    void v(int handle, BaseStationCallback callback);

    void y(int handle, int channel, int enable, BaseStationCallback callback);

    void x(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback);

    void G(int baseStationSDKHandler, int channel, int sensitivity, int enable, long[] schedules, int alarmType, MotionDetectConfig1 config, BaseStationCallback callback);

    void j(int BaseStationHandle, int loginCode, String loginName, BaseStationCallback callback);

    void D(int baseStationSDKHandler, int channelIndex, BaseStationCallback callback);

    void Q(int channelHandle, String urlStr, int type, BaseStationCallback callback);

    void f(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void g(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void q(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void E(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void J(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void L(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void w(BaseStation station, int channel, BaseStationCallback callback) throws NotInUiException;

    void A(int BaseStationHandle, int loginCode, int usrName, BaseStationCallback callback);

    void B(BaseStation station, int channel, BaseStationCallback callback);

    void C(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void H(int baseStationSDKHandler, String url, BaseStationCallback callback);

    void K(BaseStation station, int channel, int onoff, int mode, BaseStationCallback callback);

    void t(int baseStationSDKHandler, String str, int action, String link, BaseStationCallback callback);

    void o(int baseStationSDKHandler, int channel, String name, BaseStationCallback callback);

    void p(BaseStation station, String newUser, String newPwd, BaseStationCallback callback);

    void s(int baseStationSDKHandler, BaseStationCallback callback);

    void u(int baseStationSDKHandler, int channel, int screenSize, int jpegQuality, int mode, BaseStation baseStation, BaseStationCallback callback) throws NotInUiException;

    void N(int baseStationSDKHandler, BaseStation baseStation, BaseStationCallback callback) throws NotInUiException;

    void r(BaseStation baseStation, int channel, BaseStationCallback callback) throws NotInUiException;

    void a(BaseStation station, int channel, BaseStationCallback callback);

    void P(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void I(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void F(int baseStationSDKHandler, int mode, int channel, BaseStationCallback callback);

    void m(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void n(int baseStationSDKHandler, BaseStationCallback callback);

    void h(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback);

    void b(int baseStationSDKHandler, BaseStationCallback callback);

    void O(BaseStation station, BaseStationCallback callback);

    void e(int handle, int channel, int width, BaseStationCallback callback);

    void c(int handle, BaseStationCallback callback);
}
