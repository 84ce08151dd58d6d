/*
 * Converts between a position on a scale from 0 to 100 and a bit rate or frame rate for several
 * resolution profiles. Each constant stores a min and a max and delegates to a ResolutionType.
 * That type fixes the slice of the scale the profile covers and maps positions in that slice
 * linearly to values between min and max, and back. getCurrBitRate and getCurrFrameRate go from
 * position to value. getCurrHdsdValue goes back, choosing the frame-rate inverse for constants
 * whose name ends in _FPS.
 */
package com.zendevo.zendevo.entity;

public enum EResolutionMode {

    /**
     * For bit-rate constants, min and max are in units of 1024, since getResolutionResult
     * multiplies its result by 1024.
     */
    UHD_360P(100, 256, ResolutionType.UHD_360P),
    UHD_CN_720P(512, 1024, ResolutionType.UHD_720P),
    UHD_COM_720P(512, 2048, ResolutionType.UHD_720P),
    UHD_1080P(2048, 2048, ResolutionType.UHD_1080P),

    /**
     * For _FPS constants, min and max are frame rates rather than bit rates.
     */
    UHD_360P_FPS(8, 15, ResolutionType.UHD_360P),
    UHD_720P_FPS(8, 20, ResolutionType.UHD_720P),
    UHD_1080P_FPS(8, 13, ResolutionType.UHD_1080P_FRAMEBIT),

    HD_CN_360P(100, 296, ResolutionType.HD_360P),

    HD_CN_720P(300, 512, ResolutionType.HD_720P),


    HD_COM_360P(100, 512, ResolutionType.HD_360P),
    HD_COM_720P(384, 2048, ResolutionType.HD_720P),


    HD_CN_360P_FPS(8, 11, ResolutionType.HD_360P),
    HD_CN_720P_FPS(11, 15, ResolutionType.HD_720P),

    HD_COM_360P_FPS(5, 15, ResolutionType.HD_360P),
    HD_COM_720P_FPS(5, 20, ResolutionType.HD_720P),

    ;


    /**
     * UHD types split the scale into 0–25, 26–75 and 76–100, and HD types into 0–49 and 50–100;
     * each override passes its slice to the shared static helpers.
     */
    private enum ResolutionType {
        UHD_360P {

            int getResolution(int min, int max, int value) {
                int[] SCALE = {0, 25};

                return getResolutionResult(min, max, value, SCALE);
            }

            int getHdsdValue(int min, int max, int value) {
                int[] SCALE = {0, 25};

                return getHDResult(min, max, value, SCALE);
            }

            int getFpsHdsdValue(int min, int max, int value) {
                int[] SCALE = {0, 25};
                return getFpsHdResult(min, max, value, SCALE);
            }

            int getFrameRate(int min, int max, int value) {
                int[] SCALE = {0, 25};

                return getFpsResult(min, max, value, SCALE);
            }
        },

        UHD_720P {

            int getResolution(int min, int max, int value) {
                int[] SCALE = {26, 75};
                return getResolutionResult(min, max, value, SCALE);
            }

            int getHdsdValue(int min, int max, int value) {
                int[] SCALE = {26, 75};

                return getHDResult(min, max, value, SCALE);
            }

            int getFpsHdsdValue(int min, int max, int value) {
                int[] SCALE = {26, 75};
                return getFpsHdResult(min, max, value, SCALE);
            }

            int getFrameRate(int min, int max, int value) {
                int[] SCALE = {26, 75};

                return getFpsResult(min, max, value, SCALE);
            }
        },

        UHD_1080P {

            int getResolution(int min, int max, int value) {
                int[] SCALE = {76, 100};
                return getResolutionResult(min, max, value, SCALE);
            }

            // UHD_1080P has no inverse or frame-rate mapping and returns 0 for both.
            int getHdsdValue(int min, int max, int value) {
                return 0;
            }

            int getFrameRate(int min, int max, int value) {
                return 0;
            }
        },

        HD_360P {

            int getResolution(int min, int max, int value) {
                int[] SCALE = {0, 49};
                return getResolutionResult(min, max, value, SCALE);
            }

            int getHdsdValue(int min, int max, int value) {
                int[] SCALE = {0, 49};
                return getHDResult(min, max, value, SCALE);
            }

            int getFpsHdsdValue(int min, int max, int value) {
                int[] SCALE = {0, 49};
                return getFpsHdResult(min, max, value, SCALE);
            }

            int getFrameRate(int min, int max, int value) {
                int[] SCALE = {0, 49};
                return getFpsResult(min, max, value, SCALE);
            }
        },

