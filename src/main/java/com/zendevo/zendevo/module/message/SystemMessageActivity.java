/*
 * Shows the system message list. Each onResume shows progress and requests messages, and the retry
 * area and pull-to-refresh request them again. A successful response is reconciled with local data
 * on a worker thread, then copied on the UI thread into the app-wide message list that backs the
 * adapter. A failure shows the retry area as the list's empty view. All requests carry one tag, so
 * destroy can cancel any still pending.
 */
package com.zendevo.zendevo.module.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullRefreshable;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.message.adapter.SystemMessageAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SystemMessageQuery;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.lv_sys_msglist)
	PullToRefreshListView lv_sys_msglist;
	@BindView(R.id.tv_empty_msg_notice)
	TextView tv_empty_msg_notice;
	@BindView(R.id.rl_requst_faild)
	View rl_requst_faild;

	private SystemMessageAdapter adapter;
	private String requestTag = "getSystemMessageResult";

	@Override
	public void create() {
		setContentView(R.layout.system_message_list);
		// Binding must come before initControl, which uses lv_sys_msglist.
		ButterKnife.bind(this);
		initControl();
	}

	@Override
	public void destroy() {
		RequestManager.getInstance().cancelRequests(requestTag);

	}

	@Override
	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.rl_requst_faild:
				// A retry tap shows the progress indicator itself before requesting, as onResume
				// does.
				showProgress();
				loadMessages();
				break;
		}
	}

	private void initControl() {
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.slide_message);

		this.findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);

		lv_sys_msglist.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullRefreshable<ListView> refreshView) {
				loadMessages();
			}
		});

	}

	private void loadMessages() {
		SystemMessageQuery request = new SystemMessageQuery();
		ResponseListener response = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object data) {
				hideProgress(0);
				final List messages = (List) data;
				// A null payload only ends the refresh spinner, and the current list and empty
				// view are left unchanged.
				if (messages == null) {
					if (null != lv_sys_msglist) {
						lv_sys_msglist.onRefreshComplete();
					}
					return;
				}
				// compareToLocalData runs off the UI thread, and the list and views are touched
				// only after returning through runOnUiThread.
				AppGlobals.threadPool.submit(new Runnable() {

					@Override
					public void run() {
						MessageSystem.compareToLocalData(messages);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Replaces the contents of the shared global list, and the
								// adapter is given that same list.
								AppGlobals.systemMessages.clear();
								AppGlobals.systemMessages.addAll(messages);
								// The first success creates the adapter over
								// AppGlobals.systemMessages, and later successes pass that same
								// list to setMsgList.
								if (adapter == null) {
									adapter = new SystemMessageAdapter(SystemMessageActivity.this, AppGlobals.systemMessages);
									lv_sys_msglist.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									adapter.setMsgList(AppGlobals.systemMessages);
								}

								if (null != lv_sys_msglist) {
									lv_sys_msglist.onRefreshComplete();
									rl_requst_faild.setVisibility(View.GONE);
									if (tv_empty_msg_notice != null) {
										// The empty notice becomes the empty view only after a
										// success, replacing the retry area set by an earlier
										// failure.
										lv_sys_msglist.setEmptyView(tv_empty_msg_notice);
									}
								}
							}
						});

					}
				});

			}

			@Override
			public void onResponseFailed(Response2 response, int failed_code, String failed_msg) {
				if (null != lv_sys_msglist) {
					lv_sys_msglist.onRefreshComplete();
					// On failure the notice is hidden and the retry area stands in for an empty
					// list, so tapping it reloads.
					tv_empty_msg_notice.setVisibility(View.GONE);
					lv_sys_msglist.setEmptyView(rl_requst_faild);
				}
				hideProgress(0);
			}
		};
		RequestManager.getInstance().addRequestWithTag(RequestManager.create(response, request).build(), requestTag);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any progress shown by onResume or a retry when the screen is left.
		hideProgress(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning to the screen refreshes the list.
		showProgress();
		loadMessages();
	}
}
