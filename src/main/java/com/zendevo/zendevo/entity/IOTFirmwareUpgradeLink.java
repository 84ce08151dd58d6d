package com.zendevo.zendevo.entity;


public class IOTFirmwareUpgradeLink {

	public String downloadUri; // [5] {None: 4, 'String': 1}
	public int detailsId; // [7] {None: 4, 'int': 3}
	public int firmwareType; // [5] {None: 2, 'int': 3}
	public String firmwareVersion; // [8] {None: 5, 'String': 3}
	public String desChinese; // [5] {None: 1, 'String': 4}
	public String desEnglish; // [5] {None: 1, 'String': 4}
	public int status; // [3] {'int': 3}
	public String firmwareName; // [3] {'String': 3}
	public String desfirmware; // [3] {'String': 3}
	public int id; // [3] {'int': 3}
	public String backupUri; // [3] {'String': 3}
	public int iotPrdTypeId; // [3] {'int': 3}
	public String path; // [3] {'String': 3}
	public int upgradeModel; // [4] {'int': 4}
}
// callers: DoorBellFirmwareUpgradeActivity.java DoorbellFirmwarePresenter.java FirmwareUpgradePresenter.java LiveVideoPresenter.java RingBellFirmwareUpgradeActivity.java
