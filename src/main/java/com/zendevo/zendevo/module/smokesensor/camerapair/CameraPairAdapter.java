/*
 * Adapts a list of Camera entries for an Android list view, one row per camera showing its device
 * name and an on or off label. getView inflates a row only when no recycled view is passed in, and
 * caches the row's three child views in a ViewHolder stored as the view's tag. The name colour
 * depends on two things: AppGlobals.appSetting.themeStyle, where 0 picks the light colour set and
 * any other value the dark one, and whether the camera is online.
 */
package com.zendevo.zendevo.module.smokesensor.camerapair;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;

public class CameraPairAdapter extends BaseAdapter{
	
	private Context context = null;
	/**
	 * The caller's list is kept by reference, so later changes to it are read by the next getCount
	 * or getView call.
	 */
	private ArrayList<Camera> cameras = null;

	public CameraPairAdapter(Context context, ArrayList<Camera> cameras){
		this.context = context;
		this.cameras = cameras;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any row.
		return cameras != null ? cameras.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cameras != null ? cameras.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Camera item = cameras.get(position);
		ViewHolder holder = null;
		// A fresh row is inflated and its child views looked up once; recycled rows take the same
		// holder back from their tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.add_sensor_pair_ipc_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.stateView = (TextView)convertView.findViewById(R.id.tv_state);
			holder.lineView = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The first row has no divider line above it
		if (position == 0) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			// Recycled rows keep their old visibility, so a view first drawn at position 0 would
			// keep its line hidden when reused lower down without this branch.
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		if(item != null){
			holder.nameView.setText(item.getDeviceName());
			// Online rows get the _10 colour and the on label, and offline rows the _60 colour and
			// the off label. A null entry skips both, so only its divider is set.
			if(item.isOnline()){
				holder.nameView.setTextColor(AppGlobals.appSetting.themeStyle == 0 ? 
						context.getResources().getColor(R.color.light_reverse_10) : 
							context.getResources().getColor(R.color.dark_reverse_10));
				holder.stateView.setText(R.string.s_on);
			}else{
				holder.nameView.setTextColor(AppGlobals.appSetting.themeStyle == 0 ? 
						context.getResources().getColor(R.color.light_reverse_60) : 
						context.getResources().getColor(R.color.dark_reverse_60));
				holder.stateView.setText(R.string.s_off);
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so that a recycled row needs no findViewById calls.
	 */
	private static class ViewHolder{
		TextView nameView;
		TextView stateView;
		View lineView;
	}

}
