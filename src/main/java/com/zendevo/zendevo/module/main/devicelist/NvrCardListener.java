/*
 * Handles clicks on an NVR card: the play background and play button open the NVR live view, and
 * the picture button opens the album, each passing the NVR through an application attribute
 * written before launch. setNvr must be called before clicks arrive; other view ids are ignored.
 */
package com.zendevo.zendevo.module.main.devicelist;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.roll.RollActivity;

public class NvrCardListener implements OnClickListener {

    private Context context;
    private NVR nvr;
    public FrameLayout rootLayout;
    public ImageView thumbnailView;
    public TextView nameText;
    public TextView infoText;
    public TextView statusText;
    public ImageButton playButton;
    public ImageView moreIcon;

    public NvrCardListener(Context context) {
        this.context = context;
        getDisplayDensity(context);
    }

    /**
     * Returns the density factor from the display metrics, e.g. 2.0 on a 320 dpi screen since the
     * baseline is 160 dpi; protected so a subclass can override it.
     */
    protected float getDisplayDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public void setNvr(NVR nvr) {
        this.nvr = nvr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_bg:
            case R.id.imgbtn_cameraplay:
                // The live view reads "global_current_nvr", while the album reads
                // IntentKeys.KEY_ALBUM_DEVICE, the same key BpiMenuListener uses for cameras, so
                // the album screen gets either device type there.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent nvrplay = new Intent(context, NVRLiveVideoActivity3.class);
                nvrplay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(nvrplay);
                break;
            case R.id.imgbtn_pic:
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALBUM_DEVICE, nvr);
                Intent intent = new Intent(context, RollActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }

    }

}
