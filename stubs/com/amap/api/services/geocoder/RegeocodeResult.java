// Stand-in for the AMap search SDK: result type of reverse geocoding (never requested by the app).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
