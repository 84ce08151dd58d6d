/*
 * Pager adapter for alarm pictures, one page per alarm. Alarms whose getIsPic() is 2 become an
 * AnimationControl filled by a LoadAlbumThread and tracked in controls; the rest become an
 * ImageView holding one picture decoded on the calling thread. destroyItem frees each page's
 * bitmaps, and releaseAll recycles the frames of album pages still tracked.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 告警图片列表
 */
public class PhotoBrowserAdapter extends PagerAdapter {
	private ArrayList<MessageAlarm> alarms;
	/**
	 * Album controls currently instantiated; destroyItem removes them and releaseAll leaves the
	 * field null, so no album page may be created or destroyed after it.
	 */
	private ArrayList<AnimationControl> controls = null;

	public PhotoBrowserAdapter() {
		controls = new ArrayList<AnimationControl>();
	}

	public void releaseAll() {
		for (int i = 0; i < controls.size(); i++) {
			controls.get(i).recycleFrames();
		}
		controls.clear();
		controls = null;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {

		View view = null;
		MessageAlarm alarm = alarms.get(position);
		// Example: getIsPic() of 2 gives an album page, any other value a still page.
		if (alarm.getIsPic() == 2) {
			AnimationControl control = new AnimationControl(container.getContext());
			control.setScaleType(ImageView.ScaleType.FIT_XY);
			controls.add(control);
			new LoadAlbumThread(alarm, control).start();
			view = control;
		} else {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Decoded synchronously on the UI thread; a missing file leaves the page blank.
			Bitmap bitmap = loadAlarmBitmap(alarm);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			view = imageView;
		}
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	public void setAlarms(ArrayList<MessageAlarm> alarms) {
		this.alarms = alarms;
		notifyDataSetChanged();
	}

	private Bitmap loadAlarmBitmap(MessageAlarm message) {
		// Path: storage root, AlarmPic, the mac, then IPCTimes and MediaPre joined into the file
		// name with .jpg.
		String path = AppGlobals.storageRoot + "AlarmPic" + File.separator + message.getMac()
				+ File.separator + message.getIPCTimes() + message.getMediaPre() + ".jpg";
		File file = new File(path);
		if (file.exists()) {
			return BitmapUtils.decodeFileWithSoftRef(file.getPath());
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return alarms == null ? 0 : alarms.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.e("destroyItem", position + "");
		// The branch is chosen from the alarm at position again, so the list must not change
		// between instantiating and destroying a page, or the cast meets the other view type.
		if (alarms.get(position).getIsPic() == 2) {
			AnimationControl control = (AnimationControl) object;
			controls.remove(control);
			Log.e("destroyItem", controls.size() + "");
			container.removeView((View) object);
			control.recycleFrames();
		} else {
			ImageView imageView = (ImageView) object;
			// A page with no drawable has nothing to recycle and is only removed.
			if (imageView == null || imageView.getDrawable() == null) {
				if (imageView != null) {
					container.removeView(imageView);
				}
				return;
			}
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			container.removeView((View) object);
			// The view is removed before its bitmap is recycled so it is not drawn with a recycled
			// bitmap.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
