/*
 * A thread type whose only member is a static running flag, false by default.
 */
package com.zendevo.zendevo.module.setting.view;

public class BackgroundThread extends Thread {
    public static boolean running;
}
