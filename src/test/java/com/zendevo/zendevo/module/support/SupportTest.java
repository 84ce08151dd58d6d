/*
 * Covers the support-ticket screens. One test logs a user into the cloud from TestApp.cloud, picks
 * a problem, fills the e-mail screen and waits until the send closes it with result code 3. The
 * other needs no login and pastes text with an emoji into the problem field, which must keep
 * everything but the emoji.
 */
package com.zendevo.zendevo.module.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Job 34: a support ticket, from its problem choice to the e-mail the cloud accepts. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

	@Test
	public void aTicketIsSentAndTheScreenCloses() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("ticket@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "ticket@example.com", "Secret123", EFosCloudZone.COM));

		CreateTicketChooseProblemActivity problem = Robolectric.setupActivity(CreateTicketChooseProblemActivity.class);
		ListView problems = problem.findViewById(R.id.lv_problem);
		// Clicks the list item at position 1 with id 1, which must lead to the camera-choice
		// screen.
		problems.performItemClick(null, 1, 1);
		assertEquals(CreateTicketChooseCameraActivity.class.getName(), TestApp.nextScreen(problem));

		CreateTicketSendEmailActivity email = Robolectric.setupActivity(CreateTicketSendEmailActivity.class);
		// The e-mail field starts filled with the logged-in account's address.
		assertEquals("ticket@example.com", ((EditText) email.findViewById(R.id.et_create_ticket_input_email)).getText().toString());
		((EditText) email.findViewById(R.id.et_create_ticket_input_problem)).setText("No playback since Monday");
		email.findViewById(R.id.btn_send_email).performClick();
		// Each poll advances the main looper by a second so the answer's callbacks can run.
		TestApp.await("the answer", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			return email.isFinishing();
		});
		// Result code 3 is what the screen sets when the cloud accepts the ticket.
		assertEquals(3, shadowOf(email).getResultCode());
	}

	@Test
	public void aPastedProblemLosesOnlyItsEmoji() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		CreateTicketSendEmailActivity email = Robolectric.setupActivity(CreateTicketSendEmailActivity.class);
		EditText problem = email.findViewById(R.id.et_create_ticket_input_problem);
		((ClipboardManager) email.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Camera 😀 offline"));
		// The field takes focus before the paste, as it would when the user taps it.
		problem.requestFocus();
		problem.onTextContextMenuItem(android.R.id.paste);
		// Both spaces around the emoji stay, so only the emoji is taken out.
		assertEquals("Camera  offline", problem.getText().toString());
	}
}
