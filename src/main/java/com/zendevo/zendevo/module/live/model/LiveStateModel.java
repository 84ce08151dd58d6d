package com.zendevo.zendevo.module.live.model;

/**
 * State of the live screen; LiveVideoActivity only declares a field of this type.
 */
public class LiveStateModel {
}
