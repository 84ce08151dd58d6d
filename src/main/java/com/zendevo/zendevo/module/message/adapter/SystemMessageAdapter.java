/*
 * Lists system messages by title and description and acts on taps. A tap marks the message read in
 * the database on the shared thread pool, flags it read in memory and in a global flag, and then
 * either opens the cloud-recording purchase screen with the message's device details or, when the
 * message names a jump type, hands it to handleJump. handleJump maps the jump type to an intent
 * for navigation, a store link or an in-app web page and starts it, and does nothing for any other
 * type.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.database.SystemMsgSql;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.message.SystemMessageActivity;
import com.zendevo.zendevo.module.pay.PurchaseCloudRecording;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageAdapter extends BaseAdapter {
	private SystemMessageActivity act = null;
	private List<MessageSystem> msgList = new ArrayList<>();

	public SystemMessageAdapter(SystemMessageActivity act, List<MessageSystem> msgList) {
		super();
		this.act = act;
		this.msgList = msgList;
	}

	/**
	 * A switch on a null string throws, so the jump type must not be null; getView calls this only
	 * for non-empty types.
	 */
	public static void handleJump(final MessageSystem mSys, final Context act) {
		Intent intent = new Intent();
		switch (mSys.getJumpType()) {
			case "nav":
				// Returns early when the nav link cannot be turned into an intent, so nothing
				// starts.
				if (!CameraUtils.resolveNavIntent(mSys.getJump_url(), intent)) {
					return;
				}
				break;
			case "store":
				// The link is trimmed before parsing so surrounding whitespace does not end up in
				// the URI.
				intent.setData(Uri.parse(mSys.getJump_url().trim()));
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			case "h5":
				intent.putExtra("redirectUrl", mSys.getJump_url());
				intent.putExtra("extra_desktop_push", true);
				intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
				break;
			// Unknown jump types open nothing.
			default: return;
		}
		act.startActivity(intent);
	}

	public void setMsgList(List<MessageSystem> msgList) {
		this.msgList = msgList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.system_message_item, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.tv_msgtitle);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msgcontent);
			holder.container = convertView.findViewById(R.id.ll_system_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageSystem message = msgList.get(position);

		// A null entry leaves the recycled row's old texts and click listener in place.
		if (message != null) {
			holder.title.setText(message.getTitle());
			holder.content.setText(message.getDescription());

			holder.container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The database write runs off the main thread; the in-memory read flag below
					// is set at once and does not wait for it.
					AppGlobals.threadPool.submit(new Runnable() {
						@Override
						public void run() {
							String sql = SystemMsgSql.markRead(message.getId());
							DatabaseHelper.getInstance().executeSql(sql);
						}
					});
					message.setRead(true);

					IntentKeys.systemMessageRead = true;
					// Messages with no jump type go to the cloud-recording purchase screen,
					// carrying the device name, MAC, original MAC, code and data parameter as
					// extras.
					if (TextUtils.isEmpty(message.getJumpType())) {
						Map<String, Serializable> map = new HashMap<>();
						map.put("system_devname", message.getDevName());
						map.put("system_devmac", message.getIpcMac());
						map.put("system_originalMac", message.getMac());
						map.put("system_code", message.getCode());
						map.put("system_dataParam", message.getDataParam());
						UiUtils.startActivityWithExtras(act, PurchaseCloudRecording.class, false, map);
					} else {
						handleJump(message, act);
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		TextView content;
		View container;
	}
}
