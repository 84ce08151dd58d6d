/*
 * Screen for the current camera's cloud-storage plans: it lists purchasable product groups, shows
 * the camera's current service state, runs activation of paid or free service, and displays a
 * pager of promotion and panic-buying pages. create builds the promotion presenter, then initViews
 * wires the views and calls checkSupport24H, which leads to loadProductData. loadProductData
 * starts two product requests, a service-status request and a promotion fetch at the same time.
 * The product list is built only once both product responses have arrived, from the shared
 * AppGlobals.cloudProductGroups. The presenter calls back into showPanicBuying, showPromotion and
 * onRefresh, which fill the shared fragments list. Clicks then act on the stored selection,
 * serviceStatus, activityCode and loadFailed.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.PanicBuyingInfo;
import com.zendevo.zendevo.entity.PromotionVisible;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.pay.adapter.CloudProductAdapter;
import com.zendevo.zendevo.module.pay.callback.PanicBuyingCallback;
import com.zendevo.zendevo.module.pay.cloud.PromotionPresenter;
import com.zendevo.zendevo.module.pay.fragment.PanicBuyingFragment;
import com.zendevo.zendevo.module.pay.fragment.PromotionAdFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.setting.MyPlanActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.zendevo.zendevo.request.ActiveFreePermission;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.CheckSupport24HRequest;
import com.zendevo.zendevo.request.CheckSupportCrvRequest;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.request.QueryCloudProductGroupRequest;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;
import com.zendevo.zendevo.request.QueryValidProductionRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudServiceProductActivity extends BaseFragmentActivity implements View.OnClickListener, PanicBuyingCallback {
	@BindView(R.id.ly_navigate_rightorder) RelativeLayout ly_navigate_rightorder;
	/**
	 * Groups shown in the list: a copy of AppGlobals.cloudProductGroups, with the last group held
	 * back behind the "more" text until that text is clicked.
	 */
	private List<CloudProductGroup> productGroups;
	private CloudProductAdapter productAdapter;
	private ExpandableListView productGroupList;
	private View footerView;
	private View headerView;
	private RadioGroup currencyGroup;
	private Button confirmButton;
	private TextView groupMoreText;
	private TextView cloudMoreText;
	private RelativeLayout failedView;
	/**
	 * Set by selectDefaultProduct and by child clicks, and read by the purchase button; both must
	 * be non-null before an order screen opens.
	 */
	private CloudProductGroup selectedGroup;
	private CloudProductInfo selectedProduct;

	private RelativeLayout orderListLayout;
	private LinearLayout subscriptionLayout;
	private LinearLayout needActiveLayout;
	private LinearLayout activeFailLayout;
	private LinearLayout notSubscriptionLayout;
	private TextView productNameText;
	private TextView validText;
	private TextView expiredText;
	private Button activeButton;
	private Button helpButton;

	private ViewPager panicBuyingPager;
	private View panicBuyingLayout;
	private LinearLayout pageDotLayout;
	private View couponLayout;
	/**
	 * Last status from loadCurrentServiceStatus; the activate button uses it to choose between
	 * paid activation and free activation.
	 */
	private ECloudServiceStatus serviceStatus;
	private TextView serviceTitleText;
	/**
	 * Filled only for FREE_SERVICE or NOT_ACTIVE responses; while it stays empty,
	 * activateFreeService sends nothing and just hides progress.
	 */
	private String activityCode = "";
	private CameraOps presenter;
	private RelativeLayout failedLayout;
	private ImageView failedImage;
	PagerFragmentAdapter pagerAdapter;
	/**
	 * Pages for the promotion pager, appended by showPanicBuying and showPromotion and cleared
	 * only by the load-failed retry click, so every callback adds to what is already there.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView[] dotViews;
	private PromotionPresenter cloudPresenter;
	/**
	 * Set when the status request fails with -1 and reset on each new status request; while true,
	 * promotion and panic-buying pages are neither added nor shown.
	 */
	private boolean loadFailed = false;
	Camera camera;
	/**
	 * Results of the two parallel product requests; whichever response arrives second finds both
	 * non-null and triggers parsing and display.
	 */
	private PromotionVisible promotionVisible = null;
	private org.json.JSONObject currencyConfig = null;

	/**
	 * Starts with group 0's first child, then walks the groups, each one overwriting the choice
	 * with its own first child. It stops at the first group whose type or freeType is 1 and takes
	 * that group's first product. Type-0 groups take their defaultFlag 1 product but do not stop
	 * the walk. Example: [type 0 with default at child 2, type 1] selects child 2, then the type-1
	 * group's first product, then stops.
	 */
	private void selectDefaultProduct() {
		if (productGroups.size() > 0) {
			selectedGroup = productGroups.get(0);
			selectedProduct = selectedGroup.getChild(0);
		}
		for (CloudProductGroup group : productGroups) {
			selectedGroup = group;
			selectedProduct = group.getChild(0);

			if (group.getType() == 1) {
				for (CloudProductInfo cloudProductInfo : group.getCloudInfos()) {
					selectedProduct = cloudProductInfo;
					break;
				}
				break;
			} else if (group.getFreeType() == 1) {
				for (CloudProductInfo cloudProductInfo : group.getCloudInfos()) {
					selectedProduct = cloudProductInfo;
					break;
				}
				break;
			} else if (group.getType() == 0) {
				for (CloudProductInfo cloudProductInfo : group.getCloudInfos()) {
					if (cloudProductInfo.getDefaultFlag() == 1) {
						selectedProduct = cloudProductInfo;
						break;
					}
				}

			}
		}

		if (selectedProduct != null) {
			selectedProduct.setSelect(true);
		}

	}

	
	/**
	 * Builds one dot per pager page, with the first dot marked current; with zero or one page the
	 * dot row is hidden instead.
	 */
	private void showPageDots() {
		if (fragments.size() <= 1) {
			pageDotLayout.setVisibility(View.GONE);
			return;
		}
		pageDotLayout.removeAllViews();
		dotViews = new ImageView[fragments.size()];
		// Sizes and margins are raw pixels; the 15-pixel left margin spaces the dots apart.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, 5);
		lp.setMargins(15, 0, 0, 0);
		for (int i = 0; i < fragments.size(); i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
			dotViews[i] = dot;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.sliding_dot_current);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.sliding_dot_others);
			}
			// Adding with lp replaces the params set on the dot just above, so every dot ends up
			// with the shared margin params.
			pageDotLayout.addView(dotViews[i], lp);
			pageDotLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs after the camera settings are fetched: it sends an activation request for each
	 * cloud-record grant still marked not active, and hides the progress on every outcome.
	 */
	class GrantCallback implements CameraCallback {
		final CloudServiceProductActivity activity;
		final Camera camera;

		GrantCallback(CloudServiceProductActivity inActivity, Camera inCamera) {

			this.activity = inActivity;
			this.camera = inCamera;
		}

		@Override
		public void onSuccess(Object result) {
			ActivePermissionRequest activePermissionRequest;
			// only the first activation request refreshes the current service status
			boolean isFirst = false;
			for (CloudRecordService recordService : camera.getActiveGrant().getCloudRecordServiceList()) {

				if (IntentKeys.GRANT_STATUS_NOT_ACTIVE.equals(recordService.get_grantStatus())) {
					activePermissionRequest = new ActivePermissionRequest(recordService.get_grantID(), camera.getMacAddr());

					if (!isFirst) {
						isFirst = true;
						// Only this request's success reloads the service status for the camera;
						// the others are sent with no listener and their results are ignored.
						RequestManager.getInstance().addRequest(RequestManager.create(new GrantResponseCallback(), activePermissionRequest).build());
					} else {
						RequestManager.getInstance().addRequest(RequestManager.create(null, activePermissionRequest).build());
					}

				}
			}
			// Progress is hidden as soon as the requests are queued, not when their responses
			// arrive.
			activity.hideProgress("");

		}

		class GrantResponseCallback implements ResponseListener {
			@Override
			public void onResponseSucceed(Response2 response, Object object) {
				activity.loadCurrentServiceStatus(camera.getMacAddr());
			}

			@Override
			public void onResponseFailed(Response2 response, int status, String errorMsg) {

			}
		}

		@Override
		public void onFailure() {
			activity.hideProgress("");
		}

		@Override
		public void onError(Object msg, int id) {
			activity.hideProgress("");
		}
	}

	/**
	 * Precondition for GrantCallback: the camera has an active grant with at least one
	 * cloud-record entry. Otherwise nothing is sent and the progress is hidden.
	 */
	private void grantCloudRecordService(Camera camera) {
		if (null == camera) {
			return;
		}

		if (null != camera.getActiveGrant() && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
			presenter.getCameraSettings(camera, new GrantCallback(CloudServiceProductActivity.this, camera));
		} else {
			hideProgress("");
		}
	}


	/**
	 * Activates rich-media grants only when CameraUtils allows it, the camera reports support
	 * value 1 and its active grant has rich-media entries. After the push config is fetched, a
	 * user-tag update with value 2 is sent, then one activation per not-active rich-media grant.
	 * All responses are ignored and progress is not touched here.
	 */
	private void grantRichMediaService(Camera camera) {
		if (null == camera) {
			return;
		}

		if (!CameraUtils.canActivateRichMedia(camera)) {
			return;
		}

		if (1 == camera.getSupportRichMedia() && null != camera.getActiveGrant() && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
			presenter.getPushConfig(camera, new CameraCallback() {
				@Override
				public void onSuccess(Object result) {
					UserTagUpdate userTagCheckUpdate = new UserTagUpdate(camera, 2);
					RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
						@Override
						public void onResponseFailed(Response2 response, int status, String errorMsg) {

						}

						@Override
						public void onResponseSucceed(Response2 response, Object object) {
						}
					}, userTagCheckUpdate).build());

					ActivePermissionRequest activePermissionRequest;
					for (CloudRecordService recordService : camera.getActiveGrant().getRichMediaServiceList()) {
						if (IntentKeys.GRANT_STATUS_NOT_ACTIVE.equals(recordService.get_grantStatus())) {
							activePermissionRequest = new ActivePermissionRequest(recordService.get_grantID(), camera.getMacAddr());

							RequestManager.getInstance().addRequest(RequestManager.create(null, activePermissionRequest).build());
						}
					}

				}

				@Override
				public void onFailure() {

				}

				@Override
				public void onError(Object msg, int id) {

				}
			});

		}

	}

	/**
	 * Free activation needs both a MAC address and an activity code; otherwise it only hides
	 * progress. On success it chains the rich-media and cloud-record grants, and the cloud-record
	 * step is the one that ends the progress.
	 */
	private void activateFreeService(final Camera camera, String activityCode){
		if(null == camera) return;
		if (!(TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))){
			AnalyticsTracker.getInstance().logEvent("ActivateFreeCloudService", null, camera);
			ActiveFreePermission request = new ActiveFreePermission(camera, activityCode);
			RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
				@Override
				public void onResponseFailed(Response2 response, int status, String errorMsg) {
					hideProgress("");

				}

				@Override
				public void onResponseSucceed(Response2 response, Object object) {
					grantRichMediaService(camera);
					grantCloudRecordService(camera);
				}
			}, request).build());

		} else {
			hideProgress("");
		}
	}
	
	/**
	 * Group clicks are consumed in initViews, so users cannot expand groups themselves; every
	 * group is expanded in code after each list change.
	 */
	private void expandAllGroups() {
		if (productGroups == null || productGroupList == null) {
			return;
		}

		for (int i = 0; i < productGroups.size(); i++) {
			productGroupList.expandGroup(i);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadProductData() {
		// Without a current camera in the application attributes nothing loads, and no progress is
		// shown.
		camera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
		if (null == camera) {
			return;
		}
		showProgress();
		QueryValidProductionRequest validProductionRequest = new QueryValidProductionRequest(camera);
		String uid = CameraUtils.getUserId();
		// refType becomes 1 only when the camera supports 24H recording and the account flag is
		// exactly 1; any other value requests type 0.
		int refType = 0;
		if(CameraUtils.isSupport24HRecording(camera)
				&& 1 == Account.getInstance().getIsSupport24H()){
			refType = 1;
		}
		QueryCloudProductGroupRequest productRequest =
				new QueryCloudProductGroupRequest(uid, EDeviceType.CAMERA.getValue(), refType);
		// Both product requests run at once. Each success stores its own result and checks for the
		// other, so the list is parsed only when both are present. A failure in either one shows
		// the failed view.
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int status, String errorMsg) {
				showLoadFailed();
			}

			@Override
			public void onResponseSucceed(Response2 response, Object object) {
				promotionVisible = (PromotionVisible) object;
				if(null != promotionVisible && null != currencyConfig){
					productRequest.setTypeFilter(promotionVisible.getDisplay());
					productRequest.setFreeFilter(promotionVisible.getFree());
					productRequest.parseProductGroups(currencyConfig);
					showProductList();
				}
			}
		}, validProductionRequest).build());

		// Tagged so that onDestroy can cancel this request alone.
		RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int status, String errorMsg) {
				showLoadFailed();
			}

			@Override
			public void onResponseSucceed(Response2 response, Object object) {
				currencyConfig = (org.json.JSONObject) object;
				if(null != promotionVisible && null != currencyConfig){
					productRequest.setTypeFilter(promotionVisible.getDisplay());
					productRequest.setFreeFilter(promotionVisible.getFree());
					productRequest.parseProductGroups(currencyConfig);
					showProductList();
				}
			}
		}, productRequest).build(), "cloud_service_product_list_tag");

		// The service-status request and the promotion fetch start at the same time, without
		// waiting for the product responses.
		loadCurrentServiceStatus(camera.getMacAddr());

		cloudPresenter.fetchPromotion(camera);
	}

	/**
	 *	查询当前服务器
	 */
	final void  loadCurrentServiceStatus(String camMacStr) {
		// An empty MAC address skips the request and leaves loadFailed and the panels as they are.
		if(TextUtils.isEmpty(camMacStr)) return;
		// Cleared before each request so that a retry after a -1 failure lets promotion pages show
		// again.
		loadFailed = false;
		GetCurrentCloudServerRequest CurrentCloudServiceStatusRequest = new GetCurrentCloudServerRequest(camMacStr);
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int status, String errorMsg) {
				// Status -1 counts as a load failure: the retry panel is shown and every status
				// panel is hidden. Any other failure only shows a toast.
				if (-1 == status) {
					loadFailed = true;
					failedLayout.setVisibility(View.VISIBLE);
					failedImage.setVisibility(View.VISIBLE);

					subscriptionLayout.setVisibility(View.GONE);
					needActiveLayout.setVisibility(View.GONE);
					activeFailLayout.setVisibility(View.GONE);
					notSubscriptionLayout.setVisibility(View.GONE);
				} else {
					ToastUtil.showShortText(errorMsg);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object object) {
				CurrentCloudServcer cloudServiceStatus = (CurrentCloudServcer) object;
				if (null != cloudServiceStatus) {
					serviceStatus = cloudServiceStatus.getStatus();
					// Each status makes exactly one of the four panels visible and hides the
					// failure panel; for example, GRANT_FAIL shows only the activation-failed
					// panel.
					switch (serviceStatus) {
						case NO_SERVER:
							subscriptionLayout.setVisibility(View.GONE);
							needActiveLayout.setVisibility(View.GONE);
							activeFailLayout.setVisibility(View.GONE);
							notSubscriptionLayout.setVisibility(View.VISIBLE);
							failedLayout.setVisibility(View.GONE);
							break;
						case FREE_SERVICE:
						case NOT_ACTIVE:
							subscriptionLayout.setVisibility(View.GONE);
							needActiveLayout.setVisibility(View.VISIBLE);
							activeFailLayout.setVisibility(View.GONE);
							notSubscriptionLayout.setVisibility(View.GONE);
							failedLayout.setVisibility(View.GONE);
							serviceTitleText.setText(cloudServiceStatus.getServiceName());
							activityCode = cloudServiceStatus.getActivityCode();
							break;
						case ACTIVE_SUCCESS:
							subscriptionLayout.setVisibility(View.VISIBLE);
							needActiveLayout.setVisibility(View.GONE);
							activeFailLayout.setVisibility(View.GONE);
							notSubscriptionLayout.setVisibility(View.GONE);
							failedLayout.setVisibility(View.GONE);
							productNameText.setText(cloudServiceStatus.getServiceName());
							validText.setText(cloudServiceStatus.getValidity());
							// End time is shown in month-day-year form, for example 03-15-2024.
							expiredText.setText(DateUtils.formatDate("MM-dd-yyyy", cloudServiceStatus.getEndTime()));
							//验证激活权限
							QueryIpcValidGrantRequest activeRequest =
									new QueryIpcValidGrantRequest(camera);
							// Sent without a listener, so its result does not change this screen.
							RequestManager.getInstance().addRequest(
									RequestManager.create(null, activeRequest).build());
							break;
						case GRANT_FAIL:
							subscriptionLayout.setVisibility(View.GONE);
							needActiveLayout.setVisibility(View.GONE);
							activeFailLayout.setVisibility(View.VISIBLE);
							notSubscriptionLayout.setVisibility(View.GONE);
							failedLayout.setVisibility(View.GONE);

							break;

					}
				}
			}
		}, CurrentCloudServiceStatusRequest).build());
	}

	/**
	 * When the account's 24H flag is -2, product loading waits for the support request and runs
	 * whether that request succeeds or fails; otherwise loading starts at once. The CRV check
	 * below is independent and its result is ignored.
	 */
	private void checkSupport24H(){
		if(null != Account.getInstance() && -2 == Account.getInstance().getIsSupport24H()){
			CheckSupport24HRequest supportRequest =
					new CheckSupport24HRequest();
			RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
				@Override
				public void onResponseFailed(Response2 response, int status, String errorMsg) {
					loadProductData();
				}

				@Override
				public void onResponseSucceed(Response2 response, Object object) {
					loadProductData();
				}
			}, supportRequest).build());
		}else{
			loadProductData();
		}

		if(null != Account.getInstance() && -2 == Account.getInstance().getIsSupportCrv()){
			CheckSupportCrvRequest supportRequest =
					new CheckSupportCrvRequest();
			RequestManager.getInstance().addRequest(RequestManager.create(null, supportRequest).build());
		}
	}

	/**
	 * Rebuilds the adapter from any groups already held and sets failedView as the list's empty
	 * view. With no groups the retry panel appears, and clicking it reloads through
	 * loadProductData.
	 */
	private void showLoadFailed() {
		hideProgress("");

		if(null != productGroups) {
			productAdapter = new CloudProductAdapter(CloudServiceProductActivity.this, productGroups);
		}
		if(null != productGroupList) {
			productGroupList.setAdapter(productAdapter);
			productGroupList.setEmptyView(failedView);
		}

		if(null != cloudMoreText) {
			cloudMoreText.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the global groups and, if there are more than one, withholds the last group and shows
	 * its description on the "more" text. Example: 3 global groups show 2, and the text holds the
	 * third group's description; with 1 group it is shown and the text is hidden.
	 */
	private void showProductList() {
		hideProgress("");

		productGroups = new ArrayList<CloudProductGroup>();
		productGroups.addAll(AppGlobals.cloudProductGroups);
		if (productGroups.size() > 1) {
			if (null != cloudMoreText) {
				int size = productGroups.size() - 1;
				cloudMoreText.setText(AppGlobals.cloudProductGroups.get(size).getDesc());
			}
			productGroups.remove(productGroups.size() - 1);
		}

		productAdapter = new CloudProductAdapter(CloudServiceProductActivity.this, productGroups);
		selectDefaultProduct();

		if (null != cloudMoreText) {
			// The check is on the global list, so it matches whether a group was withheld above.
			cloudMoreText.setVisibility(AppGlobals.cloudProductGroups.size() > 1 ? View.VISIBLE : View.GONE);
		}
		productGroupList.setAdapter(productAdapter);
		expandAllGroups();
	}
	
	private void initViews() {
		ly_navigate_rightorder.setVisibility(View.VISIBLE);
		ly_navigate_rightorder.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.navigate_title);
		titleText.setText(R.string.slide_my_plan);
		View orderButton = findViewById(R.id.btn_navigate_right);
		orderButton.setVisibility(View.GONE);

		View backButton = findViewById(R.id.btn_navigate_left);
		backButton.setOnClickListener(this);

		productGroupList = (ExpandableListView) findViewById(R.id.product_group_list);
		failedView = (RelativeLayout) findViewById(R.id.rl_requst_faild);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header and footer are added here, before any adapter is set on the list.
		headerView = inflater.inflate(R.layout.cloud_service_product_header, null);
		footerView = inflater.inflate(R.layout.cloud_service_product_footer, null);
		productGroupList.addHeaderView(headerView);
		productGroupList.addFooterView(footerView);
		currencyGroup = (RadioGroup) findViewById(R.id.rg_product_currency);
		confirmButton = (Button) findViewById(R.id.btn_confirm_purchase);

		groupMoreText = (TextView) findViewById(R.id.product_group_more);
		cloudMoreText = (TextView) findViewById(R.id.cloud_product_more);
		subscriptionLayout = (LinearLayout) findViewById(R.id.ll_cloud_service_subscription);
		needActiveLayout = (LinearLayout) findViewById(R.id.ll_cloud_service_need_active);
		activeFailLayout = (LinearLayout) findViewById(R.id.ll_cloud_service_active_fail);
		notSubscriptionLayout = (LinearLayout) findViewById(R.id.ll_cloud_service_not_subscription);
		activeButton = (Button) findViewById(R.id.bt_cloud_service_active);
		Button renewButton = (Button) findViewById(R.id.bt_cloud_service_renew);
		helpButton = (Button) findViewById(R.id.bt_cloud_service_get_help);
		orderListLayout = (RelativeLayout) findViewById(R.id.rl_cloud_order_list);
		productNameText = (TextView) findViewById(R.id.tv_cloud_product_name);
		validText = (TextView) findViewById(R.id.cloud_service_valid);
		expiredText = (TextView) findViewById(R.id.cloud_service_expired_time);
		failedLayout = (RelativeLayout) findViewById(R.id.rl_current_service_requst_faild);
		failedImage = (ImageView) findViewById(R.id.iv_current_service_request_faild);

		panicBuyingPager = (ViewPager) findViewById(R.id.viewpager_panic_buying);
		panicBuyingLayout = findViewById(R.id.ll_panic_buying);
		pageDotLayout = (LinearLayout) findViewById(R.id.ll_page_dot);

		panicBuyingPager.setClipToPadding(false);
		// With clipping off, the 60-pixel side padding lets the edges of neighbouring pages show;
		// pages are 20 pixels apart.
		panicBuyingPager.setPadding(60,0,60,0);
		panicBuyingPager.setPageMargin(20);

		serviceTitleText = (TextView) findViewById(R.id.tv_cloud_service_title);
		couponLayout = findViewById(R.id.rl_coupon_codes);
		
		confirmButton.setOnClickListener(this);
		groupMoreText.setOnClickListener(this);
		cloudMoreText.setOnClickListener(this);
		failedView.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		orderListLayout.setOnClickListener(this);
		activeButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		failedImage.setOnClickListener(this);
		// Product loading starts from here; the remaining listeners only react to user input and
		// the list, so they can be registered after it.
		checkSupport24H();
		// 点击Group事件
		productGroupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				// Returning true consumes the click so groups never collapse.
				return true;
			}
		});

		// 点击产品时间，记录点击状态
		productGroupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, final int groupIndex, final int childIndex, long arg4) {

				// Clears the flag on every product in every group before marking the clicked one,
				// so at most one product is selected.
				if (null != productGroups) {
					// 去掉上次选择的产品
					for (CloudProductGroup group : productGroups) {
						for (CloudProductInfo info : group.getCloudInfos()) {
							info.setSelect(false);
						}
					}

					selectedGroup = productGroups.get(groupIndex);
					selectedProduct = selectedGroup.getChild(childIndex);
					selectedProduct.setSelect(true);
					if (null != productAdapter) {
						productAdapter.notifyDataSetChanged();
					}
				}
				return true;
			}
		});

		// 选择当前币种
		currencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (null == productAdapter) {
					return;
				}

				// Radio ids map to currency codes on the adapter; any other id leaves the currency
				// unchanged.
				switch (arg1) {
					case R.id.rb_currency_usd:
						productAdapter.setCurrency(ECurrencyType.USD.toString());
						productAdapter.notifyDataSetChanged();
						break;
					case R.id.rb_currency_gbp:
						productAdapter.setCurrency(ECurrencyType.GBP.toString());
						productAdapter.notifyDataSetChanged();
						break;
					case R.id.rb_currency_eur:
						productAdapter.setCurrency(ECurrencyType.EUR.toString());
						productAdapter.notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		});
	}

	/**
	 * For each product, a panic-buying page is added when the switch is 1, the presenter finds the
	 * sale valid, defaultFlag is 0 and an image URL exists. A promotion ad page is added only if
	 * no pages existed before this call, the sale is off or invalid, and defaultFlag is 1.
	 * Example: switch 0 and one flag-1 product with a URL on an empty list gives one ad page and
	 * no dots.
	 */
	@Override
	public void showPanicBuying(PanicBuyingInfo panicBuyingInfo) {
		if (null == panicBuyingInfo) {
			return;
		}

		if (loadFailed) {
			return;
		}

		boolean needShow = cloudPresenter.hasValidPanicBuying(panicBuyingInfo);
		// Read once before the loop, so ad pages added in this loop do not block further ad pages.
		boolean alreadyPromotion = fragments.size() > 0;
		boolean panicBuyingOn = panicBuyingInfo.getSwichStatus() == 1;
		for (CloudProductInfo info : panicBuyingInfo.getCloudProductInfo()) {
			if (panicBuyingOn && needShow && (0 == info.getDefaultFlag()) && !TextUtils.isEmpty(info.getDownloadUrl())) {

				PanicBuyingFragment fragment = new PanicBuyingFragment();
				fragment.setProductInfo(panicBuyingInfo.getCycleValue(), panicBuyingInfo.getPanicStartTime(), panicBuyingInfo.getPanicEndTime(), info);
				fragments.add(fragment);
			}

			if (!alreadyPromotion && (!needShow || !panicBuyingOn) && 1 == info.getDefaultFlag()) {
				final String imageUrl = info.getDownloadUrl();

				if (!TextUtils.isEmpty(imageUrl)) {
					showPromotion(info, imageUrl);

				}
			}
		}

		if (fragments.size() > 0) {
			panicBuyingLayout.setVisibility(View.VISIBLE);
			panicBuyingPager.setVisibility(View.VISIBLE);
			pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, panicBuyingPager, null);
			pagerAdapter.setOnPageSelectedListener(new PagerFragmentAdapter.OnFragmentSelectedListener() {
				@Override
				public void onFragmentSelected(Fragment fragment, int position) {
					// Marks the selected position's dot as current and every other dot as not
					// current; it relies on dotViews from showPageDots.
					for (int i = 0; i < dotViews.length; i++) {
						dotViews[position].setBackgroundResource(R.drawable.sliding_dot_current);
						if (position != i) {
							dotViews[i].setBackgroundResource(R.drawable.sliding_dot_others);
						}
					}
				}
			});
			panicBuyingPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			showPageDots();
		} else {
			// With no pages, onRefresh hides the pager area.
			onRefresh();
		}
	}

	@Override
	public void create() {

		setContentView(R.layout.cloud_service_product_list);
		ButterKnife.bind(this);
		AppGlobals.foregroundActivities.add(this);
		// The promotion presenter must exist before initViews, because initViews can reach
		// loadProductData, which calls fetchPromotion. The camera presenter below is used only by
		// the grant methods, which run from responses to requests that the activate button starts.
		cloudPresenter = new PromotionPresenter();
		cloudPresenter.attachView(this);

		initViews();
		presenter = new ELLARAMethodImpl();
	}

	@Override
	public void destroy() {

		if (null != productGroups) {
			productGroups.clear();
		}
		// Unregisters the screen from the foreground list it joined in create, then detaches the
		// presenter so it stops calling back.
		AppGlobals.foregroundActivities.remove(this);
		if (null != cloudPresenter) {
			cloudPresenter.detachView();
		}
	}

	/**
	 * Only appends an ad page; the pager shows it the next time showPanicBuying or onRefresh
	 * rebuilds the adapter.
	 */
	@Override
	public void showPromotion(CloudProductInfo productInfo, String imageUrl) {
		if (productInfo == null || TextUtils.isEmpty(imageUrl)) {
			return;
		}

		if (loadFailed) {
			return;
		}
		PromotionAdFragment fragment = new PromotionAdFragment();
		fragment.setImageUrl(imageUrl);
		fragment.setProduct(productInfo);
		fragments.add(fragment);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
			case R.id.product_group_more:
				Map<String, Serializable> subscriptionData = new HashMap<String, Serializable>();
				subscriptionData.put(IntentKeys.KEY_REQUEST_TYPE, 0);
				UiUtils.startActivityWithExtras(this,
						CloudServiceDetailActivity.class, false, subscriptionData);
				break;
			// Restores the full global list, including the withheld last group, then re-applies
			// the adapter's current currency and expands all groups again, since the added group
			// would otherwise stay collapsed.
			case R.id.cloud_product_more:
				if (null != cloudMoreText) {
					cloudMoreText.setVisibility(View.GONE);
				}
				if (null != productGroups) {
					productGroups.clear();
					productGroups.addAll(AppGlobals.cloudProductGroups);

					String currency = productAdapter.getCurrency().toString();
					if (!TextUtils.isEmpty(currency)) {
						productAdapter.setCurrency(currency);
					}

					productAdapter.notifyDataSetChanged();
					expandAllGroups();
				}

				break;
			case R.id.rl_cloud_order_list:
				Map<String, Serializable> instaxtData = new HashMap<String, Serializable>();
				instaxtData.put(IntentKeys.KEY_REQUEST_TYPE, 2);
				UiUtils.startActivityWithExtras(this,
						MyPlanActivity.class, false, instaxtData);
				// The current camera is also stored under "global_current_camera" for the screens
				// opened from here.
				Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
				if (camera != null){
					ZendevoApplication.getInstance().putAttribute("global_current_camera",camera);
				}
				break;
			case R.id.btn_navigate_left:
				this.finish();
				break;
			case R.id.iv_current_service_request_faild:
				Camera camera1 = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
				if (null != camera1) {
					loadCurrentServiceStatus(camera1.getMacAddr());
				}

				break;
			case R.id.rl_requst_faild:
				// Clearing the pages stops the presenter's next callbacks from duplicating the
				// promotion pages when loading runs again.
				fragments.clear();
				loadProductData();
				break;

			case R.id.bt_cloud_service_active: // 激活
				// Progress is shown for every status, but only NOT_ACTIVE and FREE_SERVICE start a
				// request; the clicked flag is set whatever the status.
				showProgress();
				Camera currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
				if(serviceStatus == ECloudServiceStatus.NOT_ACTIVE){
					activateCloudService(currentCamera);
				}else if(serviceStatus == ECloudServiceStatus.FREE_SERVICE){
					activateFreeService(currentCamera, activityCode);
				}
				IntentKeys.cloudServiceActivateClicked = true;
				break;

			case R.id.bt_cloud_service_get_help: // 获取帮助
				UiUtils.startActivity(this, SupportActivity.class, false);
				break;

			case R.id.rl_coupon_codes: // 绑定优惠码
				Camera camera2 = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
				if (camera2 != null){
					ZendevoApplication.getInstance().putAttribute("global_current_camera",camera2);
				}
				intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("capture_type", ECaptureType.CAPTURE_COUPON.ordinal());
				startActivity(intent);
				break;

			// The order screen receives the selected product's fields and freeType. Price extras
			// are added only for the product currency that equals the adapter's currency; if none
			// matches, no price is passed.
			case R.id.btn_confirm_purchase:
				AnalyticsTracker.getInstance().logEvent("PackageCurrency_purchase", null, this.camera);
				if (null != selectedProduct && null != selectedGroup) {
					intent = new Intent();
					intent.setClass(this, ConfirmOrderActivity.class);
					intent.putExtra("product_name", selectedProduct.getName());
					intent.putExtra("serialNo",selectedProduct.getSerialNo());
					intent.putExtra("valid_desc", selectedProduct.getValidDesc());
					intent.putExtra("recurring", selectedProduct.getRecurring());
					intent.putExtra("freeType",selectedGroup.getFreeType());

					if (null != productAdapter) {
						for (CurrencyInfo info : selectedProduct.getCurrencys()) {
							if (info.getCurrency().equals(productAdapter.getCurrency())) {
								intent.putExtra("recurringPrice",info.getRecurringPrice());
								intent.putExtra("product_currency", info.getCurrency());
								intent.putExtra("product_price", info.getPrice());
								break;
							}
						}
					}
					startActivity(intent);
				}
				break;
			case R.id.ly_navigate_rightorder:
				Camera camera3 = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
				if (null == camera3) {
					break;
				}
				intent = new Intent(this, ThirdWebActivity.class);
				// The order URL is built from the access token and the camera's name, MAC address
				// and OEM code, and opened in the web screen.
				intent.putExtra("redirectUrl", ApiUrlBuilder.buildOrderUrl(CameraUtils.getAccessToken(),camera3.getDeviceName(),camera3.getMacAddr(),camera3.getOemCode()));
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Only the tagged product-group request is cancelled here.
		RequestManager.getInstance().cancelRequests("cloud_service_product_list_tag");
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Rebuilds the pager and dots from the current pages, or hides the pager area when there are
	 * none; nothing changes while loadFailed is set.
	 */
	@Override
	public void onRefresh() {
		if (loadFailed) {
			return;
		}
		if (0 == fragments.size()) {
			panicBuyingLayout.setVisibility(View.GONE);
			panicBuyingPager.setVisibility(View.GONE);
		} else {
			pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, panicBuyingPager, null);
			pagerAdapter.setOnPageSelectedListener(new PagerFragmentAdapter.OnFragmentSelectedListener() {
				@Override
				public void onFragmentSelected(Fragment fragment, int position) {
					for (int i = 0; i < dotViews.length; i++) {
						dotViews[position].setBackgroundResource(R.drawable.sliding_dot_current);
						if (position != i) {
							dotViews[i].setBackgroundResource(R.drawable.sliding_dot_others);
						}
					}
				}
			});
			panicBuyingPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			showPageDots();
		}
	}

	/**
	 * Checks the camera's valid grant first. On success it runs the rich-media grants and then the
	 * cloud-record grants, and the latter ends the progress. A failure hides progress with the
	 * error message. A null camera starts nothing.
	 */
	public void activateCloudService(final Camera camera){
		if(null != camera) {
			//验证激活权限
			QueryIpcValidGrantRequest activeRequest =
					new QueryIpcValidGrantRequest(camera);
			RequestManager.getInstance().addRequest(
					RequestManager.create(new ResponseListener() {
						@Override
						public void onResponseFailed(Response2 response, int status, String errorMsg) {
							hideProgress(errorMsg);
						}

						@Override
						public void onResponseSucceed(Response2 response, Object object) {
							grantRichMediaService(camera);
							grantCloudRecordService(camera);
						}
					}, activeRequest).build());
		}
	}
}
