// Stand-in for the AMap location SDK: a device fix (android.location.Location) plus the address
// parts AMap adds. Address fields are "" when unknown; errorCode 0 means a fix, non-zero means none
// (12 = no location permission, 13 = no usable location source / no fix in time).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    String province = "", city = "", address = "";
    int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
