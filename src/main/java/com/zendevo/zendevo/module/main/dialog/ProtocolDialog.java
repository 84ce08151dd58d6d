/*
 * Walks a list of protocol documents one at a time, showing each URL in a WebView inside a
 * non-cancelable confirm dialog. Agreeing sends a mark-read request for that protocol type,
 * removes the head of the list and calls showProtocols again for the next entry. Disagreeing
 * cancels queued mark-read requests under the shared tag and hands off to
 * CameraUtils.handleProtocolDisagree. The caller's list is changed as entries are accepted, and
 * each dialog appears only once its page reports 100% progress while showOnLoad is true.
 */
package com.zendevo.zendevo.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.ProtocolInfo;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.MarkUserReadRequest;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.List;

/**
 * 协议列表提示对话框
 */

public class ProtocolDialog {
    private Context context;
    /**
     * One tag groups every mark-read request, so the disagree path can cancel them together.
     */
    private String entityTag = "SetUserMarkReadEntityTag";

    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按键
                if (event.getRepeatCount() == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Defaults to false; if it is still false when a page finishes loading, that dialog is never
     * shown and the chain stops there.
     */
    private boolean showOnLoad;

    public ProtocolDialog(Context context) {
        this.context = context;

    }

    /**
     * 设置用户协议已读
     */
    private void submitProtocol(String type) {
        // A null or empty type sends no request.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        MarkUserReadRequest request = new MarkUserReadRequest(type);

        RequestManager.getInstance().addRequestWithTag(RequestManager.create(null, request).build(), entityTag);
    }

    public void setShowOnLoad(boolean showOnLoad) {
            this.showOnLoad = showOnLoad;
    }

    public void showProtocols(List<ProtocolInfo> protocols, Context ctx) {
        // Checks the constructor context, not ctx; ctx is only passed on to the disagree handler.
        // An empty list ends the chain with no dialog.
        if (context == null) {
            return;
        }

        if (protocols.size() > 0) {
            Dialog dialog = new Dialog(context, R.style.myDialog);
            dialog.setContentView(R.layout.common_confirm_webview_dialog);
            dialog.setOnKeyListener(keyListener);
            dialog.setCancelable(false);
            WebView content = (WebView) dialog.findViewById(R.id.wb_content);
            final ProtocolInfo info = protocols.get(0);
            content.loadUrl(info.get_url());
            // show() waits for the page to finish loading so the user never sees a blank dialog.
            content.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        if (showOnLoad) {
                            dialog.show();
                        }
                    }
                }
            });
            TextView ok = (TextView) dialog.findViewById(R.id.tv_confirm_ok);
            TextView cancel = (TextView) dialog
                    .findViewById(R.id.tv_confirm_cancel);
            cancel.setText(R.string.protocol_update_disagree);
            ok.setText(R.string.protocol_update_agree);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Drops any mark-read requests still queued under entityTag, including those
                    // for protocols agreed earlier in this chain.
                    RequestManager.getInstance().cancelRequests(entityTag);
                    CameraUtils.handleProtocolDisagree(ctx, true);

                }
            });

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submitProtocol(info.getProtocolType());
                    // Example: with [A, B], agreeing to A removes it and the recursive call shows
                    // B; agreeing to B empties the list and the next call shows nothing.
                    protocols.remove(0);
                    showProtocols(protocols, ctx);
                }
            });

        }
    }


}
