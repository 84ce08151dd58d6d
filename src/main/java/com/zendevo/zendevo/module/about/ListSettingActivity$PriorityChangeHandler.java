package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.module.about.adapter.ListSettingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Keeps the shared list in step with drag moves. On drop it renumbers the priorities and saves
 * them.
 */
class ListSettingActivity$PriorityChangeHandler implements ListSettingAdapter.ItemMoveListener {
  final ArrayList list;
  final ListSettingAdapter adapter;

  ListSettingActivity$PriorityChangeHandler(ListSettingActivity activity, ArrayList list,
      ListSettingAdapter adapter) {
    this.list = list;
    this.adapter = adapter;
  }

  @Override
  public void onItemMoved(int fromPosition, int toPosition) {
    // Adjacent swaps shift every item between the two positions by one, which matches
    // notifyItemMoved. For example, [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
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

    this.adapter.notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public void onDragFinished() {
    // Priorities become the list indices 0..n-1, so the top item gets 0.
    int i = 0;

    BaseDevice tempDevice;
    // setPriority runs in the loop update, after next() has assigned tempDevice.
    for(Iterator<BaseDevice> iterator = this.list.iterator(); iterator.hasNext(); tempDevice.setPriority(i++)) {
      tempDevice = (BaseDevice)iterator.next();
    }

    // The save is asynchronous and is given a copy of the list, not the live list.
    ListSettingActivity$PriorityChangeHandler snapshot =
        new ListSettingActivity$PriorityChangeHandler(null, new ArrayList(this.list), this.adapter);
    AppGlobals.threadPool.submit(new ListSettingActivity$PriorityChangeHandler$SavePriorityTask(snapshot));
  }
}
