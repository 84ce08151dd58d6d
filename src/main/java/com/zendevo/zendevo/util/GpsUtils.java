/*
 * Obtains the device's location and turns it into a country code or country name. requestLocation
 * stores a callback and first asks the Play Services fused client for its last fix. If Play
 * Services is missing or has no fix, updateLocation tries the best enabled LocationManager
 * provider, then the network provider, then the passive provider. lastLocation is shared state
 * read by the country and location getters, so they return an empty string or null until some fix
 * has been stored.
 */
package com.zendevo.zendevo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

/**
 * Location permission must already be granted, because the lint check for it is silenced for the
 * whole class.
 */
@SuppressLint("MissingPermission")
public class GpsUtils implements LocationListener {
    LocationManager locationManager;
    Activity activity;
    LocationCallback listener;
    /**
     * Most recent fix from whichever source answered last; null until one arrives.
     */
    private Location lastLocation = null;
    private FusedLocationProviderClient fusedClient;

    public GpsUtils(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

    }

    /**
     * Returns at most one address. Returns null when the location is null or the geocoder throws,
     * for example when no geocoding backend or network is available.
     */
    private List<Address> geocode(Location location) {
        List<Address> addresses = null;
        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                //解析经度，纬度获得地址信息
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addresses;
    }

    /**
     * Used only to pick a provider name; the accuracy and power settings steer which provider
     * getBestProvider chooses.
     */
    private static Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);
        criteria.setBearingRequired(true);
        criteria.setAltitudeRequired(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }


    public void updateLocation() {
        Criteria criteria = createCriteria();
        // The true flag restricts the choice to enabled providers, so an empty or null name means
        // none matched.
        String provider = locationManager.getBestProvider(criteria, true);
        if (TextUtils.isEmpty(provider)) {
            lastLocation = getNetworkLocation();
        } else {
            lastLocation = locationManager.getLastKnownLocation(provider);
        }
        // When no cached fix exists anywhere, the callback still gets the passive value, which may
        // be null. A passive listener is then registered with a 60000 ms minimum interval and a 1
        // m minimum distance. It fires only when another app's request produces a fix.
        if (lastLocation == null) {
            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            lastLocation = location;
            if (listener != null)
                listener.onLocation(lastLocation);
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60000, 1, this);
        } else {
            if (listener != null)
                listener.onLocation(lastLocation);
        }
    }

    public String getCountryCode2() {
        String addressStr = "";
        if (lastLocation == null) {
            AppLogger.logError("GPSUtils", "getAddressStr: 获取详细地址信息为空");
            return addressStr;
        }
        List<Address> addresses = geocode(lastLocation);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            addressStr = address.getCountryCode();
            // A country code of "0" is treated as unknown and reported as empty.
            if ("0".equals(addressStr))
                return "";
        }
        AppLogger.logError("GPSUtils", "getAddressStr----:" + addressStr);
        return addressStr;
    }

    // Prefers the fused provider's last location when Play Services is available
    public void requestLocation(LocationCallback listener) {
        this.listener = listener;
        int nCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ZendevoApplication.getInstance());
        if (nCode == ConnectionResult.SUCCESS) {
            fusedClient = LocationServices.getFusedLocationProviderClient(activity);
            // Passing the activity ties this listener to its lifecycle, so results arriving after
            // the activity stops are dropped.
            fusedClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        lastLocation = location;
                        // Uses the field, set at the top of this method, rather than the parameter
                        // captured by the closure.
                        GpsUtils.this.listener.onLocation(lastLocation);
                    } else {
                        updateLocation();
                    }
                }
            });
        } else {
            updateLocation();
        }
    }

    public String getCountryName2() {
        Location locationl = lastLocation;

        String addressStr = "";
        if (locationl == null) {
            AppLogger.logError("GPSUtils", "getAddressStr: 获取详细地址信息为空");
            return addressStr;
        }

        List<Address> addresses = geocode(locationl);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            addressStr = address.getCountryName();
        }
        // This falls back to the default locale's region code, such as "DE", so callers can
        // receive a code instead of a name. It does so only when a location existed but geocoding
        // gave no name; a null location still returns "".
        if (TextUtils.isEmpty(addressStr)) {
            addressStr = Locale.getDefault().getCountry();
        }
        AppLogger.logError("GPSUtils", "getAddressStr:" + addressStr);
        return addressStr;
    }

    public Location getLocation() {
        Location locationl = lastLocation;
        if (locationl == null) {
            AppLogger.logError("GPSUtils", "setLocationData: 获取当前位置信息为空");
            return null;
        }
        return locationl;
    }

    @SuppressLint("MissingPermission")
    public android.location.Location getNetworkLocation() {
        android.location.Location location = null;
        // Reads only the cached network fix; it never starts a new request.
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkEnabled)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    public void stopUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Without a registered callback, the new fix is discarded and lastLocation keeps its old
        // value.
        if (listener != null) {
            lastLocation = location;
            listener.onLocation(lastLocation);
        }
        // Unregisters after the first update, so the passive request set up in updateLocation
        // delivers at most one fix.
        stopUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    /**
     * Implementations must accept null, which updateLocation passes on when even the passive
     * provider has no fix.
     */
    public interface LocationCallback {
        void onLocation(Location location);
    }

}
