/*
 * Lets the user assign one detected face, passed in through the intent, to a family member chosen
 * from a list, or mark it as a stranger. It also keeps that family-member list in step with the
 * server. On each resume the local list is loaded on the thread pool, and a server request is then
 * issued from the handler. On success the reply is merged into the local database and shown; on
 * failure the local list is shown unchanged. Picking a row or the stranger button opens a confirm
 * dialog. Its database write runs on the pool, and the result is posted back to update the list
 * and close the screen.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MyListView;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.module.face.adapter.FaceListAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryUserImageBaseInfoRequest;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceMarkActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_face_mark_note)
    TextView tv_face_mark_note;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.new_family_member)
    TextView newFamilyMember;
    @BindView(R.id.move_to_strangers)
    TextView moveToStrangers;

    /**
     * The field is initialised when the activity is constructed on the main thread, so every post
     * through it moves work from the thread pool back onto the UI thread.
     */
    Handler handler = new Handler();
    /**
     * 人脸框信息
     */
    FaceDetectMessage detectMessage;
    /**
     * 人员列表信息
     */
    List<BaseFaceInfo> faceInfos;
    FaceListAdapter adapter;

    private void initControl(){
        navigateTitle.setText(getString(R.string.face_mark_title));

        Intent intent = getIntent();
        if (intent != null){
            // The face being marked comes in under "face_detect_info". If that extra is missing,
            // detectMessage stays null, and both dialogs then skip their database write but still
            // close the screen.
            detectMessage = (FaceDetectMessage)intent.getSerializableExtra("face_detect_info");
            if (detectMessage != null) {
                // The stranger button is hidden when the face already carries base id "0", which
                // is the same value showMoveToStrangersDialog writes.
                if ("0".equals(detectMessage.getBaseFaceId())) {
                    moveToStrangers.setVisibility(View.GONE);
                } else {
                    moveToStrangers.setVisibility(View.VISIBLE);
                }
            }
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before the list has loaded are ignored. The position indexes faceInfos
                // directly because the adapter is built from that same list.
                if (faceInfos != null && adapter != null
                        && faceInfos.size() > 0) {
                    BaseFaceInfo baseFaceInfo = faceInfos.get(position);
                    showFamilyMemberDialog(baseFaceInfo, position);
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sets the detected face's base id to "0" in the database and
     * closes the screen. Cancel only dismisses the dialog.
     */
    private void showMoveToStrangersDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.face_mark_dialog);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(androidx.media.R.id.title);
        title.setText(getString(R.string.face_mark_dialog_strangers));

        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The progress indicator stays up from here until the posted runnable below hides
                // it, which happens after the background write finishes.
                showProgress();
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (detectMessage != null) {
                            DatabaseQueries.updateFaceDetectBaseId("0", detectMessage.getId());
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (detectMessage != null && adapter != null) {
                                    // Marks the "0" entry as selected before finishing, which
                                    // mirrors in the adapter what was just written.
                                    adapter.selectById("0");
                                }

                                hideProgress("");
                                // finish runs only after the write has completed, because the post
                                // is made from the pool task that performed it.
                                finish();
                            }
                        });
                    }
                });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as the stranger dialog, but it links the detected face to the chosen member's base
     * id. position is kept so the matching row can be marked as selected.
     */
    private void showFamilyMemberDialog(final BaseFaceInfo info, final int position){
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.face_mark_dialog);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(androidx.media.R.id.title);
        // The family-member prompt is a format string, and the member's name fills its
        // placeholder.
        title.setText(String.format(getResources().getString(R.string.face_mark_dialog_family_member),info.getFaceName()));

        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (detectMessage != null) {
                            DatabaseQueries.updateFaceDetectBaseId(info.getBaseId(), detectMessage.getId());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.selectByPosition(position);
                                }
                                hideProgress("");
                                finish();
                            }
                        });
                    }
                });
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
        setContentView(R.layout.activity_face_mark);
        // The views must be bound before initControl runs, because initControl reads
        // navigateTitle, moveToStrangers and listview and would hit null fields otherwise.
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    public void destroy() {
        // The adapter exists only after the first server reply or failure has arrived, so leaving
        // this screen earlier has nothing to release.
        if (adapter != null){
            adapter.releaseResources();
        }
    }

    /**
     * ButterKnife routes all three buttons here, so a new clickable view needs both an id in this
     * list and a case below.
     */
    @OnClick({R.id.btn_navigate_left, R.id.new_family_member,R.id.move_to_strangers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.new_family_member:
                UiUtils.startActivity(this, FaceDetectionActivity.class, false);
                break;
            case R.id.move_to_strangers:
                showMoveToStrangersDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The local list is replaced on the pool thread. The server request is issued only
                // afterwards, from the UI thread, so the merge below always sees this fresh local
                // list.
                faceInfos = DatabaseQueries
                        .queryBaseFaces(Account.getInstance().getUserId());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryUserImageBaseInfoRequest userImageBaseInfoRequest =
                                new QueryUserImageBaseInfoRequest();
                        RequestManager.getInstance().addRequest(RequestManager
                                .create(new ResponseListener() {
                            @Override
                            public void onResponseSucceed(Response2 response, Object result) {
                                List<BaseFaceInfo> baseFaceInfos = (List<BaseFaceInfo>) result;
                                if (baseFaceInfos != null) {
                                    // Merge example: the local list holds base ids A and B, and
                                    // the server returns B and C. B keeps its local picture path,
                                    // create time and id. C is stored as received. A is deleted
                                    // because the server no longer has it.
                                    Map<String, BaseFaceInfo> oldFaces = new HashMap<>();
                                    for (BaseFaceInfo baseFaceInfo : faceInfos) {
                                        oldFaces.put(baseFaceInfo.getBaseId(), baseFaceInfo);
                                    }

                                    for (BaseFaceInfo baseFaceInfo : baseFaceInfos) {
                                        BaseFaceInfo old = oldFaces.get(baseFaceInfo.getBaseId());
                                        if (old != null){
                                            // 保持本地信息
                                            baseFaceInfo.setPicFilePath(old.getPicFilePath());
                                            baseFaceInfo.setCreateTime(old.getCreateTime());
                                            baseFaceInfo.setId(old.getId());

                                            // Removing the matched id here leaves only the entries
                                            // the server dropped for the deletion loop below.
                                            oldFaces.remove(baseFaceInfo.getBaseId());
                                        }
                                        DatabaseQueries.addOrUpdateBaseFace(baseFaceInfo);
                                    }

                                    for (String baseId : oldFaces.keySet()) {
                                        BaseFaceInfo baseFaceInfo = oldFaces.get(baseId);
                                        DatabaseQueries.deleteBaseFace(baseFaceInfo);
                                        // Detections that pointed at a deleted member are reset as
                                        // well, so none keep a reference to a base id that no
                                        // longer exists.
                                        DatabaseQueries.resetFaceDetectBaseId(baseFaceInfo.getBaseId());
                                    }

                                    // The list is refilled in place with the server's entries and
                                    // order, and that list is what the adapter displays.
                                    faceInfos.clear();
                                    faceInfos.addAll(baseFaceInfos);
                                    // The add button is hidden once the list reaches 8 members.
                                    // For example, 7 members keep it visible and 8 hide it. The
                                    // note appears whenever the list is not empty.
                                    newFamilyMember.setVisibility(View.VISIBLE);
                                    if (faceInfos != null && faceInfos.size() > 0) {
                                        tv_face_mark_note.setVisibility(View.VISIBLE);
                                        if (faceInfos.size() >= 8) {
                                            newFamilyMember.setVisibility(View.GONE);
                                        }
                                    }

                                    // The adapter is built only on the first load. Later resumes
                                    // hand it the newly loaded list instead.
                                    if (adapter == null) {
                                        adapter = new FaceListAdapter(FaceMarkActivity.this, faceInfos, listview);
                                        listview.setAdapter(adapter);
                                    } else {
                                        adapter.setFaces(faceInfos);
                                    }

                                    // The row for the face's current assignment is preselected,
                                    // including the "0" stranger entry.
                                    if (detectMessage != null) {
                                        adapter.selectById(detectMessage.getBaseFaceId());
                                    }
                                }
                            }

                            @Override
                            public void onResponseFailed(Response2 response, int errorCode, String messageBody) {
                                // On failure the same display rules are applied to the list just
                                // read from the database, so the screen still works without the
                                // server.
                                newFamilyMember.setVisibility(View.VISIBLE);
                                if (faceInfos != null && faceInfos.size() > 0) {
                                    tv_face_mark_note.setVisibility(View.VISIBLE);
                                    if (faceInfos.size() >= 8) {
                                        newFamilyMember.setVisibility(View.GONE);
                                    }
                                }

                                if (adapter == null) {
                                    adapter = new FaceListAdapter(FaceMarkActivity.this, faceInfos, listview);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.setFaces(faceInfos);
                                }

                                if (detectMessage != null) {
                                    adapter.selectById(detectMessage.getBaseFaceId());
                                }
                            }
                        }, userImageBaseInfoRequest).build());
                    }
                });
            }
        });

    }
}
