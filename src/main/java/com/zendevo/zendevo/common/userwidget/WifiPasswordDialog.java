/*
 * Builds a small password form in code, titled with the network's SSID. Confirming closes the
 * dialog, writes the password into the wifiPassword field of the screen set through setListener,
 * and then calls that screen's onClick with the confirm button. Without a listener, confirming
 * only closes the dialog.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.ellara.sdk.ipc.WifiDetail;
import com.zendevo.zendevo.module.setting.NetworkActivity;

/**
 * Asks for the password of a chosen Wi-Fi network. Confirming hands the password to the network
 * screen and presses its add button (bn_wifi_add); cancelling only closes.
 */
public class WifiPasswordDialog extends Dialog {

    private final EditText passwordInput;
    private NetworkActivity listener;

    public WifiPasswordDialog(Context context, int themeResId, WifiDetail wifi) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        // A null network gives an empty title rather than failing.
        title.setText(wifi == null ? "" : wifi.ssid);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        passwordInput = new EditText(context);
        passwordInput.setId(R.id.et_wifi_dialog);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.live_video_input_camera_password);
        root.addView(passwordInput);
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.s_cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button confirmButton = new Button(context);
        // The click handed to the network screen carries this view, so this id is what that
        // screen's onClick sees.
        confirmButton.setId(R.id.bn_wifi_add);
        confirmButton.setText(R.string.s_ok);
        confirmButton.setOnClickListener(this::confirm);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(NetworkActivity listener) {
        this.listener = listener;
    }

    private void confirm(View button) {
        // The dialog is dismissed before the listener runs, so it is closed whatever the screen
        // does next.
        dismiss();
        if (listener != null) {
            // The password is set before onClick so the handler reads this value; a field that is
            // not visible yields an empty password.
            listener.wifiPassword = passwordInput.getVisibility() == View.VISIBLE
                    ? passwordInput.getText().toString() : "";
            listener.onClick(button);
        }
    }
}
