// Stand-in for the AMap location SDK: options of an AMapLocationClient (one-shot or continuous updates,
// whether to look up the address); updates come every 2 s, a first fix is awaited for 30 s.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    boolean needAddress = true;
    long interval = 2000;
    long httpTimeOut = 30000;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}
