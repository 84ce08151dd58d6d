/*
 * Handles the two actions on a swipeable free-service row. tv_delete closes any open swipe rows,
 * stores a per-user preference and posts message 1014 with the bound item to the handler, while
 * btn_go_free_service opens a web page whose URL is built from the partner id. setSwipeLayouts
 * must be called before a delete click because closeOpenSwipeLayouts reads the set, and setItem
 * supplies the message payload.
 */
package com.zendevo.zendevo.module.main.devicelist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.Iterator;
import java.util.Set;

public class SwipeActionListener implements OnClickListener {

    private Context context;
    private Set<SwipeListLayout> swipeLayouts;
    private Handler handler;
    private BaseDevice item;
    public TextView titleText;
    public Button freeServiceButton;
    public SwipeListLayout swipeLayout;

    public SwipeActionListener(Context context, Handler handler) {
        super();
        this.handler = handler;
        this.context = context;
        getDisplayDensity(context);
    }

    /**
     * Each row whose getStatus() is true is set to Close, passing true as the second argument, and
     * removed from the shared set, so the set keeps only rows still open; an empty set is skipped.
     */
    public void closeOpenSwipeLayouts() {
        if (swipeLayouts.size() > 0) {
            Iterator<SwipeListLayout> iter = swipeLayouts.iterator();
            while (iter.hasNext()) {
                SwipeListLayout sl = iter.next();
                if (sl.getStatus()) {
                    sl.setStatus(SwipeListLayout.SwipeState.Close, true);
                    swipeLayouts.remove(sl);
                }
            }
        }

    }

    protected float getDisplayDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public void setItem(BaseDevice item) {
        this.item = item;
    }

    public void setSwipeLayouts(Set<SwipeListLayout> swipeLayouts) {
        this.swipeLayouts = swipeLayouts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                closeOpenSwipeLayouts();
                AppPrefs prefs = new AppPrefs(context);
                // The preference is keyed by the current account's user name, so it applies only
                // to that user.
                prefs.setEnableListFreeService(Account.getInstance().getUserName(), true);
                if (handler != null) {
                    // Message.obtain takes a pooled message; without a handler the preference is
                    // still saved but no message is sent.
                    Message msg = Message.obtain();
                    msg.obj = item;
                    msg.what = 1014;
                    handler.sendMessage(msg);
                }
                break;
            case R.id.btn_go_free_service:
                Intent intent = new Intent(context, ThirdWebActivity.class);
                // The partner id from CameraUtils goes into the redirect URL built by
                // ApiUrlBuilder, which ThirdWebActivity receives as the "redirectUrl" extra.
                String partnerId = CameraUtils.getPartnerId();
                intent.putExtra("redirectUrl", ApiUrlBuilder.getUnusedFreeServiceUrl(partnerId));
                context.startActivity(intent);
                break;
        }
    }

}
