/*
 * Touches go through a GestureDetector: drags move the items directly through doScroll, while
 * flings and taps start a Scroller that the animation runnable polls on the main looper, handing
 * doScroll the change in position each frame. doScroll keeps scrollingOffset within about half an
 * item of the middle by moving currentItem whenever the items pass that point. When the finger
 * lifts without a fling or tap, or when a fling ends off-centre, justify animates the leftover
 * offset to zero, and finishScrolling then resets the state and notifies scroll listeners. Item
 * views come from the adapter and are cached by index until the data changes. onDraw translates
 * each cached view into place.
 */
package com.zennetra.jiangaihunlian.widget.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The current item sits between two lines in the middle; the items around it
 * are drawn above and below. A drag or fling moves the items and the wheel then snaps to the item
 * nearest the middle. Scrolling listeners hear the start and the end of each such move; changing
 * listeners hear every change of the current item.
 */
public class WheelView extends View {

    /**
     * Also stands in for visibleItems when it is 0 and the measure spec gives no height to fill.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of a snap to the middle, whether after a release or after a tap.
     */
    private static final int SNAP_DURATION = 200;
    /**
     * Milliseconds between animation steps, about sixty per second.
     */
    private static final int FRAME_DELAY = 16;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /** Items the wheel is tall enough for when its layout leaves the height open; 0 = as many as fit. */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached result of getNaturalItemHeight; 0 means not yet measured, and dataChanged resets it
     * to 0.
     */
    private int naturalItemHeight = 0;
    private int naturalItemWidth = 0;
    /** How far the items are moved from their rest position, in pixels (positive = down). */
    private int scrollingOffset = 0;

    /**
     * Makes sure onScrollingStarted and onScrollingFinished are each sent once per move, however
     * many drags or animation steps it takes.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the scroller runs a snap rather than a fling. It keeps doScroll from stopping the
     * scroller at an end, and keeps the animation from calling justify again.
     */
    private boolean snapping;
    /**
     * The scroller's previous Y. It is reset to 0 before each fling or startScroll because both
     * begin at 0.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Adapter views filled on demand by getItemView and cleared only when the data changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * Never attached to the window; it only serves as the parent argument for adapter.getItem.
     */
    private LinearLayout itemsParent;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Paint linePaint;

