package com.zendevo.zendevo.entity;

/**
 * Layout of the NVR live view: one, four or nine channels on screen.
 */
public enum ENVRViewType {
	SINGLE, QUATER, NINE
}
