/*
 * Lists problem descriptions as rows and marks at most one of them with a visible arrow. The
 * selection is a single position held by the adapter. setSelectedPosition changes it and asks the
 * list to redraw, and getView shows the arrow only on the row whose position matches.
 */
package com.zendevo.zendevo.module.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

import java.util.ArrayList;

public class ProblemAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> problemTexts;
	
	/**
	 * -1 matches no row, so no arrow shows until a position is set.
	 */
	private int selectedPosition = -1;

	public ProblemAdapter(Context context, ArrayList<String> problem) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.problemTexts = problem;
	}
	
	/**
	 * There is no range check, so a position outside the list simply matches no row.
	 */
	public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The redraw makes rows already on screen gain or lose the arrow.
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return problemTexts.size();
	}

	@Override
	public Object getItem(int position) {
		if (problemTexts != null) {
			return problemTexts.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 每个控件的View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ProblemViewHolder holder;
		// A new row looks up its text and arrow views once and keeps them in a holder tag, and a
		// recycled row reuses them.
		if (convertView == null) {
		    convertView = inflater.inflate(R.layout.create_ticket_probleam_adapter, null);
			holder = new ProblemViewHolder();
            convertView.findViewById(R.id.ly_problem_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_problem);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			
			convertView.setTag(holder);
		} else {
		    holder = (ProblemViewHolder) convertView.getTag();
		}
		
		// 把内容解析到控件上
		String temp = problemTexts.get(position);
		holder.titleView.setText(temp);
		
		// Both branches set the visibility because a recycled view keeps the arrow state of the
		// row it showed before.
		if (selectedPosition == position) {
		    holder.arrowView.setVisibility(View.VISIBLE);
		} else {
            holder.arrowView.setVisibility(View.GONE);
		}
                
		return convertView;
	}

	private class ProblemViewHolder {
	    TextView titleView;
	    ImageView arrowView;
	}

}
