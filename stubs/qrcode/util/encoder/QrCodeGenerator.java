// Stand-in for the QR helper library's qrcode.util.encoder.QrCodeGenerator, written on ZXing core:
// draws the text as a square QR code bitmap (black on white), optionally with the app icon centred.
package qrcode.util.encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeGenerator {
    private final Context context;
    private final String content;
    private final int size;
    private final boolean withLogo;

    public QrCodeGenerator(Context context, String content, int size, boolean withLogo) {
        this.context = context;
        this.content = content;
        this.size = size;
        this.withLogo = withLogo;
    }

    /** The QR code, or null when the content is empty or cannot be encoded. */
    public Bitmap createBitmap() {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, withLogo ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (withLogo) {
            Drawable logo = context.getApplicationInfo().loadIcon(context.getPackageManager());
            int side = w / 5;
            logo.setBounds((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            logo.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
