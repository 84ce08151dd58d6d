package com.zendevo.zendevo.entity.basestation;


public class EventAbilityModel {

	public int chn; // [16] {None: 15, 'int': 1}
	public Object ptFlag; // [2] {None: 2}
	public Object zoomFlag; // [2] {None: 2}
	public String modelName; // [2] {None: 1, 'String': 1}
	public Object model; // [1] {None: 1}
	public String appVer; // [2] {None: 1, 'String': 1}
	public int language; // [2] {None: 1, 'int': 1}
	public int sensorType; // [2] {None: 1, 'int': 1}
	public int wifiType; // [2] {None: 1, 'int': 1}
	public String sysVer; // [2] {None: 1, 'String': 1}
	public String mcuVer; // [2] {None: 1, 'String': 1}
	public Object sdFlag; // [1] {None: 1}
	public Object outdoorFlag; // [1] {None: 1}
	public Object rs485Flag; // [1] {None: 1}
	public Object ioAlarmFlag; // [1] {None: 1}
	public Object onvifFlag; // [1] {None: 1}
	public Object p2pFlag; // [1] {None: 1}
	public Object wpsFlag; // [1] {None: 1}
	public Object audioFlag; // [1] {None: 1}
	public Object talkFlag; // [1] {None: 1}
}
// callers: BaseStationEventDispatcher.java BpiStatusListener.java
