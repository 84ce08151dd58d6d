/*
 * Shows members by email in a dialog and reports one chosen row index to the caller's listener. A
 * ListView backed by MemberAdapter draws each row with a check mark taken from the adapter's
 * position-to-boolean map. Tapping a row records its position and makes it the only checked row.
 * Pressing OK dismisses the dialog and, if a row was tapped and a listener was given, passes that
 * position, an index into the constructor's list, to onSelected.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.Member;

import java.util.HashMap;
import java.util.List;

/**
 * 设备分享 ： 用户下拉列表
 *
 */
public class MemberDropDownDialog extends Dialog {

    /**
     * 当前选中用户列表项的position
     */
    private int selectedPosition = -1;
    private View contentView;

    /**
     * 构造函数
     *
     * @param context
     * @param members 用户列表
     * @param listener 选中的用户监听器
     */
    public MemberDropDownDialog(Context context, List<Member> members,
            final OnMemberSelectedListener listener) {
        // The window uses the wifi_dialog style resource.
        super(context, R.style.wifi_dialog);

        contentView = View.inflate(context, R.layout.member_drop_down_list,
                null);

        ListView mListView = (ListView) contentView
                .findViewById(R.id.drop_down_list);

        final MemberAdapter adapter = new MemberAdapter(context, members);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // 记录选中的用户
                selectedPosition = position;

                // Resets every entry to false first, so the check below always finds the tapped
                // row unchecked and sets it true; at most one row is checked, and tapping a
                // checked row keeps it checked.
                adapter.initCheckedStates();
                if (adapter.getCheckedStates().get(position)) {
                    adapter.getCheckedStates().put(position, false);
                } else {
                    adapter.getCheckedStates().put(position, true);
                }

                // Redraws the visible rows so getView picks up the new check marks.
                adapter.notifyDataSetChanged();

            }

        });

        TextView bt_ok = (TextView) contentView.findViewById(R.id.tv_check_ok);
        bt_ok.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 消失
                MemberDropDownDialog.this.dismiss();

                // 如果监听器不为空并且选择了,则执行回调
                if (listener != null) {
                    // -1 is the initial value and means no row was tapped, so OK only closes the
                    // dialog; the dismiss above happens either way.
                    if (-1 ==selectedPosition) {
                        return;
                    }
                    listener.onSelected(selectedPosition);
                }

            }
        });

        // 作为Dialog的content viw
        setContentView(contentView);

    }

    /**
     * 用户列表适配器
     */
    private class MemberAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Member> members;
        /**
         * Maps row position to checked state. initCheckedStates puts false for every index 0 to
         * size-1, so getView can unbox any shown position, and a reset overwrites the same keys
         * without growing the map.
         */
        private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

        public MemberAdapter(Context c, List<Member> list) {
            inflater = LayoutInflater.from(c);
            members = list;
            initCheckedStates();
        }

        private void initCheckedStates() {
            // With a null list the map stays empty.
            if (null == members) {
                return;
            }
            for (int i = 0; i < members.size(); i++) {
                checkedStates.put(i, false);
            }
        }

        public HashMap<Integer, Boolean> getCheckedStates() {
            return checkedStates;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Takes a recycled row's ViewHolder from its tag to skip findViewById; a row is
            // inflated and tagged only when convertView is null.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.member_drop_down_item,
                        null);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.drop_down_text);
                holder.checkedImage = (ImageView) convertView
                        .findViewById(R.id.drop_down_checked_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Member member = members.get(position);
            // A null member leaves the recycled row's previous email text in place.
            if (null!=member) {
                holder.titleText.setText(member.getEmail());
            }

            // INVISIBLE rather than GONE keeps the image's space, so the text does not shift when
            // the selection changes.
            if (checkedStates.get(position)) {
                holder.checkedImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkedImage.setVisibility(View.INVISIBLE);
            }
            return convertView;

        }

        class ViewHolder {
            TextView titleText;
            ImageView checkedImage;
        }
    }

    /**
     * 选中一个用户的监听器
     */
    public interface OnMemberSelectedListener {
        /**
         * 
         * @param position 选中的用户列表项
         */
        public void onSelected(int position);
    }
}
