package com.zendevo.zendevo.module.setting.view;

public interface StateListener {

    void onStateX();

    /**
     * onStateXFlag and onStateE carry a connection flag, and onStateYValue an int.
     */
    void onStateXFlag( boolean connected );

    void onStateYValue(int state3);

    void onStateE(boolean connected);

    void onStateM();

    void onStateO();

    void onStateU();

    void onStateY();

    void onStateD();
}
