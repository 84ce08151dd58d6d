/*
 * Shows the face-detection messages stored for one device, grouped by date in a pinned-header
 * expandable list, and lets the user select and delete them. Each onResume calls reload, which
 * runs loadData on the shared thread pool. loadData queries the messages and their alarms, groups
 * them by date prefix, and posts to the main thread, where buildRolls turns each date into a Roll
 * of four-item rows and feeds the adapter. The edit button toggles the adapter's select mode and
 * the bottom function bar; delete removes the selected entries in the database off the main thread
 * and then reloads. Tapping a group header or section opens a date dialog that scrolls the list to
 * the chosen group.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.face.adapter.FaceRollAdapter;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.module.roll.widget.RollDateDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StrangersActivity extends BaseActivity
        implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;

    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;

    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;

    @BindView(R.id.lv_pinned_section_stranger)
    PinnedHeaderExpandableListView lv_pinned_section_stranger;

    @BindView(R.id.tv_stranger_photo_count)
    TextView tv_stranger_photo_count;

    /**
     * Maps a date prefix to that day's messages, in first-seen order because it is a
     * LinkedHashMap; loadData builds a new map and swaps it in on the main thread.
     */
    private Map<String, ArrayList<FaceDetectMessage>> strangersByDate = new LinkedHashMap<>();
    /**
     * One Roll per date group, refilled in place by buildRolls; the adapter and the date dialog
     * are given this same list object.
     */
    private ArrayList<Roll> rolls;

    private FaceRollAdapter adapter;
    private List currentAlarms = new ArrayList();
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper; loadData and deleteSelected use it to get back to the UI.
     */
    Handler handler = new Handler();
    /**
     * initControl overwrites this with the intent extra, which is null when the extra is absent,
     * and the value goes straight into the query.
     */
    private String deviceMac = "";

    @Override
    public void create() {
        setContentView(R.layout.activity_strangers);
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    public void destroy() {

    }


    /**
     * One handler for the four clickable views; the ids match those wired in the view binder.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightselect_pic, R.id.tv_roll_file_selectall,
    R.id.iv_roll_file_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.ly_navigate_rightselect_pic:
                // isInEditMode is read before notifyAdapter below flips the mode, so this branch
                // describes the mode being left: the broadcast is sent, the edit icon is restored
                // for the theme, and the bar is hidden.
                if (isInEditMode()) {
                    sendBroadcast(new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received"));
                    img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                    hideFuncBar();
                } else {
                    img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.a_sel_lm_topnav_cancel : R.drawable.a_sel_dm_topnav_cancel);
                    showFuncBar();
                }
                // Both branches then flip the adapter's select mode and hide the checkboxes.
                notifyAdapter();
                setAllChecked(false);
                break;

            case R.id.tv_roll_file_selectall:
                // isAllSelected returns the adapter's checkbox-visibility flag, so this call
                // inverts it; if the flag is now true, the label offers the none-selected action,
                // otherwise the all-selected one.
                setAllChecked(!isAllSelected());
                if (isAllSelected()) {
                    tv_roll_file_selectall.setText(R.string.s_none_selected);
                } else {
                    tv_roll_file_selectall.setText(R.string.s_all_selected);
                }
                break;

            case R.id.iv_roll_file_delete:
                showDeleteDialog();
                break;


        }
    }

    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            // The bar is made visible before the animation starts so that the fade-in can be seen,
            // and the listener keeps it visible at start and end.
            final Animation fadeInFromBottom = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_roll_file_func.setVisibility(View.VISIBLE);
            rl_roll_file_func.startAnimation(fadeInFromBottom);
            fadeInFromBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    private void hideFuncBar() {
        // Only a bar that is shown is animated out; it becomes GONE only when the fade-out ends,
        // because an animation does not change visibility by itself.
        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            final Animation fadeOutFromBottom = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_roll_file_func.startAnimation(fadeOutFromBottom);

            fadeOutFromBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.GONE);
                }
            });
        }
    }

    public void initControl() {
        rolls = new ArrayList<>();

        navigateTitle.setText(getString(R.string.face_strangers));
        ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            deviceMac = intent.getStringExtra("device_mac");
        }
    }

    private void openDetail(List alarms, FaceDetectMessage message) {

        // The alarm list travels through the application's attribute store as a MessageAlarm
        // array; only the tapped message goes in the intent extras.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST,
                alarms.toArray(new MessageAlarm[0]));

        Intent intent = new Intent(StrangersActivity.this, MessagePicDetailActivity.class);
        intent.putExtra("face_detect_info", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, posted by loadData. It turns each date group into a Roll whose
     * files are added in rows of four, creates or refreshes the adapter, updates the count and
     * expands every group.
     */
    private void buildRolls(List alarms, List faceDetectMessages){
        rolls.clear();
        for (String key : strangersByDate.keySet()) {
            List<FaceDetectMessage> value = strangersByDate.get(key);
            Roll roll = new Roll();
            roll.set_title(key);
            int i;
            // Full rows come first. For example, ten messages give rows of indices 0-3 and 4-7,
            // and 10 % 4 = 2 leaves a last row starting at 10 - 2 = 8 that holds indices 8 and 9;
            // exactly four messages give one row and no remainder.
            for (i = 0; i < value.size() / 4; i++) {
                FaceDetectMessage[] firstFiles = new FaceDetectMessage[4];
                firstFiles[0] = value.get(i * 4);
                firstFiles[1] = value.get(i * 4 + 1);
                firstFiles[2] = value.get(i * 4 + 2);
                firstFiles[3] = value.get(i * 4 + 3);
                roll.setRollFiles(firstFiles);
            }
            if (value.size() % 4 > 0) {
                FaceDetectMessage[] lastFiles = new FaceDetectMessage[value.size() % 4];
                for (int index = 0; index < value.size() % 4; index++) {
                    lastFiles[index] = value.get(value.size() - value.size() % 4 + index);
                }
                roll.setRollFiles(lastFiles);
            }

            rolls.add(roll);
        }

        // 折叠展开列表

        currentAlarms = alarms;
        if (adapter == null) {
            // The adapter and its click listener are created only on the first build. The listener
            // reads the alarm list of the latest build.
            adapter = new FaceRollAdapter(this, rolls, lv_pinned_section_stranger);
            lv_pinned_section_stranger.setAdapter(adapter);

            adapter.setMessageClickListener((FaceDetectMessage message) -> {
                openDetail(currentAlarms, message);
            });

            FaceRollAdapter.initialLoad = true;
        } else {
            // Later builds pass the same rolls list again, and the pinned headers are redrawn from
            // the new data.
            adapter.updateRolls(rolls);
            lv_pinned_section_stranger.refreshHeaders();
        }

        // The count is the total number of messages for the device, across all dates.
        updatePhotoCount(faceDetectMessages.size());

        lv_pinned_section_stranger.setOnGroupClickListener(this, true);
        lv_pinned_section_stranger.setOnHeaderUpdateListener(this);

        // Groups are expanded after every build so that newly added date groups are open too.
        expandAllGroups();
    }

    /**
     * Runs on a thread-pool thread. The queries happen here, and only the swap and the build are
     * posted to the UI; the local map keeps the main thread from ever seeing a half-filled one.
     */
    private void loadData(){
        Map<String, ArrayList<FaceDetectMessage>> byDate = new LinkedHashMap<>();
        List alarms = new ArrayList();

        List<FaceDetectMessage> faceDetectMessages = DatabaseQueries.queryFaceDetectMessages(deviceMac, "0", "");
        // Query order fixes both the order of the date groups and the order of items within each
        // date.
        for (FaceDetectMessage message : faceDetectMessages) {
            // The title must be dash-separated with two-digit month and day fields, because
            // updatePinnedHeader splits on "-". A create time shorter than 10 characters throws.
            String date = message.getCreateTime().substring(0, 10);
            if (byDate.containsKey(date)) {
                byDate.get(date).add(message);
            } else {
                ArrayList<FaceDetectMessage> faceDetectMessageArrayList = new ArrayList<>();
                faceDetectMessageArrayList.add(message);
                byDate.put(date, faceDetectMessageArrayList);
            }

            // One alarm lookup per message; messages without an alarm are skipped, so the alarm
            // list can be shorter than the message list.
            MessageAlarm alarm = DatabaseQueries.queryAlarmById(message.getMessageId());
            if (alarm != null) {
                alarms.add(alarm);
            }
        }

        handler.post(()-> {
            strangersByDate = byDate;
            buildRolls(alarms, faceDetectMessages);
        });
    }

    public void reload() {
        // Each call queues a new background load; when loads overlap, each posts its own build,
        // and the build posted last decides what is shown.
        AppGlobals.threadPool.submit(() -> {
            loadData();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null)
            adapter.releaseResources();
    }

    @Override
    public View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated without a parent, so its layout parameters are set by hand: full
        // width, and a height that wraps the content.
        View view = inflater.inflate(R.layout.face_strangers_head, null);

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        return view;
    }

    /**
     * 滚动时及点击分组时显示当前分组日期
     */
    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // Group position -1 and an empty roll list both blank the header. Otherwise the title is
        // split on "-", so a title of the form YYYY-MM-DD gives month MM, mapped through
        // setMonthText, and day DD, shown as it is.
        TextView textMonth = (TextView) headerView.findViewById(R.id.tv_strangers_month);
        TextView textDay = (TextView) headerView.findViewById(R.id.tv_strangers_day);

        if (-1 == groupPosition) {
            textMonth.setText("");
            textDay.setText("");
        } else {
            if (rolls.size() == 0) {
                textMonth.setText("");
                textDay.setText("");
            } else {
                if(adapter != null) {
                    Roll r = (Roll) adapter.getGroup(groupPosition);
                    String month = r.get_title().split("-")[1];
                    String day = r.get_title().split("-")[2];
                    setMonthText(month, textMonth);
                    textDay.setText(day);
                }
            }
        }
    }


    /**
     * 点击分组时，触发的事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView listView, View clickedView, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not collapse or expand the
        // group; the date dialog opens instead.
        showRollPopup(groupPosition);
        return true;
    }

    /**
     * 设置分组中月列表中的值
     */
    private void setMonthText(String month, TextView textMonth) {
        // Only the strings "01" to "12" match; any other month leaves the previous text in place.
        switch (month) {
            case "01":
                textMonth.setText(R.string.face_roll_date_month_1);

                break;
            case "02":
                textMonth.setText(R.string.face_roll_date_month_2);

                break;
            case "03":
                textMonth.setText(R.string.face_roll_date_month_3);

                break;
            case "04":
                textMonth.setText(R.string.face_roll_date_month_4);

                break;
            case "05":
                textMonth.setText(R.string.face_roll_date_month_5);

                break;
            case "06":
                textMonth.setText(R.string.face_roll_date_month_6);

                break;
            case "07":
                textMonth.setText(R.string.face_roll_date_month_7);

                break;
            case "08":
                textMonth.setText(R.string.face_roll_date_month_8);

                break;
            case "09":
                textMonth.setText(R.string.face_roll_date_month_9);

                break;
            case "10":
                textMonth.setText(R.string.face_roll_date_month_10);

                break;
            case "11":
                textMonth.setText(R.string.face_roll_date_month_11);

                break;
            case "12":
                textMonth.setText(R.string.face_roll_date_month_12);

                break;
        }
    }

    private void updatePhotoCount(int total) {
        if (tv_stranger_photo_count != null) {
            String tmp = String.format(getResources().getString(R.string.face_detect_total_photos), total + "");
            tv_stranger_photo_count.setText(tmp);
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < rolls.size(); i++) {
            if (lv_pinned_section_stranger != null)
                lv_pinned_section_stranger.expandGroup(i);
        }
    }

    /**
     * 删除确认删除。
     */
    private void showDeleteDialog() {
        final Dialog delDialog = new Dialog(this, R.style.myDialog);

        delDialog.setContentView(R.layout.common_confirm_dialog);
        delDialog.show();

        TextView tv_cancle_delete = (TextView) delDialog.findViewById(R.id.delete_cancel);
        TextView tv_ok_delete = (TextView) delDialog.findViewById(R.id.delete_ok);
        TextView tv_delete_msg = (TextView) delDialog.findViewById(R.id.tv_delete_title);

        // 设置文字
        tv_ok_delete.setText(R.string.s_delete);
        tv_delete_msg.setText(R.string.face_roll_delete_confirm_tip);

        tv_cancle_delete.setOnClickListener(v -> delDialog.dismiss());

        // Confirming dismisses the dialog before the delete starts; with no adapter, nothing is
        // deleted.
        tv_ok_delete.setOnClickListener(v -> {
            delDialog.dismiss();
            if (adapter != null) {
                deleteSelected();
            }
        });
    }

    private void showRollPopup(int pos) {
        // The dialog gets the tapped group and the shared rolls list, and its callback scrolls the
        // list to the group the user picks.
        RollDateDialog dialog = new RollDateDialog(this, pos, rolls, new RollDateDialog.GroupSelectListener() {

            @Override
            public void onGroupSelected(int groupPosition) {
                if (lv_pinned_section_stranger != null) {
                    int position = 0;
                    for (int index = 0; index < groupPosition; index++) {
                        // Each earlier group takes up its child rows plus one header row. With
                        // groups of 3 and 2 rows, choosing group 2 scrolls to position (3+1)+(2+1)
                        // = 7.
                        position += adapter.getChildrenCount(index) + 1;
                    }
                    lv_pinned_section_stranger.smoothScrollToPositionFromTop(position, 0);
                }
            }
        });

        dialog.show(lv_pinned_section_stranger);
    }

    @Override
    public void onSectionClick(int tappedPosition) {
        showRollPopup(tappedPosition);
    }

    /**
     * The flag goes to setCheckBoxesVisible, so the select-all state is that visibility flag,
     * which isAllSelected reads back.
     */
    public void setAllChecked(boolean isChecked) {
        if (adapter != null) {
            adapter.setCheckBoxesVisible(isChecked);
        }
    }


    public boolean isAllSelected() {
        if (adapter == null)
            return false;
        else
            return adapter.isShowCheckBoxes();
    }


    public boolean isInEditMode() {
        // With no adapter, no build has finished yet, and that counts as not being in edit mode.
        if (adapter == null) {
            return false;
        }
        return adapter.isSelectMode();
    }


    /**
     * Flips the adapter's select mode on each call; both the edit button and the post-delete step
     * depend on this toggle.
     */
    public void notifyAdapter() {
        if (adapter != null) {
            adapter.toggleSelectMode();
        }
    }


    public void deleteSelected() {
        if (adapter == null)
            return;

        // The names are read on the main thread before the task is queued; the database delete
        // then runs on the thread pool.
        List selectedNames = adapter.getSelectedNames();

        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseQueries.deleteFaceDetectMessages(selectedNames);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the main thread, the rows are dropped from the adapter, and then
                        // reload queries the database again for the current list.
                        adapter.deleteSelected();

                        reload();

                        // Edit mode is left here the same way as through the edit button: the icon
                        // is restored, the bar is hidden, the checkboxes are reset, and
                        // notifyAdapter flips the select mode last.
                        if (isInEditMode()) {
                            img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0
                                    ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                            hideFuncBar();
                        }
                        setAllChecked(false);
                        notifyAdapter();
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(adapter != null) {
            // Loading tasks owned by the adapter are cancelled when the screen stops; onResume
            // starts a fresh reload.
            adapter.cancelLoadingTasks();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded each time the screen comes to the foreground, including the first time
        // after create.
        reload();
    }
}
