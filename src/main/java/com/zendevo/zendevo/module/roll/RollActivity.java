/*
 * Shows the photos and videos saved on the phone, with one tab per known device and an "All" tab.
 * reloadFiles scans the Image, Video and external app folders. Each subfolder whose name matches a
 * device's MAC, UID or id goes into the map entry for that device key. setupTabs runs once and
 * builds one RollFragment per device, in the order of the sorted device list, inside a ViewPager
 * tied to a TabLayout. The select, share, delete and select-all controls act on the current
 * fragment. Two broadcasts turn the share and delete buttons on or off and trigger a rescan after
 * a delete. AppGlobals.sharedCameraList is refilled on each scan and cleared in onDestroy.
 */
package com.zendevo.zendevo.module.roll;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.roll.fragment.RollFragment;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RollActivity extends BaseFragmentActivity {


    /**
     * These fields are filled and cleared by RollActivity$$ViewBinder; they are null before
     * ButterKnife.bind and after unbinding.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tv_navigate_rightselect)
    TextView tv_navigate_rightselect;

    @BindView(R.id.ly_navigate_rightselect)
    View ly_navigate_rightselect;

    @BindView(R.id.tl_roll_option)
    TabLayout tl_roll_option;
    @BindView(R.id.viewpager_roll)
    ViewPager viewpager_roll;
    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;

    @BindView(R.id.iv_roll_file_share)
    ImageButton iv_roll_file_share;

    @BindView(R.id.iv_roll_file_delete)
    ImageButton iv_roll_file_delete;

    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;


    /**
     * This is the title of the "All" tab and also its key in filesByDevice and in the fragment's
     * device key. It is static and is replaced with the localized string in create before any tab
     * is built.
     */
    private static String allTabTitle = "All";
    /**
     * Maps a device key to all of its images and videos, in scan order. After setupTabs or
     * refreshFragments it also holds allFiles under allTabTitle.
     */
    private Map<String, ArrayList<RollFile>> filesByDevice = new LinkedHashMap<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds only the images from the Image folder, per device key; its list sizes are the per-tab
     * image counts.
     */
    private Map<String, ArrayList<RollFile>> imageFilesByDevice = new LinkedHashMap<>();
    /**
     * Total number of images across all devices; it is passed as the image count of the "All" tab.
     */
    private int imageCount = 0;
    ArrayList<RollFile> allFiles = new ArrayList<>();
    /**
     * Kept parallel to fragments: the title at index i labels the fragment at index i.
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    private PagerFragmentAdapter pagerAdapter;
    private String logTag = "RollActivity";

    @Override
    public void create() {
        // The layout must be set before initView binds views, and allTabTitle must be localized
        // before setupTabs uses it as a title and key.
        UiUtils.applyTheme(this, true, false);
        setContentView(R.layout.roll_activity);
        allTabTitle = getString(R.string.roll_option_all);
        initView();
        registerReceivers();
    }


    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                // Both extras default to false. A broadcast without extras, such as the one
                // onClick sends when leaving select mode, therefore disables both share and
                // delete.
                if (action.equals("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received")) {
                    // 分享、删除是否可用的事件接收
                    boolean enableShare = intent.getBooleanExtra("ROLL_SHARE_ENABLE", false);
                    setShareEnabled(enableShare);
                    boolean enableDelete = intent.getBooleanExtra("ROLL_DELETE_ENABLE", false);
                    setDeleteEnabled(enableDelete);
                } else if (action.equals("com.espsmart2k.espsmart2k.action_roll_del_succ_received")) {
                    // 删除成功事件通知接收
                    reloadFiles();
                    refreshFragments();
                }
            }
        }
    };


    @Override
    public void destroy() {
        // This unregisters the receiver registered in create, so create and destroy must stay
        // paired.
        unregisterReceiver(actionReceiver);
    }

    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received");
        filter.addAction("com.espsmart2k.espsmart2k.action_roll_del_succ_received");
        registerReceiver(actionReceiver, filter);
    }

    /*
        初始化界面布局
     */
    private void initView() {
        // This binding must come before any field is used below.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.roll_title);
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_rightselect.setVisibility(View.VISIBLE);

        reloadFiles();
        setupTabs();
    }
    private void setupTabs() {
        // RollFile is Comparable, so the "All" list is ordered by its compareTo before it is
        // handed to the first fragment.
        Collections.sort(allFiles);
        // The "All" tab exists unless there is exactly one device in total. For example, 2 cameras
        // and 1 NVR give 3, so "All" becomes tab 0. With no devices at all, "All" is the only tab.
        if (1 != AppGlobals.sharedCameraList.size()+AppGlobals.bpiInfoList.size()+AppGlobals.nvrList.size()) {
            // 1个设备不需要显示所有
            RollFragment fragment = new RollFragment();
            fragment.setDeviceKey(allTabTitle);
            fragments.add(fragment);
            fragment.setRollFiles(allFiles, imageCount);
            tabTitles.add(allTabTitle);
            filesByDevice.put(allTabTitle, allFiles);
        }
        List<BpiInfo> bpiInfoList = new ArrayList<>();
        // For each base station, every BpiInfo with a non-empty MAC whose station MAC equals the
        // station's MAC takes the station's priority. It also gets a createTime counting down from
        // the size of bpiInfoList. With 3 BpiInfos of which 2 match, they get 3 and 2. Only
        // matched BpiInfos get tabs.
        if (AppGlobals.baseStationList.size() != 0) {
            int createTime = AppGlobals.bpiInfoList.size();
            for (BaseStation baseStation : AppGlobals.baseStationList) {
                for (BpiInfo bpiInfo : AppGlobals.bpiInfoList) {
                    if (!TextUtils.isEmpty(bpiInfo.getMacAddr()) && baseStation.getMacAddr().equals(bpiInfo.getStation_mac())) {
                        bpiInfo.setPriority(baseStation.getPriority());
                        bpiInfo.setCreateTime(createTime);
                        bpiInfoList.add(bpiInfo);
                        createTime--;
                    }
                }
            }
        }
        ArrayList<BaseDevice> allCameras = new ArrayList<>();
        allCameras.addAll(AppGlobals.sharedCameraList);
        allCameras.addAll(bpiInfoList);
        allCameras.addAll(AppGlobals.nvrList);
        // The tab order after "All" follows BaseDevice's ordering of this merged list. Later page
        // indexes are computed against the same sorted list.
        Collections.sort(allCameras);
        if (filesByDevice != null) {
            for (BaseDevice device : allCameras) {
                if (device instanceof Camera) {
                    Camera camera = (Camera) device;
                    String key = getCameraKey(camera);
                    // A device with no saved files still gets a tab, backed by an empty list.
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (filesByDevice.get(key) != null) {
                        files = filesByDevice.get(key);
                    }
                    RollFragment fragment = new RollFragment();
                    fragment.setDeviceKey(key);
                    // The fragment receives the device's image count separately from its combined
                    // list; it is 0 when the device has no images.
                    fragment.setRollFiles(files, imageFilesByDevice.get(key) == null ? 0 : imageFilesByDevice.get(key).size());
                    fragments.add(fragment);
                    tabTitles.add(camera.getDeviceName());
                }
                if (device instanceof BpiInfo) {
                    BpiInfo camera = (BpiInfo) device;
                    String key = getBpiKey(camera);
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (filesByDevice.get(key) != null) {
                        files = filesByDevice.get(key);
                    }
                    RollFragment fragment = new RollFragment();
                    fragment.setDeviceKey(key);
                    fragment.setRollFiles(files, imageFilesByDevice.get(key) == null ? 0 : imageFilesByDevice.get(key).size());
                    fragments.add(fragment);
                    tabTitles.add(camera.getDeviceName());
                }
                if (device instanceof NVR) {
                    NVR camera = (NVR) device;
                    String key = getNvrKey(camera);
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (filesByDevice.get(key) != null) {
                        files = filesByDevice.get(key);
                    }
                    RollFragment fragment = new RollFragment();
                    fragment.setDeviceKey(key);
                    fragment.setRollFiles(files, imageFilesByDevice.get(key) == null ? 0 : imageFilesByDevice.get(key).size());
                    fragments.add(fragment);
                    tabTitles.add(camera.getDeviceName());

                }
            }
        }
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_roll, tabTitles);
        viewpager_roll.setAdapter(pagerAdapter);
        tl_roll_option.setupWithViewPager(viewpager_roll);
        tl_roll_option.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator and selected text use the configured accent color. The unselected text
        // color depends on theme style, and 0 picks the light palette.
        tl_roll_option.setSelectedTabIndicatorColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
        tl_roll_option.setTabTextColors(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_3 : R.color.dark_text_style_3), Color.parseColor(AppGlobals.appSetting.variableColorNor));

        // Share and delete start greyed out until files are selected.
        setFuncEnabled(false);
        // On each page change, the header label and bottom bar follow the new page's own select
        // mode. Each fragment keeps its own selection.
        pagerAdapter.setOnPageSelectedListener(new PagerFragmentAdapter.OnFragmentSelectedListener() {
            @Override
            public void onFragmentSelected(Fragment fragment, int position) {
                RollActivity.this.selectFragment(position);
                if (RollActivity.this.tv_navigate_rightselect != null && fragment != null) {
                    RollFragment imageFragment = (RollFragment) fragment;
                    if (imageFragment.isSelectMode()) {
                        RollActivity.this.tv_navigate_rightselect.setText(R.string.s_cancel);
                        RollActivity.this.setFuncEnabled(imageFragment.getSelectedCount() > 0);
                        RollActivity.this.showFuncBar();
                    } else {
                        RollActivity.this.tv_navigate_rightselect.setText(R.string.s_select);
                        RollActivity.this.hideFuncBar();
                    }
                }
            }
        });
        // 判断是否有跳转的目标摄像头
        BaseDevice current = (BaseDevice) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_ALBUM_DEVICE, true);
        if (current != null) {
            int index = CameraUtils.indexOfDevice(allCameras, current);
            // Page indexes are shifted by one when the "All" tab exists. For example, with 3
            // devices, the device at index 2 of allCameras is page 3. If the device is not found,
            // no page is marked current here.
            if (index >= 0 && 1 <= allCameras.size()) {
                int offset = (1 != AppGlobals.sharedCameraList.size()+AppGlobals.bpiInfoList.size()+AppGlobals.nvrList.size()) ? 1 : 0;
                viewpager_roll.setCurrentItem(index + offset);
                selectFragment(index + offset);
            }
        } else {
            // With no target device, the first page (the "All" tab when it exists) is shown and
            // marked current.
            viewpager_roll.setCurrentItem(0);
            selectFragment(0);
        }
    }
    /*
        分享、删除按钮是否可用，false为置灰。
     */
    private void setFuncEnabled(boolean enabled) {
        if (iv_roll_file_share != null) {
            iv_roll_file_share.setEnabled(enabled);
        }
        if (iv_roll_file_delete != null) {
            iv_roll_file_delete.setEnabled(enabled);
        }
    }
    /*
        重新加载文件数据源。
     */
    private void reloadFiles() {
        // Every file collection is emptied first, so repeated calls after a delete do not
        // duplicate files. Tab titles are built once and kept.
        filesByDevice.clear();
        imageFilesByDevice.clear();
        allFiles.clear();
        imageCount = 0;
        // findDeviceKey matches folder names against sharedCameraList, so the list must be
        // refilled from cameraList before any scan.
        AppGlobals.sharedCameraList.clear();
        AppGlobals.sharedCameraList.addAll(AppGlobals.cameraList);
        // The Image folder is scanned into both maps: into filesByDevice as part of each device's
        // combined list, and into imageFilesByDevice for the image counts.
        String path = AppGlobals.storageRoot + File.separator + "Image" + File.separator;
        File file = new File(path);
        if (file.exists()) {
            scanFolder(file, filesByDevice);
            scanFolder(file, imageFilesByDevice);
        }
        // At this point filesByDevice holds only images, so summing its sizes gives the image
        // total. Moving this loop after the video scan would count videos too.
        for (String key : imageFilesByDevice.keySet()) {
            imageCount += filesByDevice.get(key).size();
        }
        path = AppGlobals.storageRoot + File.separator + "Video" + File.separator;
        file = new File(path);
        if (file.exists()) {
            scanFolder(file, filesByDevice);
        }

        // Files in the external app folder are added to the combined map only, so they never count
        // as images.
        path = CameraUtils.getExternalPath("/EspSmart2k/") + File.separator;
        file = new File(path);
        if (file.exists()) {
            scanFolder(file, filesByDevice);
        }
        // The earlier clear also removed the "All" entry. Without it, allFiles would be appended
        // into itself here.
        for (String key : filesByDevice.keySet()) {
            allFiles.addAll(filesByDevice.get(key));
        }

    }

    /**
     * Marks the fragment at index as the current page and all others as not current; an index
     * outside the list marks none.
     */
    private void selectFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            RollFragment imageFragment = (RollFragment) fragments.get(i);
            if (i == index) {
                imageFragment.setCurrentPage(true);
            } else {
                imageFragment.setCurrentPage(false);
            }
        }
    }
    private void refreshFragments() {
        // reloadFiles cleared the "All" entry, so it is put back. allFiles is the same list
        // object, so the "All" fragment sees the rescanned contents.
        if (1 != AppGlobals.sharedCameraList.size()+AppGlobals.bpiInfoList.size()+AppGlobals.nvrList.size()) {
            filesByDevice.put(allTabTitle, allFiles);
        }
        Collections.sort(allFiles);
        for (Fragment fragment : fragments) {
            RollFragment imageFragment = (RollFragment) fragment;
            // This local variable shadows the static field and holds the fragment's own device
            // key. The comparison below therefore uses the class-qualified name.
            String allTabTitle = imageFragment.getDeviceKey();
            if (RollActivity.allTabTitle.equals(allTabTitle)) {
                imageFragment.setRollFiles(filesByDevice.get(allTabTitle), imageCount);
            } else {
                imageFragment.setRollFiles(filesByDevice.get(allTabTitle), imageFilesByDevice.get(allTabTitle) == null ? 0 : imageFilesByDevice.get(allTabTitle).size());
            }
            imageFragment.notifyDataChanged();
        }
    }
    /**
     * The key for a BpiInfo is its MAC if present, otherwise its UID, otherwise an empty string.
     * Folder names found by findDeviceKey must match the same identifiers for the files to reach
     * this tab.
     */
    private String getBpiKey(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(bpiInfo.getMacAddr()))
            return bpiInfo.getMacAddr();
        if (!TextUtils.isEmpty(bpiInfo.getUid()))
            return bpiInfo.getUid();
        return "";
    }
    /**
     * The key for a camera is its MAC, then its IPC UID, then its id, using the first one that is
     * non-empty.
     */
    private String getCameraKey(Camera camera) {
        if (camera == null) {
            return "";
        }
        if (!TextUtils.isEmpty(camera.getMacAddr())) {
            return camera.getMacAddr();
        } else if (!TextUtils.isEmpty(camera.getIpcUid())) {
            return camera.getIpcUid();
        } else if (!TextUtils.isEmpty(camera.getId())) {
            return camera.getId();
        }

        return "";
    }

    private String getNvrKey(NVR camera) {
        if (camera == null) {
            return "";
        }
        if (!TextUtils.isEmpty(camera.getMacAddr()))
            return camera.getMacAddr();
        if (!TextUtils.isEmpty(camera.getUid()))
            return camera.getUid();
        return "";
    }

    /**
     * Returns the identifier equal to the folder name from the first device that has one. Cameras
     * in sharedCameraList are checked first, then every entry of bpiInfoList, then NVRs. An empty
     * string means no device uses that name, and scanFolder skips the folder.
     */
    private String findDeviceKey(String folder) {
        for (Camera camera : AppGlobals.sharedCameraList) {
            if (folder.equals(camera.getMacAddr())) {
                return camera.getMacAddr();
            } else if (folder.equals(camera.getIpcUid())) {
                return camera.getIpcUid();
            } else if (folder.equals(camera.getId())) {
                return camera.getId();
            }
        }
        for (BpiInfo bpiInfo : AppGlobals.bpiInfoList) {
            if (folder.equals(bpiInfo.getMacAddr())) {
                return bpiInfo.getMacAddr();
            } else if (folder.equals(bpiInfo.getUid())) {
                return bpiInfo.getUid();
            }
        }
        for (NVR camera : AppGlobals.nvrList) {
            if (folder.equals(camera.getMacAddr())) {
                return camera.getMacAddr();
            } else if (folder.equals(camera.getUid())) {
                return camera.getUid();
            }
        }
        return "";
    }

    /**
     * Only subdirectories named after a known device are read; plain files directly in the root
     * are ignored. An existing list for the key is extended, so the same device folder under
     * several roots merges into one list.
     */
    private void scanFolder(File folder, Map<String, ArrayList<RollFile>> map) {
        if (!folder.exists() || !folder.isDirectory())
            return;
        File[] files = folder.listFiles();
        // listFiles returns null when the folder cannot be read, so that case is treated as empty.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                String key = findDeviceKey(file.getName());
                if (!TextUtils.isEmpty(key)) {
                    ArrayList<RollFile> rollFiles = map.get(key);
                    if (rollFiles == null) {
                        rollFiles = new ArrayList<>();
                    }
                    MediaFileUtil.collectRollFiles(file, rollFiles);
                    map.put(key, rollFiles);
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.switchActivityFade(this, getClass());
    }

    @OnClick({R.id.btn_navigate_left, R.id.tv_navigate_rightselect,
            R.id.iv_roll_file_delete, R.id.iv_roll_file_share,
            R.id.tv_roll_file_selectall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.tv_navigate_rightselect: {
                if (this.pagerAdapter != null) {
                    RollFragment imageFragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    if (imageFragment.isSelectMode()) {
                        // When leaving select mode, this sends the enable action without extras,
                        // which the receiver reads as false for both share and delete.
                        sendBroadcast(new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received"));
                        tv_navigate_rightselect.setText(R.string.s_select);
                        hideFuncBar();
                    } else {
                        tv_navigate_rightselect.setText(R.string.s_cancel);
                        showFuncBar();
                    }
                    // Selection is cleared whether select mode is being entered or left.
                    imageFragment.toggleSelectMode();
                    imageFragment.setAllSelected(false);
                }
            }
            break;
            case R.id.iv_roll_file_share: {
                if (this.pagerAdapter != null) {
                    RollFragment imageFragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    List<File> files = imageFragment.getSelectedFiles();
                    CameraUtils.shareFiles(RollActivity.this, files);
                }
            }
            break;
            case R.id.iv_roll_file_delete:
                showDeleteDialog();
                break;
            case R.id.tv_roll_file_selectall: {
                // 全选
                if (this.pagerAdapter != null) {
                    RollFragment imageFragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    // This flips between all and none. The label then shows the opposite action,
                    // for example "none" once everything is selected.
                    imageFragment.setAllSelected(!imageFragment.isAllSelected());
                    if (imageFragment.isAllSelected()) {
                        tv_roll_file_selectall.setText(R.string.s_none_selected);
                    } else {
                        tv_roll_file_selectall.setText(R.string.s_all_selected);
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds the confirmation dialog by hand from a shared layout; only the delete button removes
     * files.
     */
    private void showDeleteDialog() {
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog
                .findViewById(R.id.delete_cancel);
        TextView delete = confirmDialog
                .findViewById(R.id.delete_ok);
        TextView tv_msg = confirmDialog.findViewById(R.id.tv_delete_title);
        delete.setText(R.string.s_delete);
        tv_msg.setText(R.string.delete_select_items);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (RollActivity.this.pagerAdapter != null) {
                    RollFragment imageFragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    // The files are deleted from the current fragment before the rescan, so the
                    // reloaded lists no longer contain them. Every tab is refreshed, not just the
                    // current one.
                    imageFragment.deleteSelectedFiles();
                    reloadFiles();
                    refreshFragments();
                    // After a delete, the fragment leaves select mode: the label and bar are
                    // reset, the selection is cleared, and select mode is toggled off.
                    if (imageFragment.isSelectMode()) {
                        tv_navigate_rightselect.setText(R.string.s_select);
                        hideFuncBar();
                    }
                    imageFragment.setAllSelected(false);
                    imageFragment.toggleSelectMode();
                }
            }
        });

    }

    private void hideFuncBar() {
        if (rl_roll_file_func != null) {
            // The fade-out only runs while the bar is visible, and the view becomes GONE when it
            // ends. The buttons are disabled either way.
            if (rl_roll_file_func.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
                rl_roll_file_func.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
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
            setFuncEnabled(false);
        }
    }

    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            // The bar is made visible before the fade-in starts, because an animation on a GONE
            // view is not drawn.
            rl_roll_file_func.setVisibility(View.VISIBLE);
            rl_roll_file_func.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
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

    private void setShareEnabled(boolean enabled) {
        if (iv_roll_file_share != null) {
            iv_roll_file_share.setEnabled(enabled);
        }
    }

    private void setDeleteEnabled(boolean enabled) {
        if (iv_roll_file_delete != null) {
            iv_roll_file_delete.setEnabled(enabled);
        }
    }


    @Override
    public void onBackPressed() {
        // When the app has not finished initializing, back opens MainActivity instead of returning
        // to the previous screen.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug(logTag, "rollActivity onDestroy------------------------------------>>>>>>>>>>>>>");
        // Empties the device list that reloadFiles filled from cameraList.
        AppGlobals.sharedCameraList.clear();
    }
}
