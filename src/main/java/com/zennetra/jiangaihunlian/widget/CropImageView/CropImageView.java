package com.zennetra.jiangaihunlian.widget.CropImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame of a fixed width:height ratio over it.
 * Dragging inside the frame moves it, dragging its lower right corner resizes it. The frame is kept
 * in picture pixels; getCropImage returns the framed part of the picture at the crop size.
 */
public class CropImageView extends View {

    private Bitmap mBitmap;
    /** The crop frame in picture pixels. */
    private final RectF mFrame = new RectF();
    /** Where the picture is drawn, in view pixels. */
    private final RectF mImageRect = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint();

    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_RESIZE = 2;
    private int mMode = MODE_NONE;
    private float mLastX, mLastY;
    private int mCropW, mCropH;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(dp(2));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Shows drawable with a frame of ratio cropW:cropH, at first centred and 4/5 as large as the
     * picture allows. A drawable without size (e.g. one with no bitmap) shows nothing.
     */
    public void setDrawable(Drawable drawable, int cropW, int cropH) {
        mBitmap = toBitmap(drawable);
        mFrame.setEmpty();
        mCropW = cropW;
        mCropH = cropH;
        if (mBitmap != null && cropW > 0 && cropH > 0) {
            float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
            float scale = Math.min(bw / cropW, bh / cropH) * 0.8f;
            float fw = cropW * scale, fh = cropH * scale;
            mFrame.set((bw - fw) / 2, (bh - fh) / 2, (bw + fw) / 2, (bh + fh) / 2);
        }
        invalidate();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The framed part of the picture scaled to cropW x cropH, or null when there is no picture.
     */
    public Bitmap getCropImage() {
        if (mBitmap == null || mFrame.isEmpty()) {
            return null;
        }
        int left = Math.max(0, Math.round(mFrame.left));
        int top = Math.max(0, Math.round(mFrame.top));
        int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(mFrame.width())));
        int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(mFrame.height())));
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(mBitmap, left, top, width, height), mCropW, mCropH, true);
    }

    /** View pixels per picture pixel; also places mImageRect. */
    private float layoutImage() {
        float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
        float scale = Math.min(getWidth() / bw, getHeight() / bh);
        float left = (getWidth() - bw * scale) / 2, top = (getHeight() - bh * scale) / 2;
        mImageRect.set(left, top, left + bw * scale, top + bh * scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = layoutImage();
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        if (mFrame.isEmpty()) {
            return;
        }
        float l = mImageRect.left + mFrame.left * scale, t = mImageRect.top + mFrame.top * scale;
        float r = mImageRect.left + mFrame.right * scale, b = mImageRect.top + mFrame.bottom * scale;
        canvas.drawRect(0, 0, getWidth(), t, mShadePaint);
        canvas.drawRect(0, b, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, t, l, b, mShadePaint);
        canvas.drawRect(r, t, getWidth(), b, mShadePaint);
        canvas.drawRect(l, t, r, b, mFramePaint);
        float c = dp(12);
        canvas.drawLine(r - c, b, r, b, mFramePaint);
        canvas.drawLine(r, b - c, r, b, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mFrame.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = layoutImage();
        float x = (event.getX() - mImageRect.left) / scale;
        float y = (event.getY() - mImageRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float corner = dp(24) / scale;
                if (Math.abs(x - mFrame.right) < corner && Math.abs(y - mFrame.bottom) < corner) {
                    mMode = MODE_RESIZE;
                } else if (mFrame.contains(x, y)) {
                    mMode = MODE_MOVE;
                } else {
                    mMode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    moveFrame(x - mLastX, y - mLastY);
                } else if (mMode == MODE_RESIZE) {
                    resizeFrame(x - mFrame.left, scale);
                }
                invalidate();
                break;
            default:
                mMode = MODE_NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /** Moves the frame, keeping it on the picture. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-mFrame.left, Math.min(mBitmap.getWidth() - mFrame.right, dx));
        dy = Math.max(-mFrame.top, Math.min(mBitmap.getHeight() - mFrame.bottom, dy));
        mFrame.offset(dx, dy);
    }

    /** Gives the frame a new width (same ratio), between 48dp and what fits on the picture. */
    private void resizeFrame(float width, float scale) {
        float ratio = mFrame.height() / mFrame.width();
        float max = Math.min(mBitmap.getWidth() - mFrame.left, (mBitmap.getHeight() - mFrame.top) / ratio);
        float min = Math.min(max, dp(48) / scale);
        width = Math.max(min, Math.min(max, width));
        mFrame.right = mFrame.left + width;
        mFrame.bottom = mFrame.top + width * ratio;
    }
}
