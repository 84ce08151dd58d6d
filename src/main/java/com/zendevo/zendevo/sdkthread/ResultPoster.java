package com.zendevo.zendevo.sdkthread;

import java.util.HashMap;

/**
 * A result posted back to the requesting thread. results holds what the command produced ("re")
 * and the callback to tell.
 */
public abstract class ResultPoster implements Runnable {

    protected final HashMap results;

    public ResultPoster(HashMap results) {
        this.results = results;
    }
}
