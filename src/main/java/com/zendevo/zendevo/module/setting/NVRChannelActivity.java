/*
 * Shows the current NVR's channels as a pick list and returns the chosen channel number to the
 * caller. create reads the NVR from the application attributes, binds the views, registers the
 * activity in the foreground set and builds the list. Each label is the channel label plus a
 * two-digit number, and the incoming "channel" extra picks the preselected label. Tapping an item
 * parses the number back out of its label, sets it as the result and finishes.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.adapter.CommentSelectAdapter;

import java.util.ArrayList;

public class NVRChannelActivity extends BaseActivity
{
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;

    private NVR nvr;
    CommentSelectAdapter adapter;
    /**
     * This list is filled once in initControl and shared by the adapter and the click handler, so
     * a list position indexes straight into it.
     */
    private ArrayList<CommentInfo> channels = new ArrayList<CommentInfo>();

    private void initControl()
    {
        // Channels run from 1 to getChannelCount inclusive, so a count of 0 leaves the list empty;
        // for 4 channels the labels end in 01 through 04.
        for (int index = 1; index <= nvr.getChannelCount(); index++)
        {
            CommentInfo channel = new CommentInfo();
            channel.setName(getString(R.string.s_channel)
                    + String.format("%02d", index));
            channels.add(channel);
        }
        // When the caller sends no extra, channel 1 is preselected.
        int currentChannel = getIntent().getIntExtra("channel", 1);
        adapter = new CommentSelectAdapter(this, channels);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The channel number is the zero-padded suffix after the channel label
                Intent data = new Intent();
                // A label ending in 07 becomes "07" after the replace, and parseInt turns that
                // into 7.
                data.putExtra(
                        "channel",
                        Integer.parseInt(channels
                                .get(position)
                                .getName()
                                .replace(getString(R.string.s_channel),
                                        "")));
                // The caller tells this result apart by
                // NVRMotionDetectionSetingActivity.channelRequestCode, which is passed as the
                // result code.
                setResult(
                        NVRMotionDetectionSetingActivity.channelRequestCode,
                        data);
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            }
        });
        listview.setAdapter(adapter);
        // The label is built exactly as in the loop, so it matches one entry whenever
        // currentChannel is within the channel count.
        adapter.selectByName(getString(R.string.s_channel)
                + String.format("%02d", currentChannel));

        navigateTitle.setText(R.string.s_channel);
    }

    @Override
    public void create()
    {
        // nvr must be set before initControl, because the loop reads its channel count.
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute(
                "global_current_nvr", false);
        setContentView(R.layout.activity_nvrchannel);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy()
    {
        // This removes the instance that create added, which keeps the foreground set balanced.
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
