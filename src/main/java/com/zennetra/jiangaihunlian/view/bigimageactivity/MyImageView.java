package com.zennetra.jiangaihunlian.view.bigimageactivity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Gallery picture that is shown fitted and centred, and can be zoomed (up to 3x) and moved while
 * zoomed. PictuerGallery drives the zooming and moving.
 */
public class MyImageView extends ImageView {

    static final float MAX_SCALE = 3f;

    /** Fits the picture into the view. */
    private final Matrix mBaseMatrix = new Matrix();
    /** The user's zoom and move on top of the fit. */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public MyImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fit();
        }
    }

    /** Fits the picture into the view and drops any zoom. */
    private void fit() {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
    }

    /** The picture's bounds on the view, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDisplayMatrix.mapRect(rect);
        return rect;
    }

    /** The zoom on top of the fitted size (1 = not zoomed). */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        return getScale() > 1.01f;
    }

    /** Zooms to scale (kept between 1 and MAX_SCALE) about the view point (cx, cy). */
    public void zoomTo(float scale, float cx, float cy) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, cx, cy);
        apply();
        keepInView();
    }

    public void resetZoom() {
        mSuppMatrix.reset();
        apply();
    }

    /**
     * Moves the zoomed picture by (dx, dy) as far as its edges allow. Returns the part of dx that
     * was left because an edge was reached.
     */
    public float panBy(float dx, float dy) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return dx;
        }
        float mx = dx > 0 ? Math.min(dx, Math.max(0, -rect.left)) : Math.max(dx, Math.min(0, getWidth() - rect.right));
        float my = dy > 0 ? Math.min(dy, Math.max(0, -rect.top)) : Math.max(dy, Math.min(0, getHeight() - rect.bottom));
        mSuppMatrix.postTranslate(mx, my);
        apply();
        return dx - mx;
    }

    /** Centres the picture along a side where it is smaller than the view, and closes gaps otherwise. */
    private void keepInView() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
        apply();
    }
}
