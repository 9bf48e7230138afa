// Stand-in for the Hyphenate IM SDK / EaseUI: lets a RecyclerView row be dragged sideways to
// show the part past its width (e.g. a delete button); the callback gives the range and hit tests.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);

        void onDeletItem(int position);
    }

    private final Callback callback;
    private final int touchSlop;
    private View target;
    private View opened;
    private int range;
    private float downX, downY, lastX;
    private boolean dragging;
    private RecyclerView.Adapter watched;

    public ItemSlideHelper(Context context, Callback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        watch(rv);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                target = callback.findTargetView(downX, downY);
                range = target == null ? 0 : callback.getHorizontalRange(callback.getChildViewHolder(target));
                if (opened != null && opened != target) {
                    close();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (target != null && range > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    lastX = e.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!dragging || target == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (target.getScrollX() + lastX - e.getX());
                target.scrollTo(Math.max(0, Math.min(range, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (target.getScrollX() > range / 2) {
                    target.scrollTo(range, 0);
                    opened = target;
                } else {
                    target.scrollTo(0, 0);
                    if (opened == target) {
                        opened = null;
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void close() {
        opened.scrollTo(0, 0);
        opened = null;
    }

    /** Rows are rebound after a data change, so an opened row is closed then. */
    private void watch(RecyclerView rv) {
        if (watched == null && rv.getAdapter() != null) {
            watched = rv.getAdapter();
            watched.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (opened != null) {
                        close();
                    }
                }
            });
        }
    }
}
