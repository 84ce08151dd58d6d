/*
 * Contract the login and load tasks call: onStart before the work, onResult with the task's
 * outcome, onCancel when the task is cancelled.
 */
package com.zendevo.zendevo.module.main.task;

public interface TaskCallback {
	/**
	 * 任务准备工作
	 */
	public void onStart();
	
	/**
	 * 任务结果
	 */
	public void onResult(Object result);
	
	/**
	 * 任务取消
	 */
	public void onCancel();
}
