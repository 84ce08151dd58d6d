/*
 * Holds app theme settings and works out the current normal, pressed and disabled colors from a
 * table of color rows.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class AppSetting {
    public int addDeviceType;
    public int appThemeMode;
    public ArrayList<String[]> blocks;
    public int essentialColorMode;
    public int themeStyle;
    public String variableColorDisable;
    public String variableColorNor;
    public String variableColorPress;

    public AppSetting() {
        // addDeviceType starts at -1 and themeStyle at 0. blocks stays null until assigned, so
        // resetVariableColor must not run before it is set.
        this.addDeviceType = -1;
        this.themeStyle = 0;
    }

    public void resetVariableColor() {
        // Each row in blocks holds three colors per theme style, in the order normal, pressed,
        // disabled. For example, themeStyle 1 reads indices 3, 4 and 5 of row essentialColorMode.
        // A row too short for the chosen style throws an index exception.
        this.variableColorNor = this.blocks.get(this.essentialColorMode)[this.themeStyle * 3];
        this.variableColorPress = this.blocks.get(this.essentialColorMode)[(this.themeStyle * 3) + 1];
        this.variableColorDisable = this.blocks.get(this.essentialColorMode)[(this.themeStyle * 3) + 2];
    }
}