        HD_720P {

            int getResolution(int min, int max, int value) {
                int[] SCALE = {50, 100};
                return getResolutionResult(min, max, value, SCALE);
            }

            int getHdsdValue(int min, int max, int value) {
                int[] SCALE = {50, 100};
                return getHDResult(min, max, value, SCALE);
            }

            int getFpsHdsdValue(int min, int max, int value) {
                int[] SCALE = {50, 100};
                return getFpsHdResult(min, max, value, SCALE);
            }

            int getFrameRate(int min, int max, int value) {
                int[] SCALE = {50, 100};
                return getFpsResult(min, max, value, SCALE);
            }
        },

        /**
         * Used only by UHD_1080P_FPS: it maps frame rate and its inverse over 76–100, with bit
         * rate fixed at 0.
         */
        UHD_1080P_FRAMEBIT{
            int getResolution(int min, int max, int value) {
                return 0;
            }

            int getHdsdValue(int min, int max, int value) {
                // For UHD_1080P_FPS (8 to 13), a frame rate of 13 maps to 5 × 24 / 5 + 76 = 100.
                int[] SCALE = {76, 100};
                // maps a frame rate back onto the scale
                return (value - min) * (SCALE[1] - SCALE[0]) / (max - min) + SCALE[0];
            }

            int getFrameRate(int min, int max, int value) {
                int[] SCALE = {76, 100};
                return getFpsResult(min, max, value, SCALE);
            }
        };

        /**
         * Position to frame rate, with integer truncation: UHD_720P_FPS (8 to 20, slice 26–75) at
         * position 50 gives 8 + 24 × 12 / 49 = 13.
         */
        private static int getFpsResult(int min, int max, int value, int[] SCALE){
            return min + (value - SCALE[0]) * (max - min) / (SCALE[1] - SCALE[0]);
        }

        /**
         * Inverse of getResolutionResult: divides the bit rate by 1024, then offsets and scales it
         * back. UHD_CN_720P (512 to 1024, slice 26–75, interval 10) turns 770048 into (752 − 512 +
         * 260) / 10 = 50.
         */
        private static int getHDResult(int min, int max, int value, int[] SCALE) {
            int TARGET = 1024;
            // The interval is raised to at least 1 so the division below is never by zero when the
            // min-to-max span is narrower than the slice.
            int intervalRnge = (max - min) / (SCALE[1] - SCALE[0]) == 0 ? 1 : (max - min) / (SCALE[1] - SCALE[0]);

            int r = (((value / TARGET) - min + SCALE[0] * intervalRnge) / (intervalRnge));

            return r;
        }
        /**
         * Position to bit rate: UHD_CN_720P at position 50 gives (512 + 24 × 10) × 1024 = 770048.
         * When max − min is smaller than the slice width, the interval truncates to 0 and the
         * result is always min × 1024. UHD_1080P is such a case and always gives 2097152.
         */
        private static int getResolutionResult(int min, int max, int value, int[] SCALE) {
            int intervalRnge = (max - min) / (SCALE[1] - SCALE[0]);
            return (min + (value - SCALE[0]) * intervalRnge) * 1024;
        }

        abstract int getResolution(int min, int max, int value);

        abstract int getHdsdValue(int min, int max, int value);

        // maps a frame rate back onto the scale
        int getFpsHdsdValue(int min, int max, int value) {
            // Types without their own frame-rate inverse fall back to the bit-rate inverse; for
            // UHD_1080P that is the constant 0.
            return getHdsdValue(min, max, value);
        }

        /**
         * Frame rate back to position. Truncation can drift: UHD_720P_FPS maps 13 to 5 × 49 / 12 +
         * 26 = 46, not the 50 that produced it.
         */
        private static int getFpsHdResult(int min, int max, int value, int[] SCALE) {
            return (value - min) * (SCALE[1] - SCALE[0]) / (max - min) + SCALE[0];
        }

        abstract int getFrameRate(int min, int max, int value);
    }

    private ResolutionType _rType;
    private int _min = 0;
    private int _max = 0;

    EResolutionMode(int min, int max, ResolutionType rType) {
        _min = min;
        _max = max;
        _rType = rType;
    }

    public int getCurrBitRate(int value) {
        return _rType.getResolution(_min, _max, value);
    }


    public int getCurrHdsdValue(int value) {
        // The suffix check on the constant name decides which inverse runs, so renaming a constant
        // changes its behaviour.
        if (name().endsWith("_FPS")) {
            return _rType.getFpsHdsdValue(_min, _max, value);
        }
        return _rType.getHdsdValue(_min, _max, value);
    }

    /**
     * Returns 0 for the UHD_1080P type.
     */
    public int getCurrFrameRate(int value) {
        return _rType.getFrameRate(_min, _max, value);
    }

    @Override
    public String toString() {
        // Prints the stored minimum, not the constant name.
        return String.valueOf(_min);
    }
}
