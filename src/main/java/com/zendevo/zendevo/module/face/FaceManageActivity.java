/*
 * Shows one camera's face data in three grids: recent unfamiliar faces, family members and
 * human-detection alarm pictures. On every onResume, tasks on the shared thread pool read the
 * local database and trim each list to what its grid shows. They then post to the main thread
 * through uiHandler, which toggles visibility and creates or refreshes each adapter. Family
 * members also go through a server request, and its answer is reconciled into the database before
 * display. The loaders call camera.getMacAddr(), so initControl must have set camera first. Clicks
 * arrive in onViewClicked, which opens detail lists, a purchase web page or the delete screen.
 */
package com.zendevo.zendevo.module.face;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.message.adapter.AlarmPicAdapter;
import com.zendevo.zendevo.module.message.adapter.FaceStrangersAdapter;
import com.zendevo.zendevo.module.message.adapter.FamilyMemberAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryUserImageBaseInfoRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceManageActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.gif)
    GifView gif;
    @BindView(R.id.ly_face_add)
    ScrollView ly_face_add;
    @BindView(R.id.ly_view_all)
    View ly_view_all;
    @BindView(R.id.iv_family_member_delete)
    ImageView iv_family_member_delete;
    @BindView(R.id.no_unfamiliar_face)
    View no_unfamiliar_face;
    @BindView(R.id.ly_no_cloud_service)
    View ly_no_cloud_service;
    @BindView(R.id.gridView_strangers)
    MyGridView gridViewStrangers;
    @BindView(R.id.gridView_family_members)
    MyGridView gridViewFamilyMembers;
    @BindView(R.id.ly_navigate_rightorder)
    View ly_navigate_rightorder;
    @BindView(R.id.tv_navigate_rightorder)
    TextView tv_navigate_rightorder;
    @BindView(R.id.ly_human_detect)
    View ly_human_detect;
    @BindView(R.id.gridView_human_detect)
    MyGridView gridView_human_detect;
    private FamilyMemberAdapter familyAdapter;
    private FaceStrangersAdapter strangersAdapter;
    private AlarmPicAdapter humanDetectAdapter;
    /**
     * Declared as BaseDevice but filled from a cast to Camera. A stored attribute of another type
     * would throw ClassCastException.
     */
    private BaseDevice camera;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity. The pool
     * tasks use it to move their results back to that thread, where views may be touched.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void create() {
        // The content view must be set before ButterKnife.bind, because binding looks views up
        // inside it.
        setContentView(R.layout.face_manage_view);
        // Added here and removed again in destroy.
        AppGlobals.foregroundActivities.add(this);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        if(gif!=null){
            // Releases the GIF view; the field is then nulled so the check above skips it on a
            // repeated call.
            gif.destroy();
            gif = null;
        }
        if (strangersAdapter != null)
            strangersAdapter.release();
        if (familyAdapter != null)
            familyAdapter.release();
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes show up after returning from the detail or
        // delete screens.
        loadStrangerFaces();
        loadHumanDetectFaces();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the two adapters' pending load tasks while the screen is not visible.
        if (strangersAdapter != null)
            strangersAdapter.cancelLoadTasks();
        if (familyAdapter != null)
            familyAdapter.cancelLoadTasks();
        
    }

    private void initControl() {
        navigate_title.setText(R.string.face);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // The no-cloud-service notice is always hidden here and the face area always shown.
        ly_no_cloud_service.setVisibility(View.GONE);
        ly_face_add.setVisibility(View.VISIBLE);
    }

    private void loadHumanDetectFaces(){
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List alarms = DatabaseQueries.queryAlarms(camera.getMacAddr(), 22);
                // the grid shows at most three entries
                List alarms1 = null;
                // The subList is a view backed by alarms, while the shorter case copies. For
                // example, with 5 alarms the adapter gets the first 3 plus the full list of 5.
                if (alarms.size() > 3) {
                    alarms1 = alarms.subList(0, 3);
                } else {
                    alarms1 = new ArrayList<>(alarms);
                }
                final List finalAlarms = alarms1;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tests the full list; it is empty exactly when the trimmed list is.
                        if( alarms.size() == 0 ){
                            ly_human_detect.setVisibility(View.GONE);
                        }else {
                            ly_human_detect.setVisibility(View.VISIBLE);
                            if (humanDetectAdapter == null) {
                                humanDetectAdapter = new AlarmPicAdapter(FaceManageActivity.this, finalAlarms, alarms, gridView_human_detect);
                                gridView_human_detect.setAdapter(humanDetectAdapter);
                                // Registered only when the adapter is first created, so later
                                // refreshes keep this listener. Any position from 3 upward opens
                                // HumanDetecteActivity for this camera, while positions 0 to 2 do
                                // nothing here.
                                gridView_human_detect.setOnItemClickListener((adapterView, view, i, l) -> {
                                    if (i >= 3) {
                                        Intent intent = new Intent(FaceManageActivity.this, HumanDetecteActivity.class);
                                        intent.putExtra("device_mac", camera.getMacAddr());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Later resumes reuse the existing adapter and only pass it the
                                // new trimmed and full lists.
                                humanDetectAdapter.updateAlarms(finalAlarms, alarms);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread with the faces read from the database. On failure it shows those
     * local faces as they are. On success it replaces them with the server's list, after merging
     * in the local details.
     */
    private void showFamilyMembers(final ArrayList<BaseFaceInfo> faces) {
        QueryUserImageBaseInfoRequest request = new QueryUserImageBaseInfoRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                // The delete icon shows only when there is at least one member to delete.
                if (faces.size() > 0) {
                    iv_family_member_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_family_member_delete.setVisibility(View.GONE);
                }
                // trailing placeholder tile for adding a member
                if (faces.size() <= 7) {
                    // A list with at most 7 faces gets an extra "Add" tile, so the grid holds at
                    // most 8 tiles. For example, 7 faces become 8 entries, while 8 faces stay at 8
                    // and have no add tile.
                    BaseFaceInfo baseFaceInfo = new BaseFaceInfo();
                    baseFaceInfo.setFaceName("Add");
                    faces.add(baseFaceInfo);
                }
                if (familyAdapter == null) {
                    familyAdapter = new FamilyMemberAdapter(FaceManageActivity.this, faces, gridViewFamilyMembers);
                    gridViewFamilyMembers.setAdapter(familyAdapter);
                } else {
                    familyAdapter.setFaces(faces);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object arg1) {
                // When the response carries no list, nothing below runs and the grid keeps its
                // earlier contents.
                List<BaseFaceInfo> l = (List) arg1;
                if (l != null) {
                    // Indexes the local faces by base id. If two local faces share a base id, the
                    // later one wins.
                    HashMap<String, BaseFaceInfo> oldfaces = new HashMap<>();
                    for (BaseFaceInfo baseFaceInfo : faces) {
                        oldfaces.put(baseFaceInfo.getBaseId(), baseFaceInfo);
                    }
                    for (BaseFaceInfo baseFaceInfo : l) {
                        BaseFaceInfo oldface = oldfaces.get(baseFaceInfo.getBaseId());
                        // A matched server entry takes the locally stored picture path, creation
                        // time and id before it is saved. Removing its key marks that face as
                        // still present on the server.
                        if (oldface != null) {
                            baseFaceInfo.setPicFilePath(oldface.getPicFilePath());
                            baseFaceInfo.setCreateTime(oldface.getCreateTime());
                            baseFaceInfo.setId(oldface.getId());
                            oldfaces.remove(baseFaceInfo.getBaseId());
                        }
                        DatabaseQueries.addOrUpdateBaseFace(baseFaceInfo);
                    }
                    // faces no longer known to the server are removed locally
                    for (String baseId : oldfaces.keySet()) {
                        BaseFaceInfo baseFaceInfo = oldfaces.get(baseId);
                        // The face's base id is also reset in the stored face-detection records.
                        DatabaseQueries.deleteBaseFace(baseFaceInfo);
                        DatabaseQueries.resetFaceDetectBaseId(baseFaceInfo.getBaseId());
                    }
                    // Uses the server list's size before the "Add" tile is appended.
                    if (l.size() > 0) {
                        iv_family_member_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_family_member_delete.setVisibility(View.GONE);
                    }
                    // The placeholder is appended only after the database writes above, so it is
                    // never saved.
                    if (l.size() <= 7) {
                        BaseFaceInfo baseFaceInfo = new BaseFaceInfo();
                        baseFaceInfo.setFaceName("Add");
                        l.add(baseFaceInfo);
                    }
                    if (familyAdapter == null) {
                        familyAdapter = new FamilyMemberAdapter(FaceManageActivity.this, l, gridViewFamilyMembers);
                        gridViewFamilyMembers.setAdapter(familyAdapter);
                    } else {
                        familyAdapter.setFaces(l);
                    }
                }
            }
        }, request).build());
    }

    private void queryFamilyMembers() {
        // Runs on a pool thread, so the database read stays off the main thread. The request is
        // then built on the main thread through the post.
        final ArrayList<BaseFaceInfo> faces = DatabaseQueries.queryBaseFaces(Account.getInstance().getUserId());
        uiHandler.post(() -> showFamilyMembers(faces));
    }

    private void loadStrangerFaces() {
        // Family members and strangers load in separate tasks, with no order between them.
        AppGlobals.threadPool.submit(() -> queryFamilyMembers());

        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List faces = DatabaseQueries.queryFaceDetectMessages(camera.getMacAddr(), "0", "");
                // the grid shows at most eight entries
                List faces1 = null;
                // Keeps the first 8 entries. For example, with 12 faces the adapter gets 8 entries
                // and a total count of 12.
                if (faces.size() > 8) {
                    faces1 = faces.subList(0, 8);
                } else {
                    faces1 = new ArrayList<>(faces);
                }
                final List finalFaces = faces1;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Testing the trimmed list is equivalent to testing the full one, since it
                        // is empty only when the full list is.
                        if (finalFaces.size() == 0) {
                            ly_view_all.setVisibility(View.GONE);
                            gridViewStrangers.setVisibility(View.GONE);
                            no_unfamiliar_face.setVisibility(View.VISIBLE);
                        } else {
                            ly_view_all.setVisibility(View.VISIBLE);
                            gridViewStrangers.setVisibility(View.VISIBLE);
                            no_unfamiliar_face.setVisibility(View.GONE);
                            if (strangersAdapter == null) {
                                strangersAdapter = new FaceStrangersAdapter(FaceManageActivity.this, finalFaces, faces.size(), gridViewStrangers);
                                gridViewStrangers.setAdapter(strangersAdapter);
                                // Position 7 and above, the eighth tile onward, opens the full
                                // strangers list for this camera.
                                gridViewStrangers.setOnItemClickListener((adapterView, view, i, l) -> {
                                    if (i >= 7) {
                                        Intent intent = new Intent(FaceManageActivity.this, StrangersActivity.class);
                                        intent.putExtra("device_mac", camera.getMacAddr());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                strangersAdapter.updateData(finalFaces, faces.size());
                            }
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_navigate_left,
            R.id.learn_more_face,
            R.id.ly_view_all,
            R.id.iv_family_member_delete,
            R.id.ly_navigate_rightorder,
            R.id.ly_human_detect_view_all
    })
    public void onViewClicked(View view) {
        // learn_more_face and ly_navigate_rightorder open the same purchase page. The two "view
        // all" cases open the same screens that the high grid positions do.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.learn_more_face:
                // Only the two purchase-page cases check camera for null; the "view all" cases
                // call camera.getMacAddr() directly.
                if (camera != null) {
                    Map<String, Serializable> params = new HashMap<String, Serializable>();
                    // The page address is built from the web server URL and the camera's name and
                    // MAC, and passed as the redirectUrl extra.
                    params.put("redirectUrl", ApiUrlBuilder.getAiFacePurchaseUrl(CameraUtils.getWebServerUrl(), camera.getDeviceName(), camera.getMacAddr()));
                    UiUtils.startActivityWithExtras(FaceManageActivity.this, ThirdWebActivity.class, false, params);
                }
                break;
            case R.id.ly_view_all:
                Intent intent = new Intent(this, StrangersActivity.class);
                intent.putExtra("device_mac", camera.getMacAddr());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ly_human_detect_view_all: {
                Intent i = new Intent(FaceManageActivity.this, HumanDetecteActivity.class);
                i.putExtra("device_mac", camera.getMacAddr());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            break;
            case R.id.iv_family_member_delete:
                // Opens the delete screen. The family grid is rebuilt on the next onResume.
                UiUtils.startActivity(this, FamilyMemberDeleteActivity.class, false);
                break;
            case R.id.ly_navigate_rightorder:
                if (camera != null) {
                    Map<String, Serializable> params = new HashMap<String, Serializable>();
                    params.put("redirectUrl", ApiUrlBuilder.getAiFacePurchaseUrl(CameraUtils.getWebServerUrl(), camera.getDeviceName(), camera.getMacAddr()));
                    UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, params);
                }
                break;
            default:
                break;
        }
    }
}
