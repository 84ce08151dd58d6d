/*
 * Shows a confirm-order screen for a purchase, lets the user pick currency, payment channel and an
 * auto-renew option, and submits the order through startPurchase in CommonPayActivity. create sets
 * the layout, binds views with ButterKnife and runs initControl. initControl fills the labels
 * either from a coupon object read from the application or from Intent extras, and picks the
 * device the order is for. The string fields below are shared state: initControl and the
 * radio-group listeners write them, and submitOrder and showServiceHelp read them. The confirm
 * button reaches submitOrder directly or through a subscribe dialog, while back and the left
 * button open a give-up dialog that can finish the activity.
 */
package com.zendevo.zendevo.module.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.CommonPayActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;

public class ConfirmOrderActivity extends CommonPayActivity implements OnClickListener {

    @BindView(R.id.tv_product_name)
    TextView        tv_product_name;
    @BindView(R.id.tv_product_price)
    TextView        tv_product_price;
    @BindView(R.id.product_count)
    TextView        product_count;
    @BindView(R.id.product_valid)
    TextView        product_valid;
    @BindView(R.id.product_country)
    TextView        product_country;
    @BindView(R.id.product_camera)
    TextView        product_camera;
    @BindView(R.id.rb_payment_worldpay)
    RadioButton     rb_payment_worldpay;
    @BindView(R.id.rb_payment_worldpay_master)
    RadioButton     rb_payment_worldpay_master;
    @BindView(R.id.rb_payment_worldpay_visa)
    RadioButton     rb_payment_worldpay_visa;
    @BindView(R.id.btn_confirm_order)
    Button          btn_confirm_order;
    @BindView(R.id.rg_payment_method)
    RadioGroup      rg_payment_method;
    @BindView(R.id.cb_product_service)
    CheckedTextView cb_product_service;
    @BindView(R.id.tv_product_service)
    TextView        tv_product_service;
    @BindView(R.id.iv_product_service_help)
    ImageButton     iv_product_service_help;
    @BindView(R.id.tv_product_service_details)
    TextView        tv_product_service_details;
    @BindView(R.id.rl_product_service)
    View            rl_product_service;

    @BindView(R.id.ly_coupon_code)
    View             ly_coupon_code;
    @BindView(R.id.tv_discount_product_price)
    TextView         tv_discount_product_price;
    @BindView(R.id.tv_original_product_price)
    TextView         tv_original_product_price;
    @BindView(R.id.ll_coupon_currency_about)
    View             ll_coupon_currency_about;
    @BindView(R.id.rg_product_currency)
    RadioGroup       rg_product_currency;
    @BindView(R.id.tv_product_coupon_code)
    TextView         tv_product_coupon_code;
    @BindView(R.id.ll_crv_product_service)
    LinearLayout     ll_crv_product_service;
    @BindView(R.id.cb_crv_product_service)
    CheckedTextView  cb_crv_product_service;
    @BindView(R.id.tv_crv_product_service_details)
    TextView         tv_crv_product_service_details;
    private BaseDevice     device;
    private PopupWindow helpPopup;
    /**
     * Sent as the channelType parameter; the payment-method listener rewrites it to "1" to "4" by
     * checked button, and until then it stays "1" whichever buttons are visible; submitOrder also
     * uses it to choose the analytics event.
     */
    private String  channelType                 = "1";                 //默认1
    /**
     * Only the value "1" counts as recurring: it shows the service row and lets submitOrder send
     * recurring "1"; any other value, including null, does not.
     */
    private String  recurring                   = "0";
    /**
     * Prices are kept as strings: in the coupon path they are built from numbers with + "", in the
     * other path they are copied verbatim from Intent extras.
     */
    private String  productPrice;
    private String  productName;
    private String  validDesc;
    private String  currency;
    private String  recurringPrice;
    /**
     * Replaced by the coupon's percent, which may be null, so every use checks for null before
     * building the discount text.
     */
    private String  discountPercent             = "";
    private String  originalPrice;
    private String  treatyProductNo;
    /**
     * Set only from the Intent; in the coupon path it stays 0, so the free-help text and the
     * card-button layout are not used there.
     */
    private int     freeType;
    /**
     * Set only from the Intent, defaulting to -1; in the coupon path it keeps the int default 0
     * and still decides which device attribute is read.
     */
    private int     deviceType2;
    /**
     * Non-null means the coupon flow: its id is added to the order and it is passed on to
     * startPurchase.
     */
    private CouponCodeInfo couponCodeInfo;

