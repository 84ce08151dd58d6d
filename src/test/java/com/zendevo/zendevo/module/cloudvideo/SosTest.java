package com.zendevo.zendevo.module.cloudvideo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QuerySosRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: the SOS contacts of the cloud recordings section, added on their screen and kept by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

	static void login(String user) throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
	}

	@Test
	public void aContactAddedOnTheScreenIsListedAndKept() throws Exception {
		login("sos@example.com");
		SosActivity screen = Robolectric.setupActivity(SosActivity.class);
		RecyclerView list = screen.findViewById(R.id.rcl_list_contacter);
		screen.findViewById(R.id.btn_navigate_add_contacter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_sos_add_name)).setText("Mum");
		((EditText) dialog.findViewById(R.id.et_sos_add_num)).setText("5550100");
		dialog.findViewById(R.id.tv_sos_add_confirm).performClick();
		TestApp.await("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

		SosInfo kept = ((SosInfo[]) TestApp.send(new QuerySosRequest()))[0];
		assertEquals("Mum", kept.getName());
		assertEquals("5550100", kept.getNumber());
	}
}
