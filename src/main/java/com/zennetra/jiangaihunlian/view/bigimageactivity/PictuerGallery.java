/*
 * Extends the platform Gallery with optional pinch and double-tap zoom for MyImageView children.
 * enableZoom must run first: it sets the flag and builds the two detectors that onTouchEvent feeds
 * every event to. Two-finger gestures are consumed here and flagged in mMultiTouch, so their final
 * ACTION_UP reaches Gallery as a cancel. Single-finger drags reach onScroll, which pans a zoomed,
 * centred picture and hands only the leftover horizontal distance to the gallery. onFling turns
 * any fling into one D-pad key press, so the gallery moves by exactly one picture.
 */
package com.zennetra.jiangaihunlian.view.bigimageactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Gallery;

/**
 * Full-screen picture gallery that moves one picture per fling. After enableZoom, the selected
 * MyImageView can be zoomed by pinching or double tapping; a zoomed picture is moved by dragging,
 * and the gallery only moves on once the picture's edge is reached.
 */
public class PictuerGallery extends Gallery {

    private boolean mZoomEnabled;
    /**
     * Set once any event in the current touch sequence had two pointers or an active pinch, and
     * cleared on each ACTION_DOWN.
     */
    private boolean mMultiTouch;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mDoubleTapDetector;

    public PictuerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called, onTouchEvent skips the zoom path, and the detectors stay null.
     */
    public void enableZoom() {
        mZoomEnabled = true;
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                MyImageView view = current();
                if (view != null) {
                    // The focus is in gallery coordinates; subtracting the child's left and top
                    // gives the point inside the picture view that zoomTo works in.
                    view.zoomTo(view.getScale() * detector.getScaleFactor(),
                            detector.getFocusX() - view.getLeft(), detector.getFocusY() - view.getTop());
                }
                return true;
            }
        });
        mDoubleTapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                MyImageView view = current();
                if (view != null) {
                    // Double tap toggles: a zoomed picture goes back to its fitted size, and an
                    // unzoomed one zooms to 2x about the tap point.
                    if (view.isZoomed()) {
                        view.resetZoom();
                    } else {
                        view.zoomTo(2f, e.getX() - view.getLeft(), e.getY() - view.getTop());
                    }
                }
                return true;
            }
        });
    }

    private MyImageView current() {
        View view = getSelectedView();
        return view instanceof MyImageView ? (MyImageView) view : null;
    }

    /** True when the selected picture is zoomed and the gallery is at rest on it. */
    private boolean zoomedAndCentered(MyImageView view) {
        return view != null && view.isZoomed()
                && Math.abs(view.getLeft() + view.getWidth() / 2 - getWidth() / 2) < 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mZoomEnabled) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mMultiTouch = false;
            }
            mScaleDetector.onTouchEvent(event);
            mDoubleTapDetector.onTouchEvent(event);
            // Both detectors have already seen the event, so a pinch is measured, but none of its
            // events reach Gallery's own scrolling.
            if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
                mMultiTouch = true;
                return true;
            }
            if (action == MotionEvent.ACTION_UP) {
                // Pictures that are no longer shown go back to their fitted size.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != getSelectedView() && child instanceof MyImageView) {
                        ((MyImageView) child).resetZoom();
                    }
                }
                if (mMultiTouch) {
                    // The end of a pinch is neither a tap nor a fling.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        MyImageView view = current();
        if (zoomedAndCentered(view)) {
            float left = view.panBy(-distanceX, -distanceY);
            // The pan used the whole horizontal drag, so the gallery itself does not move.
            if (left == 0) {
                return true;
            }
            // panBy returns the unused part of its dx, so the sign is flipped back to Gallery's
            // convention. Example: distanceX 50 gives dx -50; if the edge allows only -20, left is
            // -30, and the gallery scrolls 30. Any vertical leftover is dropped.
            distanceX = -left;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (zoomedAndCentered(current())) {
            // While the picture is zoomed, a fling is ignored so the picture stays in place.
            return false;
        }
        // A rightward fling (positive velocity) becomes D-pad left, the previous picture; sending
        // a key moves the selection one item instead of a velocity-based slide.
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return true;
    }
}
