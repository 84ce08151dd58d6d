/*
 * Lets the user pick a registration region, either by locating the device or by tapping a row in a
 * fixed country list, and then opens RegisterActivity_1 with the chosen RegisterCountry. create()
 * asks for location permission. Once permission is granted and GPS is on, startLocating() starts
 * GpsUtils and queues locationPoller, which retries on handler until a location arrives or the
 * retries run out, then matches the locator's country code against the list. The poller, the list
 * click listener and the Next button share selectedIndex and selectedCountry. Permission and
 * settings round trips come back through onRequestPermissionsResult (request 2) and
 * onActivityResult (request 3), and both can call startLocating() again.
 */
package com.zendevo.zendevo.module.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.GpsUtils;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.locating)
    TextView locating;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.country_list)
    ListView countryList;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ly_navigate_righ_next)
    View ly_navigate_righ_next;
    @BindView(R.id.tv_navigate_righ_next)
    TextView tv_navigate_righ;
    @BindView(R.id.drop_down_checked_image)
    ImageView drop_down_checked_image;
    private CountryAdapter countryAdapter;

    /**
     * Position in countries of the row the user tapped; -1 means no row, so getView checks none.
     */
    int selectedIndex = -1;
    /**
     * Filled by initCountries() from initControl(); the adapter and the poller both read it, so
     * initControl() has to run before either does.
     */
    private List<RegisterCountry> countries = null;
    /**
     * Written both by the GpsUtils callback and by each poll's getLocation() result.
     */
    Location currentLocation;
    private GpsUtils locationHelper;
    /**
     * Counts empty polls; locationPoller gives up when it reaches 5.
     */
    int retryCount = 0;
    Handler handler = new Handler();
    /**
     * The country passed on by Next. A list tap sets it; the poller sets it only if nothing has
     * been chosen yet.
     */
    RegisterCountry selectedCountry = null;

    /**
     * Shows countries by name and puts a checkmark only on the row at selectedIndex; item ids are
     * just positions.
     */
    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View v, ViewGroup parent) {
            CountryViewHolder holder;
            // Inflates a row only when there is no recycled view, and stores its two child views
            // in a holder in the tag so that reuse skips the lookups.
            if (v == null) {
                holder = new CountryViewHolder();
                LayoutInflater mInflater = LayoutInflater.from(LocationActivity.this);
                v = mInflater.inflate(R.layout.register_drop_down_item, null);
                holder.textView = (TextView) v.findViewById(R.id.drop_down_text);
                holder.checkedImage = (ImageView) v.findViewById(R.id.drop_down_checked_image);
                v.setTag(holder);
            }
            else {
                holder = (CountryViewHolder) v.getTag();
            }

            holder.textView.setText(countries.get(i).getCountryName());

            // Visibility is set in both branches because a recycled row keeps the state of the row
            // it last showed.
            if (selectedIndex == i) {
                holder.checkedImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkedImage.setVisibility(View.GONE);
            }

            return v;
        }

        class CountryViewHolder {
            TextView textView;
            ImageView checkedImage;
        }
    }

    // Polls for a location once a second, giving up after five retries.
    Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            // Trace: startLocating() makes the first run. Each null result increments retryCount
            // and reposts after 1000 ms, so the runs at counts 0 through 4 repost, and the run
            // that finds 5 reports failure, after six tries over about five seconds.
            currentLocation = locationHelper.getLocation();
            if (currentLocation != null) {
                runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {

                        String curlCountry = String.valueOf(locationHelper.getCountryCode2());
                        // An empty country code shows the failure text and hides the located
                        // country and its checkmark.
                        if (TextUtils.isEmpty(curlCountry)) {
                            locating.setText(getText(R.string.locating_failed));
                            country.setVisibility(View.GONE);
                            drop_down_checked_image.setVisibility(View.GONE);
                        } else {
                            RegisterCountry rc = null;
                            // Each entry's code is compared with the locator's code, reading UK as
                            // GB and BY as RU; for example, a locator code of GB matches the UK
                            // entry. The loop does not stop at a match, so if several entries
                            // matched, the last one would be used.
                            for (int i = 0; i < countries.size(); i++) {
                                String code = countries.get(i).getCode();
                                if (curlCountry.equals("UK".equals(code) ? "GB" : "BY".equals(code) ? "RU" : code)) {
                                    rc = countries.get(i);
                                }
                            }

                            // No list entry matched, so the locator's own country name is shown if
                            // it has one; otherwise the failure text is shown.
                            if (rc == null) {

                                if(!TextUtils.isEmpty(locationHelper.getCountryName2())){
                                    country.setText(locationHelper.getCountryName2());
                                    country.setVisibility(View.VISIBLE);
                                    locating.setText(getText(R.string.current_location));
                                    drop_down_checked_image.setVisibility(View.GONE);
                                    tv_navigate_righ.setEnabled(true);
                                }
                                else {
                                    locating.setText(getText(R.string.locating_failed));
                                    country.setVisibility(View.GONE);
                                    drop_down_checked_image.setVisibility(View.GONE);
                                }
                            } else {
                                tv_navigate_righ.setEnabled(true);
                                // A located country becomes the selection, with the checkmark,
                                // only if nothing was chosen yet; a country the user already
                                // tapped is kept.
                                if (selectedCountry == null) {
                                    selectedCountry= rc;
                                    drop_down_checked_image.setVisibility(View.VISIBLE);
                                } else {
                                    drop_down_checked_image.setVisibility(View.GONE);
                                }
                                locating.setText(getText(R.string.current_location));
                                country.setVisibility(View.VISIBLE);
                                country.setText(rc.getCountryName());
                            }
                        }
                    }
                });
                // Clears any repost of the poller still queued on handler.
                handler.removeCallbacks(locationPoller);
            } else {
                // All five retries used: show the failure text and stop without reposting.
                if (retryCount == 5) {
                    locating.setText(getText(R.string.locating_failed));
                    country.setVisibility(View.GONE);
                    drop_down_checked_image.setVisibility(View.GONE);
                    return;
                }
                retryCount++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Does nothing while GPS is off; in that case isGpsEnabled() has shown the settings dialog,
     * whose answer comes back through onActivityResult.
     */
    private void startLocating() {
        if (!isGpsEnabled()) {
            return;
        }

        // Each call makes a new GpsUtils, so a later call replaces the helper that the poller
        // reads.
        locationHelper = new GpsUtils(this);
        locationHelper .requestLocation(new GpsUtils.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    currentLocation = location;
                }
            });
        // Posted rather than run here, so the first poll comes after the current call returns. In
        // create() that is after setContentView() and binding, which the poller's view updates
        // rely on.
        handler.post(locationPoller);
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views, and it fills countries
     * before the adapter first reads its size.
     */
    private void initControl() {
        initCountries();

        countryAdapter = new CountryAdapter();
        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap overrides any located country: notifyDataSetChanged() moves the row
                // checkmark, the checkmark beside the located country is hidden, and Next is
                // enabled.
                selectedIndex = position;
                countryAdapter.notifyDataSetChanged();
                tv_navigate_righ.setEnabled(true);
                drop_down_checked_image.setVisibility(View.GONE);
                selectedCountry = countries.get(selectedIndex);
            }
        });
        // Shows the Next action and sets the page title.
        ly_navigate_righ_next.setVisibility(View.VISIBLE);
        tv_navigate_righ.setText(getText(R.string.next));
        navigateTitle.setText(getText(R.string.choose_your_region));
    }

    private void initCountries() {
        // List order is display order. The codes are compared with the locator's country code in
        // locationPoller, where UK and BY stand for its GB and RU.
        countries = new ArrayList<RegisterCountry>();

        // Each entry takes a code, a localized display name and a third value, which is cn only
        // for the CN entry.
        countries.add(new RegisterCountry("US", getString(R.string.america), "com"));
        countries.add(new RegisterCountry("NL", getString(R.string.netherlands), "com"));
        countries.add(new RegisterCountry("DE", getString(R.string.germany), "com"));
        countries.add(new RegisterCountry("ES", getString(R.string.spain), "com"));
        countries.add(new RegisterCountry("IT", getString(R.string.italy), "com"));
        countries.add(new RegisterCountry("FR", getString(R.string.french), "com"));
        countries.add(new RegisterCountry("UK", getString(R.string.united_kingdom), "com"));
        countries.add(new RegisterCountry("CN", getString(R.string.china), "cn"));
        countries.add(new RegisterCountry("AR", getString(R.string.argentina), "com"));
        countries.add(new RegisterCountry("AU", getString(R.string.australia), "com"));
        countries.add(new RegisterCountry("BE", getString(R.string.belgium), "com"));
        countries.add(new RegisterCountry("BR", getString(R.string.brazil), "com"));
        countries.add(new RegisterCountry("BG", getString(R.string.bulgaria), "com"));
        countries.add(new RegisterCountry("CA", getString(R.string.canada), "com"));
        countries.add(new RegisterCountry("CL", getString(R.string.chile), "com"));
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

    /**
     * Reports whether the GPS provider is on, and shows the settings dialog as a side effect when
     * it is off. With no LocationManager it returns false and shows nothing.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (null != lm) {
            boolean isOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isOpen) {
                showGpsDialog();
            }
            return isOpen;
        }
        return false;
    }

    private void showGpsDialog() {
        final Dialog t = new Dialog(this, R.style.myDialog);
        // Back presses cannot dismiss the dialog, so the user has to choose settings or cancel.
        t.setCancelable(false);
        t.setContentView(R.layout.common_confirm_dialog);
        t.show();
        TextView tv_cancel = (TextView) t.findViewById(R.id.delete_cancel);
        TextView tv_ok = (TextView) t.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) t.findViewById(R.id.tv_delete_title);
        tv_ok.setText(R.string.setting);
        tv_cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.gps_switch_to_get_your_region);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.dismiss();
                Intent openSetting = new Intent();
                // Opens the system location settings; request code 3 is the code onActivityResult
                // checks for on return.
                openSetting.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(openSetting, 3);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the screen in the failed state, and the list can still be used to
                // pick a country.
                locating.setText(getText(R.string.locating_failed));
                country.setVisibility(View.GONE);
                drop_down_checked_image.setVisibility(View.GONE);
                t.dismiss();
            }
        });
    }

    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        // Below Android M, permissions are granted at install time, so locating starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Request code 2 ties this request to onRequestPermissionsResult; if permission is
            // missing, locating starts from there once it is granted.
            boolean isHavePermission = PermissionUtils.checkAndRequestPermissions(
                this, permissions, 2);
            if (isHavePermission) {
                startLocating();
            }
        } else {
            startLocating();
        }
        setContentView(R.layout.locating);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the system location settings
        if (3 == requestCode) {
            String[] permissions = new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Checked again because the user may come back from settings without permission. If it
            // is missing, the failure text is shown at once, while the new request under code 2
            // can still start locating later through onRequestPermissionsResult.
            boolean isHavePermission = PermissionUtils.checkAndRequestPermissions(
                this, permissions, 2);
            if (isHavePermission) {
                startLocating();
            } else {
                locating.setText(getText(R.string.locating_failed));
                country.setVisibility(View.GONE);
                drop_down_checked_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2) {
            // Both permissions must be answered, but only the first one, fine location, decides;
            // for example, fine granted and coarse denied still starts locating.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            } else {
                locating.setText(getText(R.string.locating_failed));
                country.setVisibility(View.GONE);
                drop_down_checked_image.setVisibility(View.GONE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({ R.id.tv_navigate_righ_next, R.id.btn_navigate_left })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_navigate_righ_next:
				if (selectedCountry == null) {
					ToastUtil.showShortToast(R.string.choose_your_region);
					return;
				}
                Map<String, Serializable> extras = new HashMap<>();
                // Passed to RegisterActivity_1 under the key "RegisterCountry"; the map holds
                // Serializable values, so RegisterCountry must be Serializable.
                extras.put("RegisterCountry", selectedCountry);
                UiUtils.startActivityWithExtrasAndTransition(
                    LocationActivity.this, RegisterActivity_1.class, false, extras, true);
				// Logged only after the next screen has been started, so a press that only shows
				// the toast records nothing.
				AnalyticsTracker.getInstance().logEvent("Login_Location", null, null);
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
        }
    }
}
