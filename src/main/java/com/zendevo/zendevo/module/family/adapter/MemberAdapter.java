package com.zendevo.zendevo.module.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.Member;

import java.util.List;

/**
 * Feeds a list of family members into a list view, one row per member showing its name and a
 * status label. Taps on the status label go to the listener as either a resend or an invite. Rows
 * are recycled through a ViewHolder kept in the row's tag, and that holder is also the click
 * listener, so it must be told which member its row currently shows. setMembers swaps in a new
 * list and asks the view to redraw.
 */
public class MemberAdapter extends BaseAdapter {
	private List<Member> members = null;
	private Context context = null;
	private OnMemberActionListener listener = null;

	public interface OnMemberActionListener {
		public void onInvite(Member member);
		public void onResend(Member member);
	}

	/**
	 * One holder per inflated row. getView reassigns member each time the row is reused, so a
	 * click acts on the member currently shown.
	 */
	private class ViewHolder implements View.OnClickListener {
		private TextView nameView;
		private TextView statusView;
		private Member member;

		public void setMember(Member member) {
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.tv_member_status: {
					// With no listener set, taps do nothing.
					if (listener != null) {
						// status 2: default member state
						if (2 == member.getStatus()) {
							listener.onResend(member);
						}
						else {
							listener.onInvite(member);
						}
					}
				}
				break;

				default:
					break;
			}
		}
	}

	public MemberAdapter(Context context, List<Member> members, OnMemberActionListener listener) {
		this.context = context;
		this.members = members;
		this.listener = listener;
	}

	public void setMembers(List<Member> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows until a list is set.
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members != null ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myfamily_member_item, null);
			holder = new ViewHolder();
			holder.nameView = convertView.findViewById(R.id.tv_member_name);
			holder.statusView = convertView.findViewById(R.id.tv_member_status);
			// The listener is attached once, at inflation; recycled rows keep it.
			holder.statusView.setOnClickListener(holder);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Member member = members.get(position);
		if (member != null) {
			holder.nameView.setText(member.getName());
			holder.statusView.setText(getStatusLabelRes(member.getStatus()));
			holder.setMember(member);
		}

		return convertView;
	}

	/**
	 * Status 2 maps to the default label, and every other value, including unknown ones, maps to
	 * the invited label. This matches the resend/invite split in the holder's onClick.
	 */
	private int getStatusLabelRes(int status) {
		if (2 == status) {
			return R.string.my_family_member_status_default;
		}
		return R.string.my_family_member_invited;
	}
}
