package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Abilities an NVR or station reports when first connected; kept on the NVR.
 */
public class BaseStationAbilityInitModel implements Serializable {

}
