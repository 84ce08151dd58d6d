/*
 * Shows and changes the infrared LED mode of one device on a base station, using three radio
 * buttons for auto, on and off. setDevice must supply the station and the device index first;
 * while the station is null or the index is -1, loading and clicks do nothing. Once the activity
 * is created, the current mode is fetched through the controller and the matching button is
 * checked. A click checks its button at once and then sends the new mode, but only if the device
 * reports itself connected. The view fields are filled by the binder in onCreateView and cleared
 * in onDestroy.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class NightVisionSwitchFragment_bpi extends BaseFragment
{
    @BindView(R.id.rg_ir_bpi)
    RadioGroup rg_ir;
    @BindView(R.id.rb_ir_auto_bpi)
    RadioButton rb_ir_auto;
    @BindView(R.id.rb_ir_on_bpi)
    RadioButton rb_ir_on;
    @BindView(R.id.rb_ir_off_bpi)
    RadioButton rb_ir_off;
    private Unbinder unbinder;
    private BaseStation baseStation;
    /**
     * -1 means no device has been chosen; every load and every click checks for it.
     */
    private int deviceIndex = -1;
    /**
     * The same controller is used both to read the mode and to write it.
     */
    BaseStationOps controller = new NvrMethodImpl();


    private void refreshView()
    {
        loadLedMode();
    }


    /**
     * The attributes are read by position, so indexes 0 to 3 follow the order of the array: text
     * color, then the off, auto and open drawables. A missing color falls back to 0. This must run
     * only after onCreateView has bound the buttons.
     */
    public void applyStyle()
    {
        if (this.getContext() == null)
            return;

        TypedArray typedArray = this.getContext().obtainStyledAttributes(
                new int[]{R.attr.text_style_4_text_color, R.attr.nightvision_off_bg,
                        R.attr.nightvision_auto_bg, R.attr.nightvision_open_bg});
        int textColor = typedArray.getColor(0, 0);
        Drawable ir_off_bg = typedArray.getDrawable(1);
        Drawable ir_auto_bg = typedArray.getDrawable(2);
        Drawable ir_open_bg = typedArray.getDrawable(3);
        // Every value is read out before the array is recycled, because it must not be used
        // afterwards.
        typedArray.recycle();

        rb_ir_auto.setTextColor(textColor);
        rb_ir_auto.setCompoundDrawablesWithIntrinsicBounds(null, ir_auto_bg, null, null);

        rb_ir_off.setTextColor(textColor);
        rb_ir_off.setCompoundDrawablesWithIntrinsicBounds(null, ir_off_bg, null, null);

        rb_ir_on.setTextColor(textColor);
        rb_ir_on.setCompoundDrawablesWithIntrinsicBounds(null, ir_open_bg, null, null);
    }

    public void setDevice(BaseStation device, int deviceIndex)
    {
        this.baseStation = device;
        this.deviceIndex = deviceIndex;
    }


    public void reload()
    {
        loadLedMode();
    }

    private void loadLedMode()
    {
        if(baseStation == null || deviceIndex == -1)
        {
            return;
        }

        // The reply can arrive after the view is destroyed, which is why rg_ir is checked for null
        // before use. For example, {"mode":1,"onoff":0} checks off, while {"mode":0} or an empty
        // object checks auto.
        controller.getInfraLedMode(baseStation, deviceIndex, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj)
            {
                if (obj == null)
                {
                    return;
                }
                try
                {
                    JSONObject desc = (JSONObject) obj;
                    // isNull is true for a key that is absent as well as for a JSON null, so
                    // either case reads as 0.
                    int mode = desc.isNull("mode") ? 0 : desc.getInt("mode");
                    int onoff = desc.isNull("onoff") ? 0 : desc.getInt("onoff");
                    if(rg_ir != null)
                    {
                        // mode 1 is manual, where onoff tells on or off; anything else shows auto
                        if (mode == 1 && onoff == 1)
                        {
                            rg_ir.check(R.id.rb_ir_on_bpi);
                        }
                        else if (mode == 1 && onoff == 0)
                        {
                            rg_ir.check(R.id.rb_ir_off_bpi);
                        }
                        else
                        {
                            rg_ir.check(R.id.rb_ir_auto_bpi);
                        }
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, and the current selection stays as it is.
            @Override
            public void onError(Object obj, int code)
            {

            }

            @Override
            public void onFailure(Object obj, int errorCode)
            {
                // When the read fails, the buttons fall back to showing auto.
                if(rg_ir != null)
                    rg_ir.check(R.id.rb_ir_auto_bpi);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_video_more_nightvision_switch_bpi, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unbinder is assigned only in onCreateView, and unbinding a second time throws.
        unbinder.unbind();
    }

    @OnClick({R.id.rb_ir_auto_bpi, R.id.rb_ir_on_bpi, R.id.rb_ir_off_bpi})
    public void onclick(View view)
    {
        // Each case checks its own button before sending, so the UI does not wait for the device.
        // If the request fails, only a toast appears and the selection is not reverted.
        switch (view.getId())
        {
            case R.id.rb_ir_auto_bpi:
            {
                if(baseStation == null || deviceIndex == -1)
                {
                    return;
                }

                rg_ir.check(R.id.rb_ir_auto_bpi);
                setLedMode(EInfraLedMode.AUTO, 1);
                break;
            }

            case R.id.rb_ir_on_bpi:
            {
                if(baseStation == null || deviceIndex == -1)
                {
                    return;
                }

                rg_ir.check(R.id.rb_ir_on_bpi);
                // On and off both use MANUEL mode and differ only in the on/off value, 1 or 0.
                // Auto sends AUTO with 1.
                setLedMode(EInfraLedMode.MANUEL, 1);
                break;
            }

            case R.id.rb_ir_off_bpi:
            {
                if(baseStation == null || deviceIndex == -1)
                {
                    return;
                }

                rg_ir.check(R.id.rb_ir_off_bpi);
                setLedMode(EInfraLedMode.MANUEL, 0);
                break;
            }
        }
    }

    private void setLedMode(EInfraLedMode mode, int onOff)
    {
        // Connection state is read from the station's array at deviceIndex, so the index must lie
        // within that array.
        boolean isOnline = baseStation.getBpiInfos()[deviceIndex].getIsConnected();

        if(!isOnline)
        {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // onOff is passed before the mode, and the mode is sent as the enum's ordinal.
        controller.setInfraLedMode(baseStation, deviceIndex,onOff,  mode.ordinal(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj)
            {

            }

            @Override
            public void onError(Object obj, int code)
            {

            }

            @Override
            public void onFailure(Object obj, int errorCode)
            {
                ToastUtil.showShortToast(R.string.set_fail);
            }
        });
    }
}
