/*
 * Page views come from the caller's list, in order, and are added to and removed from the pager
 * container as the pager asks. Only the last page's view gets a click listener. That listener
 * records the guide as seen, starts the login screen and finishes the hosting activity.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;

import java.util.List;

/**
 * Pages of the first-launch guide. A tap on the last page ends the guide for good and opens the
 * login screen.
 */
public class FlashAdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;

    public FlashAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same view objects are reused, so destroyItem must remove a view before the pager
        // adds it again, since a view can have only one parent.
        container.addView(view);
        if (position == views.size() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreferenceUtils.setFirst();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    // Finishing the host takes the guide off the back stack, so back from the
                    // login screen does not return to it.
                    activity.finish();
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
