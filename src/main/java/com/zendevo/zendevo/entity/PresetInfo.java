/*
 * A camera preset, identified by name and device MAC, with a loading flag that starts false. Its
 * picture path is derived from the two identifiers.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;

/**
 * Preset position information
 */
public class PresetInfo {
    private String _name;
    private String _mac;
    private boolean isLoading = false;

    public PresetInfo(String name, String mac) {
        this._name = name;
        this._mac = mac;
        isLoading = false;
    }

    public String get_filePath() {
        // Rebuilt on each call from the MAC's preset picture folder, so name "p1" gives that
        // folder, a separator, then "p1.jpg".
        return MediaFileUtil.getPresetPicDir(_mac) + File.separator + this._name + ".jpg";
    }

    public String get_mac() {
        return _mac;
    }

    public String get_name() {
        return _name;
    }

    public boolean isLoading() {
        return isLoading;
    }
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
