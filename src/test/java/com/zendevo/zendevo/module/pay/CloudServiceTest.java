/*
 * Checks cloud service orders and plans through the app's screens and requests. Each test first
 * calls signIn(), which also resets the cloud because the class has no @Before. planScreen() hands
 * a station to a plan screen through the payment_station attribute, as the station's own screens
 * do. resultScreen() builds the payment result screen from an order's numbers. Orders come either
 * from MultiPurchaseRequest or from the plan and confirm screens. CloudStub.markOrderPaid changes
 * an order between two result screens. The touch tests turn on touch mode and tap through
 * TestApp.tap.
 */
package com.zendevo.zendevo.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.BaseStationMyPlanActivity;
import com.zendevo.zendevo.module.setting.MyPlanActivity;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.MultiPurchaseRequest;
import com.zendevo.zendevo.request.QueryOrderListRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job 33: an ordered cloud service; the payment result screen waits while the order is unpaid; a
 * finger on a plan's row chooses the plan that is ordered; a new station's My plan offers its free
 * service, and a tap activates it for good; My plan shows its links to the plans only while the
 * user has no order.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

	/** Registers the user in the com zone and signs in through the app's own requests. */
	private static void signIn(String user) throws InterruptedException {
		// The reset and launch state are set here, so every test must call signIn before anything
		// else.
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
	}

	/** Opens a station's plan screen as the station's screens do: the station handed on as payment_station. */
	private static <T extends Activity> T planScreen(Class<T> screen, BaseStation station) {
		// The attribute is put before the activity is built, so the screen finds the station when
		// it is created.
		ZendevoApplication.getInstance().putAttribute("payment_station", station);
		return Robolectric.buildActivity(screen).setup().get();
	}

	private PamentResultHandleActivity resultScreen(OrderInfo order) {
		// Both order numbers come from the given order, while the payment id and the 4.99 amount
		// are fixed. They match the S-30DAYS order made in the first test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PamentResultHandleActivity.class)
				.putExtra("capitalOrderNo", order.get_capitalOrderNo()).putExtra("payment_id", "PAY-1")
				.putExtra("tradeOrderNo", order.get_tradeOrderNo()).putExtra("payment_amount", "4.99");
		return Robolectric.buildActivity(PamentResultHandleActivity.class, intent).setup().get();
	}

	@Test
	public void thePaymentResultShowsOnlyOnceTheOrderIsPaid() throws Exception {
		signIn("buyer@example.com");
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
		// TestApp.send returns the created order itself, and the plan S-30DAYS is priced at 4.99.
		OrderInfo order = (OrderInfo) TestApp.send(new MultiPurchaseRequest(body));
		assertEquals("4.99", order.get_productPrice());

		PamentResultHandleActivity unpaid = resultScreen(order);
		// Waits 1.5 s of wall-clock time so the result screen can check the unpaid order. Its
		// loading layout must still show and its result layout stay gone.
		long until = System.currentTimeMillis() + 1500;
		TestApp.await("a while", () -> System.currentTimeMillis() > until);
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pament_loading_layout).getVisibility());
		assertEquals(View.GONE, unpaid.findViewById(R.id.payment_result_layout).getVisibility());

		// markOrderPaid returns true when CloudStub knows the trade number. A new result screen
		// for the same order must then show the result.
		assertTrue(CloudStub.markOrderPaid(order.get_tradeOrderNo()));
		PamentResultHandleActivity paid = resultScreen(order);
		TestApp.await("the result", () -> paid.findViewById(R.id.payment_result_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTapOnAPlanRowChoosesThePlanThatIsOrdered() throws Exception {
		// Touch mode is on so that TestApp.tap acts like a finger on the rows and buttons.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		signIn("planner@example.com");
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setMacAddr("00AA11BB4601");
		station.setDeviceName("Shed");
		TestApp.send(new AddBaseStationRequest(station));
		// As the station's My plan screen starts the plans (its subscribe button).
		BaseStationProductActivity plans = planScreen(BaseStationProductActivity.class, station);
		ExpandableListView list = plans.findViewById(R.id.product_group_list_bpi);
		ArrayList<View> year = new ArrayList<>();
		// findViewsWithText appends to year, so the wait ends once any view shows the 1-year
		// plan's name.
		TestApp.await("the plans", () -> {
			list.findViewsWithText(year, "Cloud recording 1 year", View.FIND_VIEWS_WITH_TEXT);
			return !year.isEmpty();
		});

		TestApp.tap(plans, year.get(0));
		// The list is searched again after the tap, so the radio button checked is the one in the
		// row as it now stands; it sits beside the name in the name view's parent.
		year.clear();
		list.findViewsWithText(year, "Cloud recording 1 year", View.FIND_VIEWS_WITH_TEXT);
		assertTrue("the 1-year plan checked", ((RadioButton) ((View) year.get(0).getParent()).findViewById(R.id.cloud_product_check)).isChecked());
		TestApp.tap(plans, plans.findViewById(R.id.btn_confirm_purchase_bpi));
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, TestApp.awaitScreen(plans, ConfirmOrderActivity.class)).setup().get();
		assertEquals("1 year", ((TextView) confirm.findViewById(R.id.product_valid)).getText().toString());
		TestApp.tap(confirm, confirm.findViewById(R.id.btn_confirm_order));
		TestApp.awaitScreen(confirm, MultiChannelPurchaseActivity.class);
		@SuppressWarnings("unchecked")
		List<OrderInfo> orders = (List<OrderInfo>) TestApp.send(new QueryOrderListRequest(station.getMacAddr()));
		assertEquals("Cloud recording 1 year", orders.get(0).get_productName());
		assertEquals("49.99", orders.get(0).get_productPrice());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aNewStationsFreeServiceIsOfferedAndATapActivatesIt() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		signIn("freeplan@example.com");
		// A station on the main screen is logged in, so the activation reaches the device.
		BaseStation station = TestApp.loggedInStation();
		station.setMacAddr("00AA11BB4602");
		station.setDeviceName("Porch");
		TestApp.send(new AddBaseStationRequest(station));
		// As the station's setting screen opens My plan (ly_myplan_station).
		BaseStationMyPlanActivity plan = planScreen(BaseStationMyPlanActivity.class, station);
		View offer = plan.findViewById(R.id.rl_order_need_active);
		View detail = plan.findViewById(R.id.ll_my_plan_detail);
		// Before activation a new station shows the free offer and hides the plan detail.
		TestApp.await("the offer", () -> offer.getVisibility() == View.VISIBLE && detail.getVisibility() == View.GONE);
		assertEquals("Cloud recording 7 days (free)", ((TextView) plan.findViewById(R.id.tv_free_service_tittle)).getText().toString());

		TestApp.tap(plan, plan.findViewById(R.id.bt_free_service_active));
		// After the tap the free plan replaces the offer on the same screen.
		TestApp.await("the plan", () -> detail.getVisibility() == View.VISIBLE && offer.getVisibility() == View.GONE);
		assertEquals("Cloud recording 7 days (free)", ((TextView) plan.findViewById(R.id.tv_my_plan_desc)).getText().toString());
		// My plan opened again: the plan, no offer.
		BaseStationMyPlanActivity again = planScreen(BaseStationMyPlanActivity.class, station);
		TestApp.await("the plan again", () -> again.findViewById(R.id.ll_my_plan_detail).getVisibility() == View.VISIBLE
				&& again.findViewById(R.id.rl_order_need_active).getVisibility() == View.GONE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myPlanShowsItsLinksOnlyWhileThereIsNoOrder() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		signIn("orders@example.com");
		// No order yet: the no-plan view and its links; a tap on one opens the cloud service.
		MyPlanActivity none = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		TestApp.await("the no-plan view", () -> none.findViewById(R.id.ll_my_plan_empty) != null
				&& none.findViewById(R.id.ll_my_plan_empty).isShown());
		assertTrue(none.findViewById(R.id.tv_my_plan_learn_service).isShown());
		TestApp.tap(none, none.findViewById(R.id.tv_my_plan_click_here));
		TestApp.awaitScreen(none, CloudServiceDetailActivity.class);

		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0B2");
		camera.setIpcUid("PLAN00000000000000000000");
		camera.setDeviceName("Yard");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		HashMap<String, String> body = new HashMap<>();
		body.put("treatyProductNo", "S-30DAYS");
		body.put("ipcMac", "00A0B0C0D0B2");
		// A camera and an S-30DAYS order give the account its first order.
		TestApp.send(new MultiPurchaseRequest(body));
		// With an order: the lists (its row under All), and on no tab the links, which the list state gives no listener.
		MyPlanActivity listed = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		ViewGroup pages = listed.findViewById(R.id.viewpager_my_plan);
		// Rows are summed over every pager child. The wait ends when four pages exist and at least
		// one holds the order.
		TestApp.await("the order", () -> {
			int rows = 0;
			for (int i = 0; i < pages.getChildCount(); i++) {
				rows += ((ListView) pages.getChildAt(i).findViewById(R.id.history_order_list)).getCount();
			}
			return pages.getChildCount() == 4 && rows > 0;
		});
		// No page shows either link once the account has an order.
		for (int i = 0; i < pages.getChildCount(); i++) {
			assertFalse(pages.getChildAt(i).findViewById(R.id.tv_my_plan_click_here).isShown());
			assertFalse(pages.getChildAt(i).findViewById(R.id.tv_my_plan_learn_service).isShown());
		}
	}
}
