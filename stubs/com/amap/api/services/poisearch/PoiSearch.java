// Stand-in for the AMap search SDK: POI search over the shipped place list (core.Places) instead of
// the AMap servers. The keyword must occur in a place's name, category or address; with a SearchBound
// the places within its radius are returned nearest first (the city is then not used), otherwise the
// places of the query's city. Pages are 1-based. The result arrives on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final List<PoiItem> hits = new ArrayList<PoiItem>();
        for (Places.Place p : Places.all()) {
            if (!p.matches(q.keyword) || (q.category != null && !q.category.isEmpty() && !p.type.contains(q.category))) {
                continue;
            }
            int distance = -1;
            if (b != null) {
                distance = (int) Math.round(Places.distance(b.center, p.point));
                if (distance > b.radius) continue;
            } else if (!p.inCity(q.city)) {
                continue;
            }
            hits.add(new PoiItem(p.id, p.point, p.name, p.address, distance));
        }
        if (b != null) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                public int compare(PoiItem x, PoiItem y) {
                    return x.getDistance() - y.getDistance();
                }
            });
        }
        int size = Math.max(1, q.pageSize);
        int from = Math.min(hits.size(), Math.max(0, q.pageNum - 1) * size);
        final PoiResult result = new PoiResult(q, new ArrayList<PoiItem>(hits.subList(from, Math.min(hits.size(), from + size))));
        final OnPoiSearchListener l = listener;
        Places.post(new Runnable() {
            public void run() {
                if (l != null) l.onPoiSearched(result, 1000);
            }
        });
    }
}
