// Stand-in for the AMap search SDK: one place found by PoiSearch (title = name, snippet = address,
// distance in metres from the search centre, -1 without one).
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final int distance;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, int distance) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public int getDistance() {
        return distance;
    }
}
