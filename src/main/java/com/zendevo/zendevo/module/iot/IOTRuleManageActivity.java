/*
 * Lets a user create or edit an IoT automation rule made of trigger conditions and executed
 * actions, then saves it to a server. initViews reads an optional rule from the intent extras: if
 * one is present the screen is in edit mode, otherwise a blank IOTRule is built. Clicks open child
 * screens with startActivityForResult, and onActivityResult turns their replies into a condition,
 * an action or an effective period and refreshes the lists. Saving first checks that the rule has
 * what its type needs, then serializes it with buildRuleJson and sends an add or update request. A
 * new rule goes through the name dialog before it is sent.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.module.iot.adapter.ConditionListAdapter;
import com.zendevo.zendevo.module.iot.adapter.ExecuteListAdapter;
import com.zendevo.zendevo.request.AddIotRuleRequest;
import com.zendevo.zendevo.request.DeleteIotRule;
import com.zendevo.zendevo.request.QueryUserIotDeviceDetailRequest;
import com.zendevo.zendevo.request.UpdateIotRuleRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * create and destroy are hooks of BaseFragmentActivity; the layout is set and views are bound in
 * create.
 */
public class IOTRuleManageActivity extends BaseFragmentActivity {

  @BindView(R.id.tv_add_rule_condition) TextView tv_add_rule_condition;
  @BindView(R.id.lv_rule_condition_list) ListView lv_rule_condition_list;
  @BindView(R.id.tv_add_rule_execute) TextView tv_add_rule_execute;
  @BindView(R.id.lv_rule_execute_list) ListView lv_rule_execute_list;
  @BindView(R.id.sl_tap_to_run) SwipeListLayout sl_tap_to_run;
  @BindView(R.id.tv_rule_name) TextView tv_rule_name;
  @BindView(R.id.ll_rule_name) View ll_rule_name;
  @BindView(R.id.btn_navigate_right) View btn_navigate_right;
  @BindView(R.id.ly_navigate_save) View ly_navigate_save;
  @BindView(R.id.navigate_title) TextView navigate_title;
  @BindView(R.id.ll_rule_effective_period) View ll_rule_effective_period;
  @BindView(R.id.tv_effective_period) TextView tv_effective_period;
  @BindView(R.id.ll_delete_rule) LinearLayout ll_delete_rule;

  /**
   * Both start as empty lists so the size checks on back press work before any list is shown. The
   * show methods replace them with the rule's own lists the first time they build an adapter.
   */
  private List<IOTRuleCondition> conditions = new ArrayList<>();
  private List<IOTRuleExecute> executes = new ArrayList<>();
  private ConditionListAdapter conditionAdapter;
  private ExecuteListAdapter executeAdapter;
  /**
   * The item the user last tapped for editing; onActivityResult removes it from its list when a
   * replacement comes back under request code 7 or 8.
   */
  private IOTRuleExecute selectedExecute;
  private IOTRuleCondition selectedCondition;
  private IOTRule rule;
  /**
   * True only when the intent carried a rule. It decides between update and create on save, and it
   * shows the delete and rename rows.
   */
  private boolean editMode = false;
  private float density;
  private CustomDialog dialog;
  /**
   * Filled asynchronously by loadDeviceFuncDetails. Item clicks look devices up here by ivid, and
   * a null value makes a click start a reload instead.
   */
  ArrayList<IOTDeviceFuncDetail> deviceFuncDetails = new ArrayList<>();

  /**
   * Theme first, then the layout, then initViews, which needs the inflated layout to bind its
   * views.
   */
  @Override public void create() {
    UiUtils.applyTheme(this, true, false);
    setContentView(R.layout.iot_rule_manage_view);
    initViews();
  }

