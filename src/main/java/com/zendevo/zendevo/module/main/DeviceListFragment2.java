/*
 * Shows the user's devices on a home screen in one of several layouts spread over two
 * pull-to-refresh lists, and turns the device controller's callbacks into list updates.
 * onCreateView binds the views, then onActivityCreated runs initViews, which creates the
 * controller, image task manager and handler, and then asks the controller to fill the lists. The
 * controller calls back through the listener methods; each picks which list is visible, installs
 * or updates an adapter and records listMode, which later decides how refreshAllLists redraws.
 * While resumed, a handler loop ticks the visible adapters every 3 seconds. onPause stops that
 * loop, onStop cancels pending work, and onDestroy unbinds views and releases the receiver,
 * listeners and tagged requests.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullRefreshable;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.database.SystemMsgSql;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.QueryUserImageBaseInfoRequest;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.QueryUserUsingServiceRequest;
import com.zendevo.zendevo.request.UserValidGrantQuery;
import com.zendevo.zendevo.request.GetUserStorageRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.live.MultiDeviceLiveVideoActivity;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.DeviceListAdapter;
import com.zendevo.zendevo.module.main.adapter.PairedItemAdapter;
import com.zendevo.zendevo.module.main.compensation.DeviceListController;
import com.zendevo.zendevo.module.main.compensation.ImageTaskManager;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.module.main.dialog.GuideDialog;
import com.zendevo.zendevo.module.message.adapter.SystemMessageAdapter;
import com.zendevo.zendevo.module.pay.PurchaseCloudRecording;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceListFragment2 extends MainBaseFragment implements CameraListListener {
   private Unbinder unbinder;
   /**
    * lv_mycameras only ever holds the camera adapter, while lv_mycameras_2 is shared by the device
    * adapter and the group adapter, which replace each other there.
    */
   @BindView(R.id.lv_mycameras) PullToRefreshListView lv_mycameras;
   @BindView(R.id.lv_mycameras_2) PullToRefreshListView lv_mycameras_2;
   TextView emptyAddText;
   LinearLayout emptyMallLayout;
   /**
    * These two live in the activity's layout, not in this fragment's bound view, and are looked up
    * in initViews rather than by ButterKnife.
    */
   ImageView navigateQuadButton;
   ImageView rightAddButton;
   @BindView(R.id.img_navigate_switch) ImageView img_navigate_switch;
   @BindView(R.id.img_navigate_fosmall) View img_navigate_fosmall;
   @BindView(R.id.head_view_quad) ImageView mHeadViewQuad;
   @BindView(R.id.tv_head_camera) TextView mTvHeadCamera;
   @BindView(R.id.tv_head_device) TextView mTvHeadDevice;
   @BindView(R.id.head_list_vertical) RelativeLayout mListVerticalHead;
   @BindView(R.id.tv_title_errortip) TitleErrorTipText tv_title_error_tip;
   @BindView(R.id.tv_title_ad) TitleErrorTipText tv_title_ad;
   @BindView(R.id.status_bar_view) View status_bar_view;
   private ConfigProgressDialog loadingDialog;
   /**
    * Each adapter is created lazily on first display and stays null until then, which is why
    * callbacks check for null before using it.
    */
   DeviceListAdapter cameraAdapter = null;
   AllDeviceHorizenAdapter deviceAdapter;
   PairedItemAdapter groupAdapter;
   /**
    * Its deviceItems, extraItems and handler are what the mode-switching clicks pass into
    * showDeviceMode and showCameraMode.
    */
   public DeviceListController presenter;
   private WarningMsgReceiver warningReceiver;
   /**
    * Created in initViews and null before it; the refresh loop stops reposting itself when this is
    * null.
    */
   private Handler handler;

   private GuideDialog adController;
   /**
    * Shared by the camera and device adapters; onStop cancels all of its tasks.
    */
   private ImageTaskManager monitor;
   /**
    * 0 is the single camera list from refreshDeviceList, 1 the group list, 2 device mode and 3
    * camera mode with header tabs. refreshAllLists redraws camera mode only for 3 and device mode
    * for any other value, including the initial 0.
    */
   private int listMode;

   /**
    * ListView wraps its adapter in a HeaderViewListAdapter once it has headers or footers, and
    * initViews adds a footer to lv_mycameras_2. The test therefore unwraps before checking the
    * type, and an unwrapped adapter counts as not shown.
    */
   private boolean isDeviceAdapterShown() {
      ListAdapter adapter = this.lv_mycameras_2.getRefreshableView().getAdapter();
      return adapter != null && adapter instanceof HeaderViewListAdapter && ((HeaderViewListAdapter)adapter).getWrappedAdapter() instanceof AllDeviceHorizenAdapter;
   }

   /**
    * Same unwrapping check as above, but for the group adapter that can occupy the same list.
    */
   private boolean isGroupAdapterShown() {
      ListAdapter adapter = this.lv_mycameras_2.getRefreshableView().getAdapter();
      return adapter != null && adapter instanceof HeaderViewListAdapter && ((HeaderViewListAdapter)adapter).getWrappedAdapter() instanceof PairedItemAdapter;
   }

   // Ticks the visible adapters every 3 seconds while the fragment is resumed.
   Runnable refreshRunnable = new Runnable() {
      @Override
      public void run() {
         if(DeviceListFragment2.this.cameraAdapter != null) {
            DeviceListFragment2.this.cameraAdapter.refreshOnlineStatus();
         }

         // Both adapters below share lv_mycameras_2, so only the one currently installed there is
         // refreshed; the camera adapter is refreshed whenever it exists.
         if(DeviceListFragment2.this.deviceAdapter != null && DeviceListFragment2.this.isDeviceAdapterShown()) {
            DeviceListFragment2.this.deviceAdapter.recycleItems();
         }

         if(DeviceListFragment2.this.groupAdapter != null && DeviceListFragment2.this.isGroupAdapterShown()) {
            DeviceListFragment2.this.groupAdapter.refreshRows();
         }

         // Reposting itself is what turns this into a loop; onPause removes the pending callback,
         // and onResume posts it again.
         if(DeviceListFragment2.this.handler != null) {
            DeviceListFragment2.this.handler.postDelayed(this, 3000L);
         }

      }
   };
   /**
    * One listener serves every clickable control here and dispatches on the view id.
    */
   View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         // Any toast still on screen is dismissed before acting on the click.
         ToastUtil.cancelToast();
         switch(view.getId()) {
         case R.id.head_view_quad:
         case R.id.img_navigate_quad:
            // Removes the cached image of each online camera, keyed by CameraUtils.getCacheKey,
            // before the multi-device live screen opens; entries for offline cameras stay in the
            // cache.
            Iterator cameraIterator = AppGlobals.cameraList.iterator();

            while(cameraIterator.hasNext()) {
               Camera camera = (Camera)cameraIterator.next();
               if(camera.isOnline()) {
                  ImageCache.getInstance().getCache().remove(CameraUtils.getCacheKey(camera));
               }
            }

            UiUtils.startActivity(DeviceListFragment2.this.getActivity(), MultiDeviceLiveVideoActivity.class, false);
            break;
         case R.id.im_navigate_rightadd:
         case R.id.tv_camera_list_empty_add:
            UiUtils.startActivity(DeviceListFragment2.this.getActivity(), NewAddDeviceChoiceActivity.class, false);
            AnalyticsTracker.getInstance().logEvent("Home_AddDevice", null, null);
            break;
         case R.id.img_navigate_fosmall:
            // The mall page opens only when a non-empty URL comes back, and it is passed to the
            // web screen as the "redirectUrl" extra.
            String mallUrl = CameraUtils.getMallUrl();
            if(!TextUtils.isEmpty(mallUrl)) {
               HashMap extras = new HashMap();
               extras.put("redirectUrl", mallUrl);
               UiUtils.startActivityWithExtras(DeviceListFragment2.this.getActivity(), ThirdWebActivity.class, false, extras);
            }
            break;
         case R.id.img_navigate_switch:
            // showCameraMode leaves the switch selected and showDeviceMode leaves it unselected,
            // so a click always flips to the other mode.
            if(DeviceListFragment2.this.img_navigate_switch.isSelected()) {
               DeviceListFragment2.this.showDeviceMode(DeviceListFragment2.this.presenter.deviceItems, DeviceListFragment2.this.presenter.extraItems, DeviceListFragment2.this.presenter.handler);
            } else {
               DeviceListFragment2.this.showCameraMode(DeviceListFragment2.this.presenter.deviceItems, DeviceListFragment2.this.presenter.extraItems, DeviceListFragment2.this.presenter.handler);
            }
            break;
         case R.id.ll_camera_list_empty_mall:
            String emptyMallUrl = CameraUtils.getMallUrl();
            if(!TextUtils.isEmpty(emptyMallUrl)) {
               HashMap mallExtras = new HashMap();
               mallExtras.put("redirectUrl", emptyMallUrl);
               UiUtils.startActivityWithExtras(DeviceListFragment2.this.getActivity(), ThirdWebActivity.class, false, mallExtras);
            }
            break;
         // Clicking the tab that is already selected does nothing. Otherwise both tabs flip their
         // selection and call showCameraMode, which reads the tabs to decide the layout. For
         // example, tapping the device tab shows lv_mycameras_2 with the group adapter and hides
         // lv_mycameras.
         case R.id.tv_head_camera:
            if(DeviceListFragment2.this.mTvHeadCamera.isSelected()) {
               return;
            }

            DeviceListFragment2.this.mTvHeadCamera.setSelected(true);
            DeviceListFragment2.this.mTvHeadDevice.setSelected(false);
            DeviceListFragment2.this.showCameraMode(DeviceListFragment2.this.presenter.deviceItems, DeviceListFragment2.this.presenter.extraItems, DeviceListFragment2.this.presenter.handler);
            break;
         case R.id.tv_head_device:
            if(DeviceListFragment2.this.mTvHeadDevice.isSelected()) {
               return;
            }

            DeviceListFragment2.this.mTvHeadCamera.setSelected(false);
            DeviceListFragment2.this.mTvHeadDevice.setSelected(true);
            DeviceListFragment2.this.showCameraMode(DeviceListFragment2.this.presenter.deviceItems, DeviceListFragment2.this.presenter.extraItems, DeviceListFragment2.this.presenter.handler);
            break;
         case R.id.tv_title_ad:
            // Finds the first unread system message; if every message is read, or the list is
            // empty, the click does nothing.
            Iterator messageIterator = AppGlobals.systemMessages.iterator();

            MessageSystem message;
            do {
               if(!messageIterator.hasNext()) {
                  return;
               }

               message = (MessageSystem)messageIterator.next();
            } while(message.getRead());

            // The message is marked read both in the database and in memory, so the next scan
            // skips it.
            String sql = SystemMsgSql.markRead(message.getId());
            DatabaseHelper.getInstance().executeSql(sql);
            message.setRead(true);
            // A message with no jump type opens the cloud recording purchase screen with its
            // device details; any other message is routed by SystemMessageAdapter.handleJump.
            if(TextUtils.isEmpty(message.getJumpType())) {
               HashMap messageExtras = new HashMap();
               messageExtras.put("system_devname", message.getDevName());
               messageExtras.put("system_devmac", message.getIpcMac());
               messageExtras.put("system_originalMac", message.getMac());
               messageExtras.put("system_code", message.getCode());
               messageExtras.put("system_dataParam", message.getDataParam());
               UiUtils.startActivityWithExtras(DeviceListFragment2.this.getActivity(), PurchaseCloudRecording.class, false, messageExtras);
            } else {
               SystemMessageAdapter.handleJump(message, DeviceListFragment2.this.getActivity());
            }

            // Makes the next onResume run the delayed grant query and the service query once.
            IntentKeys.refreshGrantOnResume = true;
            break;
         case R.id.tv_title_errortip:
            DeviceListFragment2.this.tv_title_error_tip.getText().equals(DeviceListFragment2.this.getResources().getString(R.string.only_connect_on_wifi));
         }

      }
   };

   /**
    * Must run after ButterKnife binding in onCreateView and once this fragment's camera_list, which
    * holds img_navigate_quad and im_navigate_rightadd, is in the activity, where those two are looked
    * up. The presenter, monitor and handler are created here, so nothing may call into them earlier.
    */
   private void initViews() {
      this.presenter = new DeviceListController(this, this.getActivity());
      this.monitor = new ImageTaskManager();
      this.handler = new Handler();
      LayoutInflater inflater = LayoutInflater.from(this.getActivity());
      View emptyView = inflater.inflate(R.layout.camera_list_empty, (ViewGroup)null);
      View layoutView = inflater.inflate(R.layout.adapter_device_list_foot_view, (ViewGroup)null);
      View layoutView1 = inflater.inflate(R.layout.adapter_device_list_foot_view2, (ViewGroup)null);
      this.emptyAddText = (TextView)emptyView.findViewById(R.id.tv_camera_list_empty_add);
       this.emptyAddText.setOnClickListener(this.clickListener);
      this.lv_mycameras.setEmptyView(emptyView);
      // Footers go in here before any adapter is set, which is why the adapters set later on
      // lv_mycameras_2 end up inside a HeaderViewListAdapter and the mode switches unwrap it.
      this.lv_mycameras.getRefreshableView().addFooterView(layoutView);
      this.lv_mycameras_2.getRefreshableView().addFooterView(layoutView1);
      this.lv_mycameras.getRefreshableView().setSelector(R.color.transparent);
      this.emptyMallLayout = (LinearLayout)emptyView.findViewById(R.id.ll_camera_list_empty_mall);
      // The mall entry in the empty view starts hidden.
      this.emptyMallLayout.setVisibility(View.GONE);
      this.navigateQuadButton = (ImageView)this.getActivity().findViewById(R.id.img_navigate_quad);
       this.navigateQuadButton.setOnClickListener(this.clickListener);
      this.rightAddButton = (ImageView)this.getActivity().findViewById(R.id.im_navigate_rightadd);
       this.rightAddButton.setOnClickListener(this.clickListener);
      this.img_navigate_switch.setOnClickListener(this.clickListener);
       this.tv_title_ad.setOnClickListener(this.clickListener);
       this.mTvHeadCamera.setOnClickListener(this.clickListener);
       this.mTvHeadDevice.setOnClickListener(this.clickListener);
       this.mHeadViewQuad.setOnClickListener(this.clickListener);
       this.img_navigate_fosmall.setOnClickListener(this.clickListener);
      // The camera tab starts selected, so showCameraMode shows lv_mycameras and the quad header
      // by default.
      this.mTvHeadCamera.setSelected(true);
      this.mTvHeadDevice.setSelected(false);
      // Returning true consumes every touch on the tip, so the view's own touch handling never
      // runs and the touch counts as handled.
      this.tv_title_error_tip.setOnTouchListener(new View.OnTouchListener() {
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {
                    return true;
                 }
              });
      // Each list routes its pull to its own refresh method, and each method knows which list to
      // finish.
      this.lv_mycameras.setOnRefreshListener((refreshable) -> {
         refreshCameraList(refreshable);
       });
      this.lv_mycameras_2.setOnRefreshListener((refreshable) -> {
         refreshDeviceList(refreshable);
       });
      // When this request succeeds, the mall button is hidden for accounts whose IP country is
      // "US". On failure the button stays as it is. The null check covers a reply that arrives
      // after the views were unbound.
      GetAccountInfoRequest accountInfoRequest = new GetAccountInfoRequest();
      RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

        @Override
        public void onResponseSucceed(Response2 response, Object result) {
           if(Account.getInstance() != null && "US".equals(Account.getInstance().getIpCountry()) 
                 && DeviceListFragment2.this.img_navigate_fosmall != null) {
              DeviceListFragment2.this.img_navigate_fosmall.setVisibility(View.GONE);
           }
        }

         @Override
         public void onResponseFailed(Response2 response2, int i, String s) {

         }
       }, accountInfoRequest).build());
      // The receiver is registered on the activity and unregistered in onDestroy.
      this.registerWarningReceiver();
   }

   /**
    * Pulling one list while the other is already refreshing ends this pull at once, so only one
    * load runs at a time.
    */
   private void refreshCameraList(PullRefreshable refreshable) {
      if(lv_mycameras_2.isRefreshing()) {
         lv_mycameras.onRefreshComplete();
      } else {
         AppLogger.logDebug("DeviceListFragment2", "lv_mycameras-------------->>>>>>>>OnRefresh");
         // The list is handed to the presenter so the load can end its refresh state later through
         // finishRefresh or showListMessage.
         DeviceListFragment2.this.presenter.loadDeviceList(DeviceListFragment2.this.lv_mycameras);
         // While the certificate status is NEEDCHECK, every pull also retries the certificate
         // update.
         if(AppGlobals.certStatus == EClinetCertStatus.NEEDCHECK) {
            DeviceListFragment2.this.presenter.updateCertificate(ZendevoApplication.getInstance());
         }

         // In direct push mode a pull also restarts the push service when it is not running.
         if(AppGlobals.isDirectPushEnabled && !CameraUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())) {
            Intent pushIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
            ZendevoApplication.getInstance().startService(pushIntent);
         }

      }
   }

   /**
    * Mirrors refreshCameraList with the two lists swapped, so the load finishes lv_mycameras_2.
    */
   private void refreshDeviceList(PullRefreshable refreshable) {
      if(lv_mycameras.isRefreshing()) {
         lv_mycameras_2.onRefreshComplete();
      } else {
         AppLogger.logDebug("DeviceListFragment2", "lv_mycameras_2-------------->>>>>>>>OnRefresh");
         DeviceListFragment2.this.presenter.loadDeviceList(DeviceListFragment2.this.lv_mycameras_2);
         if(AppGlobals.certStatus == EClinetCertStatus.NEEDCHECK) {
            DeviceListFragment2.this.presenter.updateCertificate(ZendevoApplication.getInstance());
         }

         if(AppGlobals.isDirectPushEnabled && !CameraUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())) {
            Intent pushIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
            ZendevoApplication.getInstance().startService(pushIntent);
         }

      }
   }

   /**
    * The receiver object is reused across calls. A registration failure is printed and swallowed,
    * which leaves warningReceiver non-null, so onDestroy wraps its unregister in its own try.
    */
   private void registerWarningReceiver() {
      try {
         if(this.warningReceiver == null) {
            this.warningReceiver = new DeviceListFragment2.WarningMsgReceiver();
         }

         IntentFilter filter = new IntentFilter();
         filter.addAction("com.espsmart2k.espsmart2k.action_warning_msg_received");
         this.getActivity().registerReceiver(this.warningReceiver, filter);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * One GuideDialog is created and then shown again on every resume; onDestroy dismisses it.
    */
   private void startAdController() {
      if(this.adController == null) {
         this.adController = new GuideDialog(this.getActivity());
      }

      this.adController.show();
   }

   /**
    * With hasUnread, the banner shows the title of the first unread message whose title is
    * non-empty, skipping unread messages with empty titles. If no such message exists, the banner
    * is left unchanged rather than hidden. Without hasUnread, the banner is hidden. For example,
    * read "A", unread "" and unread "B" show "B".
    */
   private void updateAdTitle(boolean hasUnread) {
      if(hasUnread) {
         if(this.tv_title_ad != null) {
            if(AppGlobals.systemMessages != null && AppGlobals.systemMessages.size() > 0) {
               Iterator messageIterator = AppGlobals.systemMessages.iterator();

               while(true) {
                  MessageSystem message; do {
                     if(!messageIterator.hasNext()) {
                        return;
                     }

                     message = (MessageSystem)messageIterator.next();
                  } while(message.getRead());

                  String title = message.getTitle();
                  if(!TextUtils.isEmpty(title)) {
                     this.tv_title_ad.showAdText(title);
                     return;
                  }
               }
            }
         }
      } else if(this.tv_title_ad != null) {
         this.tv_title_ad.setVisibility(View.GONE);
      }

   }

   /**
    * NVR rows are updated inside the camera adapter, while the device adapter is only redrawn, and
    * only while the fragment is attached to an activity.
    */
   @Override
   public void onNvrLoaded(NVR nvr) {
      if(this.cameraAdapter != null) {
         this.cameraAdapter.updateNvrStatus(nvr);
      }

      if(this.deviceAdapter != null && this.getActivity() != null) {
         this.deviceAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void reloadLists(boolean needReset) {
      this.presenter.updateLists(needReset);
   }

   /**
    * Only replaces the data of an existing camera adapter; before that adapter is first created,
    * the call has no effect.
    */
   @Override
   public void showDeviceList(ArrayList<BaseDevice> devices) {
      if(this.cameraAdapter != null) {
         this.cameraAdapter.setDevices(devices);
      }

   }

   /**
    * Switches to lv_mycameras_2 with the device adapter. The first call creates and installs the
    * adapter; later calls push the new data into it.
    */
   public void showDeviceMode(ArrayList<BaseDevice> devices, ArrayList<IpcDevice> ipcDevices, Handler deviceHandler) {
      this.lv_mycameras.setVisibility(View.GONE);
      this.lv_mycameras_2.setVisibility(View.VISIBLE);
      if(this.deviceAdapter == null) {
         this.deviceAdapter = new AllDeviceHorizenAdapter(this.getActivity(), devices, ipcDevices, deviceHandler, this.monitor);
         this.lv_mycameras_2.setAdapter(this.deviceAdapter);
      } else {
         // After new data, a plain notify is enough when this adapter is still installed. If the
         // group adapter replaced it in the shared list, it has to be set again.
         this.deviceAdapter.updateData(devices, ipcDevices);
         boolean wrapped = false;
         ListAdapter adapter = this.lv_mycameras_2.getRefreshableView().getAdapter();
         if(adapter instanceof HeaderViewListAdapter) {
            wrapped = true;
         }

         if(wrapped) {
            adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
         }

         if(adapter instanceof AllDeviceHorizenAdapter) {
            this.deviceAdapter.notifyDataSetChanged();
         } else {
            this.lv_mycameras_2.setAdapter(this.deviceAdapter);
         }
      }

      // Device mode hides the quad button and the tab header, and leaves the switch unselected, so
      // the next switch click goes back to camera mode.
      this.navigateQuadButton.setVisibility(View.GONE);
      this.img_navigate_switch.setVisibility(View.VISIBLE);
      this.img_navigate_switch.setSelected(false);
      this.mListVerticalHead.setVisibility(View.GONE);
      this.listMode = 2;
   }

   /**
    * The tab selection drives the layout: the camera tab shows lv_mycameras and the quad header,
    * and the device tab shows lv_mycameras_2 and makes the quad header INVISIBLE so it keeps its
    * space. With neither tab selected, both lists are gone and no adapter is touched.
    */
   public void showCameraMode(ArrayList<BaseDevice> devices, ArrayList<IpcDevice> ipcDevices, Handler deviceHandler) {
      this.lv_mycameras.setVisibility(this.mTvHeadCamera.isSelected()?View.VISIBLE:View.GONE);
      this.lv_mycameras_2.setVisibility(this.mTvHeadDevice.isSelected()?View.VISIBLE:View.GONE);
      this.mHeadViewQuad.setVisibility(this.mTvHeadCamera.isSelected()?View.VISIBLE:View.INVISIBLE);
      // The group adapter shares lv_mycameras_2 with the device adapter, so an existing one is set
      // again unless it is still the installed adapter.
      if(this.mTvHeadDevice.isSelected()) {
         if(this.groupAdapter == null) {
            this.groupAdapter = new PairedItemAdapter(this.getActivity(), ipcDevices);
            this.lv_mycameras_2.setAdapter(this.groupAdapter);
         } else {
            this.groupAdapter.setItems(ipcDevices);
            boolean wrapped = false;
            ListAdapter adapter = this.lv_mycameras_2.getRefreshableView().getAdapter();
            if(adapter instanceof HeaderViewListAdapter) {
               wrapped = true;
            }

            if(wrapped) {
               adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
            }

            if(adapter instanceof PairedItemAdapter) {
               this.groupAdapter.notifyDataSetChanged();
            } else {
               this.lv_mycameras_2.setAdapter(this.groupAdapter);
            }
         }
      } else if(this.mTvHeadCamera.isSelected()) {
         // No reinstall check is needed here because lv_mycameras only ever receives the camera
         // adapter.
         if(this.cameraAdapter == null) {
            this.cameraAdapter = new DeviceListAdapter(this.getActivity(), devices, deviceHandler, this.lv_mycameras, this.monitor);
            this.lv_mycameras.setAdapter(this.cameraAdapter);
         } else {
            this.cameraAdapter.setDevices(devices);
         }
      }

      // Selecting the switch marks camera mode, so the next switch click goes to device mode;
      // listMode 3 makes refreshAllLists redraw this layout.
      this.navigateQuadButton.setVisibility(View.GONE);
      this.img_navigate_switch.setVisibility(View.VISIBLE);
      this.img_navigate_switch.setSelected(true);
      this.mListVerticalHead.setVisibility(View.VISIBLE);
      this.listMode = 3;
   }

   /**
    * The null check lets late controller callbacks arrive after onDestroy has unbound the views.
    */
   public void showErrorTip(String tip) {
       if(this.tv_title_error_tip != null) {
          this.tv_title_error_tip.showTipText(tip);
       }

   }

   /**
    * navigateQuadButton is null until initViews runs, and its visibility follows
    * CameraUtils.isQuadButtonVisible.
    */
   public void updateQuadButton() {
      if(this.navigateQuadButton != null) {
         if(CameraUtils.isQuadButtonVisible()) {
            this.navigateQuadButton.setVisibility(View.VISIBLE);
         } else {
            this.navigateQuadButton.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Plain single-list layout: only lv_mycameras is shown, with no switch and no tab header, and
    * the quad button follows updateQuadButton.
    */
   @Override
   public void refreshDeviceList(ArrayList<BaseDevice> devices, Handler deviceHandler) {
      if(this.lv_mycameras != null) {
         this.lv_mycameras.setVisibility(View.VISIBLE);
         this.lv_mycameras_2.setVisibility(View.GONE);
         if(this.cameraAdapter == null) {
            this.cameraAdapter = new DeviceListAdapter(this.getActivity(), devices, deviceHandler, this.lv_mycameras, this.monitor);
            this.lv_mycameras.setAdapter(this.cameraAdapter);
         } else {
            this.cameraAdapter.setDevices(devices);
         }

         this.img_navigate_switch.setVisibility(View.GONE);
         this.mListVerticalHead.setVisibility(View.GONE);
         this.updateQuadButton();
      }

      // listMode becomes 0 even when the views are already unbound and nothing above ran.
      this.listMode = 0;
   }

   @Override
   public void refreshCameraAdapter() {
      if(this.cameraAdapter != null) {
         this.cameraAdapter.notifyDataSetChanged();
      }

   }

   /**
    * The dialog is created once and reused. Failures while showing it are logged and printed
    * instead of thrown.
    */
   @Override
   public void showProgress() {
      try {
         if(this.loadingDialog == null) {
            this.loadingDialog = new ConfigProgressDialog(this.getActivity(), false);
         }

         this.loadingDialog.show();
      } catch (Exception e) {
         AppLogger.logError("DeviceListFragment2", "showProgress exception");
         e.printStackTrace();
      }

   }

   @Override
   public void refreshBaseStationStatus(BaseStation station) {
      // The station is dereferenced here for logging, so it must not be null even when no adapter
      // exists yet.
      AppLogger.logDebug("DeviceListFragment2", "------------------>>>>>>>refreshBpiStatus:baseStation.getDeviceCount=" + station.getDeviceCount());
      if(this.cameraAdapter != null && this.getActivity() != null) {
         this.cameraAdapter.updateBaseStationStatus(station, this.getActivity());
      }

      if(this.deviceAdapter != null && this.getActivity() != null) {
         this.deviceAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void hideProgress() {
      try {
         if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            // Dropping the dismissed dialog makes the next showProgress build a fresh one.
            this.loadingDialog = null;
         }
      } catch (Exception e) {
         AppLogger.logError("DeviceListFragment2", "hideProgress exception");
         e.printStackTrace();
      }

   }

   /**
    * Only camera mode (3) is redrawn as camera mode; modes 0, 1 and 2 all come back as device
    * mode.
    */
   @Override
   public void refreshAllLists(ArrayList<BaseDevice> devices, ArrayList<IpcDevice> ipcDevices, Handler deviceHandler) {
      if(this.listMode == 3) {
         this.showCameraMode(devices, ipcDevices, deviceHandler);
      } else {
         this.showDeviceMode(devices, ipcDevices, deviceHandler);
      }

   }

   /**
    * Unlike the tab path in showCameraMode, this always calls setAdapter, even when reusing the
    * group adapter. It hides the switch and the header and records listMode 1.
    */
   @Override
   public void showGroupList(ArrayList<IpcDevice> ipcDevices) {
      this.lv_mycameras.setVisibility(View.GONE);
      this.lv_mycameras_2.setVisibility(View.VISIBLE);
      if(this.groupAdapter == null) {
         this.groupAdapter = new PairedItemAdapter(this.getActivity(), ipcDevices);
         this.lv_mycameras_2.setAdapter(this.groupAdapter);
      } else {
         this.groupAdapter.setItems(ipcDevices);
         this.lv_mycameras_2.setAdapter(this.groupAdapter);
      }

      this.navigateQuadButton.setVisibility(View.GONE);
      this.img_navigate_switch.setVisibility(View.GONE);
      this.mListVerticalHead.setVisibility(View.GONE);
      this.listMode = 1;
   }

   /**
    * The device is removed from the controller's list, and only the camera adapter is redrawn.
    */
   @Override
   public void removeDevice(BaseDevice device) {
      this.presenter.deviceItems.remove(device);
      this.refreshCameraAdapter();
   }

   /**
    * The camera is deleted through the controller only when the user taps continue; cancel just
    * closes the dialog.
    */
   @Override
   public void confirmDeleteCamera(final Camera camera) {
      final Dialog dialog = new Dialog(this.getContext(), R.style.myDialog);
      dialog.setContentView(R.layout.common_confirm_dialog);
      dialog.show();
      TextView cancelTextView = (TextView)dialog.findViewById(R.id.delete_cancel);
      TextView okTextView = (TextView)dialog.findViewById(R.id.delete_ok);
      TextView titleTextView = (TextView)dialog.findViewById(R.id.tv_delete_title);
      okTextView.setText(R.string.s_continue);
      cancelTextView.setText(R.string.s_cancel);
      titleTextView.setText(R.string.shared_device_delete_tip);
      okTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dialog.dismiss();
            DeviceListFragment2.this.presenter.deleteCamera(camera);
         }
      });
      cancelTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dialog.dismiss();
         }
      });
   }

   /**
    * hasUnread becomes true as soon as any message is unread. The scan runs only on API 11 or
    * later; on older versions hasUnread stays false and the banner is hidden. A null or empty
    * message list also hides it.
    */
   @Override
   public void updateSystemMessageTip(boolean showTip) {
      if(AppGlobals.systemMessages != null && AppGlobals.systemMessages.size() > 0) {
         boolean hasUnread = false;
         if(Build.VERSION.SDK_INT >= 11) {
            Iterator messageIterator = AppGlobals.systemMessages.iterator();

            while(messageIterator.hasNext()) {
               MessageSystem message = (MessageSystem)messageIterator.next();
               if(!message.getRead()) {
                  hasUnread = true;
                  break;
               }
            }
         }

         this.updateAdTitle(hasUnread);
      } else {
         this.updateAdTitle(false);
      }

      // The cast assumes this fragment is hosted by MainActivity.
      if(showTip && this.getActivity() != null) {
         ((MainActivity)this.getActivity()).showMineTip();
      }

   }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first because it creates the presenter used on the next lines.
        initViews();
        this.presenter.refreshAllLists();
        // A null list means this first load has no pull state to end; finishRefresh and
        // showListMessage both ignore null.
        this.presenter.loadDeviceList(null);
        // The cast requires the status bar spacer's parent to be an AppBarLayout.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) this.status_bar_view.getLayoutParams();
        // On API 23 and later the spacer takes the status bar height; on older versions it
        // collapses to 0.
        if(Build.VERSION.SDK_INT >= 23) {
            layoutParams.height = WindowUtils.getStatusBarHeight(this.getContext());
        } else {
            layoutParams.height = 0;
        }

        this.status_bar_view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View groupView = inflater.inflate(R.layout.camera_list, container, false);
        // The unbinder is kept so onDestroy can null every bound field.
        unbinder = ButterKnife.bind(this, groupView);
        return groupView;
    }

    @Override
    public void onDestroy() {
        // Unbinding first nulls all bound views; the rest of this method does not touch them.
        this.unbinder.unbind();

        try {
            if(this.warningReceiver != null) {
                this.getActivity().unregisterReceiver(this.warningReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.warningReceiver = null;
        if(this.adController != null) {
            this.adController.dismiss();
        }

        // Station and NVR listeners are stopped only when the matching global list is non-empty.
        if(AppGlobals.baseStationList.size() > 0) {
            this.presenter.stopStationListener();
        }

        if(AppGlobals.nvrList.size() > 0) {
            this.presenter.stopNvrListener();
        }

        // The three tagged request groups are cancelled only when gateways or ring bells exist.
        if(AppGlobals.gatewayList.size() > 0 || AppGlobals.ringbellList.size() > 0) {
            RequestManager.getInstance().cancelRequests("device_defense_state_tag");
            RequestManager.getInstance().cancelRequests("get_ringbell_properties_tag");
            RequestManager.getInstance().cancelRequests("query_gw_device_status_tag");
        }

        this.getActivity().stopService(new Intent(this.getActivity(), DeviceDebugService.class));
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Stops the error tip, lets the camera adapter go idle and breaks the 3-second refresh loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(this.tv_title_error_tip != null) {
            this.tv_title_error_tip.stopTip();
        }

        if(this.cameraAdapter != null) {
            this.cameraAdapter.onListIdle();
        }

        if(this.handler != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        // Lists are first redrawn from the data already held, before the server query below
        // returns.
        this.presenter.updateLists(true);
        DeviceListQueryTask task = new DeviceListQueryTask();
        // The query is tagged "device_list_get_tag" so onStop can cancel it. On success the lists
        // are redrawn again and the user's storage is fetched, and the camera adapter is redrawn
        // whether that fetch succeeds or fails.
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                DeviceListFragment2.this.presenter.updateLists(true);
                GetUserStorageRequest storageRequest = new GetUserStorageRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 storageResponse, Object storageResult) {
                        if(DeviceListFragment2.this.cameraAdapter != null) {
                            DeviceListFragment2.this.cameraAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onResponseFailed(Response2 storageResponse, int errorCode, String errorMsg) {
                        if(DeviceListFragment2.this.cameraAdapter != null) {
                            DeviceListFragment2.this.cameraAdapter.notifyDataSetChanged();
                        }

                    }
                }, storageRequest).build());
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
            }
        }, task).build(), "device_list_get_tag");
        this.updateSystemMessageTip(false);
        // The guide dialog is shown on every resume.
        this.startAdController();
        if(AppGlobals.certStatus == EClinetCertStatus.NEEDCHECK) {
            this.presenter.updateCertificate(ZendevoApplication.getInstance());
        }

        // Starts the refresh loop immediately; its first tick runs on the next handler pass, and
        // later ticks follow every 3 seconds.
        if(this.handler != null) {
            this.handler.post(this.refreshRunnable);
        }

        // The grant query waits 5000 ms. On success it sets both static adapter flags and reloads
        // the service status, while the service request goes out immediately with no listener.
        if(IntentKeys.refreshGrantOnResume) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserValidGrantQuery grantQuery = new UserValidGrantQuery();
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object result) {
                            DeviceListAdapter.firstLoadPending = true;
                            AllDeviceHorizenAdapter.horizontalEnabled = true;
                            DeviceListFragment2.this.presenter.loadServiceStatus();
                            if(DeviceListFragment2.this.cameraAdapter != null) {
                                DeviceListFragment2.this.cameraAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onResponseFailed(Response2 response2, int i, String s) {

                        }
                    }, grantQuery).build());
                }
            }, 5000L);
            QueryUserUsingServiceRequest serviceRequest = new QueryUserUsingServiceRequest();
            RequestManager.getInstance().addRequest(RequestManager.create((ResponseListener)null, serviceRequest).build());
            // Clearing the flag makes this whole block run once for each time the flag is set.
            IntentKeys.refreshGrantOnResume = false;
        }

        // The base class onResume is called only after all of the work above.
        super.onResume();
    }

    @Override
    public void onStop() {
        // Cancels the tagged device list query, ends any pull still in progress on either list,
        // cancels image tasks and closes open swipe rows.
        RequestManager.getInstance().cancelRequests("device_list_get_tag");
        if(this.lv_mycameras != null && this.lv_mycameras.isRefreshing()) {
            this.lv_mycameras.onRefreshComplete();
        }

        if(this.lv_mycameras_2 != null && this.lv_mycameras_2.isRefreshing()) {
            this.lv_mycameras_2.onRefreshComplete();
        }

        if(this.monitor != null) {
            this.monitor.cancelAll();
        }

        if(this.cameraAdapter != null) {
            this.cameraAdapter.closeOpenSwipes();
        }

        super.onStop();
    }

    /**
     * listView is null for loads started without a list, such as the first load in
     * onActivityCreated.
     */
    @Override
    public void finishRefresh(PullToRefreshListView listView) {
        if(listView != null) {
            listView.onRefreshComplete();
        }

    }

    @Override
    public void showErrorTipRes(int tipResId) {
        if(this.tv_title_error_tip != null) {
            this.tv_title_error_tip.showTipRes(tipResId);
        }

    }

    @Override
    public void showListMessage(int errorCode, String errorMsg, PullToRefreshListView listView) {
        // Loads without a list return here before any flag is changed or any tip is shown.
        if(listView == null) {
            return;
        }

        // The pull always ends and both static flags are set, whichever code follows.
        listView.onRefreshComplete();
        DeviceListAdapter.firstLoadPending = true;
        AllDeviceHorizenAdapter.horizontalEnabled = true;
        switch(errorCode) {
            case 66:
                this.showErrorTipRes(R.string.fs_system_upgrade);
                break;
            case 1244:
                this.showErrorTipRes(R.string.camera_list_loadding_err);
                break;
            case 30041:
                this.hideProgress();
                this.showErrorTipRes(R.string.s_login_expired);
                break;
        }

        // A non-empty server message is shown after any code-based tip, so it is the last tip set.
        if(!TextUtils.isEmpty(errorMsg)) {
            this.showErrorTip(errorMsg);
        }

    }

    /**
     * Returns at once when both guides have already been shown. Otherwise it scans every camera
     * for face AI support (flag equal to 1), a service whose owner is "REKOGNITION__HUMAN_SEARCH",
     * and free cloud support, keeping the last free-cloud camera it finds.
     */
    @Override
    public void showGuideDialog() {
        AppPrefs preferences = new AppPrefs(getContext());
        if(!preferences.isHomeSmartRecognitionDialog() || !preferences.isSmartCloudGuideShown()) {
            boolean supportsFaceAi = false;
            boolean hasHumanSearch = false;
            boolean supportsFreeCloud = false;
            Camera freeCloudCamera = null;
            Iterator cameraIterator = AppGlobals.cameraList.iterator();

            while(cameraIterator.hasNext()) {
                Camera camera = (Camera)cameraIterator.next();
                if(camera.getSupportFaceAi() == 1) {
                    supportsFaceAi = true;
                }

                // Each camera's active grant and its service list must be non-null for this scan.
                Iterator serviceIterator = camera.getActiveGrant().getRichMediaServiceList().iterator();

                while(serviceIterator.hasNext()) {
                    CloudRecordService service = (CloudRecordService)serviceIterator.next();
                    if("REKOGNITION__HUMAN_SEARCH".equals(service.getBelongServer())) {
                        hasHumanSearch = true;
                    }
                }

                if(camera.isSupportSmartFreeCloudService()) {
                    supportsFreeCloud = true;
                    freeCloudCamera = camera;
                }
            }

            // The scan runs even when the fragment is detached; only the dialogs are skipped then.
            final MainActivity mainActivity = (MainActivity)this.getActivity();
            if(mainActivity == null) {
                return;
            }

            // The smart cloud guide wins. For example, a camera with face AI and free cloud, while
            // that guide is unseen, shows it for that camera, and the family face check is skipped
            // on this call.
            if(supportsFreeCloud && supportsFaceAi && !preferences.isSmartCloudGuideShown()) {
                preferences.setSmartCloudGuideShown(true);
                mainActivity.showSmartRecognitionDialog(freeCloudCamera);
            } else if(supportsFaceAi && hasHumanSearch && !preferences.isHomeSmartRecognitionDialog()) {
                // The family face dialog needs face AI plus the human search service, and it
                // appears only if the server query returns an empty list.
                QueryUserImageBaseInfoRequest imageInfoRequest = new QueryUserImageBaseInfoRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object result) {
                        List images = (List)result;
                        // The preference is checked again because it may have changed while the
                        // request was in flight; a null or non-empty result shows nothing.
                        if(images != null && images.size() < 1 && !preferences.isHomeSmartRecognitionDialog()) {
                            preferences.setHomeSmartRecognitionDialog(true);
                            mainActivity.showFamilyFaceDialog();
                        }

                    }

                    @Override
                    public void onResponseFailed(Response2 response2, int i, String s) {

                    }
                }, imageInfoRequest).build());
            }
        }

    }

    /**
     * Clearing the lists is a no-op in this fragment.
     */
    @Override
    public void clearList() {
    }

    /**
     * Re-checks the action, then passes the warning text and number (0 when the number is absent)
     * to the camera adapter's face cache; nothing happens before that adapter exists.
     */
    private class WarningMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction().equals("com.espsmart2k.espsmart2k.action_warning_msg_received")) {
                String warningText = intent.getStringExtra(IntentKeys.warningMsgStringKey);
                int warningValue = intent.getIntExtra(IntentKeys.warningMsgIntKey, 0);
                if(DeviceListFragment2.this.cameraAdapter != null) {
                    DeviceListFragment2.this.cameraAdapter.clearFaceCache(warningText, warningValue);
                }
            }

        }
    }
}
