/*
 * Backs a list whose first row is a horizontal pager of all devices and whose later rows each show
 * two entries of deviceGroups side by side. getView picks the row kind from the position. Row 0
 * goes through getIpcItem, which builds or refreshes an IpcGroupAdapter, its page indicator and
 * the selected-device report. Every later row maps to a pair of group indexes handed to
 * DeviceCardFactory. The header's ViewPager is kept in a field so that recycleItems can later
 * refresh the camera cards attached to it.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.common.userwidget.SliderView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.ui.util.ViewFinder;
import com.zendevo.zendevo.module.main.compensation.CameraItemBinder;
import com.zendevo.zendevo.module.main.compensation.DeviceCardFactory;
import com.zendevo.zendevo.module.main.compensation.ImageTaskManager;
import com.zendevo.zendevo.module.main.devicelist.CameraCardListener;
import com.zendevo.zendevo.util.ScreenUtils;

import java.util.ArrayList;

public class AllDeviceHorizenAdapter extends BaseAdapter {
    private String logTag="AllDeviceHorizenAdapter";
    public ArrayList<IpcDevice> deviceGroups;
    public ArrayList<BaseDevice> devices;
    public static boolean horizontalEnabled=true;
    private Context context;
    /**
     * Passed on to each IpcGroupAdapter built for the header, which uses it to load snapshots and
     * to report the selected device.
     */
    private ImageTaskManager callback;
    private Handler handler;
    /**
     * Set only when the header row is built or rebound in getIpcItem, so it stays null until row 0
     * has been drawn, and until then recycleItems skips the pager.
     */
    private ViewPager viewPager;

    public AllDeviceHorizenAdapter(Context context, ArrayList<BaseDevice> devices, ArrayList<IpcDevice> deviceGroups
            , Handler handler,ImageTaskManager callback) {
        this.deviceGroups = deviceGroups;
        this.context = context;
        this.devices = devices;
        this.handler=handler;
        this.callback=callback;
    }
    /**
     * Refreshes status only on attached pager pages whose tag is a CameraCardListener and leaves
     * other pages alone. It then asks for the defense states of the paired rows, but only when at
     * least one group exists.
     */
    public void recycleItems(){
        if (viewPager != null) {
            View child;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                child = viewPager.getChildAt(i);
                if(child!=null) {
                    if (child.getTag() instanceof CameraCardListener) {
                        CameraItemBinder.refreshStatus(child);
                    }
                }
            }
        }
        if(deviceGroups!=null && deviceGroups.size()>0) {
            refreshItems();
        }
    }

    public void refreshItems() {
        DeviceCardFactory.queryDefenseStates(deviceGroups,this);
    }

    /**
     * Only swaps the two list references and does not notify the list, so rows change once
     * getCount and getView are next called.
     */
    public void updateData(ArrayList<BaseDevice> devices,ArrayList<IpcDevice> deviceGroups){
        this.deviceGroups=deviceGroups;
        this.devices = devices;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Counts one header row plus the group count halved and rounded up. For example, 5 groups give
     * (int)(2.5 + 0.5) + 1 = 4 rows and 4 groups give (int)(2.0 + 0.5) + 1 = 3. No groups still
     * give the single header row, while either list being null gives an empty list.
     */
    @Override
    public int getCount() {
        if (deviceGroups != null&&devices!=null) {
            return (int) (deviceGroups.size() * 1.0f / 2 + 0.5f)+1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView = null;
        switch (type) {
            case 0:
                itemView = getIpcItem(convertView);
                break;
            case 1:
                itemView = buildPairRow(position, convertView);
                break;
        }
        return itemView;
    }

    private View buildPairRow(int position, View convertView) {
        // Row n starts at group index (n - 1) * 2. With 5 groups, row 3 gets index 4 and a null
        // second slot, because index 5 is out of range.
        int singleItemPos = (position - 1) << 1;
        IpcDevice cameraGroupFirst = (singleItemPos < deviceGroups.size()) ? deviceGroups.get(singleItemPos) : null;
        IpcDevice cameraGroupSecond = (singleItemPos + 1 < deviceGroups.size()) ? deviceGroups.get(singleItemPos + 1) : null;
        return DeviceCardFactory.getDeviceView(convertView, cameraGroupFirst, cameraGroupSecond, context, this);
    }

    private View getIpcItem(View convertView) {
        AppLogger.logDebug(logTag,"getIpcItem view========="+convertView);
        if (convertView == null) {
            // A fresh header builds its own pager adapter over devices, reports page 0 at once and
            // hooks page changes to both the indicator and the selection report.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_all_device_ipc_item, null);
            viewPager = (ViewPager) ViewFinder.findCachedView(
                    convertView, R.id.vp_all_device_item_ipc);
            SliderView slider = (SliderView) ViewFinder.findCachedView(
                    convertView, R.id.sv_all_device_ipc_item);
            viewPager.setPageMargin(ScreenUtils.dp2px(context, 5F));
            final IpcGroupAdapter ipcAdapter = new IpcGroupAdapter(context, devices,handler,callback);
            viewPager.setAdapter(ipcAdapter);
            // Reports the first device as selected straight away, if the pager has one.
            ipcAdapter.loadDeviceAt(0);
            slider.updateIndicator(ipcAdapter.getCount(), 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    AppLogger.logDebug(logTag,"mIpcGroup-------->>>>>>>onPageSelected:position="+position);
                    slider.updateIndicator(ipcAdapter.getCount(), position);
                    ipcAdapter.loadDeviceAt(position);
                }
            });
        } else {
            // A recycled header keeps its pager and adapter. setDevices reloads the list, and
            // because IpcGroupAdapter answers POSITION_NONE, every page is rebuilt before the
            // indicator count and the current selection are refreshed.
            viewPager = (ViewPager) ViewFinder.findCachedView(
                    convertView, R.id.vp_all_device_item_ipc);
            SliderView slider = (SliderView) ViewFinder.findCachedView(
                    convertView, R.id.sv_all_device_ipc_item);

            if(viewPager!=null&&viewPager.getAdapter()!=null) {
                ((IpcGroupAdapter) viewPager.getAdapter()).setDevices(devices);
                slider.setTotalCount(viewPager.getAdapter().getCount());
                ((IpcGroupAdapter) viewPager.getAdapter()).loadDeviceAt(viewPager.getCurrentItem());
            }
        }
        return convertView;
    }


}
