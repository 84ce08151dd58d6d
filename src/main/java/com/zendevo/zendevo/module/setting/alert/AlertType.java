/*
 * Short codes passed between alert settings screens so one shared activity knows which alert kind
 * it edits; only the schedule-record code is public.
 */
package com.zendevo.zendevo.module.setting.alert;

/**
 * 报警设置页里面不同界面所传递的常量  如灵敏度界面的不同分类时，需要设置该标记  以保证不同功能使用同一个activity
 */
public class AlertType {
    static short ALERT_MOTION = 0;
    static short ALERT_SOUND = 1;
    static short ALERT_TYPE_TEMPERATURE = 2;
    static short ALERT_HUMIDITY = 3;
    static short ALERT_IO = 4;
    static short ALERT_HUMAN = 5;
    public static short ALERT_SCHEDULE_RECORD = 6;
}
