/*
 * Shows an authorization web page in a WebView and pulls a token out of it. initControl reads the
 * page address from an application attribute, loads it with JavaScript on, and reads
 * document.body.innerHTML back after each page finishes. The JSON-encoded result is decoded by
 * decodeJsString and handed to JsBridge.showSource. showSource looks for a data-token attribute;
 * the first non-empty value is stored under IntentKeys.dropboxAuthCodeKey and the screen finishes.
 * The progress and title callbacks keep the toolbar bar and title in step with loading.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.constant.IntentKeys;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这个类是显示Dropbox授权网页的。
 */
public class DropboxConfig extends BaseActivity {

    @BindView(R.id.pb_web_view)
    ProgressBar pb_web_view;
    @BindView(R.id.webview)
    WebView     webview;
    /**
     * Address of the page to load; it stays empty until initControl reads it from the application
     * attribute.
     */
    private String authAddress;

    public DropboxConfig() {
        authAddress = "";
    }

    /**
     * Uses webview and pb_web_view, so it must run after ButterKnife.bind, which is the order
     * onCreate keeps.
     */
    @SuppressLint("JavascriptInterface")
    @TargetApi(21)
    private void initControl() {
        findViewById(R.id.btn_navigate_left).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 显示刷新按钮
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        // 设置刷新按钮点击事件，刷新页面
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });

        // The cast expects the value stored under this key to be a String or null; DropboxSetting
        // stores it just before starting this screen.
        authAddress = (String) ZendevoApplication.getInstance().getAttribute(
                IntentKeys.dropboxAuthAddressKey, false);
        AppLogger.logDebug("DropboxConfig", "authAddress----->" + authAddress);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(authAddress);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows a hidden bar again, so a reload
                // or the next page in the flow shows progress once more.
                if (100 == newProgress) {
                    pb_web_view.setVisibility(View.GONE);
                } else {
                    if (View.GONE == pb_web_view.getVisibility()) {
                        pb_web_view.setVisibility(View.VISIBLE);
                    }
                    pb_web_view.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
                // The text comes from view.getTitle() rather than the title argument.
                tvTitle.setText(view.getTitle());
                super.onReceivedTitle(view, title);
            }
        });
        final JsBridge bridge = new JsBridge();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript returns the result as a JSON value, so a string arrives
                // quoted and escaped and must be decoded before matching.
                view.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        String html = decodeJsString(value);
                        if (html != null) {
                            bridge.showSource(html);
                        }
                    }
                });
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The title shows a loading text until onReceivedTitle replaces it.
                TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
                tvTitle.setText(R.string.s_loading);
                super.onPageStarted(view, url, favicon);
            }
        });
        // 清除缓存
        webview.clearHistory();
        webview.clearCache(true);
    }

    /**
     * Wraps the value in brackets so the JSON parser reads it as a one-element array. For example,
     * the reply "<p>x</p>" with its quotes becomes ["<p>x</p>"] and returns <p>x</p>. A null
     * input, a JSON null, or text that does not parse gives null, and the caller then skips the
     * page.
     */
    private static String decodeJsString(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray("[" + value + "]");
            return array.isNull(0) ? null : array.getString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_config);
        // Fills the annotated fields before initControl touches them.
        ButterKnife.bind(this);

        AppGlobals.foregroundActivities.add(this);

        initControl();
    }

    /**
     * Finds the token in the page markup. Here it is called directly from the page-finished
     * callback with the decoded body text.
     */
    class JsBridge {

        @JavascriptInterface
        public void showSource(String html) {
            AppLogger.logDebug("showSource", "showSource----html---->" + (html != null ? html.length() : 0));
            String rule = "data-token=" + "\"([^\"]*)\"";
            // Finds the first data-token="..." in the markup. Text without such an attribute
            // leaves result null.
            Matcher m = Pattern.compile(rule).matcher(html);
            String result = null;
            if (m.find()) {
                result = m.group();
                // group() returns the whole match, so the prefix and the closing quote are cut
                // off. For data-token="abc" the length is 16 and the slice runs from 12 to 15,
                // giving abc.
                result = result.substring("data-token=\"".length(),
                        result.length() - 1);
                // Only a mask is logged, never the token itself.
                AppLogger.logDebug("showSource", "dataToken---->" + (TextUtils.isEmpty(result) ? "" : "***"));
            }

            // An empty token, as from data-token="", leaves the page open so a later page can
            // still supply one.
            if (!TextUtils.isEmpty(result)) {
                // 将得到的从头到尾用一个key存入全局属性，上个页面获取后注意移除该全局属性
                ZendevoApplication.getInstance().putAttribute(IntentKeys.dropboxAuthCodeKey, result);
                finish();
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
    }
}
