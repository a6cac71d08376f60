/*
 * Draws a horizontal row of tabs, one child per ViewPager page, and keeps the row scrolled and
 * highlighted to follow the pager. setup checks the pager and stores the tab width, then
 * populateTabs installs the inner TabPageListener and adds a text or icon tab for each page at
 * that page's index. onMeasure either shares the width evenly or, when the tabs overflow, derives
 * maxScrollX and a per-page tabStep. Pager scrolls go through scrollToOffset into a ScrollerCompat
 * run that computeScroll applies, clamped to 0..maxScrollX, with edge glows drawn in onDraw.
 * Selection highlights the matching tab, and every pager event is forwarded to an optional outside
 * listener.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;

import java.util.ArrayList;

public class PagerTab extends ViewGroup {

    private final String tag = "PagerTab";

    private Context context;
    private BaseActivity activity;
    //props

    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    //paint
    private Paint fillPaint, linePaint;

    //metrics
    private int tabPadding = 12;
    /**
     * These fields start as dp values and initMetrics replaces them with pixels in place, so it
     * must run only once per instance.
     */
    private int lineWidth = 1;
    private int lineColor = 0xFFFFFF;
    private int indicatorHeight = 2;
    private int fillColor = 0xFFCB312F;
    private int horizontalPadding = 0;
    /**
     * Also replaced in initMetrics, with pixel sizes from 17 and 19 sp; they are applied with
     * TypedValue.COMPLEX_UNIT_PX.
     */
    private int unselectedTextSize = 17;
    private int selectedTextSize = 19;
    private int tabBackground = R.drawable.bg_tab_text;
    private int textColorRes = R.color.tab_text_color;
    /**
     * tabWidth is the width given to each text tab by setup; measuredWidth and measuredHeight hold
     * the content size from the last onMeasure, without padding.
     */
    private int tabWidth, measuredWidth, measuredHeight;
    int tabCount, initialTab;
    private boolean animating = false;
    /**
     * currentScrollX is the scroller's raw position and may leave 0..maxScrollX. maxScrollX stays
     * 0 while the tabs fit. lastPage is the last selected page, or -1 once the pager goes idle.
     */
    private int currentScrollX, maxScrollX = 0, lastPage = 0;
    private ScrollerCompat scroller;
    private EdgeEffectCompat leftEdgeEffect, rightEdgeEffect;

    /**
     * The scroll distance per page when the tabs overflow; it stays 0 while they fit.
     */
    private int tabStep = 0;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int selectedPaddingBottom = 0;
    private int selectedTab;

    /**
     * While this is true, onPageSelected posts the highlight 350 ms later; when it is false, the
     * next selection highlights at once and sets it back to true.
     */
    boolean selectionPending = true;
    private TabPageListener pageListener = new TabPageListener();
    /**
     * The outside listener that gets each pager callback after this row has handled it; null means
     * there is none.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Width of the last visible child measured in onMeasure's first pass; scrollToOffset subtracts
     * three times this value. The equal share computed later in onMeasure goes into a local
     * variable of the same name and leaves this field unchanged.
     */
    private int childWidth;

    private int pendingIndex = -1;

    int tabMode = 1;

    private int touchSlop;


    /**
     * Delegates to the two-argument constructor, which sets context and runs initMetrics and
     * initPaints; this constructor then adds the BaseActivity reference, which the two-argument
     * form does not set.
     */
    public PagerTab(Context context) {

        this(context, null);

        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }

        this.context = context;
        initPaints();
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMetrics();
        initPaints();
    }

    public PagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
        this.context = context;
        initMetrics();
        initPaints();
    }

    private void initMetrics() {

        // The constructors call this exactly once, which matters because a second call would scale
        // the dp fields again.
        indicatorHeight = DisplayUtils.dip2px(indicatorHeight);
        tabPadding = DisplayUtils.dip2px(tabPadding);
        horizontalPadding = DisplayUtils.dip2px(horizontalPadding);
        lineWidth = DisplayUtils.dip2px(lineWidth);
        selectedPaddingBottom = DisplayUtils.dip2px(selectedPaddingBottom);
        unselectedTextSize = DisplayUtils.sp2px(context, 17.0F);
        selectedTextSize = DisplayUtils.sp2px(context, 19.0F);

        scroller = ScrollerCompat.create(DisplayUtils.getContext());
        ViewConfiguration viewConfiguration = ViewConfiguration.get(DisplayUtils.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();

        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

        leftEdgeEffect = new EdgeEffectCompat(DisplayUtils.getContext());
        rightEdgeEffect = new EdgeEffectCompat(DisplayUtils.getContext());
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
    }

    /**
     * fragments is stored before the check, so it is replaced even when the call then throws
     * IllegalStateException for a missing pager or adapter.
     */
    public void setup(ViewPager viewPager, ArrayList fragments, int tabWidth) {

        this.fragments = fragments;

        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager is null or ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;

        this.tabWidth = tabWidth;

        // tabWidth has to be set first, because addTextTab reads it for each tab's layout width.
        populateTabs();
    }

    public void populateTabs() {

        // Rebuilds the row from scratch and re-reads tabCount from the adapter, so it can run
        // again after the page count changes.
        removeAllViews();

        //滑动监听
        viewPager.setOnPageChangeListener(pageListener);

        tabCount = viewPager.getAdapter().getCount();

        //添加tab
        for (int i = 0; i < tabCount; i++) {
            // An adapter implementing TabIconProvider gets icon tabs of wrap-content width; any
            // other adapter gets text tabs from getPageTitle, each tabWidth wide.
            if (viewPager.getAdapter() instanceof TabIconProvider) {
                addImageTab(i, ((TabIconProvider) viewPager.getAdapter()).getTabIcon(i));
            } else {
                addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            }
        }

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new TabGlobalLayoutListener(this));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void addTextTab(int i, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // New text tabs start at the selected size in white; highlightTab sets the size of each
        // tab later.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        addTabView(i, textView);
    }

    public void setTabItemSelected(int i) {
        selectedTab = i;
    }

    private void addImageTab(int i, int iconRes) {
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(iconRes);
        imageButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addTabView(i, imageButton);
    }

    private void addTabView(int i, View view) {
        view.setFocusable(true);

        view.setOnClickListener(new TabClickListener(this, i));

        view.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // Inserting at index i keeps a child's index equal to its page position, which onMeasure,
        // onLayout, highlightTab and setTextColor rely on when they walk children 0 to tabCount-1.
        addView(view, i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Works on the size without padding and adds the padding back in setMeasuredDimension. The
        // first pass measures each visible child from its params (MATCH_PARENT exact, WRAP_CONTENT
        // at most the row size, fixed sizes exact) and adds up the widths.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int wmode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hmode = View.MeasureSpec.getMode(heightMeasureSpec);
        int totalWidth = 0;
        int maxHeight = 0;
        int hiddenCount = 0;
        for (int i = 0; i < tabCount; i++) {
            View child = this.getChildAt(i);
            // Missing or GONE children count as hidden and are left out of both the width total
            // and the tab count used below.
            if (child == null || child.getVisibility() == View.GONE) {
                hiddenCount++;
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            int cw, ch;//child width and height
            if (lp.width == LayoutParams.MATCH_PARENT) {
                cw = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.WRAP_CONTENT) {
                cw = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
            } else {
                cw = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
            }

            if (lp.height == LayoutParams.MATCH_PARENT) {
                ch = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                ch = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            } else {
                ch = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            }
            child.measure(cw, ch);
            childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            totalWidth += childWidth;
            if (maxHeight < childHeight) {
                maxHeight = childHeight;
            }
        }
        // If the tabs fit, each visible tab is measured again at an equal rounded share: width
        // 1080 with 4 visible tabs gives (int)(270 + 0.5) = 270, and each keeps its first-pass
        // height.
        if (totalWidth <= width) {
            int childWidth = (int) (((float) width) / (tabCount - hiddenCount) + 0.5f);
            for (int i = 0; i < tabCount; i++) {
                View child = this.getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }
                child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
        } else {
            // Otherwise the overflow becomes the scroll range, and tabStep spreads it over the
            // gaps between visible tabs: a total of 1500 in a 1080 row gives maxScrollX 420, and 8
            // visible tabs give (int)(420 / 7.0 + 0.5) = 60.
            maxScrollX = totalWidth - width;
            tabStep = (int) (maxScrollX / (tabCount - hiddenCount - 1.0f) + 0.5f);
        }
        // Under EXACTLY the given size is used; in any other mode the row reports the children's
        // total width and the tallest child's height.
        if (wmode == View.MeasureSpec.EXACTLY) {
            measuredWidth = width;
        } else {
            measuredWidth = totalWidth;
        }
        if (hmode == View.MeasureSpec.EXACTLY) {
            measuredHeight = height;
        } else {
            measuredHeight = maxHeight;
        }

        //得到宽和高
        setMeasuredDimension(measuredWidth + this.getPaddingLeft() + this.getPaddingRight(), measuredHeight + this.getPaddingTop() + this.getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tabs are placed on every layout, edge to edge in index order from the row's own left,
        // and centered vertically. For example, a height of 120 and a child of 80 give a top of
        // (int)(40 / 2.0 + 0.5) = 20.
        int h = b - t;
        int left = 0;
        for (int i = 0; i < tabCount; i++) {
            View child = this.getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int top = (int) ((h - child.getMeasuredHeight()) / 2.0f + 0.5f);
            int right = left + child.getMeasuredWidth();
            child.layout(left, top, right, top + child.getMeasuredHeight());
            left = right;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int height = getHeight();

        for (int i = 0; i < tabCount - 1; i++) {
            View child = this.getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
        }
        // Each glow is drawn only while its effect is still animating, on a rotated canvas that is
        // restored afterwards; if either draw reports more frames, postInvalidate asks for another
        // pass.
        boolean needsInvalidate = false;
        if (!leftEdgeEffect.isFinished()) {
            // First, save the canvas...
            final int restoreCount = canvas.save();
            height = getHeight() - getPaddingTop() - getPaddingBottom();
            int width = getWidth();

            // ...rotate the canvas 270 degrees...
            canvas.rotate(270);
            // ...translate the canvas back to the top of the screen,
            // taking into account header text offset and padding...
            canvas.translate(-height + getPaddingTop(), 0);
            // ...resize the glow to the appropriate size and draw...
            leftEdgeEffect.setSize(height, width);
            needsInvalidate |= leftEdgeEffect.draw(canvas);
            // ...and restore the canvas.
            canvas.restoreToCount(restoreCount);
        }

        if (!rightEdgeEffect.isFinished()) {
            // First, save the canvas...
            final int restoreCount = canvas.save();
            // The right glow is shifted by maxScrollX + width so that it sits at the far end of
            // the scrolled row.
            int width = getWidth();
            height = getHeight() - getPaddingTop() - getPaddingBottom();

            // ...rotate the canvas 90 degrees...
            canvas.rotate(90);
            // ...translate the canvas to the top right of where the text used to be...
            canvas.translate(-getPaddingTop(), -(maxScrollX + width));

            // ...resize the glow to the appropriate size and draw...
            rightEdgeEffect.setSize(height, width);
            needsInvalidate |= rightEdgeEffect.draw(canvas);
            // ...and restore the canvas.
            canvas.restoreToCount(restoreCount);
        }
        if (needsInvalidate) {
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances the run started by scrollToOffset. Crossing below 0 or above maxScrollX in this
        // step passes the velocity to that side's glow once. The applied scroll is clamped, so a
        // raw 450 with maxScrollX 420 scrolls to 420 while currentScrollX stays 450.
        if (scroller.computeScrollOffset()) {
            int oldX = currentScrollX;
            currentScrollX = scroller.getCurrX();
            if (currentScrollX < 0 && oldX >= 0) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            } else if (currentScrollX > maxScrollX && oldX <= maxScrollX) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }

            int x = currentScrollX;
            if (currentScrollX < 0) {
                x = 0;
            } else if (currentScrollX > maxScrollX) {
                x = maxScrollX;
            }
            scrollTo(x, 0);//朝着x,y坐标滑动
        }
    }


    /**
     * 根据ViewPager的滑动位置平滑滚动tab
     **/
    public void scrollToOffset(int position, float positionOffset) {
        if (position >= tabCount) {
            return;
        }
        // The target is tabStep for each whole page plus the rounded part of the next page:
        // tabStep 60 at position 2 with offset 0.5 gives 120 + (int)(30 + 0.5) = 150.
        int finallyTarget = tabStep * (position) + (int) (tabStep * positionOffset + 0.5);

        //控制滑动的缓冲效果
        if (finallyTarget * 2 - getScrollX() >= 0 && position < 3) {
            // On the first three pages the row stays put while its scroll is at most twice the
            // target; with a target of 150 and scrollX 200, 300 - 200 >= 0, so no scroll starts.
            return;
        }

        //判断越界
        if (finallyTarget < 0) {
            // The target is clamped to 0..maxScrollX before the tab-count multiple below is
            // applied.
            finallyTarget = 0;
        }
        if (finallyTarget > maxScrollX) {
            finallyTarget = this.maxScrollX;
        }

        //整个平滑滑动的变换
        int duration = 50;
        // lastPage -1 (pager idle) keeps 50 ms; otherwise it is 100 ms per page between the last
        // selected page and this one, so going from page 5 to page 2 takes 300 ms.
        if (lastPage != -1) {
            duration = 100 * Math.abs(lastPage - position);
        }

        // The end point is a multiple of the target that depends on the tab count, minus three
        // child widths, and startScroll gets it as a distance from the current scroll. For 10
        // tabs, a target of 150 and childWidth 60, the end is 450 - 180 = 270. Counts below 8 or
        // above 19 use the last multiple.
        if (tabCount == 8) {
            this.scroller.startScroll(this.getScrollX(), 0, finallyTarget * 7 - getScrollX() + childWidth * -3, 0, duration);//好
        } else if (tabCount == 9) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (4.05 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);//好
        } else if (tabCount == 10) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (3.0 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);//好
        } else if (tabCount == 11) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (2.5 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);//还好
        } else if (tabCount == 12) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (2.2 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 13) {
            this.scroller.startScroll(this.getScrollX(), 0, finallyTarget * 2 - getScrollX() + childWidth * -3, 0, duration);
        } else if (tabCount == 14) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.85 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 15) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.75 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 16) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.68 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 17) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.61 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 18) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.54 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else if (tabCount == 19) {
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.495 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        } else {

            //此处的公式不能变形，
            this.scroller.startScroll(this.getScrollX(), 0, (int) (1.455 * finallyTarget - getScrollX() + childWidth * -3), 0, duration);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Treats each child as a TextView. The chosen index gets the selected size, bold type and the
     * extra bottom padding; every other tab gets the unselected size, normal type and no bottom
     * padding. An index outside 0..tabCount-1 leaves every tab unselected.
     */
    final void highlightTab(int i) {

        for (int j = 0; j < tabCount; j++) {
            TextView child = (TextView) this.getChildAt(j);
            if (child != null) {
                if (i == j) {
                    child.setSelected(true);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);

                    child.setPadding(horizontalPadding, 0, horizontalPadding, selectedPaddingBottom);
                    child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    child.setSelected(false);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);

                    child.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    child.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                }
            }
        }

    }

    public void setTextColor(int rgb) {
        for (int i = 0; i < tabCount; i++) {
            TextView child = (TextView) this.getChildAt(i);
            if (child != null) {
                child.setTextColor(rgb);
            }
        }
    }


    /**
     * When the pager adapter implements this, populateTabs builds icon tabs instead of text tabs.
     */
    public interface TabIconProvider {
        /**
         * @param position index of the target tab item.
         * @return drawable resource id of the target icon.
         */
        public int getTabIcon(int position);
    }

    /**
     * Installed on the pager by populateTabs; each callback does this row's own work first and
     * then forwards to pageChangeListener if one is set.
     */
    class TabPageListener implements ViewPager.OnPageChangeListener {
        private TabPageListener() {
        }

        PagerTab owner() {
            return PagerTab.this;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //控制PagerTab的信号
            scrollToOffset(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Going idle clears lastPage, so scrolls before the next selection use the 50 ms
            // duration.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                lastPage = -1;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(final int position) {

            // Recorded first, so that later scrollToOffset calls time their scroll from this page.
            lastPage = position;

            // selectionPending starts true, so until something clears it each selection posts a
            // TabHighlightRunnable to run 350 ms later.
            if (!selectionPending) {
                highlightTab(position);
                selectionPending = true;
            } else {//延时高亮
                postDelayed(new TabHighlightRunnable(this, position), 350);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }


}
