/*
 * Shows a timed-deal banner: it loads an image by URL, then shows either the next start label or a
 * running countdown, and opens the order screen when tapped during a deal. The host calls
 * setProductInfo before the view exists, and onActivityCreated then loads the banner and shows the
 * pending state. Only a loaded bitmap starts the countdown, whose listener toggles dealStarted
 * through showDealOngoing and showDealPending, and onclick reads that flag. onPause cancels the
 * countdown and onResume restarts it. onDestroy cancels the countdown, unbinds the views, stops
 * the queue and recycles the bitmap, in that order.
 */
package com.zendevo.zendevo.module.pay.fragment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.module.pay.ConfirmOrderActivity;
import com.zendevo.zendevo.module.pay.adapter.BitmapMemoryCache;
import com.zendevo.zendevo.module.pay.userwidget.CountDownPanicBuying;
import com.zendevo.zendevo.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 显示抢购广告，根据时间显示下次开始时间
 */
public class PanicBuyingFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onDestroy to null the bound view fields, which is why the
     * show methods check for a null view first.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_start_and_end_des)
    TextView tv_start_and_end_des;

    @BindView(R.id.count_down_buying)
    CountDownPanicBuying count_down_buying;

    @BindView(R.id.tv_time_deal_start)
    TextView tv_time_deal_start;

    @BindView(R.id.btn_time_deal_buy)
    Button btn_time_deal_buy;

    @BindView(R.id.iv_panic_buying)
    ImageView iv_panic_buying;

    private String imageUrl = "";
    private String days;
    private String startTime;
    private String endTime;
    private boolean dealStarted = false; // 抢购是否进行中
    /**
     * Last bitmap delivered by the image loader; recycled in onDestroy after the views are
     * unbound.
     */
    private Bitmap panicBitmap = null;
    private CloudProductInfo product;
    /**
     * Created lazily by loadBanner, then stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue = null;

    /**
     * 根据时间构建显示的时间
     */
    private String buildTimeLabel(String daysV, String startTimeV, String endTimeV) {
        // Expects daysV as ascending comma-separated weekdays from 1 (Mon.) to 7 (Sun.) and
        // endTimeV as hours and minutes joined by a colon. A missing part gives an empty label.
        // The result is the start time plus the name of the next listed weekday whose deal has not
        // yet ended.
        if (TextUtils.isEmpty(daysV) || TextUtils.isEmpty(startTimeV) || TextUtils.isEmpty(endTimeV)) {
            return "";
        }
        String day = "";
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfWeek -= 1;     // Calendar 以周日为1，减一后周一为1，周日为0
        // 解析时分，用于与当前时间比较
        int index = endTimeV.indexOf(":");
        // endTimeV must contain a colon; for example "18:30" gives hour 18 and minute 30.
        int hour = Integer.parseInt(endTimeV.substring(0, index));
        int minute = Integer.parseInt(endTimeV.substring(index + 1));

        String[] dayArray = daysV.split(",");
        // Maps Sunday from 0 to 7, so today compares on the same 1-7 scale as daysV.
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        // 如果今天比最后一个活动日还晚，取下一周的第一个活动日
        if (dayOfWeek > Integer.parseInt(dayArray[dayArray.length - 1])) {
            // Example: days "1,3,5" on a Saturday (6) gives "Mon.".
            day = dayName(Integer.parseInt(dayArray[0]));
        } else {
            for (int i = 0; i < dayArray.length; i++) {
                int week = Integer.parseInt(dayArray[i]);
                // 同一天，判断时间是否到了
                if (dayOfWeek == week) {
                    // Before the end hour, or within the end hour but before the end minute,
                    // today's deal has not ended yet, so today is named.
                    if (calendar.get(Calendar.HOUR_OF_DAY) < hour) {
                        day = dayName(dayOfWeek);
                    } else if (calendar.get(Calendar.HOUR_OF_DAY) == hour) {
                        if (calendar.get(Calendar.MINUTE) < minute) {
                            day = dayName(dayOfWeek);
                        } else {
                            // Today's deal has ended, so the next listed day is named, wrapping to
                            // the first entry when today is the last one. Example: days "1,3,5",
                            // end "18:00", Wednesday at 18:05 gives "Fri.".
                            i++;
                            if (i < dayArray.length) {
                                day = dayName(Integer.parseInt(dayArray[i]));
                            } else {
                                day = dayName(Integer.parseInt(dayArray[0]));
                            }
                        }
                    } else {
                        // Past the end hour, the choice is the same as above: the next listed day,
                        // or a wrap to the first.
                        i++;
                        if (i < dayArray.length) {
                            day = dayName(Integer.parseInt(dayArray[i]));
                        } else {
                            day = dayName(Integer.parseInt(dayArray[0]));
                        }
                    }
                    break;
                }
                // The first listed day later than today is the next deal day, and earlier days are
                // skipped. Example: days "1,3,5" on a Tuesday (2) gives "Wed.".
                if (dayOfWeek < week) {
                    day = dayName(Integer.parseInt(dayArray[i]));
                    break;
                }
            }
        }
        // Only the start time appears in the label; endTimeV only decides whether today still
        // counts.
        return startTimeV + " " + day;
    }

    /**
     * Called from onActivityCreated, after onCreateView has bound the views, so loadBanner can
     * fetch the image and the pending label can be drawn.
     */
    private void setupView() {
        loadBanner(imageUrl);
        showDealPending();
    }

    /**
     * Used as the countdown's onTimeChanged callback. The null check covers ticks that arrive
     * after onDestroy has unbound the views, and setting dealStarted lets onclick open the order
     * screen.
     */
    private void showDealOngoing() {
        if (tv_time_deal_start == null) {
            return;
        }
        tv_time_deal_start.setText(buildTimeLabel(days, startTime, endTime));
        tv_start_and_end_des.setText(R.string.cloud_product_time_deal_end);
        tv_start_and_end_des.setVisibility(View.VISIBLE);
        btn_time_deal_buy.setVisibility(View.VISIBLE);
        tv_time_deal_start.setVisibility(View.GONE);
        count_down_buying.setVisibility(View.VISIBLE);
        dealStarted = true;
    }

    /**
     * 抢购活动未开始
     */
    private void showDealPending() {
        // Also called from startCountDown and from the countdown's onFinish. Clearing dealStarted
        // makes onclick ignore taps until the next onTimeChanged.
        if (tv_time_deal_start == null) {
            return;
        }
        tv_time_deal_start.setText(buildTimeLabel(days, startTime, endTime));
        count_down_buying.cancelTimer();
        btn_time_deal_buy.setVisibility(View.GONE);
        tv_start_and_end_des.setText(R.string.cloud_product_time_deal_start);
        tv_start_and_end_des.setVisibility(View.VISIBLE);
        count_down_buying.setVisibility(View.GONE);
        tv_time_deal_start.setVisibility(View.VISIBLE);
        dealStarted = false;
    }

    public void loadBanner(String url) {
        // An empty URL is ignored and the previous one is kept. Before the view is bound, only the
        // URL is stored, and setupView loads it later.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.imageUrl = url;
        if (iv_panic_buying != null) {
            // Each call builds a new BitmapMemoryCache; the request queue is created once and
            // reused until onDestroy stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(ZendevoApplication.getInstance());
            }
            // ImageLoader.get：有缓存时直接回调，否则从网络加载后回调
            new ImageLoader(requestQueue, new BitmapMemoryCache()).get(this.imageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley may call this first with isImmediate true and a null bitmap when
                    // nothing is cached, then again after the download, so a null bitmap is
                    // skipped.
                    panicBitmap = response.getBitmap();
                    if (panicBitmap != null && iv_panic_buying != null) {
                        BitmapDrawable bd = new BitmapDrawable(getResources(), panicBitmap);
                        iv_panic_buying.setBackground(bd);
                        // The countdown starts only once an image is shown. On a load error
                        // nothing further happens and the pending label stays.
                        startCountDown();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    /**
     * 先显示未开始状态，再开始倒计时
     */
    public void startCountDown() {
        // Resets to the pending view first, so a restart from onResume begins from the same state
        // as a first start.
        showDealPending();
        tv_start_and_end_des.setVisibility(View.VISIBLE);
        int dayOfWeekToStart = DateUtils.getSecondsToStart(days, endTime);
        // Both values come from DateUtils; the countdown starts only when both are positive, and
        // otherwise the pending label stays.
        if (dayOfWeekToStart > 0) {
            int remianSeconds = DateUtils.getDealSeconds(startTime, endTime);
            if (remianSeconds > 0) {
                count_down_buying.start(dayOfWeekToStart, remianSeconds);
                count_down_buying.setOnFinishListener(new CountDownPanicBuying.CountDownListener() {
                    @Override
                    public void onTimeChanged() {
                        showDealOngoing();
                    }

                    @Override
                    public void onFinish() {
                        //倒计时结束了
                        showDealPending();
                    }
                });
            }
        }
    }

    /**
     * Only stores the values. The banner and labels use them when onActivityCreated runs
     * setupView, so this must come before that for them to show. A null product keeps the previous
     * imageUrl.
     */
    public void setProductInfo(String days, String startTime, String endTime, CloudProductInfo product) {
        this.days = days;
        this.startTime = startTime;
        this.endTime = endTime;
        this.product = product;
        if (product != null) {
            this.imageUrl = product.getDownloadUrl();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panic_buying_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled before unbinding, because unbind sets count_down_buying to null.
        if (count_down_buying != null) {
            count_down_buying.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (requestQueue != null) {
            // Stops this fragment's queue and drops the reference to it.
            requestQueue.stop();
            requestQueue = null;
        }
        if (panicBitmap != null) {
            // Recycled after the views are unbound, because the banner drawable wraps this bitmap.
            panicBitmap.recycle();
            panicBitmap = null;
        }
    }

    /**
     * 隐藏了当前Fragment
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which restarts the countdown only if it was cancelled.
        if (count_down_buying != null) {
            count_down_buying.cancel();
        }
    }

    /**
     * 显示当前fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the countdown reports itself cancelled. startCountDown reads days,
        // startTime and endTime, which must already be set.
        if (count_down_buying != null && count_down_buying.isCancelled()) {
            startCountDown();
        }
    }

    @OnClick
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_deal_buy:
            case R.id.iv_panic_buying:
                //不是限时抢购的时间
                if (!dealStarted) {
                    return;
                }
                if (product == null) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), ConfirmOrderActivity.class);
                intent.putExtra("product_name", product.getName());
                intent.putExtra("serialNo", product.getSerialNo());
                intent.putExtra("valid_desc", product.getValidDesc());
                intent.putExtra("recurring", product.getRecurring());
                // freeType is always 0 from this screen.
                intent.putExtra("freeType", 0);

                //取美元价格传递到订单界面
                for (CurrencyInfo currencyInfo : product.getCurrencys()) {
                    // Only the USD entry is passed on; if there is none, the order screen gets no
                    // price extras.
                    if (currencyInfo.getCurrency().equals(ECurrencyType.USD.toString())) {
                        intent.putExtra("recurringPrice", currencyInfo.getRecurringPrice());
                        intent.putExtra("product_currency", currencyInfo.getCurrency());
                        intent.putExtra("product_price", currencyInfo.getPrice());
                        break;
                    }
                }
                startActivity(intent);
                // Set only after the order screen has started; the early returns leave the flag
                // unchanged.
                IntentKeys.promotionClicked = true;
                break;
        }
    }

    /**
     * Maps 1-7 to Mon. through Sun.; any other number gives an empty name, so the label then ends
     * with a bare space.
     */
    private String dayName(int i) {
        String name = "";
        switch (i) {
            case 1:
                name = "Mon.";
                break;
            case 2:
                name = "Tue.";
                break;
            case 3:
                name = "Wed.";
                break;
            case 4:
                name = "Thur.";
                break;
            case 5:
                name = "Fri.";
                break;
            case 6:
                name = "Sat.";
                break;
            case 7:
                name = "Sun.";
                break;
        }
        return name;
    }
}
