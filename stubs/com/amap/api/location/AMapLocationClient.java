// Stand-in for the AMap location SDK: the device's own location through android.location.LocationManager.
// startLocation delivers (on the main thread) the newest last-known GPS/network fix at once, then fixes
// from requestLocationUpdates; a one-shot option stops after the first answer. The address parts come
// from android.location.Geocoder when it knows them (else ""). Failures arrive as an AMapLocation with a
// non-zero errorCode: 12 without location permission, 13 with no provider enabled or no fix in time.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        public void run() {
            if (started) fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix in time");
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        main.post(new Runnable() {
            public void run() {
                begin();
            }
        });
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(timeout);
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        } catch (RuntimeException ignored) {
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void begin() {
        if (!started) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            // This stub takes positions only from the platform's GPS and network providers through
            // LocationManager, not from AMap's own positioning service as the real SDK does.
            for (String p : PROVIDERS) {
                Location l = null;
                try {
                    l = lm.getLastKnownLocation(p);
                } catch (IllegalArgumentException ignored) { // provider absent on this device
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) deliver(best);
            if (!started) return;
            boolean any = false;
            for (String p : PROVIDERS) {
                if (lm.isProviderEnabled(p)) {
                    lm.requestLocationUpdates(p, option.interval, 0f, updates, Looper.getMainLooper());
                    any = true;
                }
            }
            if (!any && best == null) {
                fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location provider enabled");
            } else if (any && best == null) {
                main.postDelayed(timeout, option.httpTimeOut);
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing");
        }
    }

    private void deliver(Location location) {
        if (!started) return;
        main.removeCallbacks(timeout);
        AMapLocation a = new AMapLocation(location);
        if (option.needAddress) fillAddress(a);
        if (option.onceLocation) stopLocation();
        if (listener != null) listener.onLocationChanged(a);
    }

    private void fail(int code, String info) {
        AMapLocation a = new AMapLocation("lbs");
        a.errorCode = code;
        Log.w("AMapLocationClient", info);
        if (option.onceLocation) stopLocation();
        if (listener != null) listener.onLocationChanged(a);
    }

    private void fillAddress(AMapLocation a) {
        if (!Geocoder.isPresent()) return;
        try {
            // This stub fills the address parts from Android's Geocoder, so they stay empty on a
            // host without one; the real SDK fills them from AMap's own reverse geocoding.
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(a.getLatitude(), a.getLongitude(), 1);
            if (list == null || list.isEmpty()) return;
            Address ad = list.get(0);
            a.province = nz(ad.getAdminArea());
            a.city = nz(ad.getLocality() != null ? ad.getLocality() : ad.getSubAdminArea());
            a.address = nz(ad.getMaxAddressLineIndex() >= 0 ? ad.getAddressLine(0) : null);
        } catch (Exception ignored) { // no geocoder service: address stays unknown
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
