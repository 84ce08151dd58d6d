/*
 * Shows the face-detection messages stored for one base face, grouped by day in a pinned-header
 * expandable list. initControl reads the BaseFaceInfo from the intent and shows its picture and
 * name. Each onResume reloads the list: a pool thread queries the messages and their alarms, then
 * a post to the UI thread rebuilds rolls (one Roll per day, with messages cut into chunks of four)
 * and either creates or refreshes the adapter. The header, group-click and date-dialog callbacks
 * read that same rolls list and are registered inside that post. Tapping the name row opens a
 * rename dialog whose confirm button starts the RenameConfirmListener, RenameTask and
 * ShowProgressTask chain.
 */
package com.zendevo.zendevo.module.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.face.adapter.FaceRollAdapter;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.module.roll.widget.RollDateDialog;
import com.zendevo.zendevo.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 某一个家庭成员的滚动查看界面
 */
public class FaceFamilyMemberActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.lv_pinned_section_family_members)
    PinnedHeaderExpandableListView lv_pinned_section_family_members;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ci_family_base_face)
    CircleImageView ci_family_base_face;
    @BindView(R.id.tv_family_base_face_name)
    TextView tv_family_base_face_name;
    @BindView(R.id.tv_family_photo_count)
    TextView tv_family_photo_count;
    @BindView(R.id.iv_no_contacter)
    View iv_no_contacter;

    /**
     * Package-visible so RenameConfirmListener can dismiss the dialog after a valid name; it is
     * replaced each time showRenameDialog runs.
     */
    CustomDialog renameDialog;
    /**
     * Created together with the activity, so posts run on the thread that owns the views;
     * RenameTask also posts through it from the pool thread.
     */
    Handler handler = new Handler();

    private BaseFaceInfo faceInfo;
    private FaceRollAdapter adapter;  //数据适配器
    /**
     * LinkedHashMap keeps days in the order their first message was returned by the query, and
     * that order becomes the group order of the list.
     */
    private Map<String, ArrayList<FaceDetectMessage>> messagesByDate = new LinkedHashMap<>(); //保存日期和对应的detect信息
    /**
     * One Roll per day key, in the same order as messagesByDate; the adapter, the pinned header
     * and the date dialog all index into this list.
     */
    private ArrayList<Roll> rolls = new ArrayList<>();  //按照标识日期分组的detect信息
    /**
     * Reassigned, not cleared, on each reload, so the click listener always sends the most recent
     * alarm list.
     */
    private List<MessageAlarm> currentAlarms = new ArrayList<>();
    /**
     * Needed to convert the dialog width from dp to pixels.
     */
    private float density;

    @Override
    public void create() {
        setContentView(R.layout.activity_family_menber);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
    }


    public void initControl() {
        navigateTitle.setText(R.string.face_family_members);
        density = getResources().getDisplayMetrics().density; //像素密度
        //家庭标识图
        faceInfo = (BaseFaceInfo) getIntent().getSerializableExtra("base_face_info");
        // Without the extra, the header picture and name stay empty and the rename row does
        // nothing.
        if (faceInfo != null) {
            //加载家庭图片
            Bitmap basePic = loadBitmap(faceInfo.getPicFilePath());
            // The name is set only when the picture loads, so a missing image file also leaves the
            // name text empty.
            if (basePic != null) {
                ci_family_base_face.setImageBitmap(basePic);
                tv_family_base_face_name.setText(faceInfo.getFaceName());
            }
        }
    }

    /**
     * 加载bitmap
     */
    private Bitmap loadBitmap(String path) {
        // Returns null for an empty path or a file that does not exist; otherwise it decodes with
        // a sample factor of 2, which cuts memory use when the image is large.
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            File file = new File(path);
            if (file.exists()) {
                return BitmapUtils.decodeSampledFile(path, 2);
            }
            return null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front, for
        // example after returning from MessagePicDetailActivity.
        loadFamilyMessages();
    }

    /**
     * 加载家庭报警记录
     */
    public void loadFamilyMessages() {
        // Cleared at once on the UI thread; the background work fills its own local map, and only
        // the post below copies that map into shared state.
        messagesByDate.clear();
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                //查询全部信息
                final List<FaceDetectMessage> messages = DatabaseQueries.queryFaceDetectMessages("", faceInfo.getBaseId(), "");
                final List<MessageAlarm> alarms = new ArrayList<>();
                final Map<String, ArrayList<FaceDetectMessage>> byDate = new LinkedHashMap<>();

                for (FaceDetectMessage message : messages) {
                    //取日期部分
                    String date = message.getCreateTime().substring(0, 10);
                    if (byDate.containsKey(date)) {
                        byDate.get(date).add(message);
                    } else {
                        //保存日期
                        ArrayList<FaceDetectMessage> msgs = new ArrayList<>();
                        msgs.add(message);
                        //一天中保存当前消息
                        byDate.put(date, msgs);
                    }

                    //查询对应的报警消息
                    MessageAlarm alarm = DatabaseQueries.queryAlarmById(message.getMessageId());
                    if (alarm != null) {
                        alarms.add(alarm);
                    }
                }

                //显示消息
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both collections are emptied again here because a second reload could
                        // have started before this post ran.
                        rolls.clear();
                        messagesByDate.clear();
                        messagesByDate.putAll(byDate);
                        currentAlarms = alarms;
                        //循环每一天
                        for (String key : messagesByDate.keySet()) {
                            List<FaceDetectMessage> msgs = messagesByDate.get(key);

                            Roll roll = new Roll();
                            roll.set_title(key);

                            //将消息按照固定数目分组
                            for (int m = 0; m < msgs.size() / 4; m++) {
                                FaceDetectMessage[] part = new FaceDetectMessage[4];
                                part[0] = msgs.get(m * 4);
                                part[1] = msgs.get(m * 4 + 1);
                                part[2] = msgs.get(m * 4 + 2);
                                part[3] = msgs.get(m * 4 + 3);
                                roll.setRollFiles(part);
                            }


                            //计算最后临时数组的大小
                            int size = msgs.size() % 4;
                            if (size > 0) {
                                FaceDetectMessage[] part = new FaceDetectMessage[size];
                                for (int p = 0; p < size; p++) {
                                    part[p] = msgs.get(msgs.size() - size + p);
                                }
                                //合并
                                roll.setRollFiles(part);
                            }
                            rolls.add(roll);
                        }

                        //数据适配器
                        if (adapter == null) {
                            adapter = new FaceRollAdapter(FaceFamilyMemberActivity.this, rolls, lv_pinned_section_family_members);
                            lv_pinned_section_family_members.setAdapter(adapter);
                            lv_pinned_section_family_members.setEmptyView(iv_no_contacter);
                            adapter.setMessageClickListener(new FaceRollAdapter.OnMessageClickListener() {
                                @Override
                                public void onMessageClick(FaceDetectMessage message) {
                                    //通过全局对象传入报警列表信息
                                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALARM_LIST, currentAlarms.toArray(new MessageAlarm[0]));
                                    Intent intent = new Intent(FaceFamilyMemberActivity.this, MessagePicDetailActivity.class);
                                    intent.putExtra("face_detect_info", message);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            // A static flag on FaceRollAdapter, set only when the adapter is first
                            // created here.
                            FaceRollAdapter.initialLoad = true;
                        } else {
                            adapter.updateRolls(rolls);
                            lv_pinned_section_family_members.refreshHeaders();
                        }
                        // The count is the total number of messages for this face, not the number
                        // of days or chunks.
                        setPhotoCount(messages.size());

                        //设置分组头
                        lv_pinned_section_family_members.setOnGroupClickListener(FaceFamilyMemberActivity.this, true);
                        lv_pinned_section_family_members.setOnHeaderUpdateListener(FaceFamilyMemberActivity.this);

                        //展开所有的listGroup
                        expandAllGroups();

                    }
                });
            }
        });
    }


    /**
     * 重命名
     */
    public void showRenameDialog(String oldFamilyName, final String baseId) {
        // Builds a non-cancelable dialog 320 dp wide: at density 2.0 that is 640 px, and the
        // height wraps its content.
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_update_name);
        builder.setCancelable(false);
        builder.setSize((int) (320 * density), RelativeLayout.LayoutParams.WRAP_CONTENT);
        renameDialog = builder.build();
        TextView tv_dialog_title = (TextView) renameDialog.findViewById(R.id.tv_update_name_title);
        final EditText et_rename = (EditText) renameDialog.findViewById(R.id.et_update_name);
        tv_dialog_title.setText(R.string.rename);
        et_rename.setText(oldFamilyName);

        //光标移到末尾
        et_rename.setSelection(oldFamilyName.length());
        //限制输入
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence str, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
                // When the inserted text is exactly a newline, it is replaced with nothing, so
                // Enter cannot add a line break. Returning null accepts every other input as it
                // was typed.
                if (str.toString().contentEquals("\n")) {

                    return "";

                }
                return null;

            }

        };
        et_rename.setFilters(new InputFilter[]{filter});

        renameDialog.setViewClickListener(R.id.btn_update_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });

        // Validation, saving and the network update all start from this listener; cancel only
        // dismisses the dialog.
        renameDialog.setViewClickListener(R.id.btn_update_confirm, new RenameConfirmListener(this, et_rename, baseId));

        renameDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            // Stops the adapter's pending loading work while the screen is not visible; onResume
            // reloads the data anyway.
            adapter.cancelLoadingTasks();
        }
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Resources held by the adapter are released only when the activity is destroyed, not
            // on stop.
            adapter.releaseResources();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ll_family_name_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ll_family_name_update:
                // The current text on screen, not faceInfo's stored name, becomes the starting
                // value, so an earlier successful rename is what the user sees.
                if (faceInfo != null) {
                    showRenameDialog(tv_family_base_face_name.getText().toString(), faceInfo.getBaseId());
                }
                break;
        }
    }


    //显示分组头的日期
    @Override
    public void updatePinnedHeader(View view, int groupPosition) {
        TextView tv_month = (TextView) view.findViewById(R.id.tv_strangers_month);
        TextView tv_day = (TextView) view.findViewById(R.id.tv_strangers_day);
        //没有分组信息
        if (-1 == groupPosition) {
            tv_month.setText("");
            tv_day.setText("");
            return;
        }
        if (rolls.size() == 0) {
            tv_month.setText("");
            tv_day.setText("");
        } else {
            if (adapter != null) {
                Roll group = (Roll) adapter.getGroup(groupPosition);
                // A day key split on '-' gives the year, month and day parts; the month part, such
                // as "05", picks a localized month string, and the day part is shown as it is.
                String month = group.get_title().split("-")[1];
                setMonthText(month, tv_month);
                tv_day.setText(group.get_title().split("-")[2]);
            }
        }
    }

    @Override
    public void onSectionClick(int itemPosition) {
        //显示日期对话框
        showRollPopup(itemPosition);
    }

    /**
     * 展开所有的 listGroup
     */
    private void expandAllGroups() {
        // Every group is expanded after each reload so all chunks are visible; the list's null
        // check guards against calls after unbind.
        for (int i = 0; i < rolls.size(); i++) {
            if (lv_pinned_section_family_members != null) {
                lv_pinned_section_family_members.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true marks the click as handled, so the list does not collapse or expand the
        // group; it opens the date dialog instead.
        showRollPopup(i);
        return true;
    }

    private void setPhotoCount(int photoCount) {
        if (tv_family_photo_count != null) {
            // The count is turned into a string and placed into the face_detect_total_photos
            // format.
            String photoCounts = String.format(getResources().getString(R.string.face_detect_total_photos), photoCount + "");
            tv_family_photo_count.setText(photoCounts);
        }
    }


    //显示月份
    private void setMonthText(String number, TextView tv_month) {
        // Only the two-digit values "01" to "12" match; any other value leaves the month label
        // unchanged.
        switch (number) {
            case "01":
                tv_month.setText(R.string.face_roll_date_month_1);
                break;
            case "02":
                tv_month.setText(R.string.face_roll_date_month_2);
                break;
            case "03":
                tv_month.setText(R.string.face_roll_date_month_3);
                break;
            case "04":
                tv_month.setText(R.string.face_roll_date_month_4);
                break;
            case "05":
                tv_month.setText(R.string.face_roll_date_month_5);
                break;
            case "06":
                tv_month.setText(R.string.face_roll_date_month_6);
                break;
            case "07":
                tv_month.setText(R.string.face_roll_date_month_7);
                break;
            case "08":
                tv_month.setText(R.string.face_roll_date_month_8);
                break;
            case "09":
                tv_month.setText(R.string.face_roll_date_month_9);
                break;
            case "10":
                tv_month.setText(R.string.face_roll_date_month_10);
                break;
            case "11":
                tv_month.setText(R.string.face_roll_date_month_11);
                break;
            case "12":
                tv_month.setText(R.string.face_roll_date_month_12);
                break;
        }
    }

    /**
     * Opens a RollDateDialog over the list, starting at the given group; picking a day there
     * scrolls the list to that day.
     */
    private void showRollPopup(int itemPosition) {

        new RollDateDialog(this, itemPosition, rolls, new RollDateDialog.GroupSelectListener() {
            @Override
            public void onGroupSelected(int groupIndex) {
                //计算目标位置
                if (lv_pinned_section_family_members != null) {
                    int position = 0;
                    // The flat list position counts one header row plus the child rows of each
                    // earlier group: with groups of 3 and 5 children, group index 2 starts at
                    // (3+1)+(5+1)=10.
                    for (int p = 0; p < groupIndex; p++) {
                        //每个组的孩子数+1(头)
                        position += adapter.getChildrenCount(p) + 1;
                    }
                    lv_pinned_section_family_members.smoothScrollToPositionFromTop(position, 0);
                }
            }
        }).show(findViewById(R.id.lv_pinned_section_family_members));
    }


    @Override
    public View createHeaderView() {
        // Inflated without a parent, so its layout params are set here to stretch full width and
        // wrap height.
        View headView = LayoutInflater.from(this).inflate(R.layout.face_strangers_head, null);
        headView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return headView;
    }
}
