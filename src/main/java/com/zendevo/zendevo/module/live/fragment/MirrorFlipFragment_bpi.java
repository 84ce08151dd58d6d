/*
 * Shows flip and mirror toggles for one channel of a base station and keeps them in step with the
 * device. setStation must supply the station and channel index first; until then bpiIndex stays
 * -1, and querying or setting returns without doing anything. When the activity is created, and on
 * refresh, the channel config is read and each box is checked where the device reports 1. A click
 * sends the box's new state to the device and flips the box back if the call reports failure.
 * applyTheme restyles both boxes from theme attributes.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翻转镜像
 */

public class MirrorFlipFragment_bpi extends BaseFragment {

    @BindView(R.id.cb_flip)
    CheckBox cb_flip;

    @BindView(R.id.cb_mirror)
    CheckBox cb_mirror;
    private Unbinder unbinder;
    private BaseStation station;
    /**
     * -1 means no channel has been chosen yet, and the query and set methods check for it.
     */
    private int bpiIndex = -1;
    NvrMethodImpl deviceClient = new NvrMethodImpl();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_more_mirror_flip, container, false);
        // The unbinder is kept so onDestroy can release the bound views and click listeners.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFlipMirror();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.cb_flip, R.id.cb_mirror})
    public void onclick(View view) {
        // Both boxes share this handler, so the clicked view's id decides which setting is sent.
        int id = view.getId();
        switch (id) {
            case R.id.cb_flip:
                setFlip();
                break;
            case R.id.cb_mirror:
                setMirror();
                break;
        }

    }

    /**
     * 初始化
     */
    private void initFlipMirror() {
        queryFlipMirror();
    }

    /**
     * 查询翻转/镜像
     */
    private void queryFlipMirror() {

        // With no station or channel there is nothing to ask, and the boxes keep their current
        // state.
        if (station == null || bpiIndex == -1) {
            return;
        }
        deviceClient.getChannelConfig(station, bpiIndex, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result leaves both boxes unchanged.
                if (result == null)
                    return;
                int flipChecked;
                int mirrorChecked;
                JSONObject jobj = (JSONObject) result;
                try {
                    // A missing or JSON-null key counts as 0, and only an exact 1 checks a box;
                    // for example flip 1 with no mirror key gives flip checked and mirror
                    // unchecked, and flip 2 leaves flip unchecked.
                    if (jobj.isNull("flip")) {
                        flipChecked = 0;
                    } else {
                        flipChecked = jobj.getInt("flip");
                    }
                    if (jobj.isNull("mirror")) {
                        mirrorChecked = 0;
                    } else {
                        mirrorChecked = jobj.getInt("mirror");
                    }
                    // The reply may arrive after unbind has cleared the fields, hence the null
                    // checks.
                    if (cb_flip != null)
                        cb_flip.setChecked(flipChecked == 1);
                    if (cb_mirror != null)
                        cb_mirror.setChecked(mirrorChecked == 1);
                } catch (JSONException e) {
                    // If either getInt fails, neither box is updated, because both setChecked
                    // calls come after both reads.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result, int errno) {

            }

            @Override
            public void onError(Object result, int errno) {

            }
        });
    }


    /**
     * 设置翻转
     */
    private void setFlip() {
        if (station == null || bpiIndex == -1) {
            return;
        }
        // The channel's entry in the station's info array is looked up by bpiIndex; a disconnected
        // channel gets a toast and no request is sent.
        if (!station.getBpiInfos()[bpiIndex].getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // By the time onclick runs, the CheckBox has already toggled itself, so isChecked gives
        // the state the user asked for, sent as 1 or 0.
        int isChecked = cb_flip.isChecked() ? 1 : 0;
        deviceClient.setFlip(station, bpiIndex, isChecked, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(Object result, int errno) {
                // On failure the box is toggled back to the state it had before the click; onError
                // leaves it unchanged.
                if (cb_flip != null) {
                    cb_flip.setChecked(!cb_flip.isChecked());
                }

            }

            @Override
            public void onError(Object result, int errno) {

            }
        });

    }

    /**
     * 设置镜像
     */
    private void setMirror() {

        if (station == null || bpiIndex == -1) {
            return;
        }
        if (!station.getBpiInfos()[bpiIndex].getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        // As with flip, the box's new checked state is sent as 1 or 0.
        int isChecked = cb_mirror.isChecked() ? 1 : 0;
        deviceClient.setMirror(station, bpiIndex, isChecked, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(Object result, int errno) {
                // Undoes the user's toggle when the device refuses the mirror change.
                if (cb_mirror != null) {
                    cb_mirror.setChecked(!cb_mirror.isChecked());
                }

            }

            @Override
            public void onError(Object result, int errno) {

            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Re-reads the channel config so the boxes match the device again, using the same guards
        // as the initial query.
        queryFlipMirror();
    }

    public void applyTheme() {
        if (getContext() == null) return;
        // The array order sets the TypedArray indexes: 0 is the text color, 1 the flip icon and 2
        // the mirror icon.
        int[] attrs = {R.attr.text_style_4_text_color, R.attr.video_setting_flip_bg, R.attr.video_setting_mirror_bg};
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        int text_style_4_text_color = ta.getColor(0, 0);
        Drawable flip_drawable = ta.getDrawable(1);
        Drawable mirror_Drawable = ta.getDrawable(2);
        // The TypedArray is recycled once all three values have been read; the colour and
        // drawables already taken are kept in local variables.
        ta.recycle();

        cb_flip.setTextColor(text_style_4_text_color);
        // The icon goes in the top slot, so it sits above the label.
        cb_flip.setCompoundDrawablesWithIntrinsicBounds(null, flip_drawable, null, null);

        cb_mirror.setTextColor(text_style_4_text_color);
        cb_mirror.setCompoundDrawablesWithIntrinsicBounds(null, mirror_Drawable, null, null);
    }

    /**
     * Only stores the values; the boxes are not re-queried until onActivityCreated or refresh
     * runs.
     */
    public void setStation(BaseStation station, int bpiIndex) {
        this.bpiIndex = bpiIndex;
        this.station = station;
    }
}
