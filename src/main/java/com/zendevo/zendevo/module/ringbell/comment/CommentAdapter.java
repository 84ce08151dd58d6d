/*
 * Lists comment entries by name and shows a check icon on the entries marked as checked. The
 * adapter keeps the list passed to its constructor rather than a copy, so selectByName changes
 * each entry's check flag in the caller's list and then asks the attached list view to redraw.
 */
package com.zendevo.zendevo.module.ringbell.comment;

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
     * Checks every entry whose name equals value and unchecks the rest, so duplicate names can
     * leave several entries checked. value and the list must be non-null, because equals is called
     * on value and size on the list.
     */
    public void selectByName(String value) {
        for (int i = 0; i < comments.size(); i++) {
            if (value.equals(comments.get(i).getName())) {
                comments.get(i).setCheck(true);
            } else {
                comments.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments != null ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row view is inflated only when none is recycled. A recycled row reuses the holder
        // stored in its tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommentInfo info = comments.get(position);
        // A null entry leaves a recycled row showing whatever it displayed last.
        if (info != null) {
            viewHolder.nameView.setText(info.getName());
            if (info.isCheck()) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView nameView;
        private ImageView checkIcon;
    }

}
