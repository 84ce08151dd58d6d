/*
 * Shows every base station, camera and NVR in one reorderable list and saves the new order as
 * priorities. initControl merges the three global lists, sorts them, and hands the result to
 * ListSettingAdapter together with a PriorityChangeHandler that holds the same list object. While
 * the user drags, onItemMoved reorders that shared list and tells the adapter. When the drag ends,
 * onDragFinished renumbers the priorities and writes them to the database on the global thread
 * pool.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.module.about.adapter.ListSettingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ListSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.rcl_list_setting)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_list_setting);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.list_setting_tittle_bar));
        // A fresh list is built so that sorting and dragging reorder only this list and never the
        // global lists. The sort uses the elements' natural ordering.
        ArrayList list = new ArrayList<>();
        list.addAll(AppGlobals.baseStationList);
        list.addAll(AppGlobals.cameraList);
        list.addAll(AppGlobals.nvrList);
        Collections.sort(list);
        ListSettingAdapter adapter = new ListSettingAdapter(mRecyclerView, list, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setMoveListener(new PriorityChangeHandler(this, list, adapter));
    }

    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                doBack();
                break;
            default:
                break;
        }
    }


    @Override
    public void destroy() {

    }

    static class PriorityChangeHandler implements ListSettingAdapter.ItemMoveListener {
        final ArrayList list;
        final ListSettingAdapter adapter;

        PriorityChangeHandler(ListSettingActivity activity, ArrayList list,
                ListSettingAdapter adapter) {
            this.list = list;
            this.adapter = adapter;
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // Adjacent swaps shift each item between the two positions by one, which moves a
            // single item. Example: moving [A,B,C,D] from 1 to 3 swaps (1,2) then (2,3), giving
            // [A,C,D,B]. Moving from 3 to 1 swaps (3,2) then (2,1), giving [A,D,B,C].
            if(fromPosition < toPosition) {
                int i;
                for(i = fromPosition; i < toPosition; ++i) {
                    Collections.swap(this.list, i, i + 1);
                }
            } else {
                int i;
                for(i = fromPosition; i > toPosition; --i) {
                    Collections.swap(this.list, i, i - 1);
                }
            }

            // The adapter is told only after the list already matches the new order, so its rows
            // stay in step with the data.
            this.adapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onDragFinished() {
            // Priorities follow list position from 0. For [A,C,D,B] the loop sets A=0, C=1, D=2
            // and B=3. setPriority runs in the loop's update step, after next() has fetched the
            // device. Every element must be a BaseDevice or the cast fails.
            int i = 0;

            BaseDevice tempDevice;
            for(Iterator<BaseDevice> iterator = this.list.iterator(); iterator.hasNext(); tempDevice.setPriority(i++)) {
                tempDevice = (BaseDevice)iterator.next();
            }

            // The save is asynchronous and is given a copy of the list, not the live list.
            PriorityChangeHandler snapshot =
                    new PriorityChangeHandler(null, new ArrayList(this.list), this.adapter);
            AppGlobals.threadPool.submit(new SavePriorityTask(snapshot));
        }

        static class SavePriorityTask implements Runnable {
            final PriorityChangeHandler handler;

            SavePriorityTask(
                    PriorityChangeHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                DatabaseQueries.updatePriorities(handler.list);
            }
        }
    }
}
