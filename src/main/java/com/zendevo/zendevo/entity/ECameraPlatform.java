package com.zendevo.zendevo.entity;

/**
 * Chip platform of a camera, from ProductAllInfo.platType (see com.ellara.sdk.ipc.PlatType).
 * Jzheng is Ingenic, SigMstar is SigmaStar (SSC33X).
 */
public enum ECameraPlatform {
	Unknown, Hisi, Amba, Mstar, Jzheng, SigMstar, Other
}
