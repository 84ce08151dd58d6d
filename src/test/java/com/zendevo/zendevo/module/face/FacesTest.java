package com.zendevo.zendevo.module.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.android.volley.toolbox.Volley;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.setting.alert.HumanDetectIntroduceActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.FaceUploadRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 30: a face marked as a family member in the cloud is shown on the face screen, before the Add tile. */
@RunWith(RobolectricTestRunner.class)
public class FacesTest {

	@Test
	public void aMarkedFaceIsShownAsAFamilyMember() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("faces@example.com", "Secret123", "US", "", "", false, "", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "faces@example.com", "Secret123", EFosCloudZone.COM));
		Map<String, String> params = new HashMap<>();
		params.put("label", "Grandma");
		params.put("accessToken", Account.getInstance().getAccessToken());
		params.put("locationId", "0");
		Object[] answer = new Object[1];
		Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new FaceUploadRequest(ApiUrlBuilder.baseUrl + "/api/rekognition.index_faces",
				params, "face.jpg", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), r -> answer[0] = r, e -> answer[0] = e));
		TestApp.await("the upload", () -> answer[0] != null);

		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0C1");
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
		FaceManageActivity screen = Robolectric.setupActivity(FaceManageActivity.class);
		GridView members = screen.findViewById(R.id.gridView_family_members);
		TestApp.await("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		assertEquals("Grandma", ((BaseFaceInfo) members.getAdapter().getItem(0)).getFaceName());
		assertEquals("Add", ((BaseFaceInfo) members.getAdapter().getItem(1)).getFaceName());
	}

	@Test
	public void freeHumanDetectionIsNotActivatedWhenTheLicenceServerRefuses() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("licence@example.com", "Secret123", "US", "", "", false, "", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "licence@example.com", "Secret123", EFosCloudZone.COM));
		StandInDevice.reset();
		Camera camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000002");
		camera.setMacAddr("00AA11BB2204");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		assertEquals(0, camera.login());
		ProductAllInfo info = new ProductAllInfo();
		assertEquals(0, EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 1000, info));
		camera.setProductAllInfo(info);
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

		HumanDetectIntroduceActivity intro = Robolectric.buildActivity(HumanDetectIntroduceActivity.class,
				new Intent().putExtra("direct_event", 2)).setup().get();
		intro.findViewById(R.id.btn_human_free_active).performClick();
		TestApp.await("the licence server's answer", () -> intro.connectionProgress != null && !intro.connectionProgress.isShowing());
		assertFalse(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());

		// a camera of another kind reports the licence as taken (status 3) without one: refused too
		Camera other = new Camera();
		other.setIpcUid("STANDINIPC000000000000001");
		other.setMacAddr("00AA11BB2201");
		TestApp.send(new AddCameraRequest(other, false));
		ZendevoApplication.getInstance().putAttribute("global_current_camera", other);
		HumanDetectIntroduceActivity otherIntro = Robolectric.buildActivity(HumanDetectIntroduceActivity.class,
				new Intent().putExtra("direct_event", 2)).setup().get();
		otherIntro.findViewById(R.id.btn_human_free_active).performClick();
		TestApp.await("the refusal", otherIntro::isFinishing);
		assertNull(shadowOf(otherIntro).getNextStartedActivity());
	}
}
