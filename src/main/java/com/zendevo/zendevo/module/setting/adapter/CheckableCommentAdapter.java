/*
 * Shows a list of CommentInfo names, each with a check image visible only when that item is marked
 * checked. It keeps single selection by writing the check flag straight into the CommentInfo
 * objects of the list passed in. selectItem and clearSelection change those flags and then refresh
 * the rows. getView then reads the flags back to show or hide the image.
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

public class CheckableCommentAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * This is the caller's own list, not a copy, so check flags set here can be read back from it
     * by the caller.
     */
    private List<CommentInfo> comments = null;

    /**
     * 构造函数
     */
    public CheckableCommentAdapter(Context context, List<CommentInfo> comments) {
        super();
        this.context = context;
        this.comments = comments;
    }

    /**
     * 设置选择项
     */
    public void selectItem(int position) {
        // Requires a non-null list. Every item but the one at position is cleared, so at most one
        // stays checked: with three items, selectItem(1) leaves only item 1 checked, and a
        // position outside the list, such as -1, leaves none checked.
        for (int i=0; i<comments.size(); i++) {
            if (position == i) {
                comments.get(i).setCheck(true);
            } else {
                comments.get(i).setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 清除所有选择项
     */
    public void clearSelection() {
        for (int i=0; i<comments.size(); i++) {
            comments.get(i).setCheck(false);
        }
        // Without this refresh, rows already on screen would keep showing their old check images.
        this.notifyDataSetChanged();
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called for it.
        return comments != null ? comments.size() : 0;
    }

    /**
     * 获取条目
     */
    @Override
    public Object getItem(int position) {
        return comments != null ? comments.get(position) : null;
    }

    /**
     * 获取ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     * @param position 下标索引
     * @param convertView 条目view
     * @param parent 父类
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; its child views are looked up
        // once and kept in the holder tag, and reused rows read them back from there.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.comment_item, null); // item view布局
            holder = new CommentViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        CommentInfo info = comments.get(position);
        if (info != null) {
            holder.nameView.setText(info.getName());
            // Both branches set the visibility, because a recycled row may still carry the image
            // state of the item it last showed.
            if (info.isCheck())
                holder.checkView.setVisibility(View.VISIBLE);
            else
                holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class CommentViewHolder {
        private ImageView checkView;
        private TextView nameView;
    }
}
