/*
 * Shows alarm messages grouped by day, with a calendar for choosing one day, a popup filter by
 * message type and device, and an edit mode for deleting selected alarms or marking them read.
 * Server data reaches the screen through the local database: loadOfflineMessages pages offline
 * messages in, and responseCallback saves other message batches. reloadMessages then queries the
 * database on AppGlobals.threadPool and posts the groups back through the handler to showMessages.
 * The static selectedCalendar, editMode and messageDates, together with filterEntries and
 * deviceEntries, steer every reload, and while editMode is true, incoming message batches and
 * warning broadcasts are not applied. Views are bound by ButterKnife in onCreateView and set up in
 * onActivityCreated; refreshing starts in onResume only while the alerts tab is selected, and
 * onDestroy cancels tagged requests and unbinds.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.MessageFilterPopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.message.CalendarCardView;
import com.zendevo.zendevo.module.message.adapter.AlarmMessageAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.CloudSystemTimeQuery;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.GetPushSubscribeStatusRequest;
import com.zendevo.zendevo.request.OfflineMessageQuery;
import com.zendevo.zendevo.request.RichMediaServerQuery;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlarmMessageFragment extends MainBaseFragment implements View.OnClickListener, CalendarCardView.CalendarListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Day keys from the last database query, compared against strings made of the year plus a
     * two-digit month and day. Static, so every instance shares it, and the background query in
     * reloadMessages replaces it.
     */
    public static List<String> messageDates = new ArrayList<>();
    /**
     * The day the list is filtered to; null means all days. A tapped day with messages sets it,
     * the today button sets it to a new CustomDateCalendar, and the all button clears it.
     */
    public static CustomDateCalendar selectedCalendar;
    /**
     * Tag under which the push-subscribe status request is queued, so each new request can cancel
     * the previous one first and onDestroy can cancel it.
     */
    public static String pushSubscribeTag = "GetPushSubscribeStatus";
    public static boolean shouldUpdateOnResume = false;
    private AlarmMessageAdapter adapter;
    /**
     * The calendar page views, taken from calendarAdapter the first time the calendar is shown.
     */
    private CalendarCardView[] calendarPages;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Latest grouped result of reloadMessages. It is replaced as a whole on the handler's thread
     * and is not edited in place in this class.
     */
    private ArrayList<MessageAlarms> alarmGroups;
    public static boolean pendingRefresh;
    /**
     * True while the list is in selection mode. Static, and read by the response listeners and the
     * warning receiver, which skip saving or reloading while it is set.
     */
    public static boolean editMode;
    /**
     * The stored user maximum message id read when the last offline load began; it is the lower
     * bound for paging.
     */
    private long maxOfflineMsgId;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_navigate_right_select)
    ImageView img_navigate_right_select;
    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_navigate_title)
    LinearLayout ll_navigate_title;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ll_titleanddown)
    RelativeLayout ll_titleanddown;
    @BindView(R.id.ly_list_button)
    View ly_list_button;
    @BindView(R.id.lv_alarm)
    PinnedHeaderExpandableListView lv_alarm;
    @BindView(R.id.ly_view_havemessage)
    View ly_view_havemessage;
    @BindView(R.id.ly_view_no_message)
    View ly_view_no_message;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.tv_pushclose)
    TextView tv_pushclose;
    @BindView(R.id.ly_listview)
    View ly_listview;
    @BindView(R.id.ly_calendar_view_richmedia)
    View ly_calendar_view_richmedia;
    @BindView(R.id.tvCurrentMonthRich)
    TextView tvCurrentMonthRich;
    @BindView(R.id.iv_PreMonthRich)
    ImageView iv_PreMonthRich;
    @BindView(R.id.iv_NextMonthRich)
    ImageView iv_NextMonthRich;
    @BindView(R.id.vp_calendarRich)
    ViewPager vp_calendarRich;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.img_navigate_rightcalendar)
    ImageView img_navigate_rightcalendar;
    @BindView(R.id.img_navigate_rightfilter)
    ImageView img_navigate_rightfilter;
    @BindView(R.id.rl_message_delete_select)
    View rl_message_delete_select;
    @BindView(R.id.tv_message_delete_cancel)
    TextView tv_message_delete_cancel;
    @BindView(R.id.tv_message_delete_title)
    TextView tv_message_delete_title;
    @BindView(R.id.tv_message_delete_select)
    TextView tv_message_delete_select;
    @BindView(R.id.calendar_today)
    TextView calendar_today;

    private WarningMessageReceiver warningReceiver;
    MainActivity mainActivity;
    /**
     * Direction of the last requested page move. CalendarUtils reads it when the pager settles on
     * a new page, and it is reset to NO_SILDE once a day is chosen.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    /**
     * The three page views created in initViews and handed to calendarAdapter; calendarPages later
     * refers to whatever array the adapter returns.
     */
    private CalendarCardView[] calendarPageViews;
    /**
     * The day the calendar pages treat as selected, returned by getSelectedDate. Unlike
     * selectedCalendar, it follows the user's taps even when the tapped day does not change the
     * list.
     */
    public static CustomDateCalendar displayedCalendar;
    /**
     * These string resource ids serve both as filter labels and as keys. getCheckedFilterTypes
     * matches a checked entry's text against the resolved strings, so two labels that resolve to
     * the same text map to the first matching branch.
     */
    private int filterMotionId = R.string.live_video_detect_motion;
    private int filterSoundId = R.string.live_video_detect_sound;
    private int filterTemperatureId = R.string.live_video_detect_Temperature;
    private int filterHumidityId = R.string.live_video_detect_humidity;
    private int filterIoId = R.string.live_video_detect_io;
    private int filterHumanDetectionId = R.string.human_detection;
    private int filterFaceDetectionId = R.string.face_detection_title;
    private int filterDoorbellCallId = R.string.doorber_call;
    private int filterDoorbellMessageId = R.string.doorbell_message;
    private int filterDeviceFaceId = R.string.message_type_device_face_ai;
    private int filterSecurityId = R.string.message_type_security_monitoring;
    private int filterLinkageId = R.string.message_type_linkage_alarm;
    private int filterLowBatteryId = R.string.s_low_battery_warning;

    /**
     * Bound to the looper of the thread that builds the fragment; every view update from
     * background work is posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Message-type entries shown in the filter popup. Their checked flags are read on every
     * reload.
     */
    private List<CommenEntry> filterEntries = new ArrayList<>();
    /**
     * One entry per device. refreshDeviceList keeps it in step with the global device lists, so
     * checked flags survive a refresh.
     */
    private List<CommenEntry> deviceEntries = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tagged requests so their callbacks stop arriving once the views are unbound.
        RequestManager.getInstance().cancelRequests("GetMsgIdOfflineMessageEntity");
        RequestManager.getInstance().cancelRequests("get_offline_message_all");
        RequestManager.getInstance().cancelRequests(pushSubscribeTag);
        // From here on the bound view fields are null.
        unbinder.unbind();
        // unregisterReceiver throws when the receiver is not registered, for example if
        // registration failed in registerWarningReceiver; the exception is only printed.
        try {
            getActivity().unregisterReceiver(warningReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        warningReceiver = null;
        // Clears the load-fail and expired flags on every cached alarm, so the MessageAlarm
        // objects no longer carry those states.
        if (alarmGroups != null && alarmGroups.size() > 0) {
            for (MessageAlarms messageAlarms : alarmGroups) {
                for (MessageAlarm messageAlarm : messageAlarms.getMessageAlarms()) {
                    messageAlarm.setIsLoadFail(false);
                    messageAlarm.setIsExpired(false);
                }
            }
        }
    }

    /**
     * Attaches calendarAdapter and starts the pager at a fixed index. On each settled page,
     * CalendarUtils.updateCalendarPages receives the new position, the page views and
     * slideDirection; the click and date handlers set slideDirection just before calling
     * setCurrentItem.
     */
    private void setupCalendarPager() {
        vp_calendarRich.setAdapter(calendarAdapter);
        vp_calendarRich.setCurrentItem(498);
        vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CalendarUtils.updateCalendarPages(position, calendarPages, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens the day picker over the list. displayedCalendar restarts from selectedCalendar, so the
     * pages mark the day the list is filtered to, or none when all days are shown.
     */
    private void showCalendar() {
        CustomDateCalendar today = new CustomDateCalendar();
        String strMonth = CalendarUtils.padTwoDigits(today.month);
        String strDay = CalendarUtils.padTwoDigits(today.day);
        // The today button is enabled only when today's key appears in messageDates from the last
        // reload; with no messages today it stays disabled.
        if (null != messageDates && messageDates.contains(today.year + strMonth + strDay)) {
            calendar_today.setEnabled(true);
        } else {
            calendar_today.setEnabled(false);
        }
        displayedCalendar = selectedCalendar;
        final View view = ly_calendar_view_richmedia;
        view.setVisibility(View.VISIBLE);
        ly_listview.setVisibility(View.VISIBLE);
        // Taken from the adapter once and then reused for later openings.
        if (calendarPages == null) {
            calendarPages = (CalendarCardView[]) calendarAdapter.getPages();
        }
        // Redraws each non-null page so it reflects the new displayedCalendar and message dates.
        for (int i = 0; i < 3; i++) {
            if (calendarPages[i] != null) {
                calendarPages[i].refresh();
            }
        }
    }

    /**
     * Called by a calendar page when a day is tapped. A state of -1 or 1 first moves the pager one
     * page left or right, and any other value leaves the pager where it is. Only a selectable day
     * with messages changes the list; otherwise just displayedCalendar and the pager move.
     */
    @Override
    public void onDateSelected(final CustomDateCalendar date, int state) {
        displayedCalendar = date;
        String strMonth = CalendarUtils.padTwoDigits(date.month);
        String strDay = CalendarUtils.padTwoDigits(date.day);
        if (state == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
        } else if (state == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
        }
        // The key is the year followed by the two-digit month and day, matching what showCalendar
        // checks. On a match, the calendar views are hidden, the list reloads for that day and
        // scrolls to the top.
        if (CalendarUtils.isSelectable(date) && messageDates != null && messageDates.contains(date.year + strMonth + strDay)) {
            selectedCalendar = date;
            img_navigate_rightcalendar.setSelected(true);
            slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            reloadMessages();
            scrollToTop();
        }
    }

    /**
     * Shows the month as the year, a dash and a two-digit month. The next-month branch of onClick
     * parses this same text back, so both formats must stay in step.
     */
    @Override
    public void onMonthChanged(CustomDateCalendar date) {
        String strMonth = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonthRich.setText(date.year + "-" + strMonth);
    }

    @Override
    public CustomDateCalendar getSelectedDate() {
        return displayedCalendar;
    }

    /**
     * Remembers, per device MAC, the highest message id seen. For example, with 40 stored for a
     * MAC and messages with ids 35 and 52, only 52 is written, because 40 already exceeds 35. A
     * non-numeric id makes Long.parseLong throw.
     */
    private void saveReadMessageIds(List<MessageAlarm> lastOfflineMsgs) {
        if (lastOfflineMsgs != null) {
            for (MessageAlarm messageAlarm : lastOfflineMsgs) {
                if (new AppPrefs(ZendevoApplication.getInstance()).getUserLong(messageAlarm.getMac()) < Long.parseLong(messageAlarm.getMsgId())) {
                    new AppPrefs(ZendevoApplication.getInstance()).setUserLong(messageAlarm.getMac(), Long.parseLong(messageAlarm.getMsgId()));
                }
            }
        }
    }

    /**
     * Leaves selection mode: every check is cleared, the static flag drops and the list redraws.
     * The header bar is restored, and the tag goes back to s_select, which the edit button's click
     * branch reads to pick its next action.
     */
    private void exitEditMode() {
        mainActivity.hideMessageLayer();
        if (adapter != null) {
            adapter.setAllChecked(false);
        }
        editMode = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        img_navigate_right_select.setTag(getString(R.string.s_select));
        ll_titleanddown.setVisibility(View.VISIBLE);
        ly_navigate_message_bar.setVisibility(View.VISIBLE);
        rl_message_delete_select.setVisibility(View.GONE);
        // themeStyle 0 picks one icon set and any other value the other; the same choice recurs
        // wherever this icon is reset.
        img_navigate_right_select.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
    }

    /**
     * Enters selection mode. The tag becomes s_cancel, so the next tap on the same icon, or on the
     * cancel text, exits. The delete bar starts with no selection; updateSelectionTitle changes
     * its texts as the selection changes.
     */
    private void enterEditMode() {
        mainActivity.showMessageLayer();
        editMode = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AnalyticsTracker.getInstance().logEvent("Alarm_EDIT", null, null);
        img_navigate_right_select.setTag(getString(R.string.s_cancel));
        ll_titleanddown.setVisibility(View.GONE);
        ly_navigate_message_bar.setVisibility(View.GONE);
        rl_message_delete_select.setVisibility(View.VISIBLE);
        tv_message_delete_cancel.setText(getResources().getString(R.string.s_cancel));
        tv_message_delete_title.setText(getResources().getString(R.string.alert_title));
        tv_message_delete_select.setText(getResources().getString(R.string.s_all_selected));
    }

    /**
     * Expands every group so all alarms are visible. The lv_alarm check covers calls that arrive
     * after unbind.
     */
    private void expandAllGroups() {
        for (int i = 0; i < alarmGroups.size(); i++) {
            if (lv_alarm != null)
                lv_alarm.expandGroup(i);
        }
    }

    /**
     * Rebuilds the type filter list from scratch, dropping any previous checks. The order of
     * additions is the order of the list handed to the filter popup.
     */
    private void initFilterEntries() {
        filterEntries = new LinkedList<>();
        filterEntries.add(new CommenEntry(getResources().getString(filterMotionId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterHumanDetectionId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterSoundId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterFaceDetectionId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterDoorbellCallId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterDoorbellMessageId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterDeviceFaceId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterIoId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterTemperatureId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterHumidityId)));
        filterEntries.add(new CommenEntry(getResources().getString(filterLinkageId)));

    }

    /**
     * Turns checked filter labels into the type codes passed to the database query. Each checked
     * entry adds one code, except human detection, which adds 22 and then 7, and a label that
     * matches no branch adds 0. With nothing checked the list is empty; with motion and human
     * detection checked it is [1, 22, 7].
     */
    private List<Integer> getCheckedFilterTypes() {
        List<Integer> filterTypes = new ArrayList<>();
        for (CommenEntry ct : filterEntries) {
            if (ct.isCheck()) {
                int t = 0;
                if (ct.getData().toString().equals(getResources().getString(filterMotionId))) {
                    t = 1;
                } else if (ct.getData().toString().equals(getResources().getString(filterSoundId))) {
                    t = 2;
                } else if (ct.getData().toString().equals(getResources().getString(filterTemperatureId))) {
                    t = 3;
                } else if (ct.getData().toString().equals(getResources().getString(filterHumidityId))) {
                    t = 4;
                } else if (ct.getData().toString().equals(getResources().getString(filterHumanDetectionId))) {
                    t = 7;
                    filterTypes.add(22);
                } else if (ct.getData().toString().equals(getResources().getString(filterIoId))) {
                    t = 5;
                } else if (ct.getData().toString().equals(getResources().getString(filterFaceDetectionId))) {
                    t = 19;
                } else if (ct.getData().toString().equals(getResources().getString(filterDoorbellMessageId))) {
                    t = 20;
                } else if (ct.getData().toString().equals(getResources().getString(filterDoorbellCallId))) {
                    t = 18;
                } else if (ct.getData().toString().equals(getResources().getString(filterDeviceFaceId))) {
                    t = 21;
                } else if (ct.getData().toString().equals(getResources().getString(filterSecurityId))) {
                    t = 23;
                } else if (ct.getData().toString().equals(getResources().getString(filterLinkageId))) {
                    t = 24;
                } else if (ct.getData().toString().equals(getResources().getString(filterLowBatteryId))) {
                    t = 25;
                }
                filterTypes.add(t);
            }
        }
        return filterTypes;
    }

    /**
     * Reconciles deviceEntries with the global device lists. Existing entries, and with them their
     * checked flags, are kept, new devices get new entries, and entries whose device is gone are
     * removed. For example, entries A and B with globals A and C give a map {A, B}; A is found and
     * C is added, then A is struck from the map, leaving B to be removed, so the result is A
     * (unchanged) and C.
     */
    private void refreshDeviceList() {
        Map<String, CommenEntry> tempList = new HashMap<>();
        List<String> devList = new ArrayList<>();
        for (CommenEntry ce : deviceEntries) {
            String macAddr = ((BaseDevice) ce.getData()).getMacAddr();
            // Indexes existing entries by MAC, so a device already listed reuses its entry instead
            // of getting a fresh one.
            tempList.put(macAddr, ce);
        }
        if (AppGlobals.cameraList != null && AppGlobals.cameraList.size() > 0) {
            for (Camera cam : AppGlobals.cameraList) {
                if (tempList.containsKey(cam.getMacAddr())) {
                    devList.add(cam.getMacAddr());
                } else {
                    CommenEntry ce = new CommenEntry();
                    ce.setData(cam);
                    deviceEntries.add(ce);
                }
            }
        }
        if (AppGlobals.baseStationList != null && AppGlobals.baseStationList.size() > 0) {
            for (BaseStation bs : AppGlobals.baseStationList) {
                // Only channels whose BpiInfo exists and whose isOnline() is not -1 are listed;
                // the others neither add an entry nor keep an old one.
                for (int i = 0; i < bs.getChannelCount(); i++) {
                    BpiInfo bi = bs.getBpiInfos()[i];
                    if (bi != null && -1 != bi.isOnline()) {
                        if (tempList.containsKey(bi.getMacAddr())) {
                            devList.add(bi.getMacAddr());
                        } else {
                            CommenEntry ce = new CommenEntry();
                            ce.setData(bi);
                            deviceEntries.add(ce);
                        }
                    }
                }
            }
        }
        if (AppGlobals.nvrList != null && AppGlobals.nvrList.size() > 0) {
            for (NVR nvr : AppGlobals.nvrList) {
                // NVRs for which isFosNVR() is true are left out in the same way.
                if (!nvr.isFosNVR()) {
                    if (tempList.containsKey(nvr.getMacAddr())) {
                        devList.add(nvr.getMacAddr());
                    } else {
                        CommenEntry ce = new CommenEntry();
                        ce.setData(nvr);
                        deviceEntries.add(ce);
                    }
                }
            }
        }
        if (AppGlobals.gatewayList != null && AppGlobals.gatewayList.size() > 0) {
            for (Gateway ga : AppGlobals.gatewayList) {
                if (tempList.containsKey(ga.getMacAddr())) {
                    devList.add(ga.getMacAddr());
                } else {
                    CommenEntry ce = new CommenEntry();
                    ce.setData(ga);
                    deviceEntries.add(ce);
                }
            }
        }
        if (AppGlobals.smokeSensorList != null && AppGlobals.smokeSensorList.size() > 0) {
            for (SmokeSensor sensor : AppGlobals.smokeSensorList) {
                if (tempList.containsKey(sensor.getMacAddr())) {
                    devList.add(sensor.getMacAddr());
                } else {
                    CommenEntry ce = new CommenEntry();
                    ce.setData(sensor);
                    deviceEntries.add(ce);
                }
            }
        }
        // After this loop, tempList holds only entries whose MAC matched no device in any list,
        // and those entries are dropped.
        for (String mac : devList) {
            tempList.remove(mac);
        }
        for (CommenEntry ce : tempList.values()) {
            deviceEntries.remove(ce);
        }
    }

    /**
     * Opens the filter popup on freshly reconciled device entries, passing the same list objects
     * the reload reads. On completion, the filter icon is marked selected when any device or type
     * entry is checked, and the list reloads and scrolls to the top.
     */
    private void showFilterPopup() {
        refreshDeviceList();
        final MessageFilterPopup popup = new MessageFilterPopup(getActivity(), filterEntries, deviceEntries);
        popup.showAtLocation(status_bar_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setWindowAlpha(0.5f);
        popup.setOnCompleteListener(new MessageFilterPopup.OnFilterCompleteListener() {
            @Override
            public void onComplete(int selectedTypes) {
                img_navigate_rightfilter.setSelected(false);
                for (int i = 0; i < deviceEntries.size(); i++) {
                    if (deviceEntries.get(i).isCheck()) {
                        img_navigate_rightfilter.setSelected(true);
                    }
                }
                for (int j = 0; j < filterEntries.size(); j++) {
                    if (filterEntries.get(j).isCheck()) {
                        img_navigate_rightfilter.setSelected(true);
                    }
                }
                reloadMessages();
                scrollToTop();
            }
        });
    }

    /**
     * Single click handler for every clickable view bound by the view binder; it branches on the
     * view id.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_NextMonthRich) {
            displayedCalendar = selectedCalendar;
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
            // The month label has the form year, dash, two-digit month. Removing the dash leaves
            // four year digits and then the month, which are split at index 4. When that month is
            // the current one, the next arrow is disabled so browsing stops there.
            String date = tvCurrentMonthRich.getText().toString().trim().replace("-", "");
            CustomDateCalendar calendar1 = new CustomDateCalendar();
            calendar1.year = Integer.parseInt(date.substring(0, 4));
            calendar1.month = Integer.parseInt(date.substring(4));
            if (DateUtilCalendar.isCurrentMonth(calendar1)) {
                iv_NextMonthRich.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                iv_NextMonthRich.setEnabled(false);
            }
        } else if (id == R.id.iv_PreMonthRich) {
            // Going back a month always re-enables the next arrow and restores its normal
            // background.
            displayedCalendar = selectedCalendar;
            iv_NextMonthRich.setEnabled(true);
            iv_NextMonthRich.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
        } else if (id == R.id.ly_listview) {
            ly_listview.setVisibility(View.GONE);
            ly_calendar_view_richmedia.setVisibility(View.GONE);
        } else if (id == R.id.tv_message_delete_cancel || id == R.id.img_navigate_right_select) {
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            ArrayList<MessageAlarms> messageAlarmsList = alarmGroups;
            if (messageAlarmsList == null || messageAlarmsList.size() <= 0) {
                return;
            }
            if (getString(R.string.s_select).equals(img_navigate_right_select.getTag().toString())) {
                enterEditMode();
            } else if (getString(R.string.s_cancel).equals(img_navigate_right_select.getTag().toString())) {
                // On leaving edit mode, the list is shown again and the current groups are written
                // back through syncMessageAlarms.
                exitEditMode();
                lv_alarm.setVisibility(View.VISIBLE);
                ly_view_havemessage.setVisibility(View.VISIBLE);
                ly_view_no_message.setVisibility(View.GONE);
                syncMessageAlarms();
            }
        } else if (id == R.id.tv_message_delete_select) {
            // The button text shows which action comes next; updateSelectionTitle sets it from the
            // selection counts.
            if (tv_message_delete_select.getText().equals(getResources().getString(R.string.s_all_selected))) {
                if (adapter != null) {
                    adapter.setAllChecked(true);
                }
                AnalyticsTracker.getInstance().logEvent("Alarm_AllAlarms", null, null);
            } else if (tv_message_delete_select.getText().equals(getResources().getString(R.string.s_cancle_all_selected))) {
                if (adapter != null) {
                    adapter.setAllChecked(false);
                }
            }
        } else if (id == R.id.tv_switch) {
            UiUtils.startActivity(getActivity(), GeneralActivity.class, false);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.img_navigate_rightcalendar) {
            ly_listview.setVisibility(View.GONE);
            if (ly_calendar_view_richmedia.getVisibility() != View.VISIBLE) {
                showCalendar();
            } else {
                AnalyticsTracker.getInstance().logEvent("Alarm_Date", null, null);
                ly_calendar_view_richmedia.setVisibility(View.GONE);
            }
        } else if (id == R.id.calendar_today) {
            // A fresh CustomDateCalendar is treated as today, in the same way showCalendar uses
            // it; the list reloads for that day and the calendar icon is marked selected.
            selectedCalendar = new CustomDateCalendar();
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            reloadMessages();
            img_navigate_rightcalendar.setSelected(true);
            scrollToTop();
        } else if (id == R.id.calendar_all) {
            // Null means no day filter, so the reload shows all days and the calendar icon is
            // deselected.
            selectedCalendar = null;
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            reloadMessages();
            img_navigate_rightcalendar.setSelected(false);
            scrollToTop();
        } else if (id == R.id.img_navigate_rightfilter) {
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            showFilterPopup();
        } else if (id == R.id.navigate_title) {
            if (lv_alarm != null) {
                // Posted so the 400 ms scroll to the top runs after any pending layout pass of the
                // list.
                lv_alarm.post(new Runnable() {
                    @Override
                    public void run() {
                        lv_alarm.smoothScrollToPositionFromTop(0, 0, 400);
                    }
                });
            }
        } else if (id == R.id.alarm_mark_all_read) {
            // This branch only logs an event.
            AnalyticsTracker.getInstance().logEvent("Alarm_clear", null, null);
        }
    }

    @Override
    public void onSectionClick(int groupPosition) {

    }

    /**
     * Returning false leaves group clicks to the list's own handling.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * Fills the pinned header with the title of the first visible group. A position of -1, or no
     * groups, leaves it blank; otherwise the title is normalised by CalendarUtils and then
     * formatted by DateUtils.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView monthView = (TextView) headerView.findViewById(R.id.tv_alarm_day);
        if (-1 == firstVisibleGroupPos) {
            monthView.setText("");
            return;
        }
        if (alarmGroups.size() == 0) {
            monthView.setText("");
        } else {
            if (adapter != null) {
                MessageAlarms groupData = (MessageAlarms) adapter.getGroup(firstVisibleGroupPos);
                String timeText = CalendarUtils.normalizeDate(groupData.getTitle());
                timeText = DateUtils.formatGroupTitle(timeText);
                Log.e("updatePinnedHeader", timeText + "    " + monthView.getWidth());
                monthView.setText(timeText);
            }
        }
    }

    /**
     * Asks before deleting. OK dismisses the dialog and starts deletion only while an adapter
     * exists; cancel just dismisses it.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_ok = dialog.findViewById(R.id.delete_ok);
        TextView delete_cancel = dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_title = dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.s_delete);
        delete_cancel.setText(R.string.s_cancel);
        tv_delete_title.setText(R.string.delete_select_items);
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    dialog.dismiss();
                    startDeleteTask();
                }
            }
        });
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes the checked alarms off the main thread, then leaves edit mode and pushes alarmGroups
     * to the adapter. The weak reference lets the fragment be collected while the task is pending,
     * and onPostExecute returns if that has happened.
     */
    static class RefreshAlarmsTask extends AsyncTask {
        private WeakReference<AlarmMessageFragment> fragmentRef;

        RefreshAlarmsTask(AlarmMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // refreshAndGetMessages only queues the reload on the handler, so the groups returned
            // here are those held before that reload; showMessages applies the new ones once the
            // query finishes.
            return fragmentRef.get().refreshAndGetMessages();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            AlarmMessageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.exitEditMode();
            fragment.applyLoadedMessages();
        }
    }

    /**
     * Same pattern as RefreshAlarmsTask, but the adapter removes the checked alarms with
     * removeCheckedAlarms, and afterwards only edit mode is left.
     */
    static class MarkReadTask extends AsyncTask {
        private WeakReference<AlarmMessageFragment> fragmentRef;

        MarkReadTask(AlarmMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fragmentRef.get().markReadAndGetMessages();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            AlarmMessageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.exitEditMode();
        }
    }

    /**
     * Runs on the AsyncTask's background thread; the adapter removes the checked alarms before the
     * reload is queued.
     */
    public ArrayList<MessageAlarms> refreshAndGetMessages() {
        if (adapter != null) {
            adapter.deleteCheckedAlarms();
        }
        reloadMessages();
        return alarmGroups;
    }

    public ArrayList<MessageAlarms> markReadAndGetMessages() {
        if (adapter != null) {
            adapter.removeCheckedAlarms();
        }
        reloadMessages();
        return alarmGroups;
    }

    public void startDeleteTask() {
        new RefreshAlarmsTask(this).execute();
    }

    /**
     * confirmDelete asks first while markSelectedAsRead runs at once; both do nothing while no
     * adapter exists.
     */
    public void startMarkReadTask() {
        new MarkReadTask(this).execute();
    }

    public void confirmDelete() {
        if (adapter != null) {
            showDeleteDialog();
        }
    }

    public void markSelectedAsRead() {
        if (adapter != null) {
            startMarkReadTask();
        }
    }

    /**
     * Updates the delete bar for the current selection. With 3 of 10 selected, the title shows the
     * count 3, the button offers select-all, and the activity's message buttons are enabled. With
     * 10 of 10 the button offers cancel-all. With 0 of 0 the counts are also equal, so the button
     * offers cancel-all while the title falls back to alert_title.
     */
    public void updateSelectionTitle(int selectedCount, int totalCount) {
        if (selectedCount > 0) {
            tv_message_delete_title.setText(getString(R.string.s_selected, selectedCount + ""));
        } else {
            tv_message_delete_title.setText(getString(R.string.alert_title));
        }
        if (selectedCount == totalCount) {
            tv_message_delete_select.setText(getResources().getString(R.string.s_cancle_all_selected));
        } else {
            tv_message_delete_select.setText(getResources().getString(R.string.s_all_selected));
        }
        mainActivity.setMessageButtonsEnabled(selectedCount > 0);
    }

    /**
     * Shared listener for requests added with it, dispatched on response.getEntityName().
     */
    ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 response, Object entity) {
            // The entity's type depends on the tag: a JSONArray for the two message batches and an
            // int for the rich-media server reply.
            String tag = response.getEntityName();
            switch (tag) {
                // A message batch is skipped in edit mode. Otherwise its elements are saved on the
                // thread pool from last to first, and a reload is then posted. A JSON error stops
                // saving at the failing element, but the reload still runs.
                case "get_offline_message_all":
                    if (!editMode) {
                        final JSONArray lastOfflineMsgs = (JSONArray) entity;
                        if (lastOfflineMsgs != null && lastOfflineMsgs.length() > 0) {
                            AppGlobals.threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = lastOfflineMsgs.length() - 1; i >= 0; i--) {
                                            Object object = lastOfflineMsgs.get(i);
                                            CameraUtils.saveOfflineMessage(object.toString(), false, false, null);
                                        }
                                    } catch (JSONException e) {
                                        AppLogger.logError("AlertsFragment", e.getMessage());
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadMessages();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;
                // Same as the case above, but offline loading is also marked done, including when
                // the batch is empty.
                case "GetMsgIdOfflineMessageEntity":
                    if (!editMode) {
                        final JSONArray lastOfflineMsgs1 = (JSONArray) entity;
                        if (lastOfflineMsgs1 != null && lastOfflineMsgs1.length() > 0) {
                            AppGlobals.threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = lastOfflineMsgs1.length() - 1; i >= 0; i--) {
                                            Object object = lastOfflineMsgs1.get(i);
                                            CameraUtils.saveOfflineMessage(object.toString(), false, false, null);
                                        }
                                    } catch (JSONException e) {
                                        AppLogger.logError("AlertsFragment", e.getMessage());
                                    }
                                    AppGlobals.isOfflineMessagesLoaded = true;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadMessages();
                                        }
                                    });
                                }
                            });
                        } else {
                            AppGlobals.isOfflineMessagesLoaded = true;
                        }
                    }
                    break;
                case "GetPushSubscribeStatusEntity":
                    // Walks the device entries and stops at the first camera whose push-subscribe
                    // status has not been fetched. Push tips are shown for it only while the
                    // empty-list view is visible. Every entry passed over before that hides the
                    // tips.
                    for (int i = 0; i < deviceEntries.size(); i++) {
                        BaseDevice device = (BaseDevice) deviceEntries.get(i).getData();
                        if (device != null && EDeviceType.CAMERA == device.getType() && !((Camera) device).getHasGetPushScribeStatus()) {
                            if (ly_view_no_message.getVisibility() == View.VISIBLE) {
                                showPushTips();
                            }
                            break;
                        }
                        hidePushTips();
                    }
                    break;
                case "GetCloudServerToken":
                    // Without a cloud URL, the cloud server info is requested. With a cloud URL, a
                    // sign present and no rich-media URL, the rich-media server is queried
                    // instead. Both requests pass a null listener, so their replies do not come
                    // back here.
                    if (TextUtils.isEmpty(Account.getInstance().getUrl())) {
                        GetCloudServerInfoRequest cloudServerInfoRequest = new GetCloudServerInfoRequest();
                        RequestManager.getInstance().addRequest(RequestManager.create(null, cloudServerInfoRequest).build());
                    } else if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
                        String cloudUrl = CameraUtils.getCloudUrl();
                        RichMediaServerQuery richMediaServerQuery = new RichMediaServerQuery(cloudUrl);
                        RequestManager.getInstance().addRequest(RequestManager.create(null, richMediaServerQuery).build());
                    }
                    break;
                case "GetRichMediaServerEntity":
                    int serverId = (int) entity;
                    // Only these two server codes trigger a fresh sign query; any other value is
                    // ignored.
                    if (serverId == 40199 || serverId == 40198) {
                        CloudSignQuery queryRequest = new CloudSignQuery();
                        RequestManager.getInstance().addRequest(RequestManager.create(null, queryRequest).build());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
            String tag = response.getEntityName();
            switch (tag) {
                // A failed offline-message request still marks loading as done, so the flag ends
                // up true whether the request succeeds or fails.
                case "GetMsgIdOfflineMessageEntity":
                    AppGlobals.isOfflineMessagesLoaded = true;
                    break;
                case "GetPushSubscribeStatusEntity":
                    hidePushTips();
                    break;
                default:
                    break;
            }
        }
    };

    private void hidePushTips() {
        // The views are null after unbind, and network callbacks can still arrive then, so these
        // helpers check first.
        if (tv_pushclose == null) {
            return;
        }
        tv_pushclose.setVisibility(View.GONE);
        tv_switch.setVisibility(View.GONE);
    }

    private void showPushTips() {
        if (tv_pushclose == null) {
            return;
        }
        tv_pushclose.setVisibility(View.VISIBLE);
        tv_switch.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh run each time the alerts tab resumes. It keeps the screen on, requests cloud server
     * info when either URL is missing and a sign when none is stored, then starts offline paging
     * and, outside edit mode, a local reload.
     */
    public void onResumeRefresh() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (TextUtils.isEmpty(Account.getInstance().getUrl())
                || TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            GetCloudServerInfoRequest cloudServerInfoRequest = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequest(RequestManager.create(null, cloudServerInfoRequest).build());
        }
        if (TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            CloudSignQuery signRequest = new CloudSignQuery();
            RequestManager.getInstance().addRequest(RequestManager.create(responseCallback, signRequest).build());
        }

        loadOfflineMessages();
        if (!editMode) {
            reloadMessages();
        }
        AppLogger.logDebug("AlertsFragment", "onResumeShouldUpdate-->" + shouldUpdateOnResume);
        // The push status is re-requested only while the settings link is visible. Cancelling the
        // tag first leaves at most one such request queued.
        if (null != tv_switch && tv_switch.getVisibility() == View.VISIBLE) {
            RequestManager.getInstance().cancelRequests(pushSubscribeTag);
            GetPushSubscribeStatusRequest pushSubscribeStatusRequest = new GetPushSubscribeStatusRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseCallback, pushSubscribeStatusRequest).build(), pushSubscribeTag);
        }
        // A rich-media server query goes out only when no rich-media URL is stored and a cloud URL
        // is available.
        if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
            String cloudUrl = CameraUtils.getCloudUrl();
            if (!TextUtils.isEmpty(cloudUrl)) {
                RichMediaServerQuery richMediaServerQuery = new RichMediaServerQuery(cloudUrl);
                RequestManager.getInstance().addRequest(RequestManager.create(responseCallback, richMediaServerQuery).build());
            }
        }
    }

    /**
     * Paging starts from id 0, with the stored user max id as the lower bound. The page budget is
     * the sum of the three list sizes, e.g. 3 + 1 + 2 allows at most 6 requests. With no devices
     * no request is sent and isOfflineMessagesLoaded is set true at once.
     */
    private void loadOfflineMessages() {
        // The flag is cleared first; each end of the paging chain sets it back to true.
        AppGlobals.isOfflineMessagesLoaded = false;
        // The camera, NVR and bpi lists are read without null checks here, unlike in
        // refreshDeviceList, so all three must be non-null when this runs.
        int cameraCount = AppGlobals.cameraList.size() + AppGlobals.nvrList.size() + AppGlobals.bpiInfoList.size();
        maxOfflineMsgId = new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId();
        ArrayList<MessageAlarm> lastOfflineMsgs = new ArrayList<>();
        fetchOfflineMessagePage(0, maxOfflineMsgId, cameraCount, lastOfflineMsgs);
    }

    // Requests one page of offline messages and keeps paging while full pages newer than maxMsgId arrive.
    private void fetchOfflineMessagePage(long startMsgId, final long maxMsgId, final int remainingPages, final List<MessageAlarm> collectedMsgs) {
        AppLogger.logError("", "user_max_msg_id: " + maxMsgId);
        // With the page budget used up, the chain ends without saving read ids.
        if (remainingPages <= 0) {
            AppGlobals.isOfflineMessagesLoaded = true;
            return;
        }
        OfflineMessageQuery offlineMessageQuery = new OfflineMessageQuery(startMsgId);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object entity) {
                // In edit mode the page is dropped and isOfflineMessagesLoaded is left unchanged.
                if (!editMode) {
                    JSONObject result = (JSONObject) entity;
                    JSONArray msgList = null;
                    int minMsgNum;
                    // If msgList cannot be read it stays null and the chain ends below. If only
                    // minMsgNum fails, it becomes 0, so any non-empty page counts as full.
                    try {
                        msgList = result.getJSONArray("msgList");
                        minMsgNum = result.getInt("minMsgNum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        minMsgNum = 0;
                    }
                    if (msgList != null && msgList.length() > 0) {
                        final JSONArray pageMsgs = msgList;
                        final int pageMinMsgNum = minMsgNum;
                        AppGlobals.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                final List<MessageAlarm> pageAlarms = new ArrayList<>();
                                try {
                                    // Elements are parsed from last to first, so pageAlarms[0]
                                    // comes from the end of the JSON array. Parses that return
                                    // null are not collected.
                                    for (int i = pageMsgs.length() - 1; i >= 0; i--) {
                                        MessageAlarm alarm = CameraUtils.parseOfflineMessage(pageMsgs.get(i).toString(), maxMsgId, remainingPages);
                                        if (alarm != null) {
                                            pageAlarms.add(alarm);
                                            collectedMsgs.add(alarm);
                                        }
                                    }
                                } catch (JSONException e) {
                                    AppLogger.logError("AlertsFragment", e.getMessage());
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Back on the handler's thread: the saved page is shown
                                        // first, then the stored maximum id is raised to the id of
                                        // the last parsed alarm if that id is higher.
                                        reloadMessages();
                                        if (pageAlarms.size() > 0) {
                                            long firstMsgId = Long.parseLong(pageAlarms.get(0).getMsgId());
                                            long lastMsgId = Long.parseLong(pageAlarms.get(pageAlarms.size() - 1).getMsgId());
                                            if (new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId() < lastMsgId) {
                                                new AppPrefs(ZendevoApplication.getInstance()).setUserMaxMsgId(lastMsgId);
                                            }
                                            // Paging continues from the first parsed alarm's id
                                            // while the page was full and that id is newer than
                                            // maxMsgId. For example, with maxMsgId 100, minMsgNum
                                            // 20 and a 20-message page whose first parsed id is
                                            // 150, the next page starts at 150 with one less in
                                            // the budget. A 5-message page, or a first id of 90,
                                            // ends the chain instead.
                                            if (pageMsgs.length() >= pageMinMsgNum && maxMsgId < firstMsgId) {
                                                fetchOfflineMessagePage(firstMsgId, maxMsgId, remainingPages - 1, collectedMsgs);
                                            } else {
                                                saveReadMessageIds(collectedMsgs);
                                                AppGlobals.isOfflineMessagesLoaded = true;
                                            }
                                        } else {
                                            saveReadMessageIds(collectedMsgs);
                                            AppGlobals.isOfflineMessagesLoaded = true;
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty page ends the chain by recording per-device read ids and
                        // marking loading done.
                        saveReadMessageIds(collectedMsgs);
                        AppGlobals.isOfflineMessagesLoaded = true;
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                saveReadMessageIds(collectedMsgs);
                AppGlobals.isOfflineMessagesLoaded = true;
            }
        }, offlineMessageQuery).build(), "get_offline_message_all");
    }

    /**
     * Called from onStop while the alerts tab is selected; the adapter stops its pending loads.
     */
    public void onStopCleanup() {
        shouldUpdateOnResume = false;
        if (adapter != null) {
            adapter.cancelLoadingTasks();
        }
    }

    /**
     * Writes the current groups back through CameraUtils.saveAlarmMessages. Both branches return
     * false.
     */
    public boolean syncMessageAlarms() {
        if (alarmGroups == null) {
            return false;
        }
        CameraUtils.saveAlarmMessages(alarmGroups);
        return false;
    }

    /**
     * initViews runs before mainActivity is assigned, so nothing in initViews may use
     * mainActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        RelativeLayout.LayoutParams status_params = (RelativeLayout.LayoutParams) status_bar_view.getLayoutParams();
        // The status bar spacer takes the real status bar height from Android M on; on earlier
        // versions it collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_params.height = WindowUtils.getStatusBarHeight(getContext());
        } else {
            status_params.height = 0;
        }
        status_bar_view.setLayoutParams(status_params);
        mainActivity = (MainActivity) getContext();
    }

    /**
     * One-time setup after binding. It left-aligns the title, hides the left and right navigation
     * buttons, disables the next-month arrow, builds the type filters and the three calendar
     * pages, queues a cloud time request and registers the warning receiver. editMode is reset
     * here because it is static and can outlive a previous instance.
     */
    private void initViews() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_navigate_title.getLayoutParams();
        FrameLayout.LayoutParams lys1 = (FrameLayout.LayoutParams) ll_titleanddown.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lys1.leftMargin = ScreenUtils.dp2px(getContext(), 15f);
        ll_navigate_title.setLayoutParams(params);
        ll_titleanddown.setLayoutParams(lys1);
        navigate_title.setTextSize(24);
        ly_navigate_bar.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_main_bg : R.color.dark_main_bg));
        navigate_title.setText(getResources().getString(R.string.alert_title));
        navigate_title.setTypeface(Typeface.DEFAULT_BOLD);
        iv_navigate_left.setVisibility(View.GONE);
        final float scale = getResources().getDisplayMetrics().density;
        editMode = false;
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_message_bar.setVisibility(View.VISIBLE);
        tv_switch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_NextMonthRich.setEnabled(false);
        initFilterEntries();
        hidePushTips();
        calendarPageViews = new CalendarCardView[3];
        for (int i = 0; i < calendarPageViews.length; i++) {
            calendarPageViews[i] = new CalendarCardView(getContext(), this);
        }
        calendarAdapter = new CalendarViewAdapter(calendarPageViews);
        setupCalendarPager();
        CloudSystemTimeQuery request = new CloudSystemTimeQuery();
        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
        // Counts touch-downs on the title area. A second touch within DOUBLE_TIME of the first
        // scrolls the list to the top; either way the count resets after the second touch, so a
        // slow pair simply starts over.
        getActivity().findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            int count = 0;
            long firstClick = 0;
            long secondeClick = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DOUBLE_TIME = 1000;// 两次单击之间的时间
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (count == 1) {
                        firstClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secondeClick = System.currentTimeMillis();
                        if (secondeClick - firstClick < DOUBLE_TIME) {
                            if (lv_alarm != null) {
                                lv_alarm.smoothScrollToPosition(0);
                            }
                        }
                        count = 0;
                        firstClick = 0;
                        secondeClick = 0;
                    }
                }
                // Returning true consumes every touch on this view.
                return true;
            }
        });
        registerWarningReceiver();
    }

    /**
     * Reloads the list in three hops. On the handler's thread, device entries are reconciled and
     * copied; on the thread pool, the database is queried; back on the handler's thread, the
     * groups are stored and shown. The copy gives the background query a fixed device list, while
     * getCheckedFilterTypes still reads filterEntries from the pool thread.
     */
    public void reloadMessages() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshDeviceList();
                final List<CommenEntry> devices = new ArrayList<>(deviceEntries);
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<MessageAlarms> groups;
                        messageDates = DatabaseQueries.queryAlarmDates("", "", 0);
                        String dateString = "";
                        // With no message dates at all, the result is an empty group list and the
                        // database is not queried further.
                        if (messageDates.size() == 0) {
                            CustomDateCalendar today = new CustomDateCalendar();
                            groups = new ArrayList<>();
                        } else {
                            if (selectedCalendar != null) {
                                String temp;
                                String strMonth = CalendarUtils.padTwoDigits(selectedCalendar.month);
                                String strDay = CalendarUtils.padTwoDigits(selectedCalendar.day);
                                // The day filter is built as two-digit month, day, then year, or
                                // as year, month, day when CameraUtils.isYearFirstFormat is true.
                                // An empty string is passed when no day is selected.
                                temp = strMonth + "-" + strDay + "-" + selectedCalendar.year;
                                if (CameraUtils.isYearFirstFormat()) {
                                    temp = selectedCalendar.year + "-" + strMonth + "-" + strDay;
                                }
                                dateString = temp;
                            }
                            groups = DatabaseQueries.queryAllAlarms(getCheckedFilterTypes(), devices, dateString);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                alarmGroups = groups;
                                // Skipped when the views are unbound, though alarmGroups is still
                                // updated.
                                if (lv_alarm != null) {
                                    showMessages();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * With groups, the adapter is created on the first non-empty result and updated in place after
     * that; the list is expanded, saved, and the edit icon is reset to select. Without groups, the
     * empty view is shown and the push-subscribe status is re-requested, which can show the push
     * tips.
     */
    private void showMessages() {
        if (alarmGroups != null && alarmGroups.size() > 0) {
            AppLogger.logInfo("AlertsFragment", "showWarningMessages  ~~~~~~~~~~ 查询 出 warnMsgs.length = " + alarmGroups.size());
            IntentKeys.alarmMessagesUpdated = true;
            if (adapter == null) {
                adapter = new AlarmMessageAdapter(this, alarmGroups, lv_alarm);
                lv_alarm.setAdapter(adapter);
            } else {
                adapter.setAlarms(alarmGroups);
                lv_alarm.refreshHeaders();
            }
            lv_alarm.setVisibility(View.VISIBLE);
            lv_alarm.setOnGroupClickListener(this, true);
            lv_alarm.setOnHeaderUpdateListener(this);
            expandAllGroups();
            ly_view_havemessage.setVisibility(View.VISIBLE);
            ly_view_no_message.setVisibility(View.GONE);
            syncMessageAlarms();
            img_navigate_right_select.setTag(getString(R.string.s_select));
            img_navigate_right_select.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
        } else {
            ly_view_havemessage.setVisibility(View.GONE);
            ly_view_no_message.setVisibility(View.VISIBLE);
            RequestManager.getInstance().cancelRequests(pushSubscribeTag);
            GetPushSubscribeStatusRequest pushSubscribeStatusRequest = new GetPushSubscribeStatusRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseCallback, pushSubscribeStatusRequest).build(), pushSubscribeTag);
        }
    }

    /**
     * Applied after a deletion. If nothing is left, the empty view replaces the list, edit mode is
     * cleared and push status is requested again.
     */
    public void applyLoadedMessages() {
        if (adapter != null && alarmGroups != null) {
            IntentKeys.alarmMessagesUpdated = true;
            adapter.setAlarms(alarmGroups);
            ly_view_havemessage.setVisibility(View.VISIBLE);
            if (alarmGroups.size() == 0) {
                RequestManager.getInstance().cancelRequests(pushSubscribeTag);
                ly_view_havemessage.setVisibility(View.GONE);
                ly_view_no_message.setVisibility(View.VISIBLE);
                hidePushTips();
                img_navigate_right_select.setTag(getString(R.string.s_select));
                img_navigate_right_select.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                editMode = false;
                GetPushSubscribeStatusRequest pushSubscribeStatusRequest = new GetPushSubscribeStatusRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseCallback, pushSubscribeStatusRequest).build(), pushSubscribeTag);
            }
            // Notifications are cleared when the current camera is among the checked device
            // filters, or when no device filter is checked at all.
            if (null != CameraUtils.notificationManager && AppGlobals.currentCamera != null) {
                boolean hasCheckedCamera = false;
                for (int i = 0; i < deviceEntries.size(); i++) {
                    CommenEntry commenEntry = deviceEntries.get(i);
                    if (commenEntry.isCheck()) {
                        hasCheckedCamera = true;
                        if (((BaseDevice) commenEntry.getData()).getMacAddr().equals(AppGlobals.currentCamera.getMacAddr())) {
                            CameraUtils.notificationManager.cancelAll();
                        }
                    }
                }
                if (!hasCheckedCamera) {
                    CameraUtils.notificationManager.cancelAll();
                }
            }
        }
    }

    /**
     * Posted so the selection applies after the adapter's pending data change has been laid out.
     */
    private void scrollToTop() {
        lv_alarm.post(new Runnable() {
            @Override
            public void run() {
                lv_alarm.setSelection(0);
            }
        });
    }

    /**
     * Reloads on a new warning broadcast unless in edit mode. A reload happens only while
     * AppGlobals.currentCamera is set, and only if no device filter is checked or the current
     * camera is one of the checked devices.
     */
    private class WarningMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.espsmart2k.espsmart2k.action_warning_msg_received")) {
                if (editMode) {
                    return;
                }
                if (AppGlobals.currentCamera != null) {
                    boolean hasCheckedCamera = false;
                    for (int i = 0; i < deviceEntries.size(); i++) {
                        CommenEntry commenEntry = deviceEntries.get(i);
                        if (commenEntry.isCheck()) {
                            hasCheckedCamera = true;
                            if (((BaseDevice) commenEntry.getData()).getMacAddr().equals(AppGlobals.currentCamera.getMacAddr())) {
                                reloadMessages();
                            }
                        }
                    }
                    if (!hasCheckedCamera) {
                        reloadMessages();
                    }
                }
                Log.e("onResumeShouldUpdate", shouldUpdateOnResume + "");
            }
        }
    }

    /**
     * The receiver is reused if one already exists; any registration error is only printed, and
     * onDestroy then tolerates a failed unregister.
     */
    private void registerWarningReceiver() {
        try {
            if (warningReceiver == null) {
                warningReceiver = new WarningMessageReceiver();
            }
            IntentFilter warningFilter = new IntentFilter();
            warningFilter.addAction("com.espsmart2k.espsmart2k.action_warning_msg_received");
            getActivity().registerReceiver(warningReceiver, warningFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createHeaderView() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Inflated with no parent, so layout params are set explicitly to make the pinned header
        // fill the width.
        View layout = factory.inflate(R.layout.alarm_message_adapter_head_suspension, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_message_view, container, false);
        // The Unbinder is kept for onDestroy; the view fields exist only between this call and
        // unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh runs only while AppGlobals.isAlertsTabSelected is true, and onStop uses the same
        // condition.
        if (AppGlobals.isAlertsTabSelected) {
            onResumeRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppGlobals.isAlertsTabSelected) {
            onStopCleanup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause; loadOfflineMessages sets it true again at the end of the next
        // paging chain.
        AppGlobals.isOfflineMessagesLoaded = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 reloads the list only when exactly one permission result comes back as
        // granted; any other result shows a toast.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                reloadMessages();
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
