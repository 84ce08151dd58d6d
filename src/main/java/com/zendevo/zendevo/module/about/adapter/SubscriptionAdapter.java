/*
 * Lists devices in a ListView, each with its name, a push toggle drawn from
 * getHasGetPushScribeStatus, and a share icon for shared cameras. Tapping a toggle reads its new
 * checked state. Checked sends PushOpenRequest through unsubscribePush; unchecked sends
 * SetPushCloseRequest through subscribePush. For a shared camera, queryAndToggle first asks for
 * the share permission and sends the push request only if the response's pushMsg is true. Push
 * responses set the device's flag, report to the optional AboutView callback and refresh the list,
 * so each toggle is redrawn from the stored flag rather than from the tap.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.SharedDevicePermissionRequest;
import com.zendevo.zendevo.request.SetPushCloseRequest;
import com.zendevo.zendevo.request.PushOpenRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.module.about.callback.AboutView;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 消息订阅界面配置适配器；
 */
public class SubscriptionAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list makes getCount 0, so getView is not asked for any row.
     */
    private ArrayList<BaseDevice> devices = null;
    private Context context = null;
    /**
     * May be null. Every use is guarded, and in the permission path the list refresh is skipped
     * along with it.
     */
    private AboutView callback;

    public SubscriptionAdapter(Context context, ArrayList<BaseDevice> devices, AboutView callback) {
        this.context = context;
        this.devices = devices;
        this.callback = callback;
    }

    /**
     * 关闭设备的消息推送
     */
    private void subscribePush(final BaseDevice device) {
        // The request is built from the MAC address. A null device, or one without a MAC address,
        // returns before any callback, so no started or finished event is sent.
        if (null == device) {
            return;
        }
        if (TextUtils.isEmpty(device.getMacAddr())) {
            return;
        }
        if (callback != null) {
            // This path signals onClosePushStarted, while unsubscribePush signals
            // onRequestStarted; both end with onRequestFinished.
            callback.onClosePushStarted();
        }
        SetPushCloseRequest setPushCloseRequest = new SetPushCloseRequest(device.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int responseCode, String info) {
                // Failure sets the flag back to true, meaning push on. For example, the user
                // switches the toggle off, the request fails, and notifyDataSetChanged redraws the
                // toggle checked again.
                device.setHasGetPushScribeStatus(true);
                if (callback != null) {
                    callback.onRequestFinished();
                    // The error is logged only when a callback is set.
                    logPushError(responseCode, "closePushMsg");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onResponseSucceed(Response2 request, Object data) {
                // Success records push as off, matching the unchecked toggle.
                device.setHasGetPushScribeStatus(false);
                if (callback != null) {
                    callback.onRequestFinished();
                }
                notifyDataSetChanged();
            }
        }, setPushCloseRequest).build());
    }

    /**
     * 开启设备的消息推送
     */
    private void unsubscribePush(final BaseDevice device) {
        if (null == device) {
            return;
        }
        // Same guards as subscribePush: without a device and a MAC address there is no request and
        // no callback.
        if (TextUtils.isEmpty(device.getMacAddr())) {
            return;
        }
        if (callback != null) {
            callback.onRequestStarted();
        }
        PushOpenRequest pushOpenRequest = new PushOpenRequest(device.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseFailed(Response2 request, int responseCode, String info) {
                // Failure restores false, so the toggle the user just checked is redrawn
                // unchecked.
                device.setHasGetPushScribeStatus(false);
                if (callback != null) {
                    callback.onRequestFinished();
                    // Passes the same action label as subscribePush, so an unlisted code here also
                    // logs the unsubscribe-failure line.
                    logPushError(responseCode, "closePushMsg");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onResponseSucceed(Response2 request, Object data) {
                // Success records push as on, matching the checked toggle.
                device.setHasGetPushScribeStatus(true);
                if (callback != null) {
                    callback.onRequestFinished();
                }
                notifyDataSetChanged();
            }
        }, pushOpenRequest).build());
    }

    /**
     * The first debug line is written for every code. Five known codes each get a debug line with
     * their own message. Any other code gets a debug line plus an error chosen by action:
     * "getPushMsg" gives the subscribe-failure text, and anything else gives the
     * unsubscribe-failure text.
     */
    private void logPushError(int responseCode, String action) {
        AppLogger.logDebug("MsgCameraAdapter", "云服务返回的数据内容为null");
        if (responseCode == 40101) {
            AppLogger.logDebug("MsgCameraAdapter", "设备已被其他用户订阅 ,code=" + responseCode);
        } else if (responseCode == 40103) {
            AppLogger.logDebug("MsgCameraAdapter", "设备已被自己订阅 ,code=" + responseCode);
        } else if (responseCode == 40102) {
            AppLogger.logDebug("MsgCameraAdapter", "设备未订阅,code=" + responseCode);
        } else if (responseCode == 40201) {
            AppLogger.logDebug("MsgCameraAdapter", "用户已生成tag,code=" + responseCode);
        } else if (responseCode == 40202) {
            AppLogger.logDebug("MsgCameraAdapter", "用户tag不存在,code=" + responseCode);
        } else {
            AppLogger.logDebug("MsgCameraAdapter", "其他的云服务返回码：" + responseCode + " ,  action = " + action);
            if ("getPushMsg".equals(action)) {
                AppLogger.logError("MsgCameraAdapter", "订阅失败");
            } else {
                AppLogger.logError("MsgCameraAdapter", "取消订阅失败");
            }
        }
    }

    @Override
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices != null ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they change whenever the list order changes.
        return position;
    }

    /**
     * Rows are recycled. A new view stores its holder in its tag, a reused view gets its holder
     * back from the tag, and the fields are rebound below when the device is non-null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscriptionViewHolder holder;
        BaseDevice device = devices.get(position);
        if (convertView == null) {
            holder = new SubscriptionViewHolder();
            // Inflated without a parent, so layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.general_msg_subscription_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_cameraname);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.tb_ada_push);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.share);
            // Tags start null and are set only for a non-null device, so the click guard rejects a
            // toggle that was never bound to a device.
            holder.nameView.setTag(null);
            holder.toggle.setTag(null);
            convertView.setTag(holder);
        } else {
            holder = (SubscriptionViewHolder) convertView.getTag();
        }
        if (device != null) {
            holder.nameView.setText(device.getDeviceName());
            holder.nameView.setTag(device);
            // The toggle's tag is how ToggleClickListener finds this row's device when the toggle
            // is clicked.
            holder.toggle.setTag(device);
            // A fresh listener replaces the one left from the view's previous row.
            holder.toggle.setOnClickListener(new ToggleClickListener(holder.toggle));
            // setChecked does not fire an OnClickListener, so drawing the stored state sends no
            // request.
            holder.toggle.setChecked(device.getHasGetPushScribeStatus());
            // Reset first, because a recycled view may still show the icon from a shared camera in
            // its previous row.
            holder.shareIcon.setVisibility(View.GONE);
            if (device.getType() == EDeviceType.CAMERA && ((Camera) device).getShareType() == ESharedType.SHARED) {
                holder.shareIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private static class SubscriptionViewHolder {
        TextView nameView;
        ToggleButton toggle;
        ImageView shareIcon;
    }

    /**
     * Turns a toggle tap into a push request for the device stored in the clicked view's tag.
     */
    private class ToggleClickListener implements View.OnClickListener {
        private ToggleButton toggle;
        /**
         * Holds the state read at the start of onClick, for use in the branches below.
         */
        private boolean checked;

        ToggleClickListener(ToggleButton toggle) {
            this.toggle = toggle;
        }

        @Override
        public void onClick(View v) {
            Object device;
            try {
                // A ToggleButton flips its state before calling its OnClickListener, so this is
                // the state the user just chose.
                checked = toggle.isChecked();
                // An untagged view, or one whose tag string is empty, is ignored with no callback.
                if (v == null || v.getTag() == null || v.getTag().toString() == null || "".equals(v.getTag().toString())) {
                    return;
                }
                device = v.getTag();
                if (device != null) {
                    //因为是分享设备要多一个进行分享权限的判断。
                    if (device instanceof BaseDevice && ((BaseDevice) device).getType() == EDeviceType.CAMERA && ((Camera) device).getShareType() == ESharedType.SHARED) {
                        queryAndToggle((Camera) device, checked);
                    } else {
                        // For example, when the user checks the toggle, checked is true and
                        // unsubscribePush sends the open request; unchecking sends the close
                        // request.
                        if (checked) {
                            unsubscribePush((BaseDevice) device);
                        } else {
                            subscribePush((BaseDevice) device);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onToggleFailed();
                    }
                }
            } catch (Exception e) {
                // Any failure, including a bad cast from the tag, ends in onToggleFailed.
                AppLogger.logError("MsgCameraAdapter", "tag 解析出错，buttonView == " + v + "  ,   buttonView.getTag() == " + v.getTag());
                if (callback != null) {
                    callback.onToggleFailed();
                }
                e.printStackTrace();
            }
        }

        /**
         * onRequestStarted is called here, and again by the push method if permission allows.
         */
        private void queryAndToggle(final Camera device, final boolean checked) {
            if (callback != null) {
                callback.onRequestStarted();
            }
            SharedDevicePermissionRequest sharePermissionRequest = new SharedDevicePermissionRequest(device.getMacAddr(), "");
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 request, int responseCode, String info) {
                    // The device flag is untouched, so the refresh redraws the toggle in its
                    // stored state and undoes the tap. With no callback, nothing is refreshed.
                    if (callback != null) {
                        callback.onRequestFinished();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onResponseSucceed(Response2 request, Object data) {
                    // Data is cast to String and parsed as JSON. Null data, a null pushMsg, a
                    // false pushMsg, and any parse or cast error all fall through to the finishing
                    // block below.
                    if (null != data) {
                        JSONObject response = null;
                        try {
                            response = new JSONObject((String) data);
                            if (response.isNull("pushMsg")) {
                            } else if (response.getBoolean("pushMsg")) {
                                if (checked) {
                                    unsubscribePush(device);
                                } else {
                                    subscribePush(device);
                                }
                                return;
                            } else {
                                // A false pushMsg shows the tip and then still finishes below,
                                // which refreshes the toggle back to its stored state.
                                showSharePermissionTip();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onRequestFinished();
                        notifyDataSetChanged();
                    }
                }
            }, sharePermissionRequest).build());
        }

        public void showSharePermissionTip() {
            // Width is 270 dp converted to pixels; for example, density 2.0 gives 540 px. Height
            // wraps the content.
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
            builder.setLayout(R.layout.dialog_share_permission_tip);
            builder.setSize((int) (270 * d.density), ViewGroup.LayoutParams.WRAP_CONTENT);
            CustomDialog customDialog = builder.build();
            // The dialog's OK view only dismisses it; no request is made.
            customDialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, v -> customDialog.dismiss());
            customDialog.show();
        }
    }
}
