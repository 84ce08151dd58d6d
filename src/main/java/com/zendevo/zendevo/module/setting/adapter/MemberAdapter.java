/*
 * Shows family members by name and email, and marks the row at selectedIndex with a check icon.
 * setMembers swaps in a new list and setSelectedIndex moves the mark, and both redraw the list.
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
import com.zendevo.zendevo.entity.Member;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    /**
     * -1 selects no row, since no position equals it; an index past the end also shows no check.
     */
    private int           selectedIndex = -1;
    private Context       context;
    private List<Member > members;

    public MemberAdapter(final Context context, final List<Member> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * A null list is allowed and shows no rows.
     */
    public void setMembers(final List<Member> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(final int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return members != null ? members.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View retView = convertView;
        MemberViewHolder viewHolder;
        if (retView == null) {
            // With a null parent, the item root's layout_ attributes are dropped, since there is
            // no parent to build layout parameters from.
            retView = LayoutInflater.from(this.context).inflate(R.layout.item_family_member, null);
            viewHolder = new MemberViewHolder();
            viewHolder.nameText = (TextView) retView.findViewById(R.id.tv_member_name);
            viewHolder.emailText = (TextView) retView.findViewById(R.id.tv_member_email);
            viewHolder.checkIcon = (ImageView) retView.findViewById(R.id.iv_family_member_check);
            retView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) retView.getTag();
        }

        Member member = members.get(position);
        // A null member leaves the texts from whatever this recycled view showed before.
        if (member != null) {
            viewHolder.nameText.setText(member.getName());
            viewHolder.emailText.setText(member.getEmail());
        }

        // Set on every bind, so a recycled view never keeps the check of an earlier position.
        viewHolder.checkIcon.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);

        return retView;
    }

    private class MemberViewHolder {
        private TextView  nameText;
        private TextView  emailText;
        private ImageView checkIcon;
    }
}