  /**
   * Request codes: 1 for the condition picker and the effective-period screen, 6 for adding an
   * action, 7 and 8 for editing an action or a condition. The result code says what came back: 2
   * with request 1 means tap-to-run was chosen, 3 a new condition, 5 a new action, 2 with 7 or 8 a
   * replacement, and 4 an effective period under any request code.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (1 == (requestCode) && 2 == (resultCode)) {//TAP TO RUN
      showTapToRunList();
    } else if (1 == (requestCode) && 3 == (resultCode)) {//ADD CONDITION
      IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
      String prdType = data.getStringExtra("iot_product_type");

      // The picker can reply without a function; in that case no condition is added.
      if (null == function) return;

      IOTRuleCondition condition = new IOTRuleCondition(function.getIvid(), function.getFuncMode(),
          function.getRelationId(), function.getLogicId(), function.getDeviceName(), prdType);

      // showConditionList below also switches the rule to type 2 and builds the adapter on first
      // use, so the adapter check after it always passes.
      rule.setIotRuleConditions(condition);
      showConditionList();
      if (null != conditionAdapter) {
        conditionAdapter.updateConditions(conditions);
        setListViewHeight(lv_rule_condition_list);
      }
    } else if (6 == (requestCode) && 5 == (resultCode)) {//ADD EXECUTE

      IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
      String prdType = data.getStringExtra("iot_product_type");

      if (null == function) return;

      IOTRuleExecute execute = new IOTRuleExecute(function.getIvid(), function.getFuncMode(),
          function.getDeviceName(), function.getPresetName(), prdType);

      rule.setIotRuleExecutes(execute);
      showExecuteList();
      if (null != executeAdapter) {
        executeAdapter.updateExecutes(executes);
        setListViewHeight(lv_rule_execute_list);
      }
    } else if (7 == (requestCode) && 2 == (resultCode)) {//UPDATE EXECUTE
      //先删除再新增
      executes.remove(selectedExecute);
      IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
      String prdType = data.getStringExtra("iot_product_type");

      if (null == function) return;

      IOTRuleExecute execute = new IOTRuleExecute(function.getIvid(), function.getFuncMode(),
          function.getDeviceName(), function.getPresetName(), prdType);

      rule.setIotRuleExecutes(execute);
      showExecuteList();
      if (null != executeAdapter) {
        executeAdapter.updateExecutes(executes);
        setListViewHeight(lv_rule_execute_list);
      }
    } else if (8 == (requestCode) && 2 == (resultCode)) {//UPDATE CONDITON
      // A replacement works as remove then add: the previously tapped item leaves the list, and
      // the item built from the returned function is added through the rule.
      conditions.remove(selectedCondition);
      IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
      String prdType = data.getStringExtra("iot_product_type");

      if (null == function) return;

      IOTRuleCondition condition = new IOTRuleCondition(function.getIvid(), function.getFuncMode(),
          function.getRelationId(), function.getLogicId(), function.getDeviceName(), prdType);

      rule.setIotRuleConditions(condition);
      showConditionList();
      if (null != conditionAdapter) {
        conditionAdapter.updateConditions(conditions);
        setListViewHeight(lv_rule_condition_list);
      }
    } else if (4 == resultCode) {//EFFECTIVE PERIOD
      int effectiveStartHour = data.getIntExtra("effectiveStartHour", 0);
      int effectiveStartMin = data.getIntExtra("effectiveStartMin", 0);
      int effectiveEndHour = data.getIntExtra("effectiveEndHour", 0);
      int effectiveEndMin = data.getIntExtra("effectiveEndMin", 0);

      // For example, 8, 5, 18 and 30 give the label "08:05 - 18:30".
      String text =
          padTwoDigits(effectiveStartHour) + ":" + padTwoDigits(effectiveStartMin) + " - " + padTwoDigits(
              effectiveEndHour) + ":" + padTwoDigits(effectiveEndMin);

      if (null != rule) {
        // The rule stores the times with seconds, so the same input is kept as "08:05:00" and
        // "18:30:00", the form buildRuleJson sends.
        rule.setStime(padTwoDigits(effectiveStartHour) + ":" + padTwoDigits(effectiveStartMin) + ":00");
        rule.setEtime(padTwoDigits(effectiveEndHour) + ":" + padTwoDigits(effectiveEndMin) + ":00");
      }

      tv_effective_period.setText(text);
      tv_effective_period.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Pads only one-character strings: 7 gives "07", and 12 stays "12".
   */
  private String padTwoDigits(int t) {
    String temp = String.valueOf(t);
    boolean isSingleDigits = temp.length() == 1;
    return isSingleDigits ? "0" + t : temp;
  }

