/*
 * Callbacks for loading and saving areas; rectangles arrive as left, top, width and height, and
 * loaded rects carry an index.
 */
package com.zendevo.zendevo.module.setting.view;

public interface ViewCallback {

    void onAreaRectLoaded(int left, int top, int width, int height, int index);

    void onAreaLoadStarted();

    void onAreaLoadFailed();

    void onAreaSaveFailed();

    void onAreaSaveSucceed();

    void onAreaGridLoaded(int left, int top, int width, int height);
}
