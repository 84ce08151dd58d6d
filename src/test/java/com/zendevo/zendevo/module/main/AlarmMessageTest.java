/*
 * Follows an alarm and a system message from CloudStub to the screens that show them. setUp logs
 * out any earlier session, points AppGlobals.storageRoot at the app's files directory, signs in an
 * address unique to the run, adds one camera with a unique MAC, and opens MainActivity from the
 * Intent the login screen started. The test feeds CloudStub a JPEG alarm for that MAC and waits
 * for each step in turn: the alerts tab row, the picture file on disk, the row's bitmap, the
 * detail pager, and finally the system message in the Mine tab's list.
 */
package com.zendevo.zendevo.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.message.SystemMessageActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.espsmart2k.espsmart2k.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Job 20: a camera's motion alarm shows in the alerts tab, its picture downloaded from the cloud's rich-media server
 * (HTTPS) shown in the row and in the detail opened on a tap; a system message shows in the Mine tab's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {
	/**
	 * The address signed in by setUp; the system message is sent to it and its title is matched
	 * later.
	 */
	private String user;
	/**
	 * The camera's MAC; the alarm is filed under it, and so is the directory where its picture is
	 * saved.
	 */
	private String mac;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Clears any session left by an earlier test before a new user signs in.
		CameraUtils.logout(false);
		AppGlobals.storageRoot = RuntimeEnvironment.getApplication().getFilesDir() + "/"; // as LoadActivity sets it
		TestApp.cloud();
		// nanoTime makes the address differ on every run, so CloudStub data left by other runs
		// never matches it.
		user = "alarm" + System.nanoTime() + "@example.com";
		LoginActivity login = TestApp.logIn(user);
		Camera camera = new Camera();
		// Keeps the low 48 bits of nanoTime as 12 zero-padded upper-case hex digits; for example,
		// 0x1A2B3C4D5E6F becomes "1A2B3C4D5E6F".
		mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
		camera.setMacAddr(mac);
		camera.setIpcUid("HALL00000000000000000000");
		camera.setDeviceName("Hall");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Waits until the device list holds exactly one camera, and it is this MAC.
		TestApp.await("the device list", () -> AppGlobals.cameraList.size() == 1 && mac.equals(AppGlobals.cameraList.get(0).getMacAddr()));
	}

	@Test
	public void alarmShowsInTheAlertsAndSystemMessageUnderMine() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 64×36 bitmap compressed to JPEG at quality 80 supplies the alarm picture's bytes.
		Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		// External storage reads as mounted before the alarm is fetched and its picture saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CloudStub.addAlarmMessage(mac, 1, jpeg.toByteArray());
		main.findViewById(R.id.rb_bottom_bar_alerts).performClick();
		TestApp.await("the alarm in the list", () -> main.findViewById(R.id.ly_view_havemessage) != null
				&& main.findViewById(R.id.ly_view_havemessage).getVisibility() == View.VISIBLE);
		File pictures = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + mac);
		// File.list returns null while the directory does not yet exist, so null counts as "not
		// yet" instead of failing the wait.
		TestApp.await("the alarm's picture", () -> pictures.list((dir, name) -> name.endsWith(".jpg")) != null
				&& pictures.list((dir, name) -> name.endsWith(".jpg")).length > 0);
		ExpandableListView alarms = main.findViewById(R.id.lv_alarm);
		// The first child of the first group is the alarm just added.
		MessageAlarm alarm = (MessageAlarm) alarms.getExpandableListAdapter().getChild(0, 0);
		// Row views are found by tags built from the alarm's unique id. The row is ready once its
		// background has become a BitmapDrawable.
		TestApp.await("the picture in the row", () -> alarms.findViewWithTag("WarningPicTag_" + alarm.getUniqueID()) != null
				&& alarms.findViewWithTag("WarningPicTag_" + alarm.getUniqueID()).getBackground() instanceof BitmapDrawable);
		alarms.findViewWithTag("WarningViewTag_" + alarm.getUniqueID()).performClick();
		MessagePicDetailActivity detail = Robolectric.buildActivity(MessagePicDetailActivity.class,
				TestApp.awaitScreen(main, MessagePicDetailActivity.class)).setup().get();
		ViewPager pages = detail.findViewById(R.id.vp_photo_album);
		// The detail is ready when the pager has exactly one page whose image has a drawable.
		TestApp.await("the picture in the detail", () -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
		CloudStub.addSystemMessage(user, "Maintenance " + user, "Tonight");
		main.findViewById(R.id.rb_bottom_bar_mine).performClick();
		// Idling lets the tab switch attach MineFragment before its view is looked up by the
		// fragment's class name.
		shadowOf(Looper.getMainLooper()).idle();
		main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView().findViewById(R.id.ly_message).performClick();
		assertEquals(SystemMessageActivity.class.getName(), TestApp.nextScreen(main));
		// Built without an Intent once nextScreen has confirmed that the message list was the
		// screen started.
		SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_sys_msglist)).getRefreshableView();
		TestApp.await("the system message", () -> {
			// Until the pull-to-refresh list wraps its adapter in a HeaderViewListAdapter the list
			// is not loaded, so the wait keeps going. Items are read from the wrapped adapter so
			// header rows are not counted.
			if (!(list.getAdapter() instanceof HeaderViewListAdapter)) {
				return false;
			}
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
			for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
				if (("Maintenance " + user).equals(((MessageSystem) adapter.getWrappedAdapter().getItem(i)).getTitle())) {
					return true;
				}
			}
			return false;
		});
	}
}
