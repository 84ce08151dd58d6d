/*
 * Turns an Android Bitmap into a ZXing luminance plane once, in the constructor. It stores one
 * byte per pixel, row by row, in an array that getRow slices and getMatrix returns whole.
 */
package com.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/** The luminance of an Android bitmap's pixels, for decoding a code in a picture. */
public final class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha is ignored. For example, white 0xFFFFFFFF gives (255 + 510 + 255) / 4 = 255,
            // and pure red gives 255 / 4 = 63.
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // green counts twice, as in ZXing's own RGB source
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * width; if a supplied row is longer than width, its bytes past width
        // are left as they were.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so writing to it changes this source.
        return luminances;
    }
}
