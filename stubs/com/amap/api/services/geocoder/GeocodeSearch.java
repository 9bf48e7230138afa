// Stand-in for the AMap search SDK: geocoding over the shipped place list (core.Places) instead of
// the AMap servers: the places of the query's city whose name or address contains the location name,
// delivered on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String name = query.locationName == null ? "" : query.locationName.trim();
        for (Places.Place p : Places.all()) {
            if (!name.isEmpty() && (p.name.contains(name) || p.address.contains(name)) && p.inCity(query.city)) {
                found.add(new GeocodeAddress(p.point));
            }
        }
        final OnGeocodeSearchListener l = listener;
        Places.post(new Runnable() {
            public void run() {
                if (l != null) l.onGeocodeSearched(new GeocodeResult(found), 1000);
            }
        });
    }
}
