/*
 * Shows a list of CommentInfo items as rows with a name and a check icon. Selection lives in each
 * item's own check flag, so the caller's list is changed in place. setCheckedPosition and
 * selectByName rewrite every flag and then call notifyDataSetChanged; getView only reads the flags
 * to show or hide the icon.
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

public class CommentListAdapter extends BaseAdapter  {


    private Context context = null;
    /**
     * Holds the caller's list itself rather than a copy, so flag changes made here are visible to
     * the caller; a null list reads as empty in getCount.
     */
    private List<CommentInfo> comments = null;

    public CommentListAdapter(Context context, List<CommentInfo> cs) {
        this.context = context;
        this.comments = cs;
    }

    /**
     * Checks the item at position and unchecks all others; a position outside 0..size-1 leaves
     * every item unchecked.
     */
    public void setCheckedPosition(int position) {
        for (int i = 0; i < comments.size(); i++) {
            if (position == i) {
                comments.get(i).setCheck(true);
            } else {
                comments.get(i).setCheck(false);
            }


        }
        notifyDataSetChanged();
    }

    /**
     * Compares every item's name, so two items with the same name are both checked, and a name
     * with no match unchecks everything.
     */
    public void selectByName(String name) {
        for (int i = 0; i < comments.size(); i++) {
            if (name.equals(comments.get(i).getName()))
                comments.get(i).setCheck(true);
            else
                comments.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if(null != comments){
            count = comments.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if(null != comments){
            obj = comments.get(position);
        }

        return obj ;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift when items are added or removed.
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder = null;
        View view = convertView;
        // A fresh row gets its views looked up once and stored in a holder tag; a recycled row
        // reuses that holder and skips the lookups.
        if(null == convertView){
            view = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
            commentViewHolder.checkIcon = (ImageView)view.findViewById(R.id.image);
            view.setTag(commentViewHolder);
        }else{
            commentViewHolder = (CommentViewHolder) view.getTag();
        }

        CommentInfo commentInfo = comments.get(position);
        if(null != commentInfo){
            commentViewHolder.nameView.setText(commentInfo.getName());
            // Both branches are needed because a recycled row still carries the icon visibility of
            // whatever item it showed before.
            if(commentInfo.isCheck()){
                commentViewHolder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                commentViewHolder.checkIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private class CommentViewHolder{
        private TextView nameView;
        private ImageView checkIcon;
    }

}
