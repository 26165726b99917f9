// Stand-in for the unavailable FlycoTabLayout (com.flyco.tablayout) library, written for this project.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;

/**
 * A strip of equal-width tabs bound to a ViewPager: tapping a tab turns the pager to that page,
 * and turning the pager moves the underline and the highlighted title. Each tab is a title with
 * a hidden MsgView at its top right.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * These title and indicator colours are fixed, and the attrs given to the constructor are only
     * passed to LinearLayout; the library's SlidingTabLayout reads its colours and indicator size
     * from the view's XML attributes.
     */
    private static final int SELECTED_COLOR = 0xFF44B028;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mPageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Makes one tab per title; the titles must match the pager's pages one to one. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        mCurrentTab = viewPager.getCurrentItem();
        mPageOffset = 0;
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    /** The title of a tab. */
    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) getChildAt(tab)).getChildAt(0);
    }

    /** The message badge of a tab, or null past the last tab. */
    public MsgView getMsgView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return (MsgView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    private void addTab(final int position, String title) {
        RelativeLayout tab = new RelativeLayout(getContext());

        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(titleView, titleParams);

        MsgView msgView = new MsgView(getContext());
        msgView.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        tab.addView(msgView, msgParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub takes no OnTabSelectListener, so a tap on the current tab does nothing
                // and no tap is reported; the library calls onTabSelect or onTabReselect.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                }
            }
        });
        // Tabs always share the width equally and the strip never scrolls, unlike the library's
        // SlidingTabLayout, a HorizontalScrollView that scrolls to keep the current tab in view.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            getTitleView(i).setTextColor(i == mCurrentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = getChildAt(mCurrentTab + 1);
        if (next != null && mPageOffset > 0) {
            left += mPageOffset * (next.getLeft() - current.getLeft());
            right += mPageOffset * (next.getRight() - current.getRight());
        }
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - 2 * mDensity, right - inset, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mPageOffset = 0;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
