package com.ellara.sdk.ipc;

/**
 * Capability flags. The int flags start at 0, which by the comments below mostly means unsupported
 * or not needed, and the booleans start false.
 */
public class ProductAllInfo {
    public String modelName;            //model名字   
    public String appVer;              //app支持固件的最低版本号

    public boolean isNewDevice;                //设备的SN或者MAC完整且有效，是否是新版本设备
    public boolean bNightVisionSchedule;      //是否支持夜视定时功能

    public boolean bMotionArea;               //移动侦测是否可以设置区域 
    public boolean bOneKeyCall;

    //网络适配器(包含有线和无线)
    public boolean bNetworkAdapter;           //是否支持网络适配器的功能
    public boolean bStreamMode;               //主子码流的网络适配(主子码流按正常方式协商，即选择子码流配置网络适配)
    //  app上要隐藏网络适配器功能
    public boolean bDuplexVoice;              //是否支持双向语音,无该字段或为false，app上需隐藏双向语音的option
    public int model;

    public int isEnableWdr;                  //是否支持宽动态(即是否需要显示WDR相关的功能)
    public int isEnableLedOnOff;             //是否支持LedOnOff
    public int isEnableOutFrameworkDetect;   //对应显示外框侦测的option
    public int isEnableSpeakVolume;          //是否增加喇叭音量控制
    public int rs485Flag;                    //是否支持转发云台指令 (0不支持,1支持)
    public int audioFlag;                    //判断该设备支持音频格式(1:G711;2:G711+AAC;4:G711+OPUS;8:G711+OPUS+AAC)(1&1=1,2&1=0,2&2=1,4&1=0,4&2=0,4&4=1,8&1=1,8&2=1,8&4=1,8&8=1)  事例:G711+AAC(2&1=0)(2&2=1)
    public int ioAlarmFlag;                  //判断该设备是否支持IO报警(0:不支持 1:外接IO报警 2:内置IO报警)
    public int sdFlag;                       //判断是否需要外部sd(1:需要 0:不需要)
    public int outdoorFlag;
    /**
     * Two-way voice is described both here and by bDuplexVoice, where talkFlag 2 means duplex.
     */
    public int talkFlag;                     //判断设备是否支持双向语音(0:不支持 1:单工 2:双工)
    public int onvifFlag;                    //判断是否支持onvif(0:不支持 1:支持)
    public int ptFlag;                       //判断是否支持上下左右翻转(0:不支持 1:支持)
    public int wpsFlag;                      //判断是否支持wps功能(0:不支持 1:支持)
    public int zoomFlag;                     //判断是否支持硬件变焦(0:不支持 1:支持)
    /**
     * An unset wifiType reads as 0, which means STA only.
     */
    public int wifiType;                     //判断wifi类型(0:STA 1:AP&STA 2:AP)      
    /**
     * The default is UNKNOWN (-1) rather than 0, so an unset value is never taken for
     * PLAT_TYPE_HISI.
     */
    public int platType = PlatType.UNKNOWN;                      //平台类型
    public int isEnableHumidityDetect;       //是否支持温湿度
    public int isEnableChangeVoice;          //是否支持变声
    public int isEnableTemperatureDetect;  //是否支持温度侦测
    public int isEnablePPPoE;                //是否支持PPPOE拨号
    public int isRefocus;                    //是否支持重聚焦(0:不支持,1:支持)
    public int isEnableSDCardTimeLine;       //sd卡响应时间优化(0:不用优化,1:优化)
    public int isEnableSoftAp;               //是否支持SoftAp wifi配置
    public int isEnableEncryptionChip;       //是否支持加密芯片(0:不支持,1:支持)
    /**
     * reserve and reserveFlag both start null.
     */
    public int[] reserve;                    //预留0是设备工作模式标志,256标识体验模式,其他为工作模式
    public int isEnableTimingReset;          //是否定时重启(0:不开启 1:开启)
    public int sensorType;                   //sensor类型(0:SC2355,1:SC2235)
    public int p2pFlag;                      //支持P2P类型（1：P2P,2：PPCS）
    public int isEnableNightLight;
    public int isEnableMinorLanguage;        //是否支持小语种
    public int isEnableIpcTipVoice;          //是否支持提示音
    public int isEnableCloudStorage;         //是否支持云存储
    public int isEnableSDCardFormat;         //是否支持格式化SD卡
    public int isEnableRecord;               //是否支持定时,手动录像
    public int isEnablePIRDetect;            //是否支持人体侦测变焦跟踪
    public int isEnableBaiDuCloudPush;       //是否支持百度云推送
    public int isEnableZendevoCloudPush;      //是否支持厂商云推送
    public int isEnableEZLink;               //是否支持EZLink微信小程序
    public int[] reserveFlag;                // 能力预留标志位（可作为临时保存某些状态）
    public int isEnableMusic;                // 是否支持音乐推荐
    public int isEnableAudioDetect;          // 是否支持声音侦测
    public int isEnableWithdrawDefence;      //是否支持移除防护
    public int language;                     // 设备语言
    public int isEnableCameraDistortion;     // 是否支持镜头调焦
}
