/*
 * Lists gateway arming schedules. Each row shows the run time, a mode label followed by weekdays,
 * a mode icon and an enable toggle, and a swipe reveals delete. Rows reuse an ArmingTimeViewHolder
 * that also handles their clicks. The condition area passes the schedule to openAddActivity, the
 * toggle sends an UpdateDefenseFlagRequest, and delete sends a DeleteDefenseSettingRequest; the
 * list changes only on success. SwipeStatusHandler and the shared swipeLayouts set close other
 * open rows when one opens. The context must be a GatewayDefenseSettingActivity, because the click
 * handlers cast it.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;
import com.zendevo.zendevo.module.setting.GatewayDefenseSettingActivity;
import com.zendevo.zendevo.request.DeleteDefenseSettingRequest;
import com.zendevo.zendevo.request.UpdateDefenseFlagRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GwArmingTimeAdapter extends BaseAdapter {

    private Context                 context;
    private ArrayList<GwArmingTimeInfo> timeInfos;
    /**
     * Indexed by gwModel: 0 is disarming, 1 arming and 2 home mode, matching the icon choice in
     * getView.
     */
    private String[]                statusLabels;
    /**
     * Indexed by the weekday numbers found in dupTime, in the order the array resource gives.
     */
    private String[]                weekLabels;
    /**
     * Rows currently swiped open, closed when another row opens.
     */
    private Set<SwipeListLayout> swipeLayouts = new HashSet<>();

    public GwArmingTimeAdapter(final Context context, final ArrayList<GwArmingTimeInfo> timeInfos) {
        this.context = context;
        this.timeInfos = timeInfos;
        this.statusLabels = new String[] { context.getString(R.string.gateway_arm_status_disarming_low_case),
                                           context.getString(R.string.gateway_arm_status_arming_low_case),
                                           context.getString(R.string.gateway_arm_status_home_mode_low_case) };
        weekLabels = context.getResources().getStringArray(R.array.short_week);
    }

    /**
     * Builds a row's second line. For example, gwModel 1 with dupTime "1,3" gives the arming
     * label, then ", ", then weekLabels[1] plus a space and weekLabels[3] plus a space, so the
     * result ends in a space.
     */
    private String formatSchedule(String dupTime, int gwModel) {
        StringBuffer sb = new StringBuffer();

        // A negative gwModel means no mode, so the label and its comma are left out; getView hides
        // the icon in the same case.
        if (gwModel >= 0) {
            sb.append(statusLabels[gwModel]);
            sb.append(", ");
        }

        // A null or empty dupTime adds no weekdays. Each part must parse as an integer that is a
        // valid weekLabels index, or parseInt or the array access throws.
        if (!TextUtils.isEmpty(dupTime)) {
            String[] weeks = dupTime.split(",");
            for (int index = 0; index < weeks.length; index++) {
                String weekdayString = weeks[index];
                sb.append(weekLabels[Integer.parseInt(weekdayString)]);
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    /**
     * Keeps the caller's list itself, so deletes made here remove from that same list.
     */
    public void updateData(final ArrayList<GwArmingTimeInfo> timeInfos) {
        this.timeInfos = timeInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeInfos != null ? timeInfos.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return timeInfos != null ? timeInfos.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View retView = convertView;
        ArmingTimeViewHolder viewHolder;

        // Only a fresh view gets a holder and a swipe listener; a recycled view keeps the ones
        // made for its own SwipeListLayout.
        if (null == convertView) {
            retView = LayoutInflater.from(this.context).inflate(R.layout.item_gw_arming_time, parent, false);
            viewHolder = new ArmingTimeViewHolder();
            viewHolder.timeText = (TextView) retView.findViewById(R.id.tv_arming_time);
            viewHolder.weekText = (TextView) retView.findViewById(R.id.tv_arming_week);
            viewHolder.iconView = (ImageView) retView.findViewById(R.id.iv_arming_status_icon);
            viewHolder.enableToggle = (ToggleButton) retView.findViewById(R.id.tb_arming_enable);
            viewHolder.deleteText = (TextView) retView.findViewById(R.id.tv_arming_time_delete);
            viewHolder.conditionLayout = (LinearLayout) retView.findViewById(R.id.sl_condition);
            viewHolder.swipeLayout = (SwipeListLayout) retView.findViewById(R.id.sl_arming_time);
            viewHolder.swipeLayout.setOnSwipeStatusListener(new SwipeStatusHandler(viewHolder.swipeLayout));
            retView.setTag(viewHolder);
        } else {
            viewHolder = (ArmingTimeViewHolder) retView.getTag();
        }

        GwArmingTimeInfo timeInfo = timeInfos.get(position);
        viewHolder.timeText.setText(timeInfo.getRunTime());
        viewHolder.weekText.setText(formatSchedule(timeInfo.getDupTime(), timeInfo.getGwModel()));
        // INVISIBLE rather than GONE keeps the icon's space in rows without a mode.
        viewHolder.iconView.setVisibility(timeInfo.getGwModel() >= 0 ? View.VISIBLE : View.INVISIBLE);

        // A gwModel other than 0, 1 or 2 leaves the background the recycled view last had.
        if (timeInfo.getGwModel() == 0) {
            // themeStyle 0 picks the light drawable; any other value picks the dark one.
            viewHolder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                                                      ? R.drawable.selector_gw_disarming_icon_light
                                                      : R.drawable.selector_gw_disarming_icon_dark);
        } else if (timeInfo.getGwModel() == 1) {
            viewHolder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                                                      ? R.drawable.selector_gw_arming_icon_light
                                                      : R.drawable.selector_gw_arming_icon_dark);
        } else if (timeInfo.getGwModel() == 2) {
            viewHolder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                                                      ? R.drawable.selector_gw_home_mode_icon_light
                                                      : R.drawable.selector_gw_home_mode_icon_dark);
        }

        // info is reset on every bind, so the click handler acts on the schedule this row shows
        // now.
        viewHolder.info = timeInfo;
        // Flag 1 means enabled; any other value shows the toggle off and the text and icon in
        // their unselected, disabled look.
        viewHolder.enableToggle.setChecked(timeInfo.getFlag() == 1);
        viewHolder.timeText.setSelected(timeInfo.getFlag() == 1);
        viewHolder.weekText.setSelected(timeInfo.getFlag() == 1);
        viewHolder.iconView.setEnabled(timeInfo.getFlag() == 1);

        // The holder is the listener for all three views and tells them apart by view id.
        viewHolder.enableToggle.setOnClickListener(viewHolder);
        viewHolder.deleteText.setOnClickListener(viewHolder);
        viewHolder.conditionLayout.setOnClickListener(viewHolder);
        // Recycled rows are closed without animation, so a row swiped open for one schedule does
        // not reappear open for another.
        viewHolder.swipeLayout.setStatus(SwipeListLayout.SwipeState.Close,false);
        return retView;
    }

    /**
     * Keeps the layout it was created for, since the status callback does not pass one.
     */
    private class SwipeStatusHandler implements SwipeListLayout.SwipeStatusListener {

        private SwipeListLayout layout;

        SwipeStatusHandler(final SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeStatusChanged(final SwipeListLayout.SwipeState status) {
            // Opening one row closes every row in the set with animation, then records this one; a
            // close removes it from the set.
            if (status == SwipeListLayout.SwipeState.Open) {
                if (swipeLayouts.size() > 0) {
                    Iterator<SwipeListLayout> it = swipeLayouts.iterator();
                    while (it.hasNext()) {
                        SwipeListLayout tempLayout = it.next();
                        tempLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
                        swipeLayouts.remove(tempLayout);
                    }
                }
                swipeLayouts.add(layout);
            } else {
                swipeLayouts.remove(layout);
            }
        }

        @Override
        public void onSwipeStart() {
        }

        @Override
        public void onSwipeEnd() {

        }
    }

    /**
     * Holds a row's views and handles its clicks; info is the schedule the row currently shows.
     */
    public class ArmingTimeViewHolder implements View.OnClickListener {

        TextView           timeText;
        TextView           weekText;
        ImageView          iconView;
        GwArmingTimeInfo   info;
        ToggleButton       enableToggle;
        TextView           deleteText;
        SwipeListLayout    swipeLayout;
        LinearLayout       conditionLayout;

        @Override
        public void onClick(final View v) {
            final int id = v.getId();
            switch (id) {
            case R.id.sl_condition:
                ((GatewayDefenseSettingActivity) context).openAddActivity(info);

                break;
            case R.id.tb_arming_enable:
                // The ToggleButton has already flipped when onClick runs, so isChecked() is the
                // requested new state. The schedule and state are kept now, as the row may be
                // recycled for another schedule before the server answers.
                final GwArmingTimeInfo toggledInfo = info;
                final int flag = enableToggle.isChecked() ? 1 : 0;
                UpdateDefenseFlagRequest request = new UpdateDefenseFlagRequest(toggledInfo.getId(), flag);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {

                    @Override
                    public void onResponseSucceed(final Response2 response, final Object resultData) {
                        // The stored flag changes only on success, and the redraw shows it on
                        // whichever row now displays this schedule.
                        toggledInfo.setFlag(flag);
                        notifyDataSetChanged();
                    }
                    @Override
                    public void onResponseFailed(final Response2 response, final int code, final String result) {
                        // On failure the rows are redrawn, so the toggle matches the unchanged
                        // stored flag again.
                        notifyDataSetChanged();
                    }
                }, request).build(), "UpdateDefenseFlag");

                break;
            case R.id.tv_arming_time_delete:
                // The row is removed only after the server confirms. A failure leaves the list as
                // it was. The schedule is kept now, as the row may show another one by then.
                final GwArmingTimeInfo deletedInfo = info;
                DeleteDefenseSettingRequest deleteRequest = new DeleteDefenseSettingRequest(deletedInfo.getId());
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {

                    @Override
                    public void onResponseSucceed(final Response2 response, final Object resultData) {
                        // Removes by equals() from the same list the adapter shows; once the last
                        // schedule is gone, the activity shows its empty view.
                        timeInfos.remove(deletedInfo);
                        notifyDataSetChanged();
                        if (timeInfos.size() == 0) {
                            ((GatewayDefenseSettingActivity) context).showEmptyView();
                        }
                    }

                    @Override
                    public void onResponseFailed(final Response2 response, final int code, final String result) {
                    }
                }, deleteRequest).build(), "DeleteDefenseSetting");
                break;
            default:
                break;
            }
        }
    }
}