    /**
     * Asks whether to subscribe, reusing the shared confirm layout by relabelling its delete_*
     * views; both buttons dismiss and submit the order, OK with auto true and cancel with auto
     * false, so the order goes ahead either way.
     */
    private void showSubscribeDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = dialog.findViewById(R.id.delete_ok);
        TextView tv_tip = dialog.findViewById(R.id.tv_delete_title);

        tv_ok.setText(R.string.s_subscribe);
        tv_cancel.setText(R.string.s_no_subscribe);
        tv_tip.setText(R.string.cloud_product_confirm_subscribe_note);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitOrder(true);
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitOrder(false);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because every branch writes to the bound views.
     */
    private void initControl() {
        TextView navigate_title = findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.cloud_product_confirm_order);
        View btn_navigate_right = findViewById(R.id.btn_navigate_right);
        btn_navigate_right.setVisibility(View.GONE);
        // A coupon stored in the application switches the whole screen to coupon pricing;
        // otherwise the Intent extras supply the order.
        couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().takeAttribute("coupon_code_info");
        if (couponCodeInfo != null) {
            // Takes the first amount entry whose currency equals defaultCurrency; if none matches,
            // productPrice, originalPrice, currency and recurringPrice stay null.
            for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {
                if (couponCodeInfo.amoutListMap.get(i).currency.equals(couponCodeInfo.defaultCurrency)) {
                    productPrice = couponCodeInfo.amoutListMap.get(i).amount + "";
                    originalPrice = couponCodeInfo.amoutListMap.get(i).originAmount + "";
                    currency = couponCodeInfo.amoutListMap.get(i).currency;
                    recurringPrice = couponCodeInfo.amoutListMap.get(i).recurringPrice + "";
                    break;
                }
            }

            discountPercent = couponCodeInfo.percent;
            treatyProductNo = couponCodeInfo.serialNo;
            productName = couponCodeInfo.serialName;
            validDesc = couponCodeInfo.currencyDesc;
            ly_coupon_code.setVisibility(View.VISIBLE);
            tv_product_coupon_code.setText(couponCodeInfo.couponCode);

            // Types 2 and 3 keep the coupon's recurring flag and hide the discount label; every
            // other type forces recurring to "0" and shows the percent label. Both branches show
            // the original price struck through.
            if (3 == couponCodeInfo.type || 2 == couponCodeInfo.type) {
                recurring = couponCodeInfo.recurring + "";
                tv_discount_product_price.setVisibility(View.GONE);
                tv_original_product_price.setVisibility(View.VISIBLE);
                tv_original_product_price.setText(UiUtils.currencySymbol(currency) + originalPrice);
                // setFlags replaces all paint flags with exactly these two, so strike-through and
                // anti-aliasing stay and any other flag is dropped.
                tv_original_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                recurring = "0";
                tv_discount_product_price.setVisibility(View.VISIBLE);
                if (discountPercent != null) {
                    tv_discount_product_price.setText(discountPercent + "%" + getString(R.string.discount));
                }
                tv_original_product_price.setVisibility(View.VISIBLE);
                tv_original_product_price.setText(UiUtils.currencySymbol(currency) + originalPrice);
                tv_original_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            ll_coupon_currency_about.setVisibility(View.VISIBLE);
            // When the user picks EUR, GBP or USD, the first amount entry in that currency
            // replaces the four price fields and the labels are redrawn; if no entry has that
            // currency, the previous currency's values are shown again.
            rg_product_currency.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.rb_currency_eur) {
                        for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {
                            if (couponCodeInfo.amoutListMap.get(i).currency.equals("EUR")) {
                                productPrice = couponCodeInfo.amoutListMap.get(i).amount + "";
                                originalPrice = couponCodeInfo.amoutListMap.get(i).originAmount + "";
                                currency = couponCodeInfo.amoutListMap.get(i).currency;
                                recurringPrice = couponCodeInfo.amoutListMap.get(i).recurringPrice + "";
                                break;
                            }
                        }

                    } else if (checkedId == R.id.rb_currency_gbp) {
                        for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {
                            if (couponCodeInfo.amoutListMap.get(i).currency.equals("GBP")) {
                                productPrice = couponCodeInfo.amoutListMap.get(i).amount + "";
                                originalPrice = couponCodeInfo.amoutListMap.get(i).originAmount + "";
                                currency = couponCodeInfo.amoutListMap.get(i).currency;
                                recurringPrice = couponCodeInfo.amoutListMap.get(i).recurringPrice + "";
                                break;
                            }
                        }
                    } else if (checkedId == R.id.rb_currency_usd) {
                        for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {
                            if (couponCodeInfo.amoutListMap.get(i).currency.equals(ECurrencyType.USD.toString())) {
                                productPrice = couponCodeInfo.amoutListMap.get(i).amount + "";
                                originalPrice = couponCodeInfo.amoutListMap.get(i).originAmount + "";
                                currency = couponCodeInfo.amoutListMap.get(i).currency;
                                recurringPrice = couponCodeInfo.amoutListMap.get(i).recurringPrice + "";
                                break;
                            }
                        }
                    }
                    if (discountPercent != null) {
                        tv_discount_product_price.setText(discountPercent + "%" + getString(R.string.discount));
                    }
                    // Unlike the first coupon draw, this also refreshes the main price label, so
                    // the shown price follows the selected currency.
                    tv_product_price.setText(UiUtils.currencySymbol(currency)+ productPrice);
                    tv_original_product_price.setText(UiUtils.currencySymbol(currency)+ originalPrice);
                    tv_original_product_price.setVisibility(View.VISIBLE);
                    tv_original_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    ll_coupon_currency_about.setVisibility(View.VISIBLE);
                }

            });
        } else {
            // Without a coupon every value comes from Intent extras; a missing "recurring" extra
            // leaves null, which the later "1".equals check treats as not recurring.
            Intent intent = this.getIntent();
            productPrice = intent.getStringExtra("product_price");
            productName = intent.getStringExtra("product_name");
            validDesc = intent.getStringExtra("valid_desc");
            currency = intent.getStringExtra("product_currency");
            recurringPrice = intent.getStringExtra("recurringPrice");
            recurring = intent.getStringExtra("recurring");
            treatyProductNo = intent.getStringExtra("serialNo");
            freeType = intent.getIntExtra("freeType", 0);
            this.deviceType2 = intent.getIntExtra("deviceType", -1);

            tv_discount_product_price.setVisibility(View.GONE);
            tv_original_product_price.setVisibility(View.GONE);
            ll_coupon_currency_about.setVisibility(View.GONE);
            ly_coupon_code.setVisibility(View.GONE);
            // freeType 1 shows the two card options in place of the single one and a plain text in
            // place of the service checkbox; any other value does the reverse.
            if (1 == freeType) {
                rb_payment_worldpay.setVisibility(View.GONE);
                rb_payment_worldpay_master.setVisibility(View.VISIBLE);
                rb_payment_worldpay_visa.setVisibility(View.VISIBLE);
                cb_product_service.setVisibility(View.GONE);
                tv_product_service.setVisibility(View.VISIBLE);
            } else {
                rb_payment_worldpay.setVisibility(View.VISIBLE);
                rb_payment_worldpay_master.setVisibility(View.GONE);
                rb_payment_worldpay_visa.setVisibility(View.GONE);
                cb_product_service.setVisibility(View.VISIBLE);
                tv_product_service.setVisibility(View.GONE);
            }
        }
        // The device is read from one of two application attributes; every type other than BPI is
        // cast to Camera.
        if (deviceType2 == EDeviceType.BPI.getValue()) {
            this.device = (BaseDevice) ZendevoApplication.getInstance().getAttribute("payment_station", false);
        } else {
            this.device = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
        }

        tv_product_name.setText(productName);
        tv_product_price.setText(UiUtils.currencySymbol(currency) + productPrice);
        product_count.setText("1");
        product_valid.setText(validDesc);
        // Shows the country name when the map has the account's code; if the map exists but lacks
        // that code the label is left unchanged, and if there is no map the raw code is shown.
        HashMap<String, RegisterCountry> map = CameraUtils.getRegisterCountryMap(this);
        if (map != null) {
            RegisterCountry cc = map.get(Account.getInstance().getCountryCode());
            if (cc != null) {
                product_country.setText(cc.getCountryName());
            }
        }else{
            product_country.setText(Account.getInstance().getCountryCode());
        }


        if (device != null) {
            product_camera.setText(device.getDeviceName());
        }
        rg_payment_method.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking the visa button sets "4" and the master button "3"; an id
                // not listed leaves channelType unchanged.
                switch (checkedId) {
                    case R.id.rb_payment_paypal:
                        channelType = "1";
                        break;
                    case R.id.rb_payment_worldpay:
                        channelType = "2";
                        break;
                    case R.id.rb_payment_worldpay_visa:
                        channelType = "4";
                        break;
                    case R.id.rb_payment_worldpay_master:
                        channelType = "3";
                        break;
                }

            }
        });
        // Toggles the box by hand and enables the confirm button only while it is checked, so
        // confirming requires this box to be ticked.
        cb_crv_product_service.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_crv_product_service.setChecked(!cb_crv_product_service.isChecked());
                btn_confirm_order.setEnabled(cb_crv_product_service.isChecked());
            }
        });
        // A recurring order shows the service row. With account support for the crv option, the
        // extra checkbox row appears and the confirm button starts disabled until that box is
        // checked, and the details link is hidden.
        if ("1".equals(recurring)) {
            rl_product_service.setVisibility(View.VISIBLE);
            product_valid.setText(validDesc);
            if (Account.getInstance() != null && 1 == Account.getInstance().getIsSupportCrv()) {
                ll_crv_product_service.setVisibility(View.VISIBLE);
                // Starting unchecked means the confirm path in onClick opens the subscribe dialog
                // unless the user ticks this box first.
                cb_product_service.setChecked(false);
                btn_confirm_order.setEnabled(false);
                tv_product_service_details.setVisibility(View.GONE);
            } else {
                ll_crv_product_service.setVisibility(View.GONE);
                tv_product_service_details.setVisibility(View.VISIBLE);
            }
        } else {
            rl_product_service.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when treatyProductNo is empty or no device was found; otherwise it builds the
     * request parameters and hands them to startPurchase.
     */
    private void submitOrder(boolean auto) {
        if (!TextUtils.isEmpty(treatyProductNo) && device != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("treatyProductNo", treatyProductNo);
            param.put("ipcMac", device.getMacAddr());
            param.put("language", CameraUtils.getLanguage());
            param.put("currency", currency);
            param.put("channelType", channelType);
            // Recurring is sent only when both hold: recurring "1" with auto true gives "1", while
            // recurring "1" with auto false, or "0" with auto true, gives "0".
            param.put("recurring", "1".equals(recurring) && auto ? "1" : "0");
            param.put("type", "0");
            // The coupon id is added only in the coupon flow.
            if (couponCodeInfo != null) {
                param.put("mCouponCodeInfo_id", couponCodeInfo.id + "");
            }
            startPurchase(param, this.deviceType2, couponCodeInfo, freeType);

            if (device != null) {
                // Analytics are logged only for cameras: one event name when channelType is "1"
                // and another for every other channel.
                if (device.getType() == EDeviceType.CAMERA) {
                    Camera camera = (Camera) device;
                    if ("1".equals(channelType)) {
                        AnalyticsTracker.getInstance().logEvent("ReviewOrder_Paypal", null, camera);
                    } else {
                        AnalyticsTracker.getInstance().logEvent("ReviewOrder_CreditCard", null, camera);
                    }
                }
            }

        }

    }

    /**
     * OK finishes the activity, while the button labelled give-up only closes the dialog and keeps
     * the order screen open.
     */
    private void showGiveUpDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = dialog.findViewById(R.id.delete_ok);
        TextView tv_tip = dialog.findViewById(R.id.tv_delete_title);

        tv_ok.setText(R.string.s_ok);
        tv_cancel.setText(R.string.s_give_up);
        tv_tip.setText(R.string.cloud_product_confirm_give_up_desc);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ConfirmOrderActivity.this.finish();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a popup beside the help icon that shows the renewal price per period.
     */
    private void showServiceHelp() {
        View contentView = View.inflate(this, R.layout.cloud_product_help_popwindow, null);
        // Width is 250 density-independent pixels converted to pixels: at density 2.0 this is 500.
        int width = (int) (250.0F * getDensity(this));
        helpPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        helpPopup.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow relies on it to dismiss on outside
        // touches and back presses on older platform versions.
        helpPopup.setBackgroundDrawable(new BitmapDrawable());
        helpPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // The argument is symbol + recurringPrice + "/" + validDesc; with symbol S, recurringPrice
        // 4.99 and validDesc 30 days it becomes S4.99/30 days. freeType 1 selects the free-help
        // template.
        TextView product_service_help = (TextView) contentView.findViewById(R.id.product_service_help);
        //根据1 免费云存储 0 扣费云存储 来判断显示内容
        product_service_help.setText(1 == freeType ?
                String.format(getResources().getString(R.string.cloud_product_service_free_help),
                        UiUtils.currencySymbol(currency)+ recurringPrice + "/" + validDesc) :
                String.format(getResources().getString(R.string.cloud_product_service_help),
                        UiUtils.currencySymbol(currency)+ recurringPrice + "/" + validDesc));
        int[] location = new int[2];
        iv_product_service_help.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + iv_product_service_help.getWidth(),
                location[1] + iv_product_service_help.getHeight());

        // The content is measured with no constraints to get its height before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int rootViewHeight = contentView.getMeasuredHeight();

        int yOffset = anchorRect.bottom - rootViewHeight;
        // The offsets are relative to the anchor's bottom-left corner. With anchor bottom 800,
        // popup height 300 and width 500, yOffset is 500, so the popup moves up 250 and left 250.
        helpPopup.showAsDropDown(iv_product_service_help, -width / 2, -yOffset / 2);
    }

    @Override
    public void create() {
        // The order matters: the layout must be set before ButterKnife.bind, and the binding must
        // exist before initControl uses the fields.
        super.create();
        this.setContentView(R.layout.cloud_service_confirm_order);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected float getDensity(Context context) {

        // Scale factor from density-independent pixels to pixels, for example 2.0 on a screen with
        // twice the baseline density.
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's OK
        // button finishes it.
        showGiveUpDialog();
    }

    /**
     * 按钮点击
     *
     *
     */
    @Override
    @OnClick
    public void onClick(View view) {

        // The generated binder routes clicks from the six registered views here; the crv checkbox
        // uses its own listener instead.
        switch (view.getId()) {

            //左上角图标按钮
            case R.id.btn_navigate_left:
                showGiveUpDialog();
                break;
            //确认订单
            case R.id.btn_confirm_order:
                // With crv support, a checked service box submits with auto-renew and an unchecked
                // one opens the subscribe dialog; without it, the box state is passed as auto.
                if (Account.getInstance() != null && 1 == Account.getInstance().getIsSupportCrv()) {
                    if (cb_product_service.isChecked()) {
                        submitOrder(true);
                    } else {
                        showSubscribeDialog();
                    }
                } else {
                    submitOrder(cb_product_service.isChecked());
                }
                break;
            //云存储说明
            case R.id.iv_product_service_help:
                showServiceHelp();
                break;
            case R.id.tv_product_service_details:
            // Both details links open the same web page, whose address comes from the current
            // zone.
            case R.id.tv_crv_product_service_details:
                Intent intent = new Intent(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrlBuilder.getRegisterUrlByZone(CameraUtils.getZone()));
                startActivity(intent);
                break;
            case R.id.cb_product_service:
                // A CheckedTextView does not toggle itself on click, so the checked state is
                // flipped here; submitOrder reads it as the auto flag.
                cb_product_service.setChecked(!cb_product_service.isChecked());
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
