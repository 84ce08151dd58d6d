/*
 * Lists SOS contacts in a RecyclerView whose rows are swipe layouts holding delete, edit and call
 * buttons. A shared set tracks the rows reported open, and opening one row closes the others in
 * the set. Each button first closes open rows, then hands the contact at the row's layout position
 * to the hosting SosActivity. For that reason the context passed in must be that activity.
 */
package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.module.cloudvideo.SosActivity;

import java.util.HashSet;
import java.util.Set;

public class SosInfoAdapter extends RecyclerView.Adapter {

    private SosInfo[] sosInfos;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Holds the swipe layouts reported open by their listeners. SwipeListener fills and drains it,
     * and closeOpenItems drains it too.
     */
    private Set<SwipeListLayout> swipeLayouts = new HashSet<>();

    public SosInfoAdapter(RecyclerView recyclerView, SosInfo[] sosInfos, Context context) {
        this.sosInfos = sosInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Closes each tracked layout whose getStatus returns true and drops it from the set; layouts
     * returning false stay tracked.
     */
    public void closeOpenItems() {
        if (swipeLayouts.size() > 0) {
            for (SwipeListLayout swipeListLayout : swipeLayouts) {
                if (swipeListLayout.getStatus()) {
                    swipeListLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
                    swipeLayouts.remove(swipeListLayout);
                }
            }
        }
    }

    /**
     * Replaces the array only; the caller must notify the adapter for the rows to redraw.
     */
    public void setSosInfos(SosInfo[] sosInfos) {
        this.sosInfos = sosInfos;
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return sosInfos != null ? sosInfos.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameView.setText(sosInfos[position].getName());
        viewHolder.numberView.setText(sosInfos[position].getNumber());
        // The last row hides its divider. The else branch is needed because recycled holders keep
        // the visibility set for an earlier row.
        if (sosInfos.length - 1 == position) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sos_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once and routes the three button clicks through one onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View divider;
        TextView nameView;
        TextView numberView;
        TextView deleteView;
        ImageView editView;
        ImageView callView;
        SwipeListLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.line);
            nameView = (TextView) itemView.findViewById(R.id.tv_sos_name);
            numberView = (TextView) itemView.findViewById(R.id.tv_sos_number);
            deleteView = (TextView) itemView.findViewById(R.id.tv_sos_contact_delete);
            editView = (ImageView) itemView.findViewById(R.id.iv_sos_edit);
            callView = (ImageView) itemView.findViewById(R.id.iv_sos_call);
            swipeLayout = (SwipeListLayout) itemView.findViewById(R.id.sll_sos_contact_item);
            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            callView.setOnClickListener(this);
            // Each row gets its own listener bound to its own layout, so the shared set can tell
            // which row changed.
            swipeLayout.setOnSwipeStatusListener(new SwipeListener(swipeLayout));
        }

        @Override
        public void onClick(View v) {
            // Every action closes any open row first, then reads the contact at getLayoutPosition,
            // the row's position as currently laid out.
            switch (v.getId()) {
                case R.id.tv_sos_contact_delete:
                    closeOpenItems();
                    ((SosActivity) context).deleteContact(sosInfos[getLayoutPosition()].getId());
                    break;
                case R.id.iv_sos_edit:
                    closeOpenItems();
                    SosInfo sosInfo = sosInfos[getLayoutPosition()];
                    ((SosActivity) context).showEditDialog(sosInfo.getName(), sosInfo.getNumber(), sosInfo.getId());
                    break;
                case R.id.iv_sos_call:
                    closeOpenItems();
                    ((SosActivity) context).dialPhone(sosInfos[getLayoutPosition()].getNumber());
                    break;
            }
        }
    }

    /**
     * Keeps swipeLayouts in step with each row's open or closed state.
     */
    private class SwipeListener implements SwipeListLayout.SwipeStatusListener {

        private SwipeListLayout layout;

        SwipeListener(SwipeListLayout swipeListLayout) {
            layout = swipeListLayout;
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeEnd() {

        }

        @Override
        public void onSwipeStatusChanged(SwipeListLayout.SwipeState swipeState) {
            // Opening a row closes and forgets every layout already tracked, then records this
            // one; any other state just removes this layout.
            if (swipeState == SwipeListLayout.SwipeState.Open) {
                if (swipeLayouts.size() > 0) {
                    for (SwipeListLayout swipeListLayout : swipeLayouts) {
                        swipeListLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
                        swipeLayouts.remove(swipeListLayout);
                    }
                }
                swipeLayouts.add(layout);
            } else {
                swipeLayouts.remove(layout);
            }
        }
    }
}
