/*
 * Robolectric tests of the QR scanner screens, with native graphics so that bitmaps hold real
 * pixels for drawing and decoding. The album test clicks the album button, checks that a pick
 * intent was started for a result, answers it with a PNG holding a generated code, then expects
 * the scanner to finish with RESULT_OK and the decoded text in its result extra. The other test
 * draws the device scanner and checks where its scan line sits and that the album button is shown.
 */
package com.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.TestApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The QR scanner's album way (jobs 9, 33): a code in a large picture from the album decodes to its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

	@Test
	public void qrCodeInAnAlbumPictureComesBackAsItsText() throws Exception {
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The album button is reached by position as the third child of the layout root, so
		// changing the order of the layout's children breaks this lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// Answers the pick with a file URI; the decode then runs until the scanner finishes.
		shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(scanner, "CPN-7Q2X-0042")));
		TestApp.await("the decode", scanner::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("CPN-7Q2X-0042", shadowOf(scanner).getResultIntent().getStringExtra("extra_capture_coupon_code"));
	}

	@Test
	public void deviceScannerDrawsItsFrameWithTheScanLineOnIt() throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		DeviceCaptureActivity scanner = Robolectric.setupActivity(DeviceCaptureActivity.class);
		View screen = scanner.getWindow().getDecorView();
		// Draws the whole window once into a bitmap of its own size, then runs posted main-looper
		// work, so anything done while drawing is finished before the line's position is read.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		View line = scanner.findViewById(R.id.iv_scan_line_2);
		// A left and top above 0 show the line was placed inside the screen rather than left at
		// the origin.
		assertTrue("the scan line sits at the frame", line.getLeft() > 0 && line.getTop() > 0);
		assertTrue(scanner.findViewById(R.id.btn_openalbum_2).isShown());
	}

	private static Uri picture(Activity activity, String text) throws Exception {
		// A 600 x 600 code drawn at (300, 500) on a 1200 x 1800 white image covers x 300 to 899
		// and y 500 to 1099, about a sixth of the picture.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600);
		Bitmap photo = Bitmap.createBitmap(1200, 1800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					photo.setPixel(300 + x, 500 + y, Color.BLACK);
				}
			}
		}
		File file = new File(activity.getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the code's black and white pixels reach the file unchanged.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}
}
