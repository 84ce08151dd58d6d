/*
 * Shows a full-screen filter popup with one list of alert entries and one list of device entries,
 * each entry a CommenEntry with data and a check flag. The constructor binds the lists to adapters
 * over the caller's lists and copies every entry into two snapshot lists. Cancel restores the
 * caller's lists in place from those copies and closes the popup, while Complete closes it and
 * passes result code 0 to the listener. With more than three devices only the first three are
 * shown at first, and the filter image toggles between that folded view and the full list. However
 * the popup closes, the activity window's alpha is reset to 1.0.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.module.message.adapter.DeviceFilterAdapter;
import com.zendevo.zendevo.module.message.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回碼 0:確定
 * 
 */
public class MessageFilterPopup extends PopupWindow {
	public TextView cancelView;
	public TextView completeView;
	private Activity activity;
	private ScrollView scrollView;
	private ListView alertsList;
	private ListView deviceList;
	private ImageView filterImage;
	private FilterAdapter alertAdapter;
	private DeviceFilterAdapter deviceAdapter;
	private View contentView;

	// 快照
	private List<CommenEntry> snapshotList = new ArrayList<CommenEntry>();
	/**
	 * Hold copies of the entries as they were at construction; cancel moves these copy objects
	 * into the caller's lists.
	 */
	private List<CommenEntry> snapshotFilter = new ArrayList<CommenEntry>();

	private OnFilterCompleteListener listener;

	public MessageFilterPopup(Activity activity, final List<CommenEntry> alerts,
			final List<CommenEntry> devices) {

		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.message_filter_popupwin, null);

		scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
		cancelView = (TextView) contentView.findViewById(R.id.cancel);
		completeView = (TextView) contentView.findViewById(R.id.complete);
		alertsList = (ListView) contentView.findViewById(R.id.lv_alerts);
		deviceList = (ListView) contentView.findViewById(R.id.lv_device);
		filterImage = (ImageView) contentView.findViewById(R.id.image_filter);
		completeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, so the dismiss listener restores the window alpha before the
				// listener receives code 0.
				dismiss();

				if (listener != null) {
					listener.onComplete(0);
				}
			}
		});

		filterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The image is visible only when the constructor saw more than three devices, so
				// clicks normally arrive with a count above 3.
				int count = devices.size();

				if (count < 3)
					return;

				int itemCount = deviceAdapter.getCount();

				// An adapter showing exactly three rows is treated as folded: it switches to the
				// full list and shows the fold icon, picking one icon for themeStyle 0 and the
				// other for any other value.
				if (itemCount == 3) {
					deviceAdapter.setEntries(devices);

					if (AppGlobals.appSetting.themeStyle == 0) {
						filterImage
								.setImageResource(R.drawable.a_sel_message_filter_fold_light);

					} else {
						filterImage
								.setImageResource(R.drawable.a_sel_message_filter_fold_dark);
					}
				} else if (count > 3) {
					// Folding builds a new list of the first three entries. It holds the same
					// entry objects as devices, so the folded rows show the original entries'
					// state.
					List<CommenEntry> fold = new ArrayList<CommenEntry>();
					for (int i = 0; i < 3; i++) {
						fold.add(devices.get(i));
					}
					deviceAdapter.setEntries(fold);
					// The scroll to the top is posted so that it runs after the shorter list has
					// been laid out.
					scrollView.post(new Runnable() {

						@Override
						public void run() {

							scrollView
									.fullScroll(ScrollView.FOCUS_UP);
						}
					});

					if (AppGlobals.appSetting.themeStyle == 0) {
						filterImage
								.setImageResource(R.drawable.a_sel_message_filter_unfold_light);
					} else {
						filterImage
								.setImageResource(R.drawable.a_sel_message_filter_unfold_dark);
					}
				}

			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Refills the caller's lists in place from the snapshots, so code holding those
				// list references sees the entries as they were when the popup was built.
				alerts.clear();
				alerts.addAll(snapshotList);
				devices.clear();
				devices.addAll(snapshotFilter);

				dismiss();
			}
		});

		setContentView(contentView);

		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);

		this.setAnimationStyle(R.style.TraditionalRingBellAnimation);

		// A color value of 0 is fully transparent, so only the inflated layout shows over the
		// activity.
		ColorDrawable dw = new ColorDrawable(00000000);

		this.setBackgroundDrawable(dw);

		int count = devices.size();

		// 设备超过3个时默认折叠
		if (count > 3) {
			filterImage.setVisibility(View.VISIBLE);
			// The first three devices go into a separate list for the folded start, and the unfold
			// icon shows that more entries are hidden.
			List<CommenEntry> fold = new ArrayList<CommenEntry>();
			for (int i = 0; i < 3; i++) {
				fold.add(devices.get(i));
			}

			if (AppGlobals.appSetting.themeStyle == 0) {
				filterImage
						.setImageResource(R.drawable.a_sel_message_filter_unfold_light);
			} else {
				filterImage
						.setImageResource(R.drawable.a_sel_message_filter_unfold_dark);
			}
			deviceAdapter = new DeviceFilterAdapter(activity, fold);
		} else {
			filterImage.setVisibility(View.GONE);
			deviceAdapter = new DeviceFilterAdapter(activity, devices);
		}

		alertAdapter = new FilterAdapter(activity, alerts);

		alertsList.setAdapter(alertAdapter);

		deviceList.setAdapter(deviceAdapter);

		// Whatever closes the popup, the activity window's alpha returns to 1.0.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				setWindowAlpha(1.0f);
			}
		});
		
		// Copies each entry's data and check flag into a new entry, so later check changes on the
		// originals leave the snapshot unchanged.
		for (CommenEntry commenEntry : alerts) {
			snapshotList.add(new CommenEntry(commenEntry.getData(), commenEntry.isCheck()));
		}
		
		for (CommenEntry commenEntry : devices) {
			snapshotFilter.add(new CommenEntry(commenEntry.getData(), commenEntry.isCheck()));
		}
	}

	/**
	 * Applies the alpha to the activity's whole window and adds FLAG_DIM_BEHIND; the dismiss
	 * listener calls this with 1.0.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(params);
	}

	public void setOnCompleteListener(OnFilterCompleteListener listener) {

		this.listener = listener;
	}

	public interface OnFilterCompleteListener {

		public void onComplete(int resultCode);

	}
}
