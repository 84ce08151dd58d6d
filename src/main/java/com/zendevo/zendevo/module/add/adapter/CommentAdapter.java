/*
 * Shows a single-choice list of CommentInfo entries, where each row is a name with a check image
 * that is visible only for the checked entry. selectItem marks one entry as checked by position
 * and refreshes the list, and getCheckedIndex reads that choice back. The check flags live on the
 * CommentInfo objects themselves, so the caller's list shares this state.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context = null;
	private List<CommentInfo> comments = null;

	public CommentAdapter(Context context, List<CommentInfo> comments) {
		super();
		this.context = context;
		this.comments = comments;
	}

	public void selectItem(int position) {
		// Clears every other flag so at most one entry stays checked; a position outside the list
		// leaves every entry unchecked.
		for (int i = 0; i < comments.size(); i++) {
			if (position == i) {
				comments.get(i).setCheck(true);
			} else {
				comments.get(i).setCheck(false);
			}
		}

		notifyDataSetChanged();
	}

	public int getCheckedIndex() {
		// Returns the first checked position. When none is checked it falls back to 0, which
		// cannot be told apart from the first entry being checked.
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).isCheck()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return this.comments != null ? this.comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.comments != null ? this.comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup group) {

		ViewHolder viewHolder = null;
		// ViewHolder caches the child views in the row's tag, so recycled rows skip the
		// findViewById lookups.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) contentView
					.findViewById(R.id.tv_name);
			viewHolder.checkView = (ImageView) contentView
					.findViewById(R.id.image);
			contentView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) contentView.getTag();

		}


		CommentInfo info = this.comments.get(position);
		if (info != null) {
			viewHolder.nameView.setText(info.getName());
			// Visibility is set both ways because a recycled row may still show the previous
			// entry's check.
			if (info.isCheck()){
				viewHolder.checkView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.checkView.setVisibility(View.GONE);
			}
		}



		return contentView;
	}

	private class ViewHolder {
		private TextView nameView ;
		private ImageView checkView ;
	}
}
