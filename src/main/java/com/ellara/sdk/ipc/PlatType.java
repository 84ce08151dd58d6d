/*
 * Int codes for platform types; UNKNOWN is -1, the named kinds 0 to 4, OTHER 100.
 */
package com.ellara.sdk.ipc;

public interface PlatType {
    int UNKNOWN = -1;
    int PLAT_TYPE_HISI = 0;
    int PLAT_TYPE_AMBA = 1;
    int PLAT_TYPE_MSTAR = 2;
    int PLAT_TYPE_INGENIC = 3;
    int PLAT_TYPE_SSC33X = 4;
    int PLAT_TYPE_OTHER = 100;

}
