/*
 * Loads and saves a camera's motion-detection area and passes it to a ViewCallback.
 * loadMotionConfig makes sure product info is present, then fetchMotionConfig picks the format.
 * Cameras that pass the config1 check, or Amba chips, get an area rectangle chosen by
 * CameraUtils.getAreaIndex. Hisi chips get a legacy per-row bitmap that showMotionRegion turns
 * into a grid position, flag and count. saveAreaRect and saveAreaMatrix write the edited area back
 * into the camera's detect config and send it through the SDK, and every view callback is skipped
 * while no view is attached.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.graphics.RectF;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.ViewCallback;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;

public class MotionDetectPresenter {
    private ViewCallback view;
    // 使用SDK对象操作
    private CameraOps repository = new ELLARAMethodImpl();

    /**
     * 将每行的区域位图展开为10x10矩阵，求出区域位置和大小并通知视图
     */
    private void showMotionRegion(int[] area) {
        // area must hold at least 10 row values; a null array sends no view callback.
        if (area == null) return;
        int[][] align_area = new int[10][10];
        // Bit j of area[i], lowest bit first, becomes align_area[i][j]; area[0] = 6 (binary 110)
        // sets columns 1 and 2 of row 0.
        for (int i = 0; i < 10; i++) {
            int temp = area[i];
            for (int j = 0; j < 10; j++) {
                align_area[i][j] = temp % 2;
                temp = temp / 2;
            }
        }
        int[][] ret_area = CameraUtils.computeAreaMatrix(align_area);
        int x_test = -1;
        int y_test = -1;
        int count = 0;
        int flag = 0;
        int left = 0;
        int top = 0;
        // Finds the first positive cell in row-major order; flag keeps its value, x_test its row
        // and y_test its column.
        for (int i = 0; i < ret_area.length; i++) {
            for (int j = 0; j < ret_area[0].length; j++) {
                if (ret_area[i][j] > 0) {
                    flag = ret_area[i][j];
                    x_test = i;
                    y_test = j;
                    // This break leaves only the column loop; the check below ends the row loop
                    // once a cell is found.
                    break;
                }
            }
            if (-1 != x_test) break;
        }
        // With no positive cell the view gets left 0, top 0, flag 0 and count 0.
        if (-1 == x_test || -1 == y_test) {
            left = 0;
            top = 0;
            count = 0;
        } else {
            // Counts rows from x_test down that hold a value of at least flag at or right of
            // column y_test, with each row adding at most 1; a first cell ret_area[2][3] = 4 with
            // rows 2 to 4 qualifying gives left 3, top 2, flag 4 and count 3.
            for (int i = x_test; i < ret_area.length; i++) {
                for (int j = y_test; j < ret_area[0].length; j++) {
                    if (ret_area[i][j] >= flag && (0 != ret_area[i][j])) {
                        count++;
                        break;
                    }
                }
            }
            left = y_test;
            top = x_test;
        }
        if (view != null) view.onAreaGridLoaded(left, top, flag, count);
    }

    /**
     * 展示区域矩形
     */
    private void showAreaRect(MotionDetectConfig1 configMotionDetectList) {
        if (configMotionDetectList == null) return;
        if (view != null) {
            // The chosen index is sent with the rectangle and matches the index parameter of
            // saveAreaRect; area must have an entry at that position.
            int preferIndex = CameraUtils.getAreaIndex(configMotionDetectList);
            view.onAreaRectLoaded(configMotionDetectList.area[preferIndex].x, configMotionDetectList.area[preferIndex].y, configMotionDetectList.area[preferIndex].width, configMotionDetectList.area[preferIndex].height, preferIndex);
        }
    }

    private void showLegacyMotionConfig(MotionDetectConfig config) {
        if (config == null) return;
        // The legacy config carries only the row bitmap, so it goes through the grid decoding.
        showMotionRegion(config.area);
    }

    public void attachView(ViewCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    // 运动侦测配置
    public void loadMotionConfig(Camera camera) {
        // A null camera returns before onAreaLoadStarted, so the view gets no callback at all.
        if (camera == null) return;
        if (view != null) view.onAreaLoadStarted();
        // fetchMotionConfig needs product info to pick the chip type, so getProductAllInfo is
        // requested first when it is missing.
        if (camera.getProductAllInfo() == null) {
            // onSuccess ignores value and goes on to fetchMotionConfig; onFailure and onError both
            // end in onAreaLoadFailed.
            repository.getProductAllInfo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object value) {
                    fetchMotionConfig(camera);
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onAreaLoadFailed();
                    }
                }

                @Override
                public void onError(Object value, int errorCode) {
                    if (view != null) {
                        view.onAreaLoadFailed();
                    }
                }
            });
        } else {
            fetchMotionConfig(camera);
        }
    }

    public void fetchMotionConfig(final Camera camera) {
        if (camera == null) return;
        // The capability check comes before chip type, so a camera that passes it always uses
        // config1.
        if (CameraUtils.isMotionDetectConfig1Supported(camera)) {
            repository.getMotionDetectConfig1(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object value) {
                    // Each onSuccess ignores value and reads the config from
                    // camera.getDetectConfig().
                    showAreaRect(camera.getDetectConfig().getMotionDetectConfig1());
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onAreaLoadFailed();
                    }
                }

                @Override
                public void onError(Object value, int errorCode) {
                    if (view != null) {
                        view.onAreaLoadFailed();
                    }
                }
            });
        } else {
            // Chip type comes from product info; any chip type other than Amba and Hisi starts no
            // request and sends no view callback.
            switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                case Amba:
                    repository.getMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            showAreaRect(camera.getDetectConfig().getMotionDetectConfig1());
                        }

                        @Override
                        public void onFailure() {
                            if (view != null) {
                                view.onAreaLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Object value, int errorCode) {
                            if (view != null) {
                                view.onAreaLoadFailed();
                            }
                        }
                    });
                    break;
                case Hisi:
                    // Hisi reads the legacy MotionDetectConfig, decoded by showLegacyMotionConfig.
                    repository.getMotionDetectConfig(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            showLegacyMotionConfig(camera.getDetectConfig().getMotionDetectConfig());
                        }

                        @Override
                        public void onFailure() {
                            if (view != null) {
                                view.onAreaLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Object value, int errorCode) {
                            if (view != null) {
                                view.onAreaLoadFailed();
                            }
                        }
                    });
                    break;
            }
        }
    }

    // 比较矩形是否相同
    public boolean isSameRect(RectF lastRectF, RectF rectF) {
        // Compares all four edges as exact floats; if either rectangle is null, including both,
        // the result is false.
        return lastRectF != null && rectF != null && lastRectF.top == rectF.top && lastRectF.left == rectF.left && lastRectF.right == rectF.right && lastRectF.bottom == rectF.bottom;
    }

    // 保存区域矩形
    public void saveAreaRect(final Camera camera, int x, int y, int w, int h, final int index) {
        // Camera, product info, detect config and config1 must all exist; otherwise nothing is
        // saved and the view gets no callback.
        if (camera != null && camera.getProductAllInfo() != null && camera.getDetectConfig() != null && camera.getDetectConfig().getMotionDetectConfig1() != null) {
            // index must be a valid position in area; the edited entry is marked enabled and keeps
            // these values on the camera even if the save below fails.
            camera.getDetectConfig().getMotionDetectConfig1().area[index].x = x;
            camera.getDetectConfig().getMotionDetectConfig1().area[index].y = y;
            camera.getDetectConfig().getMotionDetectConfig1().area[index].width = w;
            camera.getDetectConfig().getMotionDetectConfig1().area[index].height = h;
            camera.getDetectConfig().getMotionDetectConfig1().area[index].enable = 1;
            // 保存到SDK端
            repository.setMotionDetectConfig1(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object value) {
                    if (view != null) {
                        view.onAreaSaveSucceed();
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onAreaSaveFailed();
                    }
                }

                @Override
                public void onError(Object value, int errorCode) {
                    if (view != null) {
                        view.onAreaSaveFailed();
                    }
                }
            });
        }
    }

    // 保存区域矩阵
    public void saveAreaMatrix(final Camera camera, int[] matrix) {
        // Camera, product info, detect config and legacy config must all exist; otherwise nothing
        // happens and the view gets no callback.
        if (camera != null && camera.getProductAllInfo() != null && camera.getDetectConfig() != null && camera.getDetectConfig().getMotionDetectConfig() != null) {
            // The config holds the caller's array itself, and it stays set even if the save fails.
            camera.getDetectConfig().getMotionDetectConfig().area = matrix;
            // 保存到SDK端
            repository.setMotionDetectConfig(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object value) {
                    if (view != null) {
                        view.onAreaSaveSucceed();
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onAreaSaveFailed();
                    }
                }

                @Override
                public void onError(Object value, int errorCode) {
                    if (view != null) {
                        view.onAreaSaveFailed();
                    }
                }
            });
        }
    }
}
