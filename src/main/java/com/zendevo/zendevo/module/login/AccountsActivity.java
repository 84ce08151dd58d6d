/*
 * Lets a user with both a domestic (cn) and an international (com) account view the two side by
 * side, pick one and ask the server to delete it. create registers the activity in the shared
 * login list. It fills both rows from JSONObjects stored in the application under cn_account and
 * com_account, turning country codes into names through the table built by initCountries.
 * selectAccount records the choice in selectedAccount and restyles the two rows. The
 * binding-account button opens a confirmation dialog built from the chosen account, and confirming
 * sends a delete request whose success returns to the previous screen.
 */
package com.zendevo.zendevo.module.login;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.AccountDeleteRepetition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountsActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tv_account1)
    TextView tvAccount1;
    @BindView(R.id.tv_country1)
    TextView tvCountry1;
    @BindView(R.id.tv_devices1)
    TextView tvDevices1;
    @BindView(R.id.ly_account1)
    LinearLayout lyAccount1;
    @BindView(R.id.tv_account2)
    TextView tvAccount2;
    @BindView(R.id.tv_country2)
    TextView tvCountry2;
    @BindView(R.id.tv_devices2)
    TextView tvDevices2;
    @BindView(R.id.ly_account2)
    LinearLayout lyAccount2;
    @BindView(R.id.imgage1)
    ImageView imgage1;
    @BindView(R.id.imgage2)
    ImageView imgage2;
    /**
     * -1 means no row has been chosen yet; initControl sets 1 or 2 once parsing completes.
     */
    private int selectedAccount = -1; //  1:国际   2：国内
    private List<RegisterCountry> countries = null;
    private CustomDialog deleteDialog;
    /**
     * These are kept after initControl so showDeleteAccountDialog can read the same stored account
     * data. Either may stay null when the application returns nothing for its key.
     */
    JSONObject cnAccount; //国内账号
    JSONObject comAccount;//国际账号
    /**
     * showDeleteAccountDialog fills these from the chosen account and the confirm listener reads
     * them. When a key is missing they keep their last values.
     */
    String username = "";
    String zone = "";
    String serverUrl = "";
    String countryName = "";
    /**
     * When no deviceNum key exists, this default is shown in the dialog unchanged, so it reads as
     * zero devices.
     */
    String deviceNum = "0";

    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.activity_accounts);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigateTitle.setText(getText(R.string.unified_account));
        // The country table must exist before the rows are filled, because both rows look up
        // country names in it.
        initCountries();
        try {
            // When either lookup returns null, that row keeps its layout text.
            Object cnAccountObj = ZendevoApplication.getInstance().getAttribute("cn_account", false);
            Object comAccountObj = ZendevoApplication.getInstance().getAttribute("com_account", false);
            if (cnAccountObj != null) {
                cnAccount = (JSONObject) cnAccountObj;
                String accountName = "";
                // The header email shows a username. When both accounts exist, the international
                // one wins because it is filled second.
                if (!cnAccount.isNull("username")) {
                    accountName = cnAccount.getString("username");
                    email.setText(accountName);
                }
                tvAccount2.setText(accountName);

                String accountCountry = "";
                if (!cnAccount.isNull("country")) {
                    accountCountry = cnAccount.getString("country");
                    // The loop does not stop at a match. A code found in the table is replaced by
                    // its display name; an unknown code is shown as the raw code.
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry registerCountry = countries.get(i);
                        if (accountCountry.equals(registerCountry.getCode())) {
                            accountCountry = registerCountry.getCountryName();
                        }
                    }
                }
                tvCountry2.setText(getText(R.string.country_of_registration) + accountCountry);

                String accountDevices = "";
                if (!cnAccount.isNull("deviceNum")) {
                    accountDevices = cnAccount.getString("deviceNum");
                    // A domestic account holding at least one device preselects row 2. For
                    // example, deviceNum "3" selects 2, while "0" leaves the choice open.
                    if (Integer.parseInt(accountDevices) > 0) {
                        selectAccount(2);
                    }
                }
                tvDevices2.setText(getText(R.string.number_of_devices) + accountDevices);
            }
            if (comAccountObj != null) {
                comAccount = (JSONObject) comAccountObj;
                String accountName = "";
                if (!comAccount.isNull("username")) {
                    accountName = comAccount.getString("username");
                    email.setText(accountName);
                }
                tvAccount1.setText(accountName);

                String accountCountry = "";
                if (!comAccount.isNull("country")) {
                    accountCountry = comAccount.getString("country");
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry country = countries.get(i);
                        if (accountCountry.equals(country.getCode())) {
                            accountCountry = country.getCountryName();
                        }
                    }
                }
                tvCountry1.setText(getText(R.string.country_of_registration) + accountCountry);

                String accountDevices = "";
                if (!comAccount.isNull("deviceNum")) {
                    accountDevices = comAccount.getString("deviceNum");
                    // This check runs after the domestic one, so when both accounts have devices,
                    // row 1 ends up selected.
                    if (Integer.parseInt(accountDevices) > 0) {
                        selectAccount(1);
                    }
                }
                tvDevices1.setText(getText(R.string.number_of_devices) + accountDevices);
            }

            // With no device on either account, row 1 becomes the default, so a row is highlighted
            // whenever parsing completes.
            if (selectedAccount == -1) {
                selectAccount(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //--------------------------------初始化各国名称-----------------------------------------------
    private void initCountries() {
        // Each entry pairs a code, matched against the account JSON's country value, with a
        // localized name and a third value: cn for CN and com for every other entry.
        countries = new ArrayList<>();
        countries.add(new RegisterCountry("US", getString(R.string.america), "com"));
        countries.add(new RegisterCountry("NL", getString(R.string.netherlands), "com"));
        countries.add(new RegisterCountry("DE", getString(R.string.germany), "com"));
        countries.add(new RegisterCountry("ES", getString(R.string.spain), "com"));
        countries.add(new RegisterCountry("IT", getString(R.string.italy), "com"));
        countries.add(new RegisterCountry("FR", getString(R.string.french), "com"));
        countries.add(new RegisterCountry("UK", getString(R.string.united_kingdom), "com"));
        countries.add(new RegisterCountry("AR", getString(R.string.argentina), "com"));
        countries.add(new RegisterCountry("AU", getString(R.string.australia), "com"));
        countries.add(new RegisterCountry("BE", getString(R.string.belgium), "com"));
        countries.add(new RegisterCountry("BR", getString(R.string.brazil), "com"));
        countries.add(new RegisterCountry("BG", getString(R.string.bulgaria), "com"));
        countries.add(new RegisterCountry("CA", getString(R.string.canada), "com"));
        countries.add(new RegisterCountry("CL", getString(R.string.chile), "com"));
        countries.add(new RegisterCountry("CN", getString(R.string.china), "cn"));
        countries.add(new RegisterCountry("CO", getString(R.string.colombia), "com"));
        countries.add(new RegisterCountry("HR", getString(R.string.croatia), "com"));
        countries.add(new RegisterCountry("GR", getString(R.string.greece), "com"));
        countries.add(new RegisterCountry("HK", getString(R.string.hong_kong), "com"));
        countries.add(new RegisterCountry("HU", getString(R.string.hungary), "com"));
        countries.add(new RegisterCountry("IN", getString(R.string.india), "com"));
        countries.add(new RegisterCountry("ID", getString(R.string.indonesia), "com"));
        countries.add(new RegisterCountry("IR", getString(R.string.iran), "com"));
        countries.add(new RegisterCountry("IL", getString(R.string.israel), "com"));
        countries.add(new RegisterCountry("JP", getString(R.string.japan), "com"));
        countries.add(new RegisterCountry("KR", getString(R.string.korea), "com"));
        countries.add(new RegisterCountry("MY", getString(R.string.malaysia), "com"));
        countries.add(new RegisterCountry("MX", getString(R.string.mexico), "com"));
        countries.add(new RegisterCountry("NZ", getString(R.string.new_zealand), "com"));
        countries.add(new RegisterCountry("PK", getString(R.string.pakistan), "com"));
        countries.add(new RegisterCountry("PE", getString(R.string.peru), "com"));
        countries.add(new RegisterCountry("PH", getString(R.string.philippines), "com"));
        countries.add(new RegisterCountry("PL", getString(R.string.poland), "com"));
        countries.add(new RegisterCountry("PT", getString(R.string.portugal), "com"));
        countries.add(new RegisterCountry("RO", getString(R.string.romania), "com"));
        countries.add(new RegisterCountry("BY", getString(R.string.russia), "com"));
        countries.add(new RegisterCountry("SA", getString(R.string.saudi_arabia), "com"));
        countries.add(new RegisterCountry("SG", getString(R.string.singapore), "com"));
        countries.add(new RegisterCountry("SK", getString(R.string.slovak), "com"));
        countries.add(new RegisterCountry("SI", getString(R.string.slovenia), "com"));
        countries.add(new RegisterCountry("ZA", getString(R.string.south_africa), "com"));
        countries.add(new RegisterCountry("CH", getString(R.string.swiss), "com"));
        countries.add(new RegisterCountry("TH", getString(R.string.thailand), "com"));
        countries.add(new RegisterCountry("TR", getString(R.string.turkey), "com"));
        countries.add(new RegisterCountry("UA", getString(R.string.ukraine), "com"));
        countries.add(new RegisterCountry("AE", getString(R.string.united_arab_emirates), "com"));
        countries.add(new RegisterCountry("VN", getString(R.string.vietnam), "com"));
        countries.add(new RegisterCountry("OTH", getString(R.string.other), "com"));
    }

    public void showDeleteAccountDialog() {
        try {
            // Selection 2 reads from comAccount; any other value, including -1, reads from
            // cnAccount. A null account or a missing key leaves the matching field at its previous
            // value.
            if (selectedAccount == 2) { //国外账号
                if (comAccount != null && !comAccount.isNull("username")) {
                    username = comAccount.getString("username");
                }
                if (comAccount != null && !comAccount.isNull("zone")) {
                    zone = comAccount.getString("zone");
                }
                if (comAccount != null && !comAccount.isNull("country")) {
                    countryName = comAccount.getString("country");
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry registerCountry = countries.get(i);
                        if (countryName.equals(registerCountry.getCode())) {
                            countryName = registerCountry.getCountryName();
                        }
                    }
                }
                if (comAccount != null && !comAccount.isNull("deviceNum")) {
                    deviceNum = comAccount.getString("deviceNum");
                }
            } else { //国内账号
                if (cnAccount != null && !cnAccount.isNull("username")) {
                    username = cnAccount.getString("username");
                }
                if (cnAccount != null && !cnAccount.isNull("zone")) {
                    zone = cnAccount.getString("zone");
                }
                if (cnAccount != null && !cnAccount.isNull("country")) {
                    countryName = cnAccount.getString("country");
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry registerCountry = countries.get(i);
                        if (countryName.equals(registerCountry.getCode())) {
                            countryName = registerCountry.getCountryName();
                        }
                    }
                }
                if (cnAccount != null && !cnAccount.isNull("deviceNum")) {
                    deviceNum = cnAccount.getString("deviceNum");
                }
            }

            // The base URL is chosen from the account's zone. The COM zone string selects the
            // default base URL; anything else, including an empty zone, selects the cn one.
            if ((EFosCloudZone.COM.toString()).equals(zone)) {
                serverUrl = ApiUrlBuilder.defaultBaseUrl;
            } else {
                serverUrl = ApiUrlBuilder.cnApiBaseUrl;
            }

            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setLayout(R.layout.dialog_delete_account);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 320 dp converted to pixels, for example 640 px on a density-2.0 screen; the height
            // follows the content.
            float width = 320 * dm.density;          //对话框宽度
            builder.setSize((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setText(R.id.country, getText(R.string.country_of_registration) + countryName);
            builder.setText(R.id.username, username);
            builder.setText(R.id.device_number, getText(R.string.number_of_devices) + deviceNum);
            builder.setCancelable(false); // 对话框不能手动关闭
            deleteDialog = builder.build();
            // Cancel closes the dialog without sending anything.
            deleteDialog.setViewClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.setViewClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the progress indicator appears. serverUrl and
                    // username are read at click time, so they carry the values set when this
                    // dialog was built.
                    deleteDialog.dismiss();
                    showProgress();
                    AccountDeleteRepetition request = new AccountDeleteRepetition(serverUrl, username);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response2, int error, String errorMsg) {
                            hideProgress("");
                            ToastUtil.showShortToast(R.string.failed_to_delete_account);
                        }

                        @Override
                        public void onResponseSucceed(Response2 response2, Object data) {
                            hideProgress("");
                            // On success the screen closes through the back action rather than
                            // refreshing the rows.
                            onBackPressed();
                        }

                    }, request).build());
                }
            });
            deleteDialog.show();

        } catch (JSONException e) {
            // Progress is hidden here in case it was shown. No dialog appears, because the
            // exception skips deleteDialog.show().
            hideProgress("");
            e.printStackTrace();
        }
    }

    public void selectAccount(int account) {
        selectedAccount = account;
        // The selected row gets a new drawable each time. Its fill is the navigation-bar
        // background for the current theme (themeStyle 0 picks the light colour), and its 2 px
        // stroke uses the theme's variable colour parsed from a string.
        GradientDrawable drawable = new GradientDrawable();
        int bg = getResources().getColor(AppGlobals.appSetting.themeStyle == 0
                    ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg);
        drawable.setColor(bg);
        drawable.setStroke(2, Color.parseColor(AppGlobals.appSetting.variableColorNor));

        // Any value other than 1 highlights row 2, and the check image is shown only on the
        // highlighted row.
        if (account == 1) {
            lyAccount1.setBackground(drawable);
            imgage1.setVisibility(View.VISIBLE);
            lyAccount2.setBackgroundResource(R.drawable.accounts_ly_uncheke);
            imgage2.setVisibility(View.GONE);
        } else {
            lyAccount2.setBackground(drawable);
            imgage2.setVisibility(View.VISIBLE);
            lyAccount1.setBackgroundResource(R.drawable.accounts_ly_uncheke);
            imgage1.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_account1, R.id.ly_account2, R.id.btn_binding_account})
    public void onViewClicked(View view) {
        // The binder routes all four ids here. The two rows change the selection, and the binding
        // button opens the delete dialog.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.ly_account1:
                selectAccount(1);
                break;
            case R.id.ly_account2:
                selectAccount(2);
                break;
            case R.id.btn_binding_account:
                showDeleteAccountDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // hideProgress is called on stop regardless of whether a delete request is still pending.
        hideProgress("");
        super.onStop();
    }

    @Override
    public void destroy() {
        // Pairs with the add in create, removing this screen from the shared login list.
        AppGlobals.loginActivities.remove(this);
    }
}
