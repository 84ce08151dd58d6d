/*
 * Supplies a list widget with rows that show each CommentInfo's name and a check image, visible
 * only for checked entries. The adapter wraps the caller's list without copying it, and
 * checkByName rewrites every entry's check flag before asking the list to redraw.
 */
package com.zendevo.zendevo.module.doorbell.adapter;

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
        this.context = context;
        this.comments = comments;
    }

    /**
     * Checks every entry whose name equals the argument and unchecks all others, so with unique
     * names it acts as single selection; both name and the list must be non-null because equals
     * and size are called on them.
     */
    public void checkByName(String name) {
        for (int i = 0; i < comments.size(); i++) {
            if (name.equals(comments.get(i).getName())) {
                comments.get(i).setCheck(true);
            } else {
                comments.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        if (comments != null)
            return comments.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (comments != null)
            return comments.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled, and the ViewHolder stored as the tag avoids
        // repeating findViewById on each reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentInfo commentInfo = comments.get(position);
        if (commentInfo != null) {
            holder.nameView.setText(commentInfo.getName());
            if (commentInfo.isCheck()) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView nameView;
        private ImageView imageView;
    }
}
