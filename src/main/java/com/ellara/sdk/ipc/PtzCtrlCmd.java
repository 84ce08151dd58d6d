/*
 * Defines integer codes for pan-tilt-zoom control requests, numbered 0 to 49 with no gaps or
 * repeats. The codes cover movement, zoom, focus, sleep and wake, presets, the guard position,
 * cruise settings and self-test settings. Each code is an explicit compile-time constant, so its
 * number is fixed independently of its position in the list.
 */
package com.ellara.sdk.ipc;

public interface PtzCtrlCmd {
    /**
     * Codes 0 to 10 are stop and reset, then the eight direction moves in the order up, down,
     * left, right and the four diagonals, then setting the move speed.
     */
    public static final int IVY_PTZ_STOP                         = 0;
    public static final int IVY_PTZ_RESET                        = 1;
    public static final int IVY_PTZ_MOVE_UP                      = 2;
    public static final int IVY_PTZ_MOVE_DOWN                    = 3;
    public static final int IVY_PTZ_MOVE_LEFT                    = 4;
    public static final int IVY_PTZ_MOVE_RIGHT                   = 5;
    public static final int IVY_PTZ_MOVE_LEFTUP                  = 6;
    public static final int IVY_PTZ_MOVE_LEFTDOWN                = 7;
    public static final int IVY_PTZ_MOVE_RIGHTUP                 = 8;
    public static final int IVY_PTZ_MOVE_RIGHTDOWN               = 9;
    public static final int IVY_PTZ_SET_SPEED                    = 10;
    /**
     * Zoom uses 11 to 15: zoom in and out with a separate stop, plus setting and getting the zoom
     * speed.
     */
    public static final int IVY_PTZ_ZOOM_IN                      = 11;
    public static final int IVY_PTZ_ZOOM_OUT                     = 12;
    public static final int IVY_PTZ_ZOOM_STOP                    = 13;
    public static final int IVY_PTZ_SET_ZOOM_SPEED               = 14;
    public static final int IVY_PTZ_GET_ZOOM_SPEED               = 15;
    /**
     * Focus mirrors zoom with near, far and stop at 16 to 18, but has no speed codes.
     */
    public static final int IVY_PTZ_FOCUS_NEAR                   = 16;
    public static final int IVY_PTZ_FOCUS_FAR                    = 17;
    public static final int IVY_PTZ_FOCUS_STOP                   = 18;
    public static final int IVY_PTZ_GOTO_SLEEP                   = 19;
    public static final int IVY_PTZ_GOTO_WAKEUP                  = 20;
    /**
     * Preset points take 21 to 24 (set, go to, clear, list), followed by set and get for the guard
     * position at 25 and 26.
     */
    public static final int IVY_PTZ_SET_PRESET_POINT             = 21;
    public static final int IVY_PTZ_GOTO_PRESET_POINT            = 22;
    public static final int IVY_PTZ_CLEAR_PRESET_POINT           = 23;
    public static final int IVY_PTZ_GET_PRESET_POINT_LIST        = 24;
    public static final int IVY_PTZ_SET_GUARD_POSITION           = 25;
    public static final int IVY_PTZ_GET_GUARD_POSITION           = 26;
    /**
     * Cruise uses 27 to 39: start and stop, map editing and listing, then set/get pairs in which
     * each getter is one above its setter.
     */
    public static final int IVY_PTZ_START_CRUISE                 = 27;
    public static final int IVY_PTZ_STOP_CRUISE                  = 28;
    public static final int IVY_PTZ_SET_CURISE_MAP               = 29;
    public static final int IVY_PTZ_CLEAR_CURISE                 = 30;
    public static final int IVY_PTZ_GET_CRUISE_MAP_INFO          = 31;
    public static final int IVY_PTZ_SET_CURISE_CTRL_TIME         = 32;
    public static final int IVY_PTZ_GET_CRUISE_MAP_LIST          = 33;
    public static final int IVY_PTZ_SET_CRUISE_CTRL_MODE         = 34;
    public static final int IVY_PTZ_GET_CRUISE_CTRL_MODE         = 35;
    public static final int IVY_PTZ_SET_CRUISE_TIME_CUSTOMED     = 36;
    public static final int IVY_PTZ_GET_CRUISE_TIME_CUSTOMED     = 37;
    public static final int IVY_PTZ_SET_CRUISE_TIME              = 38;
    public static final int IVY_PTZ_GET_CRUISE_TIME              = 39;
    public static final int IVY_PTZ_SET_SELF_TEST_MODE           = 40;
    public static final int IVY_PTZ_GET_SELF_TEST_MODE           = 41;
    public static final int IVY_PTZ_SET_PRE_POINT_FOR_SELF_TEST  = 42;
    public static final int IVY_PTZ_GET_PRE_POINT_FOR_SELF_TEST  = 43;
    /**
     * 44, the getter for move speed, sits after the self-test group rather than beside the speed
     * setter at 10.
     */
    public static final int IVY_PTZ_GET_SPEED                    = 44;
    /**
     * 45 to 49 add more cruise settings: linger time at a preset point, loop count, and deleting
     * map info.
     */
    public static final int IVY_PTZ_SET_CRUISE_PRESET_POINT_LINGER_TIME        = 45;
    public static final int IVY_PTZ_GET_CRUISE_PRESET_POINT_LINGER_TIME 	   = 46;
    public static final int IVY_PTZ_SET_CRUISE_LOOP_COUNT        = 47;
    public static final int IVY_PTZ_GET_CRUISE_LOOP_COUNT        = 48;
    public static final int IVY_PTZ_DEL_CRUISE_MAP_INFO          = 49;
}
