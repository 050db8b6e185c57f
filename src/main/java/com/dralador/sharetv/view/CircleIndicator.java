/*
 * setCircleViewPager connects the indicator to a pager: a data observer measures and draws again
 * when the items change, and a page listener redraws when a page is selected. Every measure and
 * draw reads the count and the current item from the pager's adapter, so the view keeps no copy of
 * either. The x20 dimension sets both the dot diameter and the gap between dots.
 */
package com.dralador.sharetv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.CirclePagerAdapter;

/**
 * Row of dots under a CircleViewPager: one dot per real item, the current one lit. It follows the
 * pager's page changes and its adapter's data changes.
 */
public class CircleIndicator extends View {

    private CircleViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDotSize;
    private final int mNormalColor;
    private final int mSelectedColor;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Layout is requested as well as a redraw, because the measured width depends on the
            // item count.
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotSize = getResources().getDimensionPixelOffset(R.dimen.x20);
        mNormalColor = getResources().getColor(R.color.dot_normal);
        mSelectedColor = getResources().getColor(R.color.dot_selected);
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setCircleViewPager(CircleViewPager viewPager) {
        mViewPager = viewPager;
        // Only the adapter set at this moment is observed; an adapter set on the pager later is
        // not.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(mDataObserver);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    /**
     * Items behind the pages: the real count of a CirclePagerAdapter, else the page count.
     */
    private int getRealCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof CirclePagerAdapter
                ? ((CirclePagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    /**
     * Index of the lit dot.
     */
    private int getSelectedIndex() {
        int count = getRealCount();
        // The pager's position can run far past the item count, and the modulo maps it back: item
        // 1073741823 with 3 items lights dot 0; -1 lights no dot.
        return count == 0 ? -1 : mViewPager.getCurrentItem() % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getRealCount();
        // Dots one dot size apart.
        int width = count == 0 ? 0 : count * mDotSize * 2 - mDotSize;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mDotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getRealCount();
        int selected = getSelectedIndex();
        float radius = mDotSize / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == selected ? mSelectedColor : mNormalColor);
            // Centres step by twice the dot size: with 20 px dots and no padding they sit at 10,
            // 50 and 90.
            canvas.drawCircle(getPaddingLeft() + radius + i * mDotSize * 2, cy, radius, mPaint);
        }
    }
}
