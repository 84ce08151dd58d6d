package com.zendevo.zendevo.entity;

/**
 * Pedestrian (human) detection engine of a camera; callers compare ordinal() with
 * CameraUtils.getPedestrianDetectType. AHYT devices need a license code from the camera.
 */
public enum EPedestrianDetectType {
	NONE, AHYT
}
