/*
 * Shows which third-party provider the user signed in with and lets them continue to
 * BindingAccountsActivtty or go back. create registers the activity in AppGlobals.loginActivities,
 * inflates the layout, binds the views, and then fills them from the application's
 * ThirdPartyLoginType attribute. destroy removes the activity from that list again. The underlined
 * create link and the title bar's left button both go back.
 */
package com.zendevo.zendevo.module.login;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

public class VerifyAccountActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_create)
    TextView btnCreate;
    @BindView(R.id.bind_icon)
    ImageView bindIcon;
    @BindView(R.id.bind_name)
    TextView bindName;
    @BindView(R.id.tv_register_tip)
    TextView tvRegisterTip;

    /**
     * 初始化数据
     */
    private void initControl() {
        ZendevoApplication applicationInstance = ZendevoApplication.getInstance();
        Object attribute = applicationInstance.getAttribute("ThirdPartyLoginType", false);
        if (null != attribute){
            // The attribute must be an Integer, or this cast throws. Codes 1, 2, 4, 101 and 102
            // choose the icon and name; any other code leaves the layout's defaults.
            int thirdPartyLoginType = (int)attribute;
            if (1 == thirdPartyLoginType) {
                //QQ登录
                bindIcon.setImageResource(R.drawable.bind_qq);
                bindName.setText(R.string.qq);
            } else if (2 == thirdPartyLoginType) {
                //微博登录
                bindIcon.setImageResource(R.drawable.bind_weibo);
                bindName.setText(R.string.wei_bo);
            } else if (4 == thirdPartyLoginType) {
                //微信登录
                bindIcon.setImageResource(R.drawable.bind_weixin);
                bindName.setText(R.string.wx);
            } else if (101 == thirdPartyLoginType) {
                //facebook
                bindIcon.setImageResource(R.drawable.bind_facebook);
                bindName.setText(R.string.facebook);
            } else if (102 == thirdPartyLoginType) {
                //twitter
                bindIcon.setImageResource(R.drawable.bind_twitter);
                bindName.setText(R.string.twitter);
            }
        }

        // setFlags replaces the whole flag set, so the link keeps only underlining and
        // anti-aliasing.
        btnCreate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//底部增加下划线
        navigateTitle.setText(R.string.verify_account);
    }

    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.verify_account);
        // Must follow setContentView so the views exist, and must come before initControl, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @OnClick({R.id.binding_account,R.id.btn_create,R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.binding_account:
                //绑定按钮
                UiUtils.startActivityWithTransition(this,BindingAccountsActivtty.class,false,true);
                break;
            case R.id.btn_create:
                // The create button and the left navigation button behave the same way: both call
                // onBackPressed.
                onBackPressed();
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
        }
    }
}
