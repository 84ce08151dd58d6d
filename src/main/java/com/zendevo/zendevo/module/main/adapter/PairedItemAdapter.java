/*
 * Shows devices two per row. The row count is half the list rounded up, and row p hands the
 * devices at 2p and 2p+1 to DeviceCardFactory, which builds or recycles the row view.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.module.main.compensation.DeviceCardFactory;

import java.util.ArrayList;

/**
 * 设备列表适配器
 * 
 */
public class PairedItemAdapter extends BaseAdapter
{
	private Context context;
	public ArrayList<IpcDevice> items;

	public PairedItemAdapter(Context context, ArrayList<IpcDevice> items)
	{
		this.items = items;
		this.context = context;
	}

	// 刷新数据
	public void refreshRows()
	{
		// Hands the device list and this adapter to DeviceCardFactory.queryDefenseStates.
		DeviceCardFactory.queryDefenseStates(items, this);
	}

	public void setItems(ArrayList<IpcDevice> items)
	{
		// Replaces the list without calling notifyDataSetChanged, so shown rows change only when
		// the list next rebinds.
		this.items = items;
	}

	@Override
	public int getCount()
	{
		if (items == null || items.size() <= 0)
			return 0;

		// Rounds half up. Example: 5 devices gives 2.5 + 0.5 = 3.0, so 3 rows; 4 gives 2.0 + 0.5 =
		// 2.5, so 2 rows.
		return (int) (items.size() * 1.0f / 2 + 0.5f);
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With an odd count the last row's second slot is null.
		return DeviceCardFactory.getDeviceView(convertView,
				2 * position < items.size() ? items.get(2 * position) : null,
				2 * position + 1 < items.size() ? items.get(2 * position + 1)
						: null, context, this);
	}
}
