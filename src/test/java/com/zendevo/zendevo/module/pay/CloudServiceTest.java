package com.zendevo.zendevo.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.MultiPurchaseRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Job 33: an ordered cloud service; the payment result screen waits while the order is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

	private PamentResultHandleActivity resultScreen(OrderInfo order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PamentResultHandleActivity.class)
				.putExtra("capitalOrderNo", order.get_capitalOrderNo()).putExtra("payment_id", "PAY-1")
				.putExtra("tradeOrderNo", order.get_tradeOrderNo()).putExtra("payment_amount", "4.99");
		return Robolectric.buildActivity(PamentResultHandleActivity.class, intent).setup().get();
	}

	@Test
	public void thePaymentResultShowsOnlyOnceTheOrderIsPaid() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("buyer@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "buyer@example.com", "Secret123", EFosCloudZone.COM));
		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0B1");
		camera.setIpcUid("SHOP00000000000000000000");
		camera.setDeviceName("Shop");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		HashMap<String, String> body = new HashMap<>();
		body.put("treatyProductNo", "S-30DAYS");
		body.put("ipcMac", "00A0B0C0D0B1");
		OrderInfo order = (OrderInfo) TestApp.send(new MultiPurchaseRequest(body));
		assertEquals("4.99", order.get_productPrice());

		PamentResultHandleActivity unpaid = resultScreen(order);
		long until = System.currentTimeMillis() + 1500;
		TestApp.await("a while", () -> System.currentTimeMillis() > until);
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pament_loading_layout).getVisibility());
		assertEquals(View.GONE, unpaid.findViewById(R.id.payment_result_layout).getVisibility());

		assertTrue(CloudStub.markOrderPaid(order.get_tradeOrderNo()));
		PamentResultHandleActivity paid = resultScreen(order);
		TestApp.await("the result", () -> paid.findViewById(R.id.payment_result_layout).getVisibility() == View.VISIBLE);
	}
}
