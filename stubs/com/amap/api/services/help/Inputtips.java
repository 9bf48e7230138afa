// Stand-in for the AMap search SDK: input tips over the shipped place list (core.Places) instead of
// the AMap servers: the places whose name contains the keyword (only the query's city when it is
// city-limited), delivered on the main thread with code 1000. An empty keyword is an invalid request
// (null list, code 1901).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        final String keyword = query == null || query.keyword == null ? "" : query.keyword.trim();
        final List<Tip> tips = keyword.isEmpty() ? null : new ArrayList<Tip>();
        if (tips != null) {
            for (Places.Place p : Places.all()) {
                if (p.name.contains(keyword) && (!query.cityLimit || p.inCity(query.city))) {
                    tips.add(new Tip(p.name, p.city + p.district, p.adcode, p.address));
                }
            }
        }
        Places.post(new Runnable() {
            public void run() {
                if (l != null) l.onGetInputtips(tips, tips == null ? 1901 : 1000);
            }
        });
    }
}
