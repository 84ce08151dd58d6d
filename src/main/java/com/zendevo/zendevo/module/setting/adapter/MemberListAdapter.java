/*
 * Feeds a ListView with members shown in swipeable rows, each with a name, the email in
 * parentheses and a delete button revealed by swiping. getView inflates a row once, caches its
 * widgets in a holder stored as the view tag, and rebinds that holder to the current member on
 * every call. Every row's swipe listener shares the adapter's openLayouts set, so opening one row
 * closes the others. A delete tap closes the row and hands its member to the
 * OnMemberDeleteListener given at construction.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout.SwipeState;
import com.zendevo.zendevo.entity.Member;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberListAdapter extends BaseAdapter {

    private List<Member> members = null;
    private Context context = null;
    /**
     * Rows currently swiped open; shared by every row's MemberSwipeListener.
     */
    private Set<SwipeListLayout> openLayouts = new HashSet<SwipeListLayout>();
    private OnMemberDeleteListener deleteListener;

    public MemberListAdapter(Context context, List<Member> members, OnMemberDeleteListener listener) {
        this.context = context;
        this.members = members;
        this.deleteListener = listener;
    }

    /**
     * Replacing the list and notifying makes the ListView call getCount and getView again; passing
     * null yields an empty list.
     */
    public void setMembers(List<Member> memberList) {
        this.members = memberList;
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
        // The row index doubles as the id, so an id does not follow a member across setMembers
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberListViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_member_item, null);
            holder = new MemberListViewHolder();
            holder.swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.sl_share_member);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.emailView = (TextView) convertView.findViewById(R.id.tv_member_email);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_member_delete);
            // The holder itself is the click listener, and it reports whatever member was last
            // bound to it.
            holder.deleteButton.setOnClickListener(holder);
            holder.swipeLayout.setOnSwipeStatusListener(new MemberSwipeListener(holder.swipeLayout));
            convertView.setTag(holder);
        } else {
            holder = (MemberListViewHolder) convertView.getTag();
        }

        // The ListView asks only for positions below getCount, which is zero while the list is
        // null, so the list is non-null here.
        Member member = members.get(position);
        if (member != null) {
            holder.nameView.setText(member.getName());
            holder.emailView.setText("(" + member.getEmail() + ")");
            // Rebinding on every call keeps a recycled row's delete button pointing at the member
            // now shown, not the one the row was first created for.
            holder.setMember(member);
        }
        return convertView;
    }

    private class MemberListViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView emailView;
        private TextView deleteButton;
        private SwipeListLayout swipeLayout;
        private Member member;

        public void setMember(Member member) {
            this.member = member;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_member_delete) {
                // Closes the row with animation before reporting the member; with no listener the
                // tap only closes the row.
                swipeLayout.setStatus(SwipeState.Close, true);
                if (deleteListener != null) deleteListener.onMemberDelete(member);
            }
        }
    }

    private class MemberSwipeListener implements SwipeListLayout.SwipeStatusListener {
        private SwipeListLayout layout = null;

        MemberSwipeListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeEnd() {

        }

        @Override
        public void onSwipeStatusChanged(SwipeState swipeState) {
            // Opening a row closes every layout recorded as open, with animation, and drops it
            // from the set, then records this one, so one row stays open at a time; any other
            // state only removes this layout.
            if (swipeState == SwipeState.Open) {
                if (openLayouts.size() > 0) {
                    for (SwipeListLayout tmpLayout : openLayouts) {
                        tmpLayout.setStatus(SwipeState.Close, true);
                        openLayouts.remove(tmpLayout);
                    }
                }
                openLayouts.add(layout);
            } else {
                openLayouts.remove(layout);
            }
        }
    }

    public interface OnMemberDeleteListener {
        void onMemberDelete(Member member);
    }
}
