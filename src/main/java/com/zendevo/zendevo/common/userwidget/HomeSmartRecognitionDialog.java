/*
 * A non-cancelable dialog, 300 by 500 density-independent pixels, that pages through three
 * introduction views with a dot indicator. It offers a button that opens a smart recognition
 * service page for the given camera. The constructor inflates the root layout, wires the views and
 * pager in initViews, then sizes the window. Page changes drive the indicator, and each of the two
 * buttons dismisses the dialog and logs an analytics event tagged with the camera.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class HomeSmartRecognitionDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

	View rootView;
	public TextView cancelText;
	public Button setUpButton;
	public Camera camera;
	/** The context. */
	public Context context;

	public HomeSmartRecognitionDialog(Context context, int theme, Camera camera) {
		super(context, theme);
		this.camera = camera;
		this.context = context;
		rootView = View.inflate(getContext(), R.layout.dialog_home_smart_recognition, null);
		initViews();
		setCancelable(false);
		setContentView(rootView);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		float density = getDensity(getContext());
		// Sizes scale with screen density, so at density 2 the window is 600 by 1000 pixels.
		params.width = (int) (300 * density);
		params.height = (int) (500 * density);
		dialogWindow.setAttributes(params);
	}

	private void updatePageIndicator(int position) {
		// Only positions 0 to 2 have a dot; any other position leaves the indicator unchanged.
		switch (position) {
		case 0:
			radio1.setSelected(true);
			radio2.setSelected(false);
			radio3.setSelected(false);
			break;

		case 1:
			radio1.setSelected(false);
			radio2.setSelected(true);
			radio3.setSelected(false);
			break;

		case 2:
			radio1.setSelected(false);
			radio2.setSelected(false);
			radio3.setSelected(true);
			break;

		default:
			break;
		}
	}

	private float getDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	ViewPager viewPager;
	ImageView radio1;
	ImageView radio2;
	ImageView radio3;
	View page1;
	View page2;
	View page3;
	ArrayList<View> pages;

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		setUpButton = (Button) rootView.findViewById(R.id.bt_set_up);
		cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);

		cancelText.setOnClickListener(this);
		setUpButton.setOnClickListener(this);

		radio1 = (ImageView) rootView.findViewById(R.id.guide_radio_1);
		radio2 = (ImageView) rootView.findViewById(R.id.guide_radio_2);
		radio3 = (ImageView) rootView.findViewById(R.id.guide_radio_3);
		TableRow radioGroup = (TableRow) rootView.findViewById(R.id.tablerow);
		page1 = inflater.inflate(R.layout.home_smart_recognition_view_1, null);
		page2 = inflater.inflate(R.layout.home_smart_recognition_view_2, null);
		page3 = inflater.inflate(R.layout.home_smart_recognition_view_3, null);
		radio1.setSelected(true);
		// The pages list must be filled before the adapter is attached, since the adapter reads
		// its count and views from it. pagerAdapter itself is already set, because field
		// initializers run before the constructor body calls initViews.
		pages = new ArrayList<View>();
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Gap between pages of 10 density-independent pixels.
		viewPager.setPageMargin((int) (context.getResources().getDisplayMetrics().density * 10));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_set_up) {
			dismiss();
			
			// The dialog is dismissed first. Then the service URL for this camera is passed, with
			// a title, to the web page activity, which is started from the context given to the
			// constructor.
			String url = CameraUtils.getSmartRecognitionServiceUrl(camera);
			
			Intent i = new Intent();
			i.setClass(context, ThirdWebActivity.class);
			i.putExtra("redirectUrl", url);
			i.putExtra("extar_third_web_tittle", context.getString(R.string.s_smart_recognition_service));
			context.startActivity(i);

			AnalyticsTracker.getInstance().logEvent("IntroductionPopup_Setting", null, camera);
		} else if (id == R.id.tv_cancel) {
			dismiss();
			AnalyticsTracker.getInstance().logEvent("IntroductionPopup_Quit", null, camera);

		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

		updatePageIndicator(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself.
			return arg0 == arg1;
		}
	};
}
