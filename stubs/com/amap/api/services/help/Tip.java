// Stand-in for the AMap search SDK: one input tip (a place whose name contains the typed keyword).
package com.amap.api.services.help;

public class Tip {
    private final String name, district, adcode, address;

    Tip(String name, String district, String adcode, String address) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }
}