  @OnClick({ R.id.btn_navigate_left, R.id.ly_navigate_save, R.id.tv_add_rule_condition,
      R.id.tv_tap_to_run, R.id.ll_delete_rule, R.id.tv_add_rule_execute, R.id.ll_rule_name,
      R.id.tv_tap_to_run_delete, R.id.ll_rule_effective_period })
  public void onClick(View v) {

    // All nine ids listed above arrive here through the view binder's debounced listeners and are
    // told apart by id.
    switch (v.getId()) {
      case R.id.btn_navigate_left://返回
        // If neither list has items the screen closes at once; otherwise the user must confirm
        // discarding.
        if (executes.size() == 0 && conditions.size() == 0) {
          finish();
        } else {
          showDiscardDialog();
        }
        break;
      case R.id.ly_navigate_save://保存
        if (null != rule) {
          // A tap-to-run rule (type 1) needs no conditions, but every rule needs at least one
          // action. The hint dialog names what is missing.
          if ((null == rule.getIotRuleConditions() || 0 == rule.getIotRuleConditions()
              .size()) && rule.getRuleType() != 1) {
            showSaveHint(false);
            return;
          }

          if (null == rule.getIotRuleExecutes() || 0 == rule.getIotRuleExecutes()
              .size()) {
            showSaveHint(true);
            return;
          }

          // An edited rule is updated at once; a new rule first needs a name, and the name
          // dialog's confirm button sends it.
          if (editMode) {
            updateRule(rule.getRuleId(), buildRuleJson());
          } else {
            showRenameDialog("");
          }
        }
        break;
      // Both entries open the same picker with request code 1; its result code then decides
      // between tap-to-run (2) and a new condition (3).
      case R.id.tv_add_rule_condition://新增场景条件
      case R.id.tv_tap_to_run://单任务型
        Intent intent = new Intent(IOTRuleManageActivity.this, AddConditionActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        break;
      case R.id.ll_delete_rule:
        if (null != rule) showDeleteDialog();
        break;
      case R.id.tv_add_rule_execute://新增联动响应
        // The extras tell IOTDeviceOptionActivity it was opened to add an action; the reply comes
        // back as result code 5 under request code 6.
        intent = new Intent(IOTRuleManageActivity.this, IOTDeviceOptionActivity.class);
        intent.putExtra("upload", false);
        intent.putExtra("add_rule_execute", 5);
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        break;
      case R.id.ll_rule_name://修改场景名称
        showRenameDialog(tv_rule_name.getText()
            .toString());
        break;
      // Closes the swipe row and switches the rule back to condition mode, showing the condition
      // list again.
      case R.id.tv_tap_to_run_delete:
        sl_tap_to_run.setStatus(SwipeListLayout.SwipeState.Close, true);
        showConditionList();
        break;
      case R.id.ll_rule_effective_period://生效时间
        if (null != rule) {
          intent = new Intent(IOTRuleManageActivity.this, IOTRuleEffectivePeriodActivity.class);
          // Stored times such as "08:05:00" are split on ':' to prefill the picker with 8 and 5.
          // If either time is unset, the picker gets no extras.
          if (!TextUtils.isEmpty(rule.getStime()) && !TextUtils.isEmpty(rule.getEtime())) {
            String[] stime = rule.getStime()
                .split(":");
            String[] etime = rule.getEtime()
                .split(":");
            intent.putExtra("effectiveStartHour", Integer.parseInt(stime[0]));
            intent.putExtra("effectiveStartMin", Integer.parseInt(stime[1]));
            intent.putExtra("effectiveEndHour", Integer.parseInt(etime[0]));
            intent.putExtra("effectiveEndMin", Integer.parseInt(etime[1]));
          }
          // Shares request code 1 with the condition picker; onActivityResult matches this reply
          // by its result code 4 alone.
          startActivityForResult(intent, 1);
          overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        break;
    }
  }

  private void initViews() {
    // Binding has to come first, because every step below touches bound views.
    ButterKnife.bind(this);
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      rule = (IOTRule) extras.getSerializable("iot_rule_info");
      editMode = null != rule ? true : false;//修改模式
    }

    // Delete and rename apply only to an existing rule, so both rows are hidden when creating one.
    ll_delete_rule.setVisibility(editMode ? View.VISIBLE : View.GONE);
    ll_rule_name.setVisibility(editMode ? View.VISIBLE : View.GONE);
    ly_navigate_save.setVisibility(View.VISIBLE);

    if (null != rule) {
      navigate_title.setText(R.string.iot_rule_manage_edit_smart);
      tv_rule_name.setText(rule.getRuleName());

      //列出任务或者条件
      if (1 == rule.getRuleType()) {//TAP TO RUN
        // Type 1 is a tap-to-run rule and type 2 a condition-based one; any other stored type
        // shows neither list.
        showTapToRunList();
        //列出执行
        showExecuteList();
      } else if (2 == rule.getRuleType()) {
        showConditionList();
        //列出执行
        showExecuteList();
      }
    } else {
      rule = new IOTRule();
      navigate_title.setText(R.string.iot_rule_manage_create_smart);
    }

    // Kept for sizing the rename dialog in showRenameDialog.
    density = getResources().getDisplayMetrics().density;

    // Started here so the device details are likely ready by the time the user taps a listed item.
    loadDeviceFuncDetails();
  }

  /**
   * Switches the rule to condition mode (type 2) and shows its conditions. The first call creates
   * the adapter and its click handlers; later calls only refresh it.
   */
  private void showConditionList() {
    rule.setRuleType(2);//设置为条件模式
    lv_rule_condition_list.setVisibility(View.VISIBLE);
    if (null == conditionAdapter) {
      // The field is replaced by the list the rule returns; buildRuleJson and the size checks read
      // this field from now on.
      conditions = rule.getIotRuleConditions();
      conditionAdapter = new ConditionListAdapter(this, conditions);
      lv_rule_condition_list.setAdapter(conditionAdapter);
      conditionAdapter.setOnConditionClickListener(new ConditionListAdapter.ConditionClickListener() {
        @Override public void onConditionItemClicked(IOTRuleCondition condition) {
          //进入选择IOT设备过程
          selectedCondition = condition;
          // Finds the tapped condition's device by ivid and opens the function picker with request
          // code 8, offering only functions usable as conditions. With no cached details the tap
          // only starts a reload, and if no device matches, nothing opens.
          if (null != deviceFuncDetails) {
            for (IOTDeviceFuncDetail iotDeviceFuncDetail : deviceFuncDetails) {
              if (iotDeviceFuncDetail.getIvid()
                  .equals(condition.getIvid())) {
                Intent intent =
                    new Intent(IOTRuleManageActivity.this, IOTDFunctionOptionActivity.class);
                intent.putExtra("iot_device_func_detail",
                    buildDetailForMode(iotDeviceFuncDetail, true));
                intent.putExtra("iot_device_rule_mode", condition.getRuleMode());
                startActivityForResult(intent, 8);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
              }
            }
          } else {
            loadDeviceFuncDetails();
          }
        }

        @Override public void onConditionDeleteClicked(IOTRuleCondition condition) {
          conditions.remove(condition);
          conditionAdapter.updateConditions(conditions);
          setListViewHeight(lv_rule_condition_list);
          // At most five conditions can be added: the add button hides at five and comes back when
          // one is deleted.
          tv_add_rule_condition.setVisibility(
              conditions.size() >= 5 ? View.GONE : View.VISIBLE);
        }
      });
    } else {
      conditionAdapter.notifyDataSetChanged();
    }

    setListViewHeight(lv_rule_condition_list);
    ll_rule_effective_period.setVisibility(View.VISIBLE);
    tv_add_rule_condition.setVisibility(
        conditions.size() >= 5 ? View.GONE : View.VISIBLE);
    sl_tap_to_run.setVisibility(View.GONE);
    // Shows the stored times as they are, for example "08:05:00 - 18:30:00"; if either time is
    // unset, the period label is hidden.
    if (TextUtils.isEmpty(rule.getStime()) || TextUtils.isEmpty(rule.getEtime())) {
      tv_effective_period.setVisibility(View.GONE);
    } else {
      tv_effective_period.setVisibility(View.VISIBLE);
      tv_effective_period.setText(rule.getStime() + " - " + rule.getEtime());
    }
  }

  /**
   * Copies the device's identity fields into a new detail and keeps only the functions whose
   * smartCtrl fits the mode: 1 fits both, 2 fits only conditions, and 3 fits only actions. For
   * example, functions with smartCtrl 1, 2 and 3 yield 1 and 2 for a condition, and 1 and 3 for an
   * action.
   */
  private IOTDeviceFuncDetail buildDetailForMode(IOTDeviceFuncDetail iotDeviceFuncDetail,
      boolean isCondition) {
    IOTDeviceFuncDetail detail = new IOTDeviceFuncDetail();
    detail.setDeviceName(iotDeviceFuncDetail.getDeviceName());
    detail.setIvid(iotDeviceFuncDetail.getIvid());
    detail.setPrdTypeId(iotDeviceFuncDetail.getPrdTypeId());
    detail.setProductName(iotDeviceFuncDetail.getProductName());
    detail.setUid(iotDeviceFuncDetail.getUid());
    detail.setProductType(iotDeviceFuncDetail.getProductType());
    for (IOTDeviceFunction function : iotDeviceFuncDetail.getIotDeviceFunctions()) {
      if (isCondition && (function.getSmartCtrl() == 1
          || function.getSmartCtrl() == 2) || !isCondition && (function.getSmartCtrl() == 1
          || function.getSmartCtrl() == 3)) {
        detail.setIotDeviceFunctions(function);
      }
    }
    return detail;
  }

  /**
   * Builds the action adapter on the first call, with handlers that mirror the condition ones
   * (request code 7, action functions); later calls only refresh it.
   */
  private void showExecuteList() {
    if (null == executeAdapter) {
      executes = rule.getIotRuleExecutes();
      executeAdapter = new ExecuteListAdapter(this, executes);
      lv_rule_execute_list.setAdapter(executeAdapter);
      setListViewHeight(lv_rule_execute_list);
      executeAdapter.setOnExecuteClickListener(new ExecuteListAdapter.ExecuteClickListener() {
        @Override public void onExecuteItemClicked(IOTRuleExecute execute) {
          //进入选择IOT设备过程
          selectedExecute = execute;
          if (null != deviceFuncDetails) {
            for (IOTDeviceFuncDetail iotDeviceFuncDetail : deviceFuncDetails) {
              if (iotDeviceFuncDetail.getIvid()
                  .equals(execute.getIvid())) {
                Intent intent =
                    new Intent(IOTRuleManageActivity.this, IOTDFunctionOptionActivity.class);
                intent.putExtra("iot_device_func_detail",
                    buildDetailForMode(iotDeviceFuncDetail, false));
                intent.putExtra("iot_device_rule_mode", execute.getRuleMode());
                startActivityForResult(intent, 7);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
              }
            }
          } else {
            loadDeviceFuncDetails();
          }
        }

        // Removing an action frees a slot, so the add button returns once fewer than five actions
        // remain.
        @Override public void onExecuteDeleteClicked(IOTRuleExecute execute) {
          executes.remove(execute);
          executeAdapter.updateExecutes(executes);
          setListViewHeight(lv_rule_execute_list);
          tv_add_rule_execute.setVisibility(
              executes.size() >= 5 ? View.GONE : View.VISIBLE);
        }
      });
    } else {
      executeAdapter.notifyDataSetChanged();
    }

    // Applies the same five-item limit as conditions, checked on every call.
    tv_add_rule_execute.setVisibility(
        executes.size() >= 5 ? View.GONE : View.VISIBLE);
  }

  /**
   * Switches to tap-to-run mode (type 1). The condition add button and the period row are hidden,
   * the condition list is hidden, and the swipe row is shown instead.
   */
  private void showTapToRunList() {
    rule.setRuleType(1);//SINGLE TASK
    tv_add_rule_condition.setVisibility(View.GONE);
    ll_rule_effective_period.setVisibility(View.GONE);
    // If an adapter already exists, this field is the list it shows, so the conditions already
    // added are dropped; on the first call the field is still the initial empty list.
    conditions.clear();
    if (null == conditionAdapter) {
      // The adapter is built here too, so that switching back to condition mode later finds it
      // ready and only refreshes it.
      conditions = rule.getIotRuleConditions();
      conditionAdapter = new ConditionListAdapter(this, conditions);
      lv_rule_condition_list.setAdapter(conditionAdapter);
      conditionAdapter.setOnConditionClickListener(new ConditionListAdapter.ConditionClickListener() {
        @Override public void onConditionItemClicked(IOTRuleCondition condition) {
          //进入选择IOT设备过程
          selectedCondition = condition;
          if (null != deviceFuncDetails) {
            for (IOTDeviceFuncDetail iotDeviceFuncDetail : deviceFuncDetails) {
              if (iotDeviceFuncDetail.getIvid()
                  .equals(condition.getIvid())) {
                Intent intent =
                    new Intent(IOTRuleManageActivity.this, IOTDFunctionOptionActivity.class);
                intent.putExtra("iot_device_func_detail",
                    buildDetailForMode(iotDeviceFuncDetail, true));
                intent.putExtra("iot_device_rule_mode", condition.getRuleMode());
                startActivityForResult(intent, 8);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
              }
            }
          } else {
            loadDeviceFuncDetails();
          }
        }

        @Override public void onConditionDeleteClicked(IOTRuleCondition condition) {
          conditions.remove(condition);
          conditionAdapter.updateConditions(conditions);
          setListViewHeight(lv_rule_condition_list);
          tv_add_rule_condition.setVisibility(
              conditions.size() >= 5 ? View.GONE : View.VISIBLE);
        }
      });
    } else {
      conditionAdapter.notifyDataSetChanged();
    }

    setListViewHeight(lv_rule_condition_list);
    // The condition list keeps its adapter and height but stays hidden while in tap-to-run mode.
    lv_rule_condition_list.setVisibility(View.GONE);
    sl_tap_to_run.setVisibility(View.VISIBLE);
  }

  private void loadDeviceFuncDetails() {

    // Fetches device details so condition and execute items can be reopened for editing. A failure
    // keeps a previous non-empty list; otherwise the list is cleared to null so a click reloads it.
    QueryUserIotDeviceDetailRequest request = new QueryUserIotDeviceDetailRequest(true, false);
    RequestManager.getInstance()
        .addRequest(RequestManager.create(new ResponseListener() {
          @Override
          public void onResponseSucceed(Response2 response2, Object result) {
            // On success the list is replaced as a whole by the server result.
            deviceFuncDetails = (ArrayList<IOTDeviceFuncDetail>) result;
          }

          @Override public void onResponseFailed(Response2 response2, int code, String error) {
            if (null != deviceFuncDetails && deviceFuncDetails.isEmpty()) deviceFuncDetails = null;
          }
        }, request).build());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The hardware back key follows the same rule as the left navigation button and is always
   * consumed.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (executes.size() == 0 && conditions.size() == 0) {
        finish();
      } else {
        showDiscardDialog();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void destroy() {

  }

  /**
   * Runs from the delete dialog's confirm button; deleteRule closes the screen only after the
   * server confirms.
   */
  private void onDeleteConfirmed(CustomDialog dialog, View v) {
    dialog.dismiss();
    deleteRule(rule.getRuleId());
  }

  /**
   * Discarding only finishes the screen; nothing is sent to the server.
   */
  private void onDiscardConfirmed(CustomDialog dialog, View v) {
    dialog.dismiss();
    finish();
  }

  //设置listview的高度
  public static void setListViewHeight(ListView listView) {
    // Gives a ListView a fixed height that fits all its rows: each row is measured, and the row
    // heights plus the dividers become the list's layout height. With no adapter the height is
    // left unchanged.
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }

    int totalHeight = 0;
    View listItem = null;
    // AT_MOST the list's width lets long rows wrap; a list not yet laid out lets each row report its natural size.
    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
        listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
      // Passes the previous row view back as convertView, so the adapter can reuse it for the next
      // position.
      listItem = listAdapter.getView(i, listItem, listView);
      if (0 == i) {
        listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      // A height spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height.
      listItem.measure(desiredWidth, 0);
      totalHeight += listItem.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // Dividers sit only between rows: three rows of 40 px with a 2 px divider give 120 + 2 × 2 =
    // 124, and an empty list gets 0.
    params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
    listView.setLayoutParams(params);
  }

  /**
   * add true means no actions were given and false means no conditions; the single OK button
   * closes the hint.
   */
  private void showSaveHint(boolean add) {
    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
    builder.setLayout(R.layout.dialog_prompt_installation);
    builder.setText(R.id.tv_cruise_update_tip,
        getString(add ? R.string.add_a_task_tip : R.string.add_a_condition_tip));
    builder.setText(R.id.tv_cruise_update_confirm, getString(R.string.s_ok));
    builder.setSize((int) (getResources().getDisplayMetrics().density * 320),
        ViewGroup.LayoutParams.WRAP_CONTENT);

    CustomDialog dialog = builder.build();
    dialog.setViewClickListener(R.id.tv_cruise_update_confirm, v -> dialog.cancel());
    dialog.show();
  }

  /**
   * Asks before deleting an existing rule; only the confirm button reaches the server.
   */
  private void showDeleteDialog() {
    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
    builder.setLayout(R.layout.dialog_stop_share_confirm);
    builder.setText(R.id.tv_delete_title, getString(R.string.delete_rules_tip));
    builder.setText(R.id.tv_cancel, getString(R.string.s_cancel));
    builder.setText(R.id.tv_ok, getString(R.string.s_delete));
    builder.setSize((int) (getResources().getDisplayMetrics().density * 320),
        ViewGroup.LayoutParams.WRAP_CONTENT);

    CustomDialog dialog = builder.build();
    dialog.setViewClickListener(R.id.tv_cancel, v -> dialog.cancel());
    dialog.setViewClickListener(R.id.tv_ok, v -> onDeleteConfirmed(dialog, v));
    dialog.show();
  }

  /**
   * Shown only when at least one list has items; confirming closes the screen without saving.
   */
  private void showDiscardDialog() {
    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
    builder.setLayout(R.layout.dialog_stop_share_confirm);
    builder.setText(R.id.tv_delete_title, getString(R.string.discard_changes_tip));
    builder.setText(R.id.tv_cancel, getString(R.string.ss_no));
    builder.setText(R.id.tv_ok, getString(R.string.s_discard));
    builder.setSize((int) (getResources().getDisplayMetrics().density * 320),
        ViewGroup.LayoutParams.WRAP_CONTENT);

    CustomDialog dialog = builder.build();
    dialog.setViewClickListener(R.id.tv_cancel, v -> dialog.cancel());
    dialog.setViewClickListener(R.id.tv_ok, v -> onDiscardConfirmed(dialog, v));
    dialog.show();
  }

  /**
   * Sends a newly named rule. Success closes the screen; failure keeps it open with a toast so the
   * user can try again.
   */
  private void saveNewRule(String rule) {

    showProgress();

    if (TextUtils.isEmpty(rule)) return;

    AddIotRuleRequest request = new AddIotRuleRequest(rule);
    RequestManager.getInstance()
        .addRequest(RequestManager.create(new ResponseListener() {
          @Override public void onResponseSucceed(Response2 response2, Object result) {
            hideProgress("");
            finish();
          }

          @Override public void onResponseFailed(Response2 response2, int code, String error) {
            hideProgress("");
            ToastUtil.showShortToast(R.string.set_fail);
          }
        }, request).build());
  }

  /**
   * Used both to name a new rule before its first save and to rename an existing one; the confirm
   * button applies the name and, for a new rule, starts the save.
   */
  public void showRenameDialog(String name) {

    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
    builder.setLayout(R.layout.dialog_update_iot_rule_name);
    builder.setCancelable(false);
    // density is set in initViews, so this dialog relies on initViews having run.
    builder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);

    // Kept in a field so the button handlers below can dismiss it.
    dialog = builder.build();
    final TextView tv_update_name_title = dialog.findViewById(R.id.tv_update_name_title);
    final EditText editText = dialog.findViewById(R.id.et_update_name);

    tv_update_name_title.setText(editMode?R.string.rename:R.string.modify_account_account_infomation_name);
    editText.setText(name);
    // An insertion that is exactly one newline is replaced by nothing, so the Enter key adds no
    // line break; any other inserted text is kept as typed.
    editText.setFilters(new InputFilter[] { new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().contentEquals("\n") ? "" : null;
      }
    } });
    dialog.setViewClickListener(R.id.btn_update_cancel, new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setViewClickListener(R.id.btn_update_confirm, new View.OnClickListener() {
      @Override public void onClick(View v) {
        String ruleName = editText.getText()
            .toString();
        if (ruleName.trim()
            .isEmpty()) {
          ToastUtil.showLongToast(R.string.iot_rule_name_invalid);
          return;
        }

        //标准的规则名称
        if (!ruleName.matches("^[0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5" + "\\-@$*()]{0,200}")) {
          ToastUtil.showLongToast(R.string.iot_rule_name_invalid);
          return;
        }

        // Only an edited rule shows its name on screen; a new rule is saved and the screen closes
        // right after.
        if (editMode) {
          tv_rule_name.setText(ruleName);
        }

        if (null != rule) rule.setRuleName(ruleName);

        dialog.dismiss();
        // An edited rule keeps the new name locally and sends it with the next save.
        if (!editMode) saveNewRule(buildRuleJson());
      }
    });
    dialog.show();
  }

  /**
   * Same flow as saveNewRule, but it sends the rule id with the JSON for a rule that is being
   * edited.
   */
  private void updateRule(String ruleId, String rule) {

    showProgress();

    if (TextUtils.isEmpty(rule)) return;

    UpdateIotRuleRequest request = new UpdateIotRuleRequest(ruleId, rule);
    RequestManager.getInstance()
        .addRequest(RequestManager.create(new ResponseListener() {
          @Override public void onResponseSucceed(Response2 response2, Object result) {
            hideProgress("");
            finish();
          }

          @Override public void onResponseFailed(Response2 response2, int code, String error) {
            hideProgress("");
            ToastUtil.showShortToast(R.string.set_fail);
          }
        }, request).build());
  }

  private void deleteRule(String ruleId) {
    // With an empty id nothing is sent and no progress is shown.
    if (TextUtils.isEmpty(ruleId)) return;

    showProgress();

    DeleteIotRule request = new DeleteIotRule(ruleId);
    RequestManager.getInstance()
        .addRequest(RequestManager.create(new ResponseListener() {
          @Override public void onResponseSucceed(Response2 response2, Object result) {
            hideProgress("");
            finish();
          }

          @Override public void onResponseFailed(Response2 response2, int code, String error) {
            hideProgress("");
            ToastUtil.showShortToast(R.string.set_fail);
          }
        }, request).build());
  }

  //转义JSON字符串中的引号、反斜杠和控制字符
  private static String escapeJson(String value) {
    if (null == value) return null;
    StringBuilder escaped = new StringBuilder();
    for (int index = 0; index < value.length(); index++) {
      char c = value.charAt(index);
      if (c == '"' || c == '\\') {
        escaped.append('\\').append(c);
      } else if (c < 0x20) {
        escaped.append(String.format("\\u%04x", (int) c));
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Builds the request body by hand: name, status, order, ruleType and the two times as JSON
   * strings, then a condition array and an action array read from the conditions and executes
   * fields.
   */
  private String buildRuleJson() {
    StringBuilder builder = new StringBuilder("{");
    if (null != rule) {
      // status is sent as "1" when it is 1 and "0" for any other value; order and ruleType are
      // sent as quoted numbers.
      builder.append("\"name\"")
          .append(":\"")
          .append(escapeJson(rule.getRuleName()))
          .append("\",")
          .append("\"status\"")
          .append(":\"")
          .append(rule.getStatus() == 1 ? 1 : 0)
          .append("\",")
          .append("\"order\"")
          .append(":\"")
          .append(rule.getOrder())
          .append("\",")
          .append("\"ruleType\"")
          .append(":\"")
          .append(rule.getRuleType())
          .append("\",")
          .append("\"stime\"")
          .append(":\"");

      // A stored time is sent as stored (HH:mm:ss); an unset one sends "".
      if (TextUtils.isEmpty(rule.getStime())) {
        builder.append("").append("\",");
      } else {
        builder.append(rule.getStime())
            .append("\",");
      }
      builder.append("\"etime\"").append(":\"");

      if (TextUtils.isEmpty(rule.getEtime())) {
        builder.append("").append("\",");
      } else {
        builder.append(rule.getEtime())
            .append("\",");
      }

      builder.append("\"iotSmartCtrlCondition\"").append(":").append("[");

      // A comma goes before every element but the first, so the array is well formed for zero, one
      // or many items.
      for (int index = 0; index < conditions.size(); index++) {

        if (index > 0) {
          builder.append(",");
        }

        // Each condition sends its device ivid, its rule mode's event id and event value as
        // funcKey and inputValue, and its relation and logic ids.
        IOTRuleCondition condition = conditions.get(index);
        builder.append("{")
            .append("\"ivid\"")
            .append(":\"")
            .append(condition.getIvid())
            .append("\",")
            .append("\"funcKey\"")
            .append(":\"")
            .append(condition.getRuleMode().getEventID())
            .append("\",")
            .append("\"relationId\"")
            .append(":\"")
            .append(condition.getRelationId())
            .append("\",")
            .append("\"inputValue\"")
            .append(":\"")
            .append(condition.getRuleMode().getEventValue())
            .append("\",")
            .append("\"logicId\"")
            .append(":\"")
            .append(condition.getLogicId())
            .append("\"")
            .append("}");
      }
      builder.append("]").append(",");

      builder.append("\"iotSmartCtrlExe\"").append(":").append("[");

      for (int index = 0; index < executes.size(); index++) {
        IOTRuleExecute execute = executes.get(index);

        if (index > 0) {
          builder.append(",");
        }

        builder.append("{")
            .append("\"ivid\"")
            .append(":\"")
            .append(execute.getIvid())
            .append("\",");

        // Each action wraps its settings in a nested exeJson object. Only the preset name is
        // escaped, and inputValue is written without quotes.
        builder.append("\"exeJson\"").append(":");

        builder.append("{")
            .append("\"funcKey\"")
            .append(":\"")
            .append(execute.getRuleMode().getEventID())
            .append("\",")
            .append("\"preset_name\"")
            .append(":\"")
            .append(escapeJson(execute.getPresetName()))
            .append("\",")
            .append("\"inputValue\"")
            .append(":")
            .append(execute.getRuleMode()
                .getEventValue())
            .append("}");

        builder.append("}");
      }

      builder.append("]");

      builder.append("}");
    }
    return builder.toString();
  }
}
