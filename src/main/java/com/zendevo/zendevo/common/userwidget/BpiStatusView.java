/*
 * Builds a camera card in code: a 120 dp picture, a centred play button and state text over it,
 * and a half-transparent bottom bar. The bar holds the name, signal, battery, a cloud mark and the
 * playback and more buttons. The owner fills the card through the setters and bindInfo, and gets
 * clicks back through three Runnable fields. Both the picture and the play button run the play
 * listener. bindInfo chooses whether the play button or a state text shows, and dims the picture
 * whenever a state shows.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.basestation.BatteryInfo;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

/**
 * The card of one battery camera of a base station in the device list: its last picture, a play
 * button, its name, Wi-Fi signal and battery, a state note (offline, sleeping, upgrading) and
 * buttons for playback and more settings.
 */
public class BpiStatusView extends FrameLayout {

    /** CheckHandle's value for a connected station. */
    private static final int STATION_CONNECTED = 2;

    /**
     * Child views, replaced on each initView call; the listener fields below survive it.
     */
    private ImageView frame;
    private TextView playButton;
    private TextView stateText;
    private TextView nameText;
    private TextView signalText;
    private TextView batteryText;
    private TextView cloudText;
    private TextView playbackButton;
    private TextView moreButton;
    private int channelCount;
    /**
     * Corner radius in pixels, read by the outline provider each time it computes the outline.
     */
    private int radius;
    /**
     * Click callbacks, each may be null. The click handlers read these fields at click time, so
     * they can be set before or after initView.
     */
    private Runnable onPlyClickListener;
    private Runnable onPlaybackClickListener;
    private Runnable onMoreSettingClickListener;

    public BpiStatusView(Context context) {
        this(context, null);
    }

    public BpiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Builds the card afresh: empty picture, no name, no state. */
    public void initView() {
        // Clears earlier children, so a repeated call rebuilds the card rather than stacking
        // views.
        removeAllViews();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);
        frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.setOnClickListener(v -> fire(onPlyClickListener));
        // Added first, so the play button, state text and bar added later draw over it in the
        // FrameLayout.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density)));
        playButton = label(context, "\u25B6", 28);
        playButton.setOnClickListener(v -> fire(onPlyClickListener));
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        stateText = label(context, "", 14);
        stateText.setVisibility(View.GONE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.argb(128, 0, 0, 0));
        nameText = label(context, "", 12);
        // Zero width with weight 1 gives the name all spare room, which pushes the other items to
        // the end of the bar.
        bar.addView(nameText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        signalText = label(context, "", 12);
        bar.addView(signalText);
        batteryText = label(context, "", 12);
        bar.addView(batteryText);
        cloudText = label(context, "\u2601", 12);
        cloudText.setVisibility(View.GONE);
        bar.addView(cloudText);
        playbackButton = label(context, "\u21BA", 16);
        playbackButton.setOnClickListener(v -> fire(onPlaybackClickListener));
        bar.addView(playbackButton);
        moreButton = label(context, "\u22EF", 16);
        moreButton.setOnClickListener(v -> fire(onMoreSettingClickListener));
        bar.addView(moreButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView label(Context context, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        // 4 dp of padding on every side of each label.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Null check, so a click before a listener is set does nothing.
     */
    private static void fire(Runnable listener) {
        if (listener != null) {
            listener.run();
        }
    }

    /** Rounds the card's corners by radius pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        // Clipping to the outline also cuts the picture and the bar at the rounded corners.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), BpiStatusView.this.radius);
            }
        });
    }

    public ImageView getFrame() {
        return frame;
    }

    /** The channel this card shows. */
    public void setChannelCount(int channel) {
        this.channelCount = channel;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Shows the state of bpi: offline when the station is not connected (stationStatus is the
     * station handle's state) or the camera is offline, sleeping, or upgrading.
     */
    public void bindInfo(BpiInfo bpi, Context context, int stationStatus) {
        int stateRes = 0;
        // The checks run in order. A station not at STATION_CONNECTED, or a negative online value,
        // shows offline even during an upgrade. Upgrading wins over sleeping, and online 0 means
        // sleeping. A connected station with a positive online value and no upgrade leaves
        // stateRes at 0.
        if (stationStatus != STATION_CONNECTED || bpi.isOnline() < 0) {
            stateRes = R.string.s_offline;
        } else if (bpi.getIsFirmwareUpgrading()) {
            stateRes = R.string.fs_system_upgrade;
        } else if (bpi.isOnline() == 0) {
            stateRes = R.string.sleep_mode_tittle;
        }
        // Any state hides the play button and dims the picture to 40%; no state restores both.
        if (stateRes != 0) {
            stateText.setText(context.getString(stateRes));
            stateText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            frame.setAlpha(0.4f);
        } else {
            stateText.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            frame.setAlpha(1f);
        }
    }

    public void setBpiname(String name) {
        nameText.setText(name);
    }

    /** Wi-Fi level 0 to 4 as bars; a negative level hides it. */
    public void setSignal(int level) {
        if (level < 0) {
            signalText.setVisibility(View.GONE);
            return;
        }
        // Each bar below the level is a full block and the rest are empty, e.g. level 2 gives two
        // full and two empty. Any level of 4 or more gives four full.
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            bars.append(i < level ? '\u2588' : '\u2581');
        }
        signalText.setText(bars);
        signalText.setVisibility(View.VISIBLE);
    }

    /** Battery level in percent; a negative level hides it. */
    public void setBattery(BatteryInfo battery) {
        // A null battery is handled like an unknown level and hides the text.
        if (battery == null || battery.getLevel() < 0) {
            batteryText.setVisibility(View.GONE);
            return;
        }
        batteryText.setText(battery.getLevel() + "%");
        batteryText.setVisibility(View.VISIBLE);
    }

    public void setCloudBuySelected(boolean selected) {
        cloudText.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setFrameClickable(boolean clickable) {
        // Sets clickable and enabled together.
        frame.setClickable(clickable);
        frame.setEnabled(clickable);
    }

    public void setPalyButtonClickable(boolean clickable) {
        playButton.setEnabled(clickable);
        playButton.setClickable(clickable);
    }

    public void setOnPlyClickListener(Runnable listener) {
        this.onPlyClickListener = listener;
    }

    public void setOnPlaybackClickListener(Runnable listener) {
        this.onPlaybackClickListener = listener;
    }

    public void setOnMoreSettingClickListener(Runnable listener) {
        this.onMoreSettingClickListener = listener;
    }
}
