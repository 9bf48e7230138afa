package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The device position through the AMap location SDK. The last fix is kept in SettingUtils
 * (latitude, longitude, city, province); CheckHelp.sendLocationtoServece uploads it.
 */
public class AMapLocationUtils {
    /** The request in flight, if any; screens ask on every resume, and one request is enough. */
    private static AMapLocationClient sClient;
    private static long sStarted;

    /** Asks for one fix with address; the answer arrives later and is saved then. */
    public static synchronized void getLocation(Context context) {
        if (sClient != null) {
            // A request that has not answered within 30 s is dropped and asked again.
            if (System.currentTimeMillis() - sStarted < 30000) {
                return;
            }
            sClient.stopLocation();
            sClient.onDestroy();
        }
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    SettingUtils.getInstance().saveLatitude(String.valueOf(location.getLatitude()));
                    SettingUtils.getInstance().saveLongitude(String.valueOf(location.getLongitude()));
                    // A fix without an address keeps the city and province saved before.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        SettingUtils.getInstance().saveCity(location.getCity());
                    }
                    if (!TextUtils.isEmpty(location.getProvince())) {
                        SettingUtils.getInstance().saveProvince(location.getProvince());
                    }
                } else if (location != null) {
                    LogUtil.i("==- location error " + location.getErrorCode());
                }
                synchronized (AMapLocationUtils.class) {
                    client.stopLocation();
                    client.onDestroy();
                    if (sClient == client) {
                        sClient = null;
                    }
                }
            }
        });
        sClient = client;
        sStarted = System.currentTimeMillis();
        client.startLocation();
    }

    /** Whether a location source (GPS or the network one) is switched on. */
    public static boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens the system's location settings. */
    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.i("==- openGPS " + e);
        }
    }
}
