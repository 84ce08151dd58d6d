/*
 * Static, stateless helpers that decode Android bitmaps from files, streams and resources, and
 * that blur, crop, scale, resample and save them. Decoders set BitmapFactory.Options such as
 * sample size and RGB_565 to reduce memory. Several methods report failure by returning null or
 * false rather than throwing.
 */
package com.zendevo.zendevo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtils {
    /**
     * Blurs a copy shrunk to 20% per side, so the output is smaller than the input: a 1000x500
     * bitmap yields a 200x100 result. Shrinking first cuts the number of pixels the blur must
     * process. The blur intrinsic accepts radii above 0 and up to 25. Every RenderScript object is
     * created and destroyed within each call.
     */
    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(float radius, Context context, Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, Math.round(width * 0.2f), Math.round(height * 0.2f), false);
        Bitmap mBlurredBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(context);


        Allocation blurInput = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, mBlurredBitmap);

        // Use renderScript blur script
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setRadius(radius);
        blur.setInput(blurInput);
        blur.forEach(blurOutput);

        // Copies the result into the bitmap before the allocations are destroyed below, because
        // the pixels cannot be read back after destroy.
        blurOutput.copyTo(mBlurredBitmap);

        blurInput.destroy();
        blurOutput.destroy();
        blur.destroy();
        renderScript.destroy();

        return mBlurredBitmap;
    }

    /**
     * The first decode reads only the dimensions and allocates no pixels. The second decode uses
     * the caller's sample size, so a size of 4 turns a 4000x3000 file into about 1000x750. A
     * decode failure or running out of memory returns null.
     */
    public static Bitmap decodeSampledFile(String pathName, int size) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = size;

        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            System.gc();
        }
        return bitmap;
    }

    /**
     * Round-trips through an in-memory JPEG at quality 100 so that BitmapFactory can subsample it;
     * a sample size of 2 halves each side. Alpha is dropped, since JPEG stores none.
     */
    public static Bitmap resampleBitmap(Bitmap bitmap, int inSampleSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeStream(isBm, null, options);
    }


    /**
     * Decodes at full size in RGB_565, which uses 2 bytes per pixel instead of 4. Running out of
     * memory, a missing file or any other throwable yields null. The finally block closes the
     * stream on every path.
     */
    public static Bitmap decodeFileWithSoftRef(String pathName) {
        Bitmap bitmap = null;
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.RGB_565;
        try {
            is = new FileInputStream(pathName);
            bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, options)).get();
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Crops a region given as fractions of the source, padded by 100 px on each side and clamped
     * to the bounds. Example: for a 1000x800 source with rw=0.2, rh=0.25, rx=0.5 and ry=0.5, the
     * crop is x=400, y=300, 400 wide and 400 high. The input is recycled, so callers must not use
     * it afterwards.
     */
    public static Bitmap cropBitmap(Bitmap bmp, double rw, double rh, double rx, double ry) {
        if (bmp == null) {
            return null;
        }
        int srcW = bmp.getWidth();
        int srcH = bmp.getHeight();
        int width = (int) (srcW * rw);
        int height = (int) (srcH * rh);
        int y = (int) (srcH * ry) - 100;
        int x = (int) (srcW * rx) - 100;
        x = x > 0 ? x : 1;
        y = y > 0 ? y : 1;
        // When the padded size would pass the right or bottom edge, it is cut so the crop ends
        // exactly at that edge.
        width = (x + width + 200 > srcW) ? (srcW - x) : (width + 200);
        height = (y + height + 200 > srcH) ? (srcH - y) : (height + 200);

        Bitmap newBmp = Bitmap.createBitmap(bmp, x, y, width, height, null, false);
        if (!bmp.isRecycled()) bmp.recycle();
        return newBmp;
    }

    public static Bitmap decodeResource(Context context, int id) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try (InputStream is = context.getResources().openRawResource(id)) {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 使用RGB_565编码器获取Bitmap对象，以节省内存
    public static Bitmap decodeFileRgb565(String file) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // There is no catch here, so an out-of-memory error reaches the caller; a file that cannot
        // be decoded yields null.
        bitmap = BitmapFactory.decodeFile(file, options);

        return bitmap;
    }

    /**
     * Scales x and y independently, so the aspect ratio changes unless the targets keep it. For
     * example, 200x100 to 100x100 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int newWidth, int newHeight) {
        int srcW = bmp.getWidth();
        int srcH = bmp.getHeight();
        float scaleW = ((float) newWidth) / srcW;
        float scaleH = ((float) newHeight) / srcH;
        Matrix m = new Matrix();
        m.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bmp, 0, 0, srcW, srcH, m, true);
    }

    /**
     * Any exception, including a bad path or a null bitmap, returns false. Try-with-resources
     * closes the stream either way.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bmp, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
