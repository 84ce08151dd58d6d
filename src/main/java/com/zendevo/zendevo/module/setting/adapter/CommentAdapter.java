/*
 * Shows CommentInfo names, each with a check image shown only when the item's check flag is set.
 * selectItem keeps at most one item checked, writes that flag into the caller's objects and
 * refreshes the rows. getView then turns the flags into image visibility.
 */
package com.zendevo.zendevo.module.setting.adapter;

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

public class CommentAdapter extends BaseAdapter
{
	private Context context = null;
	private List<CommentInfo> comments = null;

	public CommentAdapter(Context context, List<CommentInfo> comments)
	{
		super();
		this.context = context;
		this.comments = comments;
	}

	public void selectItem(int position)
	{
		// Needs a non-null list: for position 2 in a list of four, items 0, 1 and 3 are cleared
		// and item 2 is set. A position not in the list clears them all.
		for (int i = 0; i < comments.size(); i++)
		{
			if (position == i)
				comments.get(i).setCheck(true);
			else
				comments.get(i).setCheck(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int i)
	{
		return comments != null ? comments.get(i) : null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		CommentViewHolder holder;
		// Child views are found only when a row is first inflated; recycled rows get them from the
		// holder stored as the view tag.
		if (view == null)
		{
			LayoutInflater linflater = LayoutInflater.from(context);
			view = linflater.inflate(R.layout.comment_item, null);
			holder = new CommentViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.checkView = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder) view.getTag();
		}
		CommentInfo info = comments.get(i);
		if (info != null)
		{
			holder.nameView.setText(info.getName());

			// Visibility is set either way so that a recycled row does not keep the previous
			// item's check image.
			if (info.isCheck())
				holder.checkView.setVisibility(View.VISIBLE);
			else
				holder.checkView.setVisibility(View.GONE);
		}
		return view;
	}

	private class CommentViewHolder
	{
		private ImageView checkView;
		private TextView nameView;
	}

}
