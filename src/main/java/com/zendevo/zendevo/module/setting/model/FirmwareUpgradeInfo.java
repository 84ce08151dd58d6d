/*
 * Serializable holder for one firmware package: type, download URI, version text and description,
 * all filled by the presenters' parseUpgradeInfo.
 */
package com.zendevo.zendevo.module.setting.model;

import java.io.Serializable;

public class FirmwareUpgradeInfo implements Serializable {
    public int startIndex;// 起始索引
    public int endIndex;  // 结束索引
    public int type = 0;  //默认是0
    public String downloadUri = "";  // 下载地址。Url
    public String version = "";
    public String description = "";
}
