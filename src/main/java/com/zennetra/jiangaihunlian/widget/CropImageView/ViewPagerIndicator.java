/*
 * Builds one equal-width tab per title, each a centred title TextView followed by a hidden red
 * dot, and ties the tabs to a ViewPager. setViewPager registers a pager listener that moves the
 * underline offset during scrolls and recolours titles on selection. The listener passes all three
 * pager events on to the optional PageChangeListener. setCurr is the shared path for tab taps and
 * the initial page: it moves the pager, recolours the titles and snaps the underline. dispatchDraw
 * paints the underline after the children, so it lies on top of them.
 */
package com.zennetra.jiangaihunlian.widget.CropImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equally wide tab titles over a ViewPager. An underline follows the pages as they scroll,
 * a tap on a title shows its page, and each tab can show a red dot.
 */
public class ViewPagerIndicator extends LinearLayout {

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Titles are grey when idle and take the selected colour, which the underline paint also uses.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#757575");
    private static final int COLOR_SELECTED = Color.parseColor("#ffd700");

    private ViewPager mViewPager;
    private PageChangeListener mListener;
    private final Paint mLinePaint = new Paint();
    /** The underline position, in tabs (1.5 = halfway from tab 1 to tab 2). */
    private float mOffset;
    private int mSelected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLinePaint.setColor(COLOR_SELECTED);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; for example, 7dp at density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Replaces all tabs. Each tab's child order, title at index 0 and dot at index 1, is what
     * highlight and setDot rely on.
     */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(15);
            tab.addView(title);
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackgroundDrawable(red);
            LayoutParams dotParams = new LayoutParams(dp(7), dp(7));
            dotParams.leftMargin = dp(2);
            dotParams.bottomMargin = dp(12);
            dot.setVisibility(GONE);
            tab.addView(dot, dotParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurr(index);
                }
            });
            // Width 0 with weight 1 shares the row equally, which dispatchDraw assumes when it
            // divides the width by the tab count.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the stored selection so the new titles get the right colours.
        highlight(mSelected);
    }

    /**
     * Follows pager from now on and shows page pos.
     */
    public void setViewPager(ViewPager pager, int pos) {
        // Each call adds one more listener to pager.
        mViewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page index plus the scroll fraction gives a fractional tab offset; page 1
                // with offset 0.5 puts the underline at 1.5.
                mOffset = position + positionOffset;
                invalidate();
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Positions the pager, the title colours and the underline right away, without waiting for
        // a pager callback.
        setCurr(pos);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Selects tab pos and shows its page.
     */
    public void setCurr(int pos) {
        // Without a pager, only the title colours and the underline change.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pos);
        }
        highlight(pos);
        mOffset = pos;
        invalidate();
    }

    private void highlight(int pos) {
        mSelected = pos;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is taken to be a tab built by setTabItemTitles; any other child would
            // fail these casts.
            TextView title = (TextView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            title.setTextColor(i == pos ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void setDot(int tab, boolean show) {
        // Only indexes below the tab count are acted on.
        if (tab < getChildCount()) {
            ((LinearLayout) getChildAt(tab)).getChildAt(1).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Each numbered setter shows or hides the dot of one fixed tab, from the first to the fourth.
     */
    public void setTitleNumberOne(boolean show) {
        setDot(0, show);
    }

    public void setTitleNumbertwo(boolean show) {
        setDot(1, show);
    }

    public void setTitleNumberthree(boolean show) {
        setDot(2, show);
    }

    public void setTitleNumberfour(boolean show) {
        setDot(3, show);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs there is no width to divide, so no underline is drawn.
        if (getChildCount() == 0) {
            return;
        }
        // Example: 4 tabs across 400px give tabWidth 100 and lineWidth 50. At offset 1.5, left is
        // 150 + 25 = 175, so the line spans 175 to 225 in a 3dp strip at the bottom.
        float tabWidth = (float) getWidth() / getChildCount();
        float lineWidth = tabWidth / 2;
        float left = mOffset * tabWidth + (tabWidth - lineWidth) / 2;
        canvas.drawRect(left, getHeight() - dp(3), left + lineWidth, getHeight(), mLinePaint);
    }
}