    /**
     * Both a data change and an invalidation throw away the cached views and the cached height.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Long press is turned off so that holding the finger still before dragging does not stop
     * onScroll from being reported.
     */
    private void init(Context context) {
        itemsParent = new LinearLayout(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        linePaint = new Paint();
        linePaint.setColor(0xFFD0D0D0);
        linePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    /**
     * Rounds to the nearest pixel, for example 36 dp at density 1.5 gives 54.5, which becomes 54.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setVisibleItems(int count) {
        // A negative count becomes 0 (as many as fit). A new measure is requested because the
        // wanted height depends on the count.
        visibleItems = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter's changes stop reaching this wheel. dataChanged runs even for a null
        // adapter, which leaves zero items.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        dataChanged();
    }

    /**
     * With an empty list the clamp yields 0, since getItemsCount() - 1 is -1. For example, current
     * 7 with a new count of 5 becomes 4, and listeners hear 7 to 4.
     */
    private void dataChanged() {
        itemViews.clear();
        naturalItemHeight = 0;
        // The current item is kept inside the new list, so it always names an existing item.
        int clamped = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        if (clamped != currentItem) {
            int old = currentItem;
            currentItem = clamped;
            scrollingOffset = 0;
            notifyChanged(old, clamped);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the item at index. An index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        // Selecting the item that is already current does nothing and sends no notification.
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The wheel jumps without animating, with the new item drawn exactly in the middle.
        scrollingOffset = 0;
        notifyChanged(old, index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy so that a listener can add listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : Math.max(0, viewAdapter.getItemsCount());
    }

    /**
     * The cache key is the index, and convertView is always null, so the adapter builds a new view
     * for each index. A null result is not cached and is asked for again on the next call.
     */
    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null && viewAdapter != null) {
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    private void measureItem(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec;
        // A height above 0 is forced exactly. Otherwise the layout params' fixed height is used,
        // and failing that the view takes its own content height.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // Before the first layout the width is 0, so the item may take the width it wants.
        int widthSpec = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /** Height of one item as its layout wants it. */
    private int getNaturalItemHeight() {
        if (naturalItemHeight == 0) {
            // Measured from the current item's view, once per data set. With no items, or a view
            // of zero height, 36 dp is used. The width is saved for onMeasure.
            View view = getItemsCount() > 0 ? getItemView(currentItem) : null;
            if (view != null) {
                measureItem(view, 0);
                naturalItemHeight = view.getMeasuredHeight();
                naturalItemWidth = view.getMeasuredWidth();
            }
            if (naturalItemHeight <= 0) {
                naturalItemHeight = dp(36);
            }
        }
        return naturalItemHeight;
    }

    /** Height of one item as drawn: as its layout wants it. */
    private int getItemHeight() {
        return getNaturalItemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, items of 40 px and visibleItems 5 give a wanted height of 200.
        int wanted = getNaturalItemHeight() * (visibleItems > 0 ? visibleItems : DEFAULT_VISIBLE_ITEMS);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // With visibleItems 0 the wheel takes all the height it is offered.
            height = visibleItems > 0 ? Math.min(wanted, heightSize) : heightSize;
        } else {
            height = wanted;
        }
        // naturalItemWidth has been filled by the getNaturalItemHeight call above.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.max(naturalItemWidth, getSuggestedMinimumWidth()) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int width = getWidth();
        // Upper edge of the middle slot; a height of 200 with 40 px items gives 80.
        int top = (getHeight() - itemHeight) / 2;
        if (count > 0) {
            // Items drawn on each side of the current one, with 2 extra to cover the offset; 200 /
            // 80 + 2 = 4, so current ± 4, clamped to the list.
            int range = getHeight() / (2 * itemHeight) + 2;
            int first = Math.max(0, currentItem - range);
            int last = Math.min(count - 1, currentItem + range);
            for (int i = first; i <= last; i++) {
                View view = getItemView(i);
                if (view == null) {
                    continue;
                }
                // The cached views have no parent that would lay them out, so each draw measures
                // and places them at the wheel's width and the item height.
                measureItem(view, itemHeight);
                view.layout(0, 0, width, itemHeight);
                canvas.save();
                // With top 80 and offset 10, the item after the current one is drawn at 80 + 10 +
                // 40 = 130.
                canvas.translate(0, top + scrollingOffset + (i - currentItem) * itemHeight);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The two lines mark the middle slot and are drawn even when there are no items.
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + itemHeight, width, top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or snap under way and keeps the parent from taking over
            // the gesture.
            handler.removeCallbacks(animation);
            scroller.forceFinished(true);
            snapping = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // An up or cancel event that the detector did not treat as a fling or a tap ends a drag,
        // so the items are snapped. A fling or tap leaves the ending to the animation.
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true is needed for the detector to report scrolls and flings that follow.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous Y minus the current Y, so moving the finger down gives a
            // positive delta and the items move down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The fling starts at 0 with very wide bounds, so at the ends it is stopped by
            // doScroll rather than by the scroller.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            startAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on an item above or below the middle scrolls that item into the middle.
            int itemHeight = getItemHeight();
            // For a 200 px wheel with 40 px items and offset 0, a tap at y = 150 gives round(50 /
            // 40) = 1, the next item.
            int items = Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
            int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
            if (target == currentItem) {
                return false;
            }
            startScrolling();
            snapping = true;
            lastScrollY = 0;
            // Moves by whole items toward the target and also cancels the current offset; target =
            // current + 1 with offset 0 gives -40.
            scroller.startScroll(0, 0, 0, -(target - currentItem) * itemHeight - scrollingOffset, SNAP_DURATION);
            startAnimation();
            return true;
        }
    };

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // The offset is cleared even when no scroll was reported as started.
        scrollingOffset = 0;
        snapping = false;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Moves the items by delta pixels, changing the current item as items pass the middle. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // For example, with itemHeight 40, offset 15 and delta 10: offset becomes 25, shift rounds
        // to 1, pos becomes current - 1, and the offset becomes 25 - 40 = -15.
        int shift = Math.round((float) scrollingOffset / itemHeight);
        int pos = currentItem - shift;
        boolean atEnd = false;
        if (pos < 0) {
            // Past either end, the shift goes only as far as the first or last item, and the
            // surplus stays in the offset to be clamped below.
            shift = currentItem;
            pos = 0;
            atEnd = true;
        } else if (pos >= count) {
            shift = currentItem - count + 1;
            pos = count - 1;
            atEnd = true;
        }
        scrollingOffset -= shift * itemHeight;
        // At either end the items can be pulled at most half an item further.
        if (pos == 0 && scrollingOffset > itemHeight / 2) {
            scrollingOffset = itemHeight / 2;
            atEnd = true;
        }
        if (pos == count - 1 && scrollingOffset < -itemHeight / 2) {
            scrollingOffset = -itemHeight / 2;
            atEnd = true;
        }
        // A fling that reaches an end is stopped there, but a snap keeps running so it can bring
        // the items back.
        if (atEnd && !snapping) {
            scroller.forceFinished(true);
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, pos);
        }
        invalidate();
    }

    /** Scrolls the item nearest the middle exactly into the middle, then ends the scroll. */
    private void justify() {
        // After an end clamp the offset is ± half an item, and the snap below brings it back to 0.
        if (scrollingOffset != 0) {
            snapping = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, SNAP_DURATION);
            startAnimation();
        } else {
            finishScrolling();
        }
    }

    private void startAnimation() {
        handler.removeCallbacks(animation);
        handler.post(animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset reports false once the scroller has finished; the delta is taken
            // against the previous frame.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling ends off-centre, a snap follows; when a snap ends, the scroll is
            // finished.
            if (more && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY);
            } else if (!snapping && scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Without this, a posted animation step would keep running after the view leaves the
        // window.
        handler.removeCallbacks(animation);
        super.onDetachedFromWindow();
    }
}
