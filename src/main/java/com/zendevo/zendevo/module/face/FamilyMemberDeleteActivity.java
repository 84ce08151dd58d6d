/*
 * Shows the current account's saved face entries in a grid, lets the user enter a selection mode,
 * select some or all entries, and delete them on the server, then removes them locally. create
 * inflates the layout and binds the views, and initControl loads the entries on a background pool.
 * The adapter is then built on the UI thread through the handler. onViewClicked dispatches every
 * bound click by view id, and showDeleteDialog asks for confirmation before sending one request
 * per checked entry. faceInfos, adapter and selectMode are shared by the click handler and the
 * response callbacks. adapter stays null until the load finishes.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.module.face.adapter.FaceGridAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.BaseFaceInfoDelete;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberDeleteActivity extends BaseActivity {

    @BindView(R.id.gv_family_members)
    GridView gv_family_members;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;
    /**
     * Replaced wholesale by the background query, then handed to the adapter, and shrunk in place
     * as deletions succeed.
     */
    List<BaseFaceInfo> faceInfos = new ArrayList<>();
    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.iv_roll_file_delete)
    ImageButton file_delete;
    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;
    /**
     * Null until the posted setup in initControl runs on the UI thread.
     */
    FaceGridAdapter adapter;
    /**
     * True while the adapter is in selection mode; flipped by the right-select toggle and reset to
     * false after a successful delete.
     */
    boolean selectMode;
    /**
     * A Handler built with no arguments attaches to the looper of the thread that constructs the
     * activity, so its posts run on the UI thread.
     */
    private Handler handler = new Handler();

    private void initControl() {

        ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
        navigateTitle.setText(R.string.s_delete);
        // Delete starts disabled; the selection listener enables it once an entry is checked.
        file_delete.setEnabled(false);
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread so the database query stays off the UI thread; the field
                // is reassigned before the adapter is created from it.
                faceInfos = DatabaseQueries.queryBaseFaces(Account.getInstance().getUserId());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter and grid are only touched inside this posted block, on the
                        // UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new FaceGridAdapter(FamilyMemberDeleteActivity.this, faceInfos, gv_family_members);
                                gv_family_members.setAdapter(adapter);
                                adapter.setSelectionListener(new FaceGridAdapter.SelectionListener() {
                                    @Override
                                    public void onAnySelectionChanged(boolean selected) {
                                        // Delete is enabled exactly while at least one entry is
                                        // selected.
                                        file_delete.setEnabled(selected);
                                    }

                                    @Override
                                    public void onAllSelectionChanged(boolean allSelected) {
                                        // When every entry is selected the label shows
                                        // s_none_selected, otherwise s_all_selected, matching the
                                        // labels set by the select-all click.
                                        if (allSelected) {
                                            tv_roll_file_selectall.setText(R.string.s_none_selected);
                                        } else {
                                            tv_roll_file_selectall.setText(R.string.s_all_selected);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        gv_family_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * The bar is made visible before its fade-in starts so the animation is drawn, and the
     * select-all label is reset to s_all_selected each time it opens.
     */
    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            tv_roll_file_selectall.setText(R.string.s_all_selected);
            Animation topFade = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_roll_file_func.setVisibility(View.VISIBLE);
            rl_roll_file_func.startAnimation(topFade);
            topFade.setAnimationListener(new Animation.AnimationListener() {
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
     * Delete is disabled even when the bar is already hidden; the bar is only animated if shown,
     * and it becomes GONE at the animation's end so the fade-out stays visible.
     */
    private void hideFuncBar() {
        file_delete.setEnabled(false);
        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            Animation topFade = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_roll_file_func.startAnimation(topFade);
            topFade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Single handler for the four views wired by the binder, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                FamilyMemberDeleteActivity.this.finish();
                break;
            case R.id.ly_navigate_rightselect_pic:
                // The toggle does nothing until the grid has been populated with at least one
                // entry.
                if (adapter == null || faceInfos.size() == 0) {
                    return;
                }
                if (selectMode) {
                    // themeStyle 0 picks the lm drawable and any other value picks the dm one;
                    // leaving selection mode restores the edit icon.
                    img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                    adapter.setSelectionMode(false);
                    hideFuncBar();
                } else {
                    img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_topnav_cancel : R.drawable.a_sel_dm_topnav_cancel);
                    adapter.setSelectionMode(true);
                    showFuncBar();
                }
                // Runs in both branches, so entering or leaving selection mode always starts with
                // nothing checked.
                adapter.deselectAll();
                // Flipped only after the branch, so the branch above tests the old state.
                selectMode = !selectMode;
                break;
            case R.id.tv_roll_file_selectall:
                // Acts as a toggle: with 3 of 5 entries selected, selectAll checks all 5 and
                // enables delete; pressing again clears all 5 and disables it.
                if (adapter.isAllSelected()) {
                    adapter.deselectAll();
                    tv_roll_file_selectall.setText(R.string.s_all_selected);
                    file_delete.setEnabled(false);
                } else {
                    adapter.selectAll();
                    file_delete.setEnabled(true);
                    tv_roll_file_selectall.setText(R.string.s_none_selected);
                    file_delete.setEnabled(true);
                }
                break;
            case R.id.iv_roll_file_delete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.famliy_member_delete_dialog);
        dialog.show();
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                // Each checked entry gets its own request and callbacks; with two checked, two
                // requests go out and each success removes its own entry and resets the screen.
                for (final BaseFaceInfo info : faceInfos) {
                    if (info.is_isChecked()) {
                        BaseFaceInfoDelete delete = new BaseFaceInfoDelete(info.getBaseId());
                        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                                // On failure only the progress indicator is hidden; the entry
                                // stays in the list and in the database.
                                hideProgress("");
                            }

                            @Override
                            public void onResponseSucceed(Response2 response, Object obj) {
                                // Local records change only after the server confirms: the face
                                // row is deleted and its base id is reset in the detection
                                // records.
                                DatabaseQueries.deleteBaseFace(info);
                                DatabaseQueries.resetFaceDetectBaseId(info.getBaseId());
                                // Removes the entry from the same list the adapter displays, and
                                // the grid is then told to redraw.
                                faceInfos.remove(info);
                                adapter.setSelectionMode(false);
                                adapter.notifyDataSetChanged();
                                img_navigate_rightselect.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                                hideFuncBar();
                                selectMode = false;
                                hideProgress("");
                            }
                        }, delete).build());
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind so the ids resolve, and initControl must
        // come after binding because it uses the bound fields.
        setContentView(R.layout.activity_family_member_delete);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        // adapter can still be null if the screen is closed before the background load has
        // finished.
        if (adapter != null) {
            adapter.releaseResources();
        }
    }
}
