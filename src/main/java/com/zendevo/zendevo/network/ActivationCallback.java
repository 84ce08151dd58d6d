package com.zendevo.zendevo.network;

/**
 * Outcome of a cloud grant activation run by CloudGrantActivator or CloudGrantManager.
 */
public interface ActivationCallback {

    void onSuccess();

    void onFailure();
}
