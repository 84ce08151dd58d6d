/*
 * Feeds a pull-to-refresh list of devices and builds one of five row layouts per device: base
 * station, two camera variants, NVR and free service. Camera rows are built by CameraItemBinder.
 * The adapter registers itself as the list's scroll listener and records the visible window in
 * firstVisibleIndex and visibleCount. On the first scroll callback with visible rows, and when
 * scrolling stops at a new first position, it asks ImageTaskManager to load status and images for
 * each visible row; it cancels those loads when scrolling starts again. Rows are bound by raw
 * position, but the refresh and update paths map list position p to devices.get(p - 1) and skip
 * position 0.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.module.main.compensation.CameraItemBinder;
import com.zendevo.zendevo.module.main.compensation.ImageTaskManager;
import com.zendevo.zendevo.module.main.devicelist.BaseStationViewHolder;
import com.zendevo.zendevo.module.main.devicelist.CameraCardListener;
import com.zendevo.zendevo.module.main.devicelist.NvrCardListener;
import com.zendevo.zendevo.module.main.devicelist.SwipeActionListener;
import com.zendevo.zendevo.module.main.task.TaskCallback;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceListAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
	private Context context;
	private ArrayList<BaseDevice> devices;
	/**
	 * Passed on to CameraItemBinder for camera rows and to each new SwipeActionListener.
	 */
	public Handler handler;
	/**
	 * Loads device status, preview bitmaps and face images, reporting camera and NVR status
	 * through TaskCallback; cancelAll is called whenever the list starts scrolling.
	 */
	private ImageTaskManager statusHelper;
	/**
	 * Start and length of the visible window from the latest onScroll call, in list positions;
	 * every window-based method reads these, so before the first onScroll the window is empty and
	 * those methods do nothing.
	 */
	private int firstVisibleIndex;
	private int visibleCount;
	private PullToRefreshListView listView;
	/**
	 * Static, so it is shared by every adapter instance: once the first refresh clears it, later
	 * adapters skip that first-load refresh unless it is set back to true.
	 */
	public static boolean firstLoadPending = true;
	/**
	 * Swipe layouts currently open; the same set is handed to every SwipeActionListener and kept
	 * up to date by SwipeStatusHandler.
	 */
	private Set<SwipeListLayout> openSwipeLayouts = new HashSet<>();
	/**
	 * First visible position at the last idle state, so a scroll that ends where it started
	 * triggers no refresh.
	 */
	private int lastFirstVisibleIndex = 0;

	public DeviceListAdapter(Context context, ArrayList<BaseDevice> devices, Handler handler, PullToRefreshListView listView, ImageTaskManager statusHelper)
	{
		this.context = context;
		this.handler = handler;
		this.devices = devices;
		this.statusHelper = statusHelper;

		// Sorts the caller's list in place by BaseDevice's natural order; setDevices does not
		// sort, so a list passed there keeps its given order.
		Collections.sort(devices);

		for (int i = 0; i < this.devices.size(); i++)
		{
			AppLogger.logDebug("DeviceListAdapter", "devices.get（" + i + ")=" + this.devices.get(i).getDeviceName() + ",priority=" + this.devices.get(i).getPriority() + ",,createTime="
					+ this.devices.get(i).getCreateTime());
		}

		this.listView = listView;
		// Without a list view no scroll callbacks arrive, so the visible window stays empty and no
		// status refresh ever starts.
		if (listView != null)
		{
			listView.setOnScrollListener(this);
		}
	}

	@Override
	public int getCount()
	{
		if (devices != null)
		{
			return devices.size();
		}
		return 0;
	}

	public Object getItem(int position)
	{
		// Positions at or past the end return null instead of throwing.
		if (devices != null && position < devices.size())
		{
			return devices.get(position);
		}
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must cover the values 0 to 4 returned by getItemViewType, so ListView only hands a
		// recycled view back to a row of the same layout and the tag casts in the create methods
		// hold.
		return 5;
	}

	@Override
	public int getItemViewType(int position)
	{
		BaseDevice baseDevice = devices.get(position);
		if (baseDevice.getType() == EDeviceType.CAMERA)
		{
			Camera camera = (Camera) baseDevice;

			if (camera.getShareType() == ESharedType.SHARED)
			{
				// 共享设备
				return 2;
			}
			else
			{
				// A non-shared camera gets type 2 when its MAC is empty or its user tag is
				// anything but 2; only a non-shared camera with a MAC and tag 2 gets type 1.
				// Example: own camera, MAC set, tag 2 gives 1, which getView binds with the flag
				// true.
				if (TextUtils.isEmpty(camera.getMacAddr()) || camera.getHasusertag() != 2)
				{
					// 非共享设备
					return 2;
				}
				else
				{
					return 1;
				}
			}

		}
		else if (baseDevice.getType() == EDeviceType.NVR)
		{
			return 3;
		}
		else if (baseDevice.getType() == EDeviceType.Free)
		{
			return 4;
		}
		else
		{
			// Every other device type, BASE_STATION included, gets type 0, whose row casts the
			// device to BaseStation.
			return 0;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppLogger.logDebug("DeviceListAdapter", "getView----------->>>>>>" + convertView);
		int type = getItemViewType(position);

		// The type picks both the layout and the flag for the camera binder: type 1 passes true,
		// type 2 false.
		switch (type)
		{
		case 0: // 基站
			convertView = createBaseStationItemView(position, convertView);
			break;

		case 1: // 共享
			convertView = createCameraItemView(position, convertView, true);
			break;

		case 2: // 摄像头
			convertView = createCameraItemView(position, convertView, false);
			break;
		case 3: // nvr
			convertView = createNvrItemView(position, convertView);
			break;
		case 4:
			convertView = createFreeServiceItemView(position, convertView);
			break;

		default:
			break;
		}
		return convertView;
	}

	private void refreshVisibleItems(final int firstVisibleItem, final int visibleItemCount)
	{
		AppLogger.logDebug("DeviceListAdapter", "firstVisibleItem=" + firstVisibleItem + ",,visibleItemCount=" + visibleItemCount);

		try
		{
			// 遍历刷新列表中的每一项
			for (int deviceIdx = firstVisibleItem; deviceIdx < firstVisibleItem + visibleItemCount; deviceIdx++)
			{
				// Only positions 1 to devices.size() name a device. Example: first 0, count 4, two
				// devices: positions 1 and 2 run and read devices 0 and 1, while 0 and 3 are
				// skipped.
				if (deviceIdx <= 0 || deviceIdx >= devices.size() + 1)
				{
					continue;
				}

				final int index = deviceIdx;

				BaseDevice item = devices.get(index - 1);
				// Free-service rows match none of these branches and get no status refresh.
				if (item.getType() == EDeviceType.CAMERA)
				{
					refreshCameraStatus(index);
				}
				else if (item.getType() == EDeviceType.BASE_STATION)
				{
					refreshBaseStationStatus(index);
					// 刷新基站信息
				}
				else if (item.getType() == EDeviceType.NVR)
				{
					refreshNvrStatus(index);
				}
			}
		}
		catch (Exception e)
		{
			// An exception from any row, such as a failed cast or a missing holder, ends the whole
			// pass; the remaining rows are not refreshed and the trace is only printed.
			e.printStackTrace();
		}
	}

	private void refreshCameraStatus(final int index)
	{
		final Camera camera = (Camera) devices.get(index - 1);
		if (camera == null)
		{
			return;
		}

		// 获取list view的view holder
		ListView innerListView = listView.getRefreshableView();
		View itemView = getItemViewAt(index, innerListView);
		// The holder is read now, so the callback later writes into whatever views this holder
		// owns when the result arrives.
		final CameraCardListener vHolder = (CameraCardListener) itemView.getTag();

		// 设置holder显示的内容
		statusHelper.loadCamera(camera, new TaskCallback()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onResult(Object data)
			{
				// data is the Boolean online result; the list is asked to rebind, then this
				// holder's status text and cloud icon are set directly.
				notifyDataSetChanged();

				if (vHolder != null && vHolder.statusText != null)
				{
					// Selected mirrors online. Online and asleep hides the text, online otherwise
					// shows "on"; offline shows connecting while the camera is on its first
					// connect, else "off".
					vHolder.statusText.setSelected((Boolean) data);
					if ((Boolean) data)
					{
						if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP)
						{
							vHolder.statusText.setVisibility(View.GONE);
						}
						else
						{
							vHolder.statusText.setText(R.string.s_on);
							vHolder.statusText.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if (camera.isFirstConnect())
						{
							vHolder.statusText.setText(R.string.basestation_status_connectting);
						}
						else
						{
							vHolder.statusText.setText(R.string.s_off);
						}
						vHolder.statusText.setVisibility(View.VISIBLE);
					}
				}

				if (vHolder != null && vHolder.cloudIcon != null)
				{
					// Three icons: sleep when online and asleep, online-play when online,
					// offline-play when offline.
					if ((Boolean) data)
					{
						if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP)
						{
							vHolder.cloudIcon.setBackgroundResource(R.drawable.home_sleep_mode);
						}
						else
						{
							vHolder.cloudIcon.setBackgroundResource(R.drawable.camera_online_play);
						}
					}
					else
					{
						vHolder.cloudIcon.setBackgroundResource(R.drawable.camera_unline_play);
					}
				}
			}

			@Override
			public void onCancel()
			{
			}
		});

		// The preview is looked up by the camera's cache key and the face image is loaded into the
		// avatar together with the camera icon.
		statusHelper.loadBitmap(CameraUtils.getCacheKey(camera), vHolder.previewImage);
		statusHelper.loadFaceImage(camera, vHolder.avatarImage, vHolder.cameraIcon);
	}

	// 刷新Base Station列表中每个item 状态
	private void refreshBaseStationStatus(final int index)
	{
		// The station load passes no callback; only the per-channel thumbnails below are bound to
		// views here.
		final BaseStation baseStation = (BaseStation) devices.get(index - 1);

		// 加载base station状态
		statusHelper.loadBaseStation(baseStation, null);

		// 获取list view的view holder
		ListView innerListView = listView.getRefreshableView();
		View itemView = getItemViewAt(index, innerListView);
		BaseStationViewHolder bsVHolder = (BaseStationViewHolder) itemView.getTag();

		// 设置缩略图状态
		int bpiCount = bsVHolder.bpiListLayout.getChildCount();
		for (int i = 0; i < bpiCount; i++)
		{
			// Every child of bpiListLayout is cast to BpiStatusView; each gets the bitmap tagged
			// by the station and that view's channel count.
			BpiStatusView holder = (BpiStatusView) bsVHolder.bpiListLayout.getChildAt(i);
			statusHelper.loadBitmap(CameraUtils.getBpiFrameTag(baseStation, holder.getChannelCount()), holder.getFrame());
		}
	}

	// 刷新nvr
	private void refreshNvrStatus(final int index)
	{
		// 获取nvr
		final NVR nvr = (NVR) devices.get(index - 1);

		// 获取holder
		ListView innerListView = listView.getRefreshableView();
		View baseVh = getItemViewAt(index, innerListView);

		// 设置holder显示的内容
		final NvrCardListener nvrVh = (NvrCardListener) baseVh.getTag();
		statusHelper.loadNvr(nvr, new TaskCallback()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onResult(Object data)
			{
				if (nvrVh != null && nvrVh.thumbnailView != null)
				{

					// Online sets the thumbnail selected with the online-play background, offline
					// clears it with the offline-play one.
					if ((Boolean) data)
					{
						nvrVh.thumbnailView.setSelected(true);
						nvrVh.thumbnailView.setBackgroundResource(R.drawable.camera_online_play);
					}
					else
					{
						nvrVh.thumbnailView.setSelected(false);
						nvrVh.thumbnailView.setBackgroundResource(R.drawable.camera_unline_play);
					}
				}
			}

			@Override
			public void onCancel()
			{
			}
		});
	}

	/**
	 * Recomputes each visible camera's online flag from checkHandle(true) and redraws its row
	 * directly, without going through statusHelper.
	 */
	public void refreshOnlineStatus()
	{
		if (devices == null)
		{
			return;
		}

		// 遍历列表
		for (int i = firstVisibleIndex; i < firstVisibleIndex + visibleCount; i++)
		{

			// Same window rule as refreshVisibleItems: only positions 1 to devices.size() are
			// used.
			if (i > devices.size() || i <= 0)
			{
				continue;
			}

			// 获取设备
			final int index = i;
			BaseDevice device = devices.get(index - 1);
			if (device == null)
			{
				// A null device or, further down, a row view without a tag ends the whole pass,
				// not only this row.
				return;
			}

			if (EDeviceType.CAMERA == device.getType())
			{
				Camera camera = (Camera) device;
				camera.setOnline(camera.checkHandle(true));

				// 获取list view的view holder
				ListView innerListView = listView.getRefreshableView();
				View itemView = getItemViewAt(index, innerListView);
				Object baseVh = itemView.getTag();
				if (baseVh == null)
				{
					return;
				}

				if (baseVh instanceof CameraCardListener)
				{

					CameraCardListener vHolder = (CameraCardListener) baseVh;
					// Online hides the scrolling name; asleep shows frameView with the sleep icon
					// and hides the status text, awake hides frameView and shows "on" selected.
					if (camera.isOnline())
					{
						vHolder.scrollingNameText.setVisibility(View.GONE);
						if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP)
						{
							vHolder.statusText.setVisibility(View.GONE);
							vHolder.cloudIcon.setBackgroundResource(R.drawable.home_sleep_mode);
							vHolder.frameView.setVisibility(View.VISIBLE);
						}
						else
						{
							vHolder.frameView.setVisibility(View.GONE);
							vHolder.statusText.setText(R.string.s_on);
							vHolder.statusText.setVisibility(View.VISIBLE);
							vHolder.cloudIcon.setBackgroundResource(R.drawable.camera_online_play);
							vHolder.statusText.setSelected(true);
						}
					}
					else
					{
						// Counts cloud-record services whose grant status equals
						// IntentKeys.GRANT_STATUS; example: three services with one matching gives
						// 1, so the scrolling name is shown.
						int grantSize = 0;
						List<CloudRecordService> cloudRecordServiceList = camera.getActiveGrant().getCloudRecordServiceList();
						for (CloudRecordService cloudRecordService : cloudRecordServiceList)
						{
							String status = cloudRecordService.get_grantStatus();
							if (IntentKeys.GRANT_STATUS.equals(status))
							{
								grantSize++;
							}
						}

						if (grantSize == 0)
						{
							vHolder.scrollingNameText.setVisibility(View.GONE);
						}
						else
						{
							vHolder.scrollingNameText.setVisibility(View.VISIBLE);
						}
						vHolder.statusText.setSelected(false);
						vHolder.frameView.setVisibility(View.GONE);
						if (camera.isFirstConnect())
						{
							vHolder.statusText.setText(R.string.basestation_status_connectting);
						}
						else
						{
							vHolder.statusText.setText(R.string.s_off);
						}
						vHolder.statusText.setVisibility(View.VISIBLE);
						vHolder.cloudIcon.setBackgroundResource(R.drawable.camera_unline_play);
					}

				}
			}

		}
	}

	private View createCameraItemView(int index, View convertView, boolean isSharedOrNot)
	{
		// Receives the raw position and the whole list, so it indexes devices without the offset
		// the refresh paths use.
		return CameraItemBinder.bindCameraItem(index, convertView, isSharedOrNot, devices, context, handler);
	}

	private View createNvrItemView(int index, View convertView)
	{
		final NVR nvr = (NVR) devices.get(index);
		NvrCardListener vHolder = null;
		// A new row inflates the NVR layout, caches its views in the holder and stores it as the
		// tag; a recycled row is an NVR row by view type, so its tag is an NvrCardListener.
		if (convertView == null)
		{
			vHolder = new NvrCardListener(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.nvr_list_item, null);
			vHolder.infoText = (TextView) convertView.findViewById(R.id.tv_nvr_name);
			vHolder.rootLayout = (FrameLayout) convertView.findViewById(R.id.fl_nvr_play);
			vHolder.playButton = (ImageButton) convertView.findViewById(R.id.imgbtn_pic);
			vHolder.nameText = (TextView) convertView.findViewById(R.id.tv_nvr_channel);
			vHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.imgbtn_cameraplay);
			vHolder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_play_bg);

			// The holder is the click listener for all four views and learns its device through
			// setNvr below.
			vHolder.rootLayout.setOnClickListener(vHolder);
			vHolder.moreIcon.setOnClickListener(vHolder);
			vHolder.thumbnailView.setOnClickListener(vHolder);
			vHolder.playButton.setOnClickListener(vHolder);
			convertView.setTag(vHolder);
		}
		else
		{
			vHolder = (NvrCardListener) convertView.getTag();
		}
		// themeStyle 0 selects one background drawable for the icon, any other value the other.
		vHolder.moreIcon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_home_nvr_pic : R.drawable.dm_home_nvr_pic);
		vHolder.setNvr(nvr);
		vHolder.infoText.setText(nvr.getDeviceName());
		vHolder.nameText.setText("channels:" + nvr.getChannelCount());
		return convertView;
	}

	private View createBaseStationItemView(int index, View convertView)
	{

		// 基站Item，获取基站
		final BaseStation station = (BaseStation) devices.get(index);

		// 创建基站holder
		BaseStationViewHolder vHolder = null;

		// convert view为空，则根据view的type进行填充convert view
		if (convertView == null)
		{
			// 填充基站相应的view
			vHolder = new BaseStationViewHolder(context);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_base_station_list, null);

			vHolder.searchEditText = (EditText) convertView.findViewById(R.id.et_station_name);
			vHolder.buzzerButton = (Button) convertView.findViewById(R.id.bt_bpi_alarm);
			vHolder.settingButton = (ImageButton) convertView.findViewById(R.id.ib_bpi_setting);
			vHolder.bpiListLayout = (LinearLayout) convertView.findViewById(R.id.ll_bpi_item);

			// btn按钮事件设置
			vHolder.buzzerButton.setOnClickListener(vHolder);
			vHolder.settingButton.setOnClickListener(vHolder);

			convertView.setTag(vHolder);
		}
		else
		{
			// 使用原先的view
			vHolder = (BaseStationViewHolder) convertView.getTag();
		}

		// 设置基站名称
		vHolder.searchEditText.setEnabled(false);
		// The name sits in an EditText that is disabled just above, so it shows the name without
		// taking input.
		vHolder.searchEditText.setText(station.getDeviceName());

		// Both buttons are set on every bind, so a recycled row never keeps the previous station's
		// state; they stay unclickable while the station upgrades firmware or restarts.
		vHolder.settingButton.setClickable(!station.getIsFirmwareUpgrading() && !station.isReStarting());
		vHolder.buzzerButton.setClickable(!station.getIsFirmwareUpgrading() && !station.isReStarting());

		// 填充基站的item
		vHolder.bindStation(station, context);

		return convertView;
	}

	/**
	 * 根据位置，从listview中获得可视范围内的view
	 * 
	 * @param index
	 * @param innerListView
	 * @return
	 */
	private View getItemViewAt(int index, ListView innerListView)
	{
		// Maps a list position to its on-screen child. Example: first visible 3 with 4 children
		// covers 3 to 6, so index 5 returns child 2. An off-screen index builds a fresh detached
		// row through the adapter, so changes to it never reach the screen.
		int firstVisibleItem = innerListView.getFirstVisiblePosition();
		int lastVisibleItem = firstVisibleItem + innerListView.getChildCount() - 1;

		if (index >= firstVisibleItem && index <= lastVisibleItem)
		{
			// item可视
			return innerListView.getChildAt(index - firstVisibleItem);
		}
		else
		{
			// item不可视，重新绑定数据并获取holder
			return innerListView.getAdapter().getView(index, null, innerListView);
		}
	}

	/**
	 * call back
	 * 
	 * @param station
	 * @param context
	 */
	public void updateBaseStationStatus(BaseStation station, Context context)
	{
		// Rebinds the first visible base-station row whose MAC equals the given station's, then
		// stops.
		for (int i = firstVisibleIndex; i < firstVisibleIndex + visibleCount; i++)
		{
			if (i > devices.size() || i <= 0)
			{
				continue;
			}

			final int index = i;
			BaseDevice device = devices.get(index - 1);
			if (device == null)
			{
				return;
			}

			if (EDeviceType.BASE_STATION == device.getType() && device.getMacAddr().equals(station.getMacAddr()))
			{
				// 获取list view的view holder
				ListView innerListView = listView.getRefreshableView();
				View itemView = getItemViewAt(index, innerListView);
				Object baseVh = itemView.getTag();

				// 看是不是Base Station type
				if (baseVh instanceof BaseStationViewHolder)
				{
					((BaseStationViewHolder) baseVh).bindStation(station, context);
					return;
				}
			}
		}
	}

	/**
	 * call back
	 * 
	 * @param nvr
	 */
	public void updateNvrStatus(NVR nvr)
	{

		for (int i = firstVisibleIndex; i < firstVisibleIndex + visibleCount; i++)
		{

			if (i > devices.size() || i <= 0)
			{
				continue;
			}

			// 获取设备
			final int index = i;
			BaseDevice device = devices.get(index - 1);
			if (device == null)
			{
				return;
			}

			if (EDeviceType.NVR == device.getType() && device.getMacAddr().equals(nvr.getMacAddr()))
			{
				// 获取list view的view holder
				ListView innerListView = listView.getRefreshableView();
				View itemView = getItemViewAt(index, innerListView);
				Object baseVh = itemView.getTag();

				if (baseVh instanceof NvrCardListener)
				{
					NvrCardListener nvrVh = (NvrCardListener) baseVh;
					// Online state comes from nvr.checkHandle(); only the background changes here,
					// not the selected state that refreshNvrStatus also sets.
					if (nvr.checkHandle())
					{
						nvrVh.thumbnailView.setBackgroundResource(R.drawable.camera_online_play);
					}
					else
					{
						nvrVh.thumbnailView.setBackgroundResource(R.drawable.camera_unline_play);
					}
					return;
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		AppLogger.logDebug("DeviceListAdapter", "firstVisibleItem=" + firstVisibleItem + ",,visibleItemCount=" + visibleItemCount + ",,totalItemCount=" + totalItemCount + ",,mListView.getChildCount()="
				+ listView.getRefreshableView().getChildCount());
		// Stored for every method that works on the visible window.
		firstVisibleIndex = firstVisibleItem;
		visibleCount = visibleItemCount;

		// 处理首次加载
		if (firstLoadPending && visibleItemCount > 0)
		{
			// Runs once, on the first callback that reports visible rows, then is cleared for all
			// instances.
			refreshVisibleItems(firstVisibleItem, visibleItemCount);
			firstLoadPending = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		AppLogger.logDebug("DeviceListAdapter", "----------->>>>>>>onScrollStateChanged:scrollState=" + scrollState);
		if (scrollState == SCROLL_STATE_IDLE)
		{
			// Example: a scroll that ends at the same first position refreshes nothing and leaves
			// open swipes open.
			if (lastFirstVisibleIndex != view.getFirstVisiblePosition())
			{
				closeOpenSwipes();
				refreshVisibleItems(firstVisibleIndex, visibleCount);
			}
			// Records the window start reported by onScroll, which the next idle state compares
			// against.
			lastFirstVisibleIndex = firstVisibleIndex;
		}
		else
		{
			// Any non-idle state drops pending loads, so a fast scroll does not queue work for
			// rows that pass by, then calls the onListIdle hook.
			statusHelper.cancelAll();
			this.onListIdle();
		}
	}

	/**
	 * Empty hook called from onScrollStateChanged whenever the state is not idle; subclasses can
	 * override it.
	 */
	public void onListIdle()
	{
	}

	/**
	 * Drops the cached face image for visible cameras and shows a placeholder while it is loaded
	 * again.
	 */
	public void clearFaceCache(String mac, int requestId)
	{
		if (devices == null)
		{
			return;
		}

		// 遍历列表
		for (int i = firstVisibleIndex; i < firstVisibleIndex + visibleCount; i++)
		{

			if (i > devices.size() || i <= 0)
			{
				continue;
			}

			// 获取设备
			final int index = i;
			BaseDevice device = devices.get(index - 1);
			if (device == null)
			{
				return;
			}

			if (EDeviceType.CAMERA == device.getType())
			{
				Camera camera = (Camera) device;

				// 获取list view的view holder
				ListView innerListView = listView.getRefreshableView();
				View itemView = getItemViewAt(index, innerListView);
				Object baseVh = itemView.getTag();
				if (baseVh == null)
				{
					return;
				}

				if (baseVh instanceof CameraCardListener)
				{

					CameraCardListener vHolder = (CameraCardListener) baseVh;
					// Acts only for cameras whose getSupportFaceAi() is 1 and only when requestId
					// is 19.
					if (1 == camera.getSupportFaceAi() && requestId == 19)
					{// 删除缓存的人脸图片
						// The cache key is the camera's MAC plus "_face"; without a cached entry
						// nothing is removed or reloaded.
						if (ImageCache.getInstance().get(camera.getMacAddr() + "_face") != null)
                        {
                            ImageCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
                            //替换图片
                            Bitmap bitmap = BitmapUtils.decodeResource(context,R.drawable.home_device_face_empty);
                            vHolder.avatarImage.setImageBitmap(bitmap);
                            //去后台刷新
							statusHelper.loadFaceImage(camera,vHolder.avatarImage,vHolder.cameraIcon);
						}
					}

				}
			}

		}
	}

	private View createFreeServiceItemView(int index, View convertView)
	{
		// New rows inflate the free-service layout with the SwipeActionListener as holder, click
		// listener and tag; recycled rows reuse it.
		SwipeActionListener swipeActionListener = null;
		if (convertView == null)
		{
			swipeActionListener = new SwipeActionListener(context, handler);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.free_service_list_item, null);

			swipeActionListener.titleText = (TextView) convertView.findViewById(R.id.tv_delete);
			swipeActionListener.swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.fl_free_service);
			swipeActionListener.freeServiceButton = (Button) convertView.findViewById(R.id.btn_go_free_service);
			swipeActionListener.titleText.setOnClickListener(swipeActionListener);
			swipeActionListener.freeServiceButton.setOnClickListener(swipeActionListener);
			// Each new swipe layout reports open and close through its own SwipeStatusHandler into
			// openSwipeLayouts.
			swipeActionListener.swipeLayout.setOnSwipeStatusListener(new SwipeStatusHandler(swipeActionListener.swipeLayout));
			convertView.setTag(swipeActionListener);
		}
		else
		{
			swipeActionListener = (SwipeActionListener) convertView.getTag();
		}
		BaseDevice baseDevice = devices.get(index);
		// Item and shared set are set on every bind, since a recycled holder may have served
		// another device.
		swipeActionListener.setItem(baseDevice);
		swipeActionListener.setSwipeLayouts(openSwipeLayouts);
		return convertView;
	}

	public void setDevices(ArrayList<BaseDevice> devices)
	{
		// Replaces the list reference without sorting it, unlike the constructor, then asks the
		// list to rebind.
		this.devices = devices;
		notifyDataSetChanged();
	}

	/**
	 * Keeps openSwipeLayouts in step with one swipe layout's state.
	 */
	private class SwipeStatusHandler implements SwipeListLayout.SwipeStatusListener
	{
		private SwipeListLayout layout;

		SwipeStatusHandler(SwipeListLayout layout)
		{
			this.layout = layout;
		}

		@Override
		public void onSwipeStatusChanged(SwipeListLayout.SwipeState swipeState)
		{
			// On open, every other open layout is closed with animation and removed before this
			// one is added; any other state removes this layout.
			if (swipeState == SwipeListLayout.SwipeState.Open)
			{
				//当前item 打开时 关闭已打开的item
				if (openSwipeLayouts.size() > 0)
				{
					for (SwipeListLayout openSwipeLayout : openSwipeLayouts)
					{
						openSwipeLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
						openSwipeLayouts.remove(openSwipeLayout);
					}
				}
				openSwipeLayouts.add(layout);
			}
			else
			{
				openSwipeLayouts.remove(layout);
			}
		}

		@Override
		public void onSwipeStart()
		{
		}

		@Override
		public void onSwipeEnd()
		{
		}
	}

	/**
	 * 关闭已打开的侧滑item
	 */
	public void closeOpenSwipes()
	{
		if (openSwipeLayouts.size() > 0)
		{
			for (SwipeListLayout openSwipeLayout : openSwipeLayouts)
			{
				if (openSwipeLayout.getStatus())
				{
					openSwipeLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
					openSwipeLayouts.remove(openSwipeLayout);
				}
			}
		}
	}
}
