/*
 * Backs a grid of alarm snapshot thumbnails, drawing a count badge and mask over later cells and
 * decoding pictures off the main thread. getView binds cached bitmaps and tags each image view
 * with "iv_" plus the picture's file path. loadVisiblePics finds those views by tag and starts a
 * LoadPicTask for each uncached picture. As the grid's scroll listener, the adapter loads pictures
 * on the first scroll callback after needsLoad is set and whenever scrolling stops, and cancels
 * pending loads while scrolling.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.module.face.HumanDetecteActivity;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 警报缩略图适配器
 */
public class AlarmPicAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * Set at construction and by updateAlarms; onScroll loads the visible pictures once while it
	 * is true, then clears it.
	 */
	public boolean needsLoad = true;

	private List<MessageAlarm> alarms;

	private Context context;

	private MyGridView gridView;
	private int firstVisible;
	private int visibleCount;

	/**
	 * Tasks started by loadVisiblePics and not yet finished; each removes itself in onPostExecute.
	 */
	private Set<LoadPicTask> pendingTasks;

	private List<MessageAlarm> alarmList;

	private Handler handler = new Handler();// 主线程handler 用来等待更新界面
	/** 全部的Messege */

	private int totalCount;

	// 缩略图缓存管理
	private LruCache<String, Bitmap> bitmapCache;

	public AlarmPicAdapter(Context context, List<MessageAlarm> alarms, List<MessageAlarm> alarmList, MyGridView gridView) {
		super();
		this.context = context;
		this.alarms = alarms;
		this.alarmList = alarmList;
		totalCount = alarmList.size();
		pendingTasks = new HashSet<>();
		// The budget is an eighth of the heap limit in bytes, because sizeOf weighs entries in
		// bytes; a 256 MB limit gives a 32 MB cache.
		int memory = (int) Runtime.getRuntime().maxMemory() / 8;
		bitmapCache = new LruCache<String, Bitmap>(memory) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// 在每次存入缓存的时候调用
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Charges each entry by its pixel bytes; older platforms lack getByteCount, so
					// row stride times height is used there.
					return bitmap.getByteCount();
				}
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		this.gridView = gridView;
		gridView.setOnScrollListener(this);
	}

	/**
	 * 加载可见的缩略图
	 * 
	 * @param firstVisible
	 *            第一个可见的图片下标
	 * @param visibleItemCount
	 *            可见的图片个数
	 */
	private void loadVisiblePics(int firstVisible, int visibleItemCount) {
		Object obj;
		MessageAlarm mAlarm;
		String picPath;
		Bitmap bitmap;
		ImageView imageView;
		try {
			// Walks positions first through first+count-1; first 4 and count 6 checks positions 4
			// to 9.
			for (int i = firstVisible; i < firstVisible + visibleItemCount; i++) {
				obj = gridView.getItemAtPosition(i);
				if (obj != null && obj.getClass().equals(MessageAlarm.class)) {
					mAlarm = (MessageAlarm) obj;

					// Built exactly as in getView, so the cache key and the view tag match.
					picPath = AppGlobals.storageRoot + "AlarmPic" + File.separator + mAlarm.getMac() + File.separator + mAlarm.getIPCTimes() + mAlarm.getMediaPre() + ".jpg";
					bitmap = getCachedBitmap(picPath);
					imageView = (ImageView) gridView.findViewWithTag("iv_" + picPath);
					if (bitmap == null) {
						LoadPicTask loadPicTask = new LoadPicTask(picPath, imageView, mAlarm);
						pendingTasks.add(loadPicTask);
						loadPicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, picPath);
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加缓存

	public void cacheBitmap(String picPath, Bitmap viewBitmap) {
		// Keeps the first bitmap stored for a path; a later decode of the same file does not
		// replace it.
		Bitmap bitmap = getCachedBitmap(picPath);
		if (bitmap == null) {
			bitmapCache.put(picPath, viewBitmap);
		}
	}

	// 停止任务
	public void cancelPendingTasks() {
		if (pendingTasks != null) {
			for (LoadPicTask loadPicTask : pendingTasks) {
				// cancel(false) lets a running decode finish, and it is still cached, but a
				// cancelled AsyncTask skips onPostExecute, so it is never set on a view.
				loadPicTask.cancel(false);
			}
			pendingTasks.clear();
		}
	}

	// 取缓存
	public Bitmap getCachedBitmap(String picPath) {
		return bitmapCache.get(picPath);
	}

	@Override
	public int getCount() {
		return alarms != null ? alarms.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alarms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		String picPath;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.human_detected_item, null);
			holder = new ViewHolder();
			holder.countText = (TextView) view.findViewById(R.id.tv_cuont);
			holder.picView = (ImageView) view.findViewById(R.id.iv_human_detect_pic);
			holder.maskView = (ImageView) view.findViewById(R.id.iv_human_detect_pic_mask);
			holder.picView.setOnClickListener(holder);
			holder.maskView.setOnClickListener(holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Cells from the third onward show the full alarm count and a mask; 150 alarms show "99+",
		// 12 show "12".
		if (position >= 2) {
			holder.countText.setVisibility(View.VISIBLE);
			if (totalCount >= 99) {
				holder.countText.setText("99+");
			} else {
				holder.countText.setText("" + (totalCount));
			}
			holder.maskView.setVisibility(View.VISIBLE);
		} else {
			holder.countText.setVisibility(View.GONE);
			holder.maskView.setVisibility(View.GONE);
		}

		MessageAlarm mAlarm = alarms.get(position);
		if (mAlarm != null) {
			holder.setAlarm(mAlarm);
			picPath = AppGlobals.storageRoot + "AlarmPic" + File.separator + mAlarm.getMac() + File.separator + mAlarm.getIPCTimes() + mAlarm.getMediaPre() + ".jpg";
			Bitmap bitmap = getCachedBitmap(picPath);
			// The tag ties this recycled view to its current picture, so loadVisiblePics can find
			// it and LoadPicTask can check it is still the same cell.
			holder.picView.setTag("iv_" + picPath);
			if (bitmap != null) {
				holder.picView.setImageBitmap(bitmap);
			} else {
				holder.picView.setImageBitmap(null);
			}
		}

		return view;
	}

	public void updateAlarms(List<MessageAlarm> alarmsShow, List<MessageAlarm> mAlarmList) {
		alarms = alarmsShow;
		alarmList = mAlarmList;
		totalCount = mAlarmList.size();
		notifyDataSetChanged();
		needsLoad = true;
	}

	/**
	 * Loads one thumbnail in the background and caches it, then sets it on the captured view only
	 * if that view still carries this picture's tag.
	 */
	class LoadPicTask extends AsyncTask<String, Void, Bitmap> {
		private String picPath;
		private ImageView imageView;
		private MessageAlarm alarm;

		LoadPicTask(String picPath, ImageView imageView, MessageAlarm alarm) {
			this.picPath = picPath;
			this.imageView = imageView;
			this.alarm = alarm;
		}

		private Bitmap loadBitmap(String uri, MessageAlarm alarm) {
			Bitmap bitmap = CameraUtils.loadCachedBitmap(uri, 3);
			// isPic == 0 表示没有图片数据
			if (bitmap == null && alarm != null && alarm.getIsPic() != 0) {
				ApiUrlBuilder.getRichMediaServerUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
				if (alarm.getIsPic() == 1) {
					bitmap = MediaFileUtil.fetchAlarmBitmap(alarm);
				}
			}
			AppLogger.logError("", "x onPresetReached：" + uri);
			return bitmap;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = loadBitmap(params[0], alarm);
			if (bitmap != null) {
				cacheBitmap(params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A recycled cell may now show another alarm; the tag check keeps a late result off
			// it.
			if (imageView != null && bitmap != null && imageView.getTag() != null && imageView.getTag().equals("iv_" + picPath)) {
				imageView.setImageBitmap(bitmap);
			}
			pendingTasks.remove(this);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		// if need to load the pic
		if (needsLoad && visibleItemCount > 0) {
			// Loads only on the first callback after needsLoad is set; later callbacks just record
			// the range.
			loadVisiblePics(firstVisibleItem, visibleItemCount);
			needsLoad = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle means the grid settled, so the last recorded range is loaded; any other state
		// cancels loads for cells that are scrolling away.
		if (scrollState == SCROLL_STATE_IDLE) {
			loadVisiblePics(firstVisible, visibleCount);
		} else {
			cancelPendingTasks();
		}
	}

	private class ViewHolder implements View.OnClickListener {
		TextView countText;
		ImageView picView;
		ImageView maskView;
		MessageAlarm alarm;

		public void setAlarm(MessageAlarm alarm) {
			this.alarm = alarm;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_human_detect_pic:
				// The new thread only posts back to the main handler, so the activity still starts
				// on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The detail screen gets the clicked alarm and the full list as an
								// array through application attributes, not intent extras.
								ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_MESSAGE, alarm);
								ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST, alarmList.toArray(new MessageAlarm[0]));
								Intent intent = new Intent(context, MessagePicDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						});
					}
				}).start();
				break;
			case R.id.iv_human_detect_pic_mask:
				// The mask opens the human-detection screen for this alarm's device, passed by
				// MAC.
				Intent intent = new Intent(context, HumanDetecteActivity.class);
				intent.putExtra("device_mac", alarm.getMac());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			default:
				break;
			}

		}
	}
}
