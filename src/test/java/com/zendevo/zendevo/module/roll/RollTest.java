/*
 * Lists a camera recording in the local album and deletes it through the album screen. Setup marks
 * external storage as mounted, launches the app, points the storage root at a new temporary folder
 * and makes one camera the only entry of the global camera list. It then writes a 64-byte file
 * into that camera's record folder. Each test finds the recording's icon by the tag
 * "iv_video_icon_" plus the file's absolute path, and idles the main looper after each UI step so
 * that queued work runs before the check.
 */
package com.zendevo.zendevo.module.roll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Job 19: a video recorded from a camera is listed in the local album, and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class RollTest {
	/**
	 * The file that setup writes; its absolute path also keys the icon tag the tests look for.
	 */
	private File recorded;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestApp.launch();
		// A folder of its own, so the album lists only this test's files.
		AppGlobals.storageRoot = Files.createTempDirectory("roll") + File.separator;
		Camera camera = new Camera();
		camera.setMacAddr("00AA11BB2201");
		camera.setDeviceName("Hall");
		// Cleared first, so this camera is the only entry in the global list.
		AppGlobals.cameraList.clear();
		AppGlobals.cameraList.add(camera);
		// The record folder comes from the camera, so the file lands where the album looks for
		// this camera's videos, as the first test checks.
		recorded = new File(CameraUtils.getRecordDir(camera), "2026-01-02-03-04-05.mp4");
		recorded.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write(new byte[64]);
		}
	}

	@Test
	public void aRecordingIsListed() throws Exception {
		RollActivity roll = Robolectric.setupActivity(RollActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(roll.getWindow().getDecorView().findViewWithTag("iv_video_icon_" + recorded.getAbsolutePath()));
	}

	@Test
	public void selectAllThenDeleteRemovesTheRecording() throws Exception {
		RollActivity roll = Robolectric.setupActivity(RollActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// Enters select mode, selects all, then asks to delete, idling after each click so each
		// step's UI is in place before the next one. The delete click only opens a confirm dialog.
		for (int id : new int[]{R.id.tv_navigate_rightselect, R.id.tv_roll_file_selectall, R.id.iv_roll_file_delete}) {
			roll.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Confirming in that dialog is what removes the recording; afterwards both the file and
		// its icon must be gone.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(recorded.exists());
		assertNull(roll.getWindow().getDecorView().findViewWithTag("iv_video_icon_" + recorded.getAbsolutePath()));
	}
}
