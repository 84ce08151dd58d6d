package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.database.DatabaseQueries;

/**
 * Runs on AppGlobals.threadPool. It reads handler.list when it runs, not when it is submitted.
 */
class ListSettingActivity$PriorityChangeHandler$SavePriorityTask implements Runnable {
  final ListSettingActivity$PriorityChangeHandler handler;

  ListSettingActivity$PriorityChangeHandler$SavePriorityTask(
      ListSettingActivity$PriorityChangeHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    DatabaseQueries.updatePriorities(handler.list);
  }
}
