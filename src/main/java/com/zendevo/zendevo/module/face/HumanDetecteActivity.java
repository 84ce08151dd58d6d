/*
 * Shows face-detection alarm snapshots for one device, grouped by day in a pinned-header
 * expandable list with four images per row, and lets the user select and delete them. On each
 * resume the alarms are queried on the shared thread pool and grouped by the first ten characters
 * of their cloud date. The map then goes to the main thread through handler, where buildRolls
 * turns each day into a Roll and creates or refreshes the RollAdapter. The adapter owns edit mode
 * and selection. The top-right button toggles edit mode and the bottom bar, and deletion runs off
 * the main thread before reloading. Tapping an alarm passes the current list and that alarm to the
 * detail screen through application attributes.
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
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.face.adapter.RollAdapter;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.module.roll.widget.RollDateDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list's group-click and pinned-header listener, so header taps and header text are
 * both handled here.
 */
public class HumanDetecteActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.lv_pinned_section_stranger)
    PinnedHeaderExpandableListView lv_pinned_section_stranger;

    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;

    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.tv_stranger_photo_count)
    TextView tv_stranger_photo_count;// 图片总数

    private RollAdapter adapter;
    private ArrayList<Roll> rolls;
    /**
     * Insertion-ordered, so days appear in the order the query returned them. It is replaced as a
     * whole on the main thread after each load, never edited in place.
     */
    private Map<String, ArrayList<MessageAlarm>> rollsByDate = new LinkedHashMap<>();
    /**
     * Latest full alarm list. The click listener is set on the adapter only once and reads this
     * field, so it always opens the newest load.
     */
    private List currentAlarms;

    /**
     * Created with the activity on the main thread, so runnables posted through it run there.
     * Background work uses it to get back to the UI.
     */
    Handler handler = new Handler();
    /**
     * Stays empty until initControl reads the device_mac extra. getStringExtra returns null when
     * that extra is absent.
     */
    private String deviceMac = "";

    @Override
    public View createHeaderView() {
        // Inflated without a parent, so the view has no layout params until the next lines set
        // them.
        View view = LayoutInflater.from(this).inflate(R.layout.face_strangers_head, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_human);
        // Binding must come before initControl, which writes to the bound title and toggle button.
        ButterKnife.bind(this);
        initControl();
    }

    public void initControl() {
        rolls = new ArrayList<>();
        navigateTitle.setText(getString(R.string.face_manage_view_no_face_detected));
        ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if(intent!=null){
            deviceMac = intent.getStringExtra("device_mac");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created only when the first load finishes, so it may still be null here.
        if (adapter != null) {
            adapter.releaseResources();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list match the database each time the screen
        // returns.
        reloadAlarms();
    }

    public void reloadAlarms() {
        // Database work runs off the main thread, and loadAlarms posts its result back through
        // handler.
        AppGlobals.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                loadAlarms();
            }
        });
    }

    /**
     * Edit mode, selection and select-all state all live in the adapter. Before the first load
     * these getters report false and the setters do nothing.
     */
    public boolean isEditMode() {
        if (adapter == null) return false;
        return adapter.isEditMode();
    }

    public boolean isAllSelected() {
        if (adapter == null) return false;
        return adapter.isAllChecked();
    }

    public void setAllSelected(boolean checked) {
        if (adapter != null) {
            adapter.setAllChecked(checked);
        }
    }

    public void refreshAdapter() {
        if (adapter != null){
            // Flips the adapter's edit mode, so callers read isEditMode first to know which way it
            // will go.
            adapter.toggleEditMode();
        }
    }



    /**
     * Must run on the main thread because it touches the adapter and the list view. It reads
     * rollsByDate, which the post in loadAlarms sets just before calling it.
     */
    private void buildRolls(final List alarms) {
        currentAlarms = alarms;
        rolls.clear();
        Iterator<String> iterator = rollsByDate.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List lists = rollsByDate.get(key);
            Roll roll = new Roll();
            roll.set_title(key);
            int i = 0;
            // 每行 4 张
            while (i < lists.size() / 4) {
                roll.setRollFiles((MessageAlarm)lists.get(i * 4),
                        (MessageAlarm)lists.get((i * 4) + 1),(MessageAlarm)lists.get((i * 4) + 2),(MessageAlarm)lists.get((i * 4) + 3));
                i++;
            }
            // Full rows of four come first, then one shorter row. With 10 alarms, 10 / 4 = 2 rows
            // take indices 0 to 7, and left = 10 % 4 = 2 puts indices 8 and 9 in a final row.
            int left = lists.size() % 4;
            if (left > 0) {
                MessageAlarm[] temps = new MessageAlarm[left];
                for (i = 0; i < left; i++) {
                    temps[i] =(MessageAlarm)lists.get(lists.size() - left + i);
                }
                roll.setRollFiles(temps);
            }
            rolls.add(roll);
        }

        // The first load creates the adapter and wires the alarm-click listener once. Later loads
        // only swap in the new rolls and rebuild the pinned headers.
        if (adapter == null) {
            adapter = new RollAdapter(this, rolls, lv_pinned_section_stranger);
            lv_pinned_section_stranger.setAdapter(adapter);

            adapter.setOnAlarmClickListener(new RollAdapter.OnAlarmClickListener() {
                @Override
                public void onAlarmClick(MessageAlarm file) {
                    openPicDetail(currentAlarms, file);
                }
            });
            // Static flag on RollAdapter, set once the first adapter is in place.
            RollAdapter.initialLoad = true;
        } else {
            adapter.setRolls(rolls);
            lv_pinned_section_stranger.refreshHeaders();
        }

        // Counts every loaded alarm, not the number of rows or days.
        setPhotoCount(alarms.size());
        lv_pinned_section_stranger.setOnGroupClickListener(HumanDetecteActivity.this, true);
        lv_pinned_section_stranger.setOnHeaderUpdateListener(HumanDetecteActivity.this);

        // Rebuilt groups are expanded again on every build so every day's rows are visible.
        expandAllGroups();
    }



    private void loadAlarms() {
        final Map<String, ArrayList<MessageAlarm>> byDate = new LinkedHashMap<>();
        // Runs on the pool thread. The query result is read here and then handed to the posted
        // runnable.
        List messageAlarms = DatabaseQueries.queryAlarms(deviceMac,22);
        int size = messageAlarms.size();
        for (int i = 0; i < size; i++) {
            // getCloudDate must return at least ten characters, or the substring below throws.
            // updatePinnedHeader later splits the key on '-' and uses its second and third parts
            // as month and day.
            MessageAlarm file = (MessageAlarm)messageAlarms.get(i);

            // 按日期分组
            String date = file.getCloudDate().substring(0, 10);
            if (byDate.containsKey(date)) {
                byDate.get(date).add(file);
            } else {
                ArrayList messages = new ArrayList<MessageAlarm>();
                messages.add(file);
                byDate.put(date, messages);
            }
        }
        // The map swap and the rebuild happen in one main-thread step, so buildRolls never pairs a
        // map with an alarm list from a different load.
        handler.post(new Runnable() {
            @Override
            public void run() {
                rollsByDate = byDate;
                buildRolls(messageAlarms);
            }
        });
    }


    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
        // Returning true stops the list from expanding or collapsing the group on tap. The tap
        // opens the date dialog instead.
        showRollDialog(groupPosition);
        return true;
    }

    @Override
    public void onSectionClick(final int position) {
        showRollDialog(position);
    }

    private void showRollDialog(int position) {
        new RollDateDialog(this, position, rolls, new RollDateDialog.GroupSelectListener() {
            @Override
            public void onGroupSelected(int position) {
                if (lv_pinned_section_stranger != null) {
                    // The target is a flat list position, where each earlier group counts its
                    // header plus its children. With earlier groups of 3 and 1 rows, group 2
                    // starts at (3 + 1) + (1 + 1) = 6.
                    int offset = 0;
                    for (int i = 0; i < position; i++) {
                        offset += adapter.getChildrenCount(i) + 1;
                    }
                    lv_pinned_section_stranger.smoothScrollToPositionFromTop(offset, 0);
                }
            }
        }).show(lv_pinned_section_stranger);
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        TextView strangersMonth = headerView.findViewById(R.id.tv_strangers_month);
        TextView strangersDay = headerView.findViewById(R.id.tv_strangers_day);
        // -1 means no group sits under the pinned header, so both texts are blanked.
        if (-1 == groupPosition) {
            strangersMonth.setText("");
            strangersDay.setText("");
        } else {
            if (rolls.size() == 0) {
                strangersMonth.setText("");
                strangersDay.setText("");
            } else {
                if (adapter != null) {
                    Roll roll = (Roll) adapter.getGroup(groupPosition);
                    // The two-digit month from the date key is mapped to a localized name, and the
                    // day part is shown as it is.
                    setMonthText(roll.get_title().split("-")[1], strangersMonth);
                    strangersDay.setText(roll.get_title().split("-")[2]);
                }
            }

        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightselect_pic, R.id.tv_roll_file_selectall, R.id.iv_roll_file_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_roll_file_delete:
                showDeleteDialog();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tv_roll_file_selectall:
                // Toggles select-all, then reads the state back to pick the label. Once all items
                // are selected, the button offers to clear the selection.
                boolean isAlarm = !isAllSelected();
                setAllSelected(isAlarm);
                if (isAllSelected()) {
                    tv_roll_file_selectall.setText(R.string.s_none_selected);
                } else {
                    tv_roll_file_selectall.setText(R.string.s_all_selected);
                }
                break;
            case R.id.ly_navigate_rightselect_pic:
                // isEditMode is read before refreshAdapter flips it. Leaving edit mode sends a
                // broadcast, restores the edit icon and hides the bar. Entering edit mode shows
                // the cancel icon and the bar.
                if (isEditMode()) {
                    Intent intent = new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received");
                    HumanDetecteActivity.this.sendBroadcast(intent);
                    // themeStyle 0 picks the lm drawable, and any other value picks the dm one.
                    img_navigate_rightselect.setImageResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                    hideFuncBar();
                } else {
                    img_navigate_rightselect.setImageResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.a_sel_lm_topnav_cancel : R.drawable.a_sel_dm_topnav_cancel);
                    showFuncBar();
                }
                // Flips edit mode, then clears any selection so every edit session starts with
                // nothing selected.
                refreshAdapter();
                setAllSelected(false);
                break;
        }
    }

    private void openPicDetail(List messages, MessageAlarm file) {
        // The list and the chosen alarm are passed as application-wide attributes rather than
        // intent extras. Both are stored before startActivity runs.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST, messages.toArray(new MessageAlarm[0]));
        Intent intent = new Intent(HumanDetecteActivity.this, MessagePicDetailActivity.class);
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_MESSAGE, file);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 显示底部功能栏
     */
    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            // The bar is made visible before the fade-in starts so the animation has something to
            // draw.
            final Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_roll_file_func.setVisibility(View.VISIBLE);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        }
    }

    /**
     * 展开所有分组
     */
    private void expandAllGroups() {
        // Expands every group by index.
        for (int i = 0; i < rolls.size(); i++) {
            if (lv_pinned_section_stranger != null) {
                lv_pinned_section_stranger.expandGroup(i);
            }
        }
    }

    private void hideFuncBar() {
        // Acts only on a bar that is currently shown; otherwise nothing happens.
        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            final Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the fade-out ends, so the bar stays on screen while it
                    // animates.
                    rl_roll_file_func.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void setMonthText(String num, TextView monthTv) {
        // Only "01" to "12" change the text. Any other value leaves the previous month showing.
        switch (num) {
            case "01":
                monthTv.setText(R.string.face_roll_date_month_1);
                break;
            case "02":
                monthTv.setText(R.string.face_roll_date_month_2);
                break;
            case "03":
                monthTv.setText(R.string.face_roll_date_month_3);
                break;
            case "04":
                monthTv.setText(R.string.face_roll_date_month_4);
                break;
            case "05":
                monthTv.setText(R.string.face_roll_date_month_5);
                break;
            case "06":
                monthTv.setText(R.string.face_roll_date_month_6);
                break;
            case "07":
                monthTv.setText(R.string.face_roll_date_month_7);
                break;
            case "08":
                monthTv.setText(R.string.face_roll_date_month_8);
                break;
            case "09":
                monthTv.setText(R.string.face_roll_date_month_9);
                break;
            case "10":
                monthTv.setText(R.string.face_roll_date_month_10);
                break;
            case "11":
                monthTv.setText(R.string.face_roll_date_month_11);
                break;
            case "12":
                monthTv.setText(R.string.face_roll_date_month_12);
                break;
        }
    }

    private void setPhotoCount(int count) {
        if (tv_stranger_photo_count != null) {
            // The count is turned into a string and inserted into the resource's format template.
            String photoStr = String.format(getResources().getString(R.string.face_detect_total_photos), count + "");
            tv_stranger_photo_count.setText(photoStr);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            // Pending adapter loading tasks are cancelled when the screen stops. onResume starts a
            // fresh load anyway.
            adapter.cancelLoadingTasks();
        }

    }

    public void deleteSelected() {
        if (adapter != null) {
            // The selection is captured on the main thread before the background delete, so later
            // taps cannot change what gets removed.
            final List selected = adapter.getSelectedNames();
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Database rows are removed off the main thread, and the UI is touched only
                    // afterwards through handler.
                    DatabaseQueries.deleteAlarmMessages(selected);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter drops its selected items first, then a fresh load
                            // replaces the list from the database.
                            adapter.deleteSelectedFiles();
                            reloadAlarms();

                            // Restores the edit icon and hides the bar if edit mode is still on.
                            // refreshAdapter below then flips edit mode.
                            if (isEditMode()) {
                                img_navigate_rightselect
                                        .setImageResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                                hideFuncBar();
                            }
                            setAllSelected(false);
                            refreshAdapter();
                        }
                    });
                }
            });
        }
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        // The shared confirm layout gets delete-specific button and title text.
        delete_ok.setText(R.string.s_delete);
        delete_title.setText(R.string.face_roll_delete_confirm_tip);
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog and then starts the delete, while cancel only
                // dismisses it.
                dialog.dismiss();
                if (adapter != null) {
                    deleteSelected();
                }
            }
        });
    }

}
