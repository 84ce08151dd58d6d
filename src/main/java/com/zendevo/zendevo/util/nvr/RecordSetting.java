package com.zendevo.zendevo.util.nvr;

/**
 * An NVR's record settings as NvrInfoParser reads them. recordState above 0 means recording is
 * on; overwrite 1 means old recordings are overwritten.
 */
public class RecordSetting {
    public int recordState;
    public int overwrite;
    public int recordType;
    public int enableAudio;
    public int compression;
}
