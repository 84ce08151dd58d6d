/*
 * Manages a grid of camera preset points: the names are fetched on each resume, a tap moves the
 * camera to a preset, the add button creates the next "sceneNN" preset, and the delete button
 * toggles an edit mode for removing presets. presetNames holds the raw names from the camera and
 * stays null until the first reply. presets is the filtered list that the adapter displays. The
 * order is setDevice, then onCreateView to find the views, then onActivityCreated to create the
 * controller and the adapter, then onResume to fetch. A successful add does not touch the list
 * here; it is reported through listener.onPresetAdded.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.tabs.PresetPicAdapter;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.ellara.sdk.ipc.ResetPointList;

import java.io.File;
import java.util.ArrayList;

public class PresetFragment extends BaseFragment implements View.OnClickListener
{
    @BindView(R.id.tv_preset_surveillance_site)
    TextView tv_preset_surveillance_site;
    @BindView(R.id.tv_add_preset_tip)
    TextView tv_add_preset_tip;

    private Unbinder unbinder;

    private Camera camera;
    private LiveCloudListener listener;
    private GridView gridView;
    private ImageButton deleteButton;
    private ImageButton addButton;
    private LinearLayout emptyView;
    private PresetPicAdapter presetAdapter;

    /**
     * Null means the camera has not replied yet, and that blocks adding.
     */
    private String[] presetNames = null;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<PresetInfo> presets = new ArrayList<>();
    /**
     * True while an add request is outstanding; each callback of that request clears it.
     */
    private boolean adding = false;


    /**
     * Created in setupAdapter, so it is null before onActivityCreated.
     */
    CameraOps controller;


    private void refreshPresets()
    {
        if(camera == null)
        {
            return;
        }
        // Runs on every resume. The list is replaced only when the reply carries at least one
        // name. An empty or failed reply keeps the previous list; an empty first reply means no
        // presets yet, so presetNames becomes empty.
        controller.getPresetPointList(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object response)
            {
                ResetPointList info = (ResetPointList) response;
                if (info != null && info.pointCnt > 0 && info.pointName != null && info.pointName.length > 0)
                {
                    presetNames = info.pointName;
                    updatePresetNames(presetNames);
                }
                else if (info != null && presetNames == null)
                {
                    presetNames = new String[0];
                }
            }

            @Override
            public void onError(Object response, int cmdId)
            {

            }

            @Override
            public void onFailure()
            {

            }
        });
    }

    private void setupAdapter()
    {
        // The controller is created here, before the first onResume, which uses it.
        controller = new ELLARAMethodImpl();
        if (CameraUtils.hasProductAllInfo(camera))
        {
            CameraUtils.updateProductAllInfo(camera.getProductAllInfo());
        }


        presetAdapter = new PresetPicAdapter(getActivity(), presets, gridView);
        presetAdapter.setActionListener(new PresetPicAdapter.PresetActionListener() {
            @Override
            public void onPresetPicked(String name)
            {
                AppLogger.logError("", "预置点击 onPresetReached：" + name);
                // The camera is sent to the preset by name. No callback is passed, so the result
                // is not seen.
                if (controller != null)
                    controller.goToPresetPoint(camera.getHandlerNO(), name, null);
            }

            @Override
            public void onPresetDeleted(final int index)
            {
                deletePreset(index);
            }
        });
        gridView.setAdapter(presetAdapter);
    }

    private void deletePreset(final int index)
    {
        // index refers to the adapter's filtered list. The four edge-limit names are never sent
        // for deletion.
        final PresetInfo info = presets.get(index);
        final String pointName = info.get_name();

        if (pointName.equals("TopMost") || pointName.equals("BottomMost") || pointName.equals("LeftMost") || pointName.equals("RightMost"))
            return;

        if(camera == null)
        {
            return;
        }

        controller.deletePresetPoint(camera.getHandlerNO(), pointName, new CameraCallback() {
            @Override
            public void onSuccess(Object response)
            {
                ResetPointList pointList = (ResetPointList) response;
                // The list is rebuilt only when the reply still contains names; otherwise presets
                // is left as it was.
                if (pointList != null && presetAdapter != null)
                {
                    if (presets.size() <= 0)
                    {
                        return;
                    }
                    if (pointList.pointCnt > 0 && pointList.pointName != null && pointList.pointName.length > 0)
                    {
                        presetNames = pointList.pointName;
                        updatePresetNames(presetNames);
                    }
                    // The snapshot path is the preset picture directory for the camera's MAC, then
                    // the name plus ".jpg". For example, scene03 gives <dir>/scene03.jpg.
                    String picPath = MediaFileUtil.getPresetPicDir(info.get_mac()) + File.separator + pointName + ".jpg";
                    File picFile = new File(picPath);
                    MediaFileUtil.deleteRecursively(picFile);

                    // Once the last preset is gone, edit mode is turned off and the delete button
                    // is reset to its unselected icon: the light icon for themeStyle 0, the dark
                    // one otherwise.
                    if (presets.size() == 0)
                    {
                        presetAdapter.toggleEditMode();
                        if (deleteButton != null)
                        {
                            deleteButton.setSelected(false);
                            deleteButton.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_light : R.drawable.a_sel_live_preset_delete_dark);
                        }
                    }
                }
            }

            @Override
            public void onError(Object response, int cmdId)
            {
                ResetPointList resetPointList = (ResetPointList) response;
                if (resetPointList != null)
                {
                    // Result 1 shows nothing, results 3 and 4 each have their own message, and any
                    // other result gets the generic failure message.
                    switch (resetPointList.result)
                    {
                        case 1:
                            // no message for this result
                            break;

                        case 3:
                            ToastUtil.showShortToast(R.string.live_video_preset_point_on_start);
                            break;

                        case 4:
                            ToastUtil.showShortToast(R.string.live_video_preset_point_in_cruise_map);
                            break;

                        default:
                            ToastUtil.showShortToast(R.string.live_video_del_preset_point_fail);
                            break;
                    }
                }
                else
                {
                    ToastUtil.showShortToast(R.string.live_video_del_preset_point_fail);
                }
                if (presetAdapter != null)
                {
                    // Clearing the item's loading flag and notifying the adapter redraws that
                    // cell.
                    info.setLoading(false);
                    presetAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure()
            {

            }
        });

    }

    /**
     * The parameter shadows the field. this.presets is rebuilt in place without the four
     * edge-limit names, and nothing is added while camera is null. For example,
     * ["TopMost","scene01","scene02"] gives two entries.
     */
    private void updatePresetNames(String[] presets)
    {
        if (presets == null)
            return;
        this.presets.clear();
        for (String preset : presets)
        {
            boolean isDefault = preset.equals("TopMost") || preset.equals("BottomMost") || preset.equals("LeftMost") || preset.equals("RightMost");
            if (!isDefault)
            {
                if (camera != null)
                    this.presets.add(new PresetInfo(preset, camera.getMacAddr()));
            }
        }
        if (gridView != null)
        {
            if (presetAdapter != null)
                presetAdapter.notifyDataSetChanged();
            // The grid shows emptyView whenever the list is empty.
            gridView.setEmptyView(emptyView);
        }
    }

    private void addNextPreset()
    {
        // Adding waits for at least one reply from the camera and for no add to be in progress.
        if (presetNames == null)
            return;

        if (adding)
            return;

        // the new preset is named after the highest existing "sceneNN" plus one
        int maxIndex = 0;
        for (String name : presetNames)
        {
            // Only "scene" followed by 1 to 9 digits counts, so parseInt always fits in an int.
            // For example, ["scene02","scene10","home"] gives a maximum of 10, and no match at all
            // gives 0.
            if (name.matches("scene\\d{1,9}"))
            {
                int index = Integer.parseInt(name.substring(5));
                if (index > maxIndex)
                    maxIndex = index;
            }
        }

        int index = maxIndex + 1;
        final String presetName =
                "scene" + ((index > 9) ? new StringBuilder().append(index + "").toString() : ("0" + index));
        // Set before the request, so a second tap is ignored until a callback resets it.
        adding = true;

        controller.addPresetPoint(camera.getHandlerNO(), presetName, new CameraCallback() {
            @Override
            public void onSuccess(Object response)
            {
                adding = false;
                ToastUtil.showShortToast(R.string.live_video_preset_add_success);
                // Success only notifies the listener; the grid updates when presets are next
                // fetched or appended.
                if (listener != null)
                    listener.onPresetAdded(presetName);
            }

            @Override
            public void onError(Object response, int cmdId)
            {
                adding = false;
            }

            @Override
            public void onFailure()
            {
                adding = false;
            }
        });
    }

    /**
     * Attributes are read by position: text color, then the delete background, then the tip color.
     * deleteButton must already be found in onCreateView.
     */
    public void applyStyle()
    {
        if (this.getContext() == null)
            return;

        TypedArray typedArray = this.getContext().obtainStyledAttributes(
                new int[]{R.attr.text_style_4_text_color, R.attr.live_preset_delete_bg,
                        R.attr.text_style_6_text_color});
        int textColor = typedArray.getColor(0, 0);
        int tip_color = typedArray.getColor(2, 0);
        Drawable deleteBg = typedArray.getDrawable(1);
        typedArray.recycle();

        tv_preset_surveillance_site.setTextColor(textColor);
        tv_add_preset_tip.setTextColor(tip_color);
        deleteButton.setBackground(deleteBg);
    }


    public void setDevice(LiveCloudListener listener, Camera camera)
    {
        this.listener = listener;
        this.camera = camera;
    }

    public void appendPreset(String presetName)
    {
        // Stops once the list holds 13 or more entries, and ignores empty names; otherwise the
        // adapter handles the reached preset for this camera's MAC.
        if(presets.size() > 12)
        {
            return;
        }

        if (TextUtils.isEmpty(presetName))
            return;
        if (presetAdapter != null && camera != null)
            presetAdapter.onPresetReached(presetName, camera.getMacAddr());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_video_preset_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        gridView = (GridView) view.findViewById(R.id.gv_preset_list);
        deleteButton = (ImageButton) view.findViewById(R.id.ib_preset_delete);
        addButton = (ImageButton) view.findViewById(R.id.ib_preset_add);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_no_preset);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unbinder stays null if the view was never created.
        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshPresets();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ib_preset_add:
            {
                addNextPreset();
                break;
            }

            case R.id.ib_preset_delete:
            {
                // The delete button does nothing while the list is empty.
                if (presets.size() == 0)
                    return;
                // The selected state switches between the delete icon and the done icon for the
                // current theme, and the adapter's edit mode is toggled in step with it.
                if (deleteButton.isSelected())
                {
                    deleteButton.setSelected(false);
                    deleteButton.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_light : R.drawable.a_sel_live_preset_delete_dark);
                }
                else
                {
                    deleteButton.setSelected(true);
                    deleteButton.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_done_light : R.drawable.a_sel_live_preset_delete_done_dark);
                }
                if(presetAdapter != null)
                {
                    presetAdapter.toggleEditMode();
                }
                break;
            }

            default:
                break;
        }
    }
}
