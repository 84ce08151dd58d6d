/*
 * Lets the user pick the chime type of the current camera's doorbell during device setup. On start
 * it builds a three-row list, asks the camera for its bell type and tone with a CGI command, and
 * checks the matching row. Pressing add-now maps the checked row's name to a numeric type and
 * sends it back with the stored tone. On success it moves on to a screen that depends on the
 * choice. The camera comes from an application-wide attribute, and every camera call is skipped
 * when it is absent.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.add.adapter.CommentAdapter;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.util.ArrayList;

public class AddRingBellTypeActivity extends BaseActivity2 {
    /**
     * 返回按钮和立即添加按钮
     */
    @OnClick({R.id.btn_navigate_left, R.id.add_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.add_now:
                // The row's name, not its position, decides the value: mechanical sends 1,
                // electronic 0, the zendevo bell 2 and none 3. For example, checking row 1
                // (electronic) sends BellType=0. A name that matches no branch sends nothing.
                int checkedIndex = adapter.getCheckedIndex();
                CommentInfo commentInfo = ringBellTypes.get(checkedIndex);
                //机械铃铛
                if (commentInfo.getName().equals(getString(R.string.mechanical_ring_bell))) {
                    setBellType(1, checkedIndex);
                } else if (commentInfo.getName().equals(getString(R.string.electronical_ring_bell))) {
                    setBellType(0, checkedIndex);
                } else if (commentInfo.getName().equals(getString(R.string.zendevo_ring_bell))) {
                    setBellType(2, checkedIndex);
                } else if (commentInfo.getName().equals(getString(R.string.none))) {
                    setBellType(3, checkedIndex);
                }
                break;
        }
    }

    private Camera camera;
    private ELLARAMethodImpl cgiHelper;
    /**
     * Created in initRingBellList. The camera callbacks check it for null before touching the
     * list.
     */
    CommentAdapter adapter;
    @BindView(R.id.listview)
    ListView listview;
    private ArrayList<CommentInfo> ringBellTypes = new ArrayList<>();
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Read from the camera by queryBellType and sent back unchanged by setBellType. It stays 0 if
     * the reply never carries a BellTone tag.
     */
    private int bellTone;

    /**
     * 初始化门铃类型
     */
    private void initRingBellList() {
        // The row order fixes the positions used elsewhere: 0 is mechanical, 1 electronic, 2 none.
        CommentInfo mechanicalBell = new CommentInfo();
        mechanicalBell.setName(getString(R.string.mechanical_ring_bell));
        ringBellTypes.add(mechanicalBell);
        CommentInfo electronicBell = new CommentInfo();
        electronicBell.setName(getString(R.string.electronical_ring_bell));
        ringBellTypes.add(electronicBell);
        CommentInfo noneBell = new CommentInfo();
        noneBell.setName(getString(R.string.none));
        ringBellTypes.add(noneBell);
        adapter = new CommentAdapter(this, ringBellTypes);

        // Tapping a row only moves the adapter's checked item; nothing is sent until add-now is
        // pressed.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectItem(position);
            }
        });
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.activity_add_ring_bell_tip1_select_chime);
    }

    @Override
    public void initView() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cgiHelper = new ELLARAMethodImpl();
        // The layout must be set before ButterKnife.bind, and binding must come before
        // initRingBellList, which uses the bound list and title. Querying last means the adapter
        // exists when the reply arrives.
        setContentView(R.layout.activity_add_ring_bell_type);
        ButterKnife.bind(this);
        initRingBellList();
        queryBellType();
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * 查询门铃类型
     */
    public void queryBellType() {
        if (camera == null)
            return;
        showLoadingDialog();
        cgiHelper.sendCgiCommand(camera, "cmd=getBellKeyBellType", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingMessage("");
                if (adapter == null) {
                    return;
                }
                String getBellKeyBellType = data.toString();
                AppLogger.logError("", "getBellKeyBellType" + getBellKeyBellType);

                try {
                    if (getBellKeyBellType.contains("<BellTone>") && getBellKeyBellType.contains("</BellTone>")) {
                        // The offset 10 skips the ten-character opening tag, so only the text
                        // between the tags is parsed.
                        bellTone = Integer.parseInt(getBellKeyBellType.substring(getBellKeyBellType.indexOf("<BellTone>") + 10,
                                getBellKeyBellType.indexOf("</BellTone>")));
                    }
                    // Camera types map back to rows: 0 to the electronic row 1, 1 to the
                    // mechanical row 0, and both 2 and 3 to row 2, none. So a reply containing
                    // <BellType>1</BellType> checks row 0. Any other value leaves the selection
                    // unchanged.
                    if (getBellKeyBellType.contains("<BellType>") && getBellKeyBellType.contains("</BellType>")) {
                        int bellType = Integer.parseInt(getBellKeyBellType.substring(getBellKeyBellType.indexOf("<BellType>") + 10,
                                getBellKeyBellType.indexOf("</BellType>")));
                        if (bellType == 0) {
                            adapter.selectItem(1);
                        } else if (bellType == 1) {
                            adapter.selectItem(0);
                        } else if (bellType == 2) {
                            adapter.selectItem(2);
                        } else if (bellType == 3) {
                            adapter.selectItem(2);
                        }
                    }
                } catch (Exception e) {
                    // Non-numeric text between the tags throws NumberFormatException, which is
                    // printed, and the selection stays unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            @Override
            public void onError(Object data, int code) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * 配置门铃类型
     *
     * @param bellType 门铃类型值
     * @param position 列表中选中的位置
     */
    public void setBellType(int bellType, final int position) {
        if (camera == null)
            return;
        // For example, mechanical with a stored tone of 0 sends
        // cmd=setBellKeyBellType&BellType=1&BellTone=0.
        String cmd = "cmd=setBellKeyBellType&BellType=" + bellType + "&BellTone=" + bellTone;
        showLoadingDialog();
        cgiHelper.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // Here the null check comes before the loading message is cleared, unlike in the
                // query callback.
                if (adapter == null) {
                    return;
                }
                updateLoadingMessage("");
                String setBellKeyBellType = data.toString();
                AppLogger.logError("", "setBellKeyBellType" + setBellKeyBellType);
                CommentInfo commentInfo = ringBellTypes.get(position);
                //铃铛自带
                if (commentInfo.getName().equals(getString(R.string.zendevo_ring_bell))) {
                    UiUtils.startActivity(AddRingBellTypeActivity.this, AddRingBellTip2Activity.class, false);
                }
                // Electronic opens the install-video screen. Any other name resets the add-device
                // state and opens the main screen with the true flag, so the zendevo choice starts
                // both its tip screen and the main screen.
                if (commentInfo.getName().equals(getString(R.string.electronical_ring_bell))) {
                    UiUtils.startActivity(AddRingBellTypeActivity.this, InstallRingbellVideoActivity.class, false);
                } else {
                    CameraUtils.resetAddDeviceState();
                    UiUtils.startActivity(AddRingBellTypeActivity.this, MainActivity.class, true);
                }
            }

            @Override
            public void onFailure() {
                // Failure and error only clear the loading message, which leaves the user on this
                // screen to press add-now again.
                updateLoadingMessage("");
            }

            @Override
            public void onError(Object data, int code) {
                updateLoadingMessage("");
            }
        });
    }
}
