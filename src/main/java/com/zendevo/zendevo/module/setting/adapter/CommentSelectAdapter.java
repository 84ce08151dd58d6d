/*
 * Binds a list of CommentInfo items to rows showing a name and a check icon, like
 * CommentListAdapter but selecting only by name. The list passed in is kept, not copied, and
 * selectByName writes the check flag on each of its items before refreshing the view. getView
 * reads those flags to decide whether each row's icon is visible.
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

public class CommentSelectAdapter extends BaseAdapter {


    private Context context = null;
    private List<CommentInfo> comments = null;

    public CommentSelectAdapter(Context context, List<CommentInfo> cs) {
        this.context = context;
        this.comments = cs;
    }

    /**
     * Every item is visited: items whose name equals name are checked and all others cleared, so
     * duplicates can end up checked together and an unknown name clears all.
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
        // A null list is reported as zero rows.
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
        // Position doubles as the id, so an id is not tied to a particular comment.
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder = null;
        View view = convertView;
        // Rows are inflated once and then recycled; the holder kept in the view tag avoids
        // repeated findViewById calls.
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
            // Visibility is set in both branches since a recycled row may still show the icon from
            // its previous item.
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
