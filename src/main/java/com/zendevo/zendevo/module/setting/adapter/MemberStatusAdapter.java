/*
 * Feeds a ListView with read-only member rows: a name, the email in parentheses, and one of two
 * indicators chosen by the member's status. Rows are inflated once, their widgets cached in a
 * holder kept as the view tag, and refilled from the current list on each getView call. setMembers
 * swaps the list and asks the ListView to redraw.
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

public class MemberStatusAdapter extends BaseAdapter {

    private List<Member> members;
    private Context context;

    public MemberStatusAdapter(Context context, List<Member> members) {
        this.context = context;
        this.members = members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (members != null) ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (members != null) ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberStatusViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_member, null);
            holder = new MemberStatusViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.emailView = (TextView) convertView.findViewById(R.id.tv_member_email);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_share_member_arrow);
            holder.invitationStatusView = (TextView) convertView.findViewById(R.id.tv_share_member_invitation_status);
            convertView.setTag(holder);
        } else {
            holder = (MemberStatusViewHolder) convertView.getTag();
        }
        // Only positions below getCount reach here, and getCount is zero while the list is null,
        // so the list is non-null.
        Member member = members.get(position);
        if (member != null) {
            holder.nameView.setText(member.getName());
            holder.emailView.setText("(" + member.getEmail() + ")");
        }
        // Both indicators are set even when member is null, which hides them, so a recycled row
        // does not carry over the previous row's indicator. Status 2 shows only the arrow, status
        // 1 only the invitation text, and any other value shows neither; for example, status 0
        // hides both.
        holder.arrowView.setVisibility(member != null && member.getStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.invitationStatusView.setVisibility(member != null && member.getStatus() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class MemberStatusViewHolder {
        private TextView nameView;
        private TextView emailView;
        private TextView invitationStatusView;
        private ImageView arrowView;
    }
}
