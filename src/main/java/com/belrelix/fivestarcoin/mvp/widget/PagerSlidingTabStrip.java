/*
 * Builds one TextView tab per page of a bound ViewPager and keeps the tabs, the horizontal scroll
 * and an underline in step with that pager. setViewPager registers an adapter observer and a
 * page-change listener. The observer rebuilds the tabs through notifyDataSetChanged, and the
 * listener restyles them through selectTab, which uses selectedPosition. The listener also writes
 * currentPosition and currentOffset, which drive both scrollToTab and the underline drawn in
 * dispatchDraw, so the line slides between tabs during a swipe. On each pass onMeasure chooses
 * between equal weights and natural widths.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrelix.fivestarcoin.R;

/**
 * Tab row for a ViewPager: one tab per page showing the adapter's page title. A tap on a tab
 * shows its page, and a line under the tabs follows the pager while it scrolls. The tabs share the
 * width equally when they fit, otherwise the row scrolls and keeps the selected tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Text size of unselected tabs, and of the selected tab too unless needChangeTextSize is on.
     */
    private static final int TEXT_SIZE_SP = 14;

    /**
     * Sole child of this scroll view; holds the tabs in page order, so child index i is page i for
     * clicks, styling, scrolling and the underline.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp in px, rounded: e.g. density 3 gives (int) 6.5 = 6px.
     */
    private final int indicatorHeight;
    /**
     * Horizontal padding on each side of every tab, 16dp in px.
     */
    private final int tabPadding;

    private ViewPager viewPager;
    /**
     * The adapter the observer was registered on, kept apart from the pager so setViewPager
     * unregisters from exactly that adapter.
     */
    private PagerAdapter observedAdapter;

    /**
     * When true, the selected tab's text uses changeTextSize instead of TEXT_SIZE_SP.
     */
    private boolean needChangeTextSize = false;
    /** Text size in sp of the selected tab while needChangeTextSize is on. */
    private int changeTextSize = 16;
    /** Gap in px left free at each end of the indicator line. */
    private int indicatorPadding = 0;
    /**
     * Drawable resource for every tab; 0 means tabs built by notifyDataSetChanged get no
     * background.
     */
    private int tabBackground = 0;

    /**
     * currentPosition and currentOffset follow the pager's scroll (page index plus the fraction 0
     * to 1 towards the next page); selectedPosition is the page styled as selected and changes
     * only through selectTab.
     */
    private int currentPosition = 0;
    private float currentOffset = 0f;
    private int selectedPosition = 0;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // E.g. halfway from page 2 to page 3 stores position 2 and offset 0.5, which
            // scrollToTab and dispatchDraw read.
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe settles, the state snaps to the pager's current item with no offset, so
            // the row and the line rest exactly on one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                currentPosition = viewPager.getCurrentItem();
                currentOffset = 0f;
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport lets the container stretch to the full row width, which weighted tabs need
        // to fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (16 * density + 0.5f);
        // The underline colour is fixed here from colorPrimary.
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public boolean getNeedChangeTextSize() {
        return needChangeTextSize;
    }

    public void setNeedChangeTextSize(boolean needChangeTextSize) {
        this.needChangeTextSize = needChangeTextSize;
        // Restyles the tabs already built; tabs built later get the flag through selectTab in
        // notifyDataSetChanged.
        updateTabStyles();
    }

    public int getChangeTextSize() {
        return changeTextSize;
    }

    public void setChangeTextSize(int changeTextSize) {
        this.changeTextSize = changeTextSize;
        updateTabStyles();
    }

    public int getIndicatorPadding() {
        return indicatorPadding;
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        // Only the drawing depends on it, so a redraw is enough.
        invalidate();
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
        // Applies to tabs already built; the field covers tabs built later.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setBackgroundResource(tabBackground);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Binds the strip to the pager; the pager must already have its adapter, whose page titles
     * become the tabs.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the old pager and adapter first, so rebinding does not leave them driving
        // this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        // A null pager clears the tabs and leaves the strip unbound.
        if (pager == null) {
            tabsContainer.removeAllViews();
            return;
        }
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        pager.addOnPageChangeListener(pageListener);
        // Builds the tabs at once from the adapter's current pages.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's current pages. */
    public void notifyDataSetChanged() {
        // Old tabs go before the checks, so an unbound strip ends up empty.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each click listener captures its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Starts as WRAP_CONTENT; onMeasure switches it to a weighted share when all tabs fit.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Restarts tracking at the pager's current item with no offset, and selectTab styles that
        // tab.
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0f;
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        // No range check: an index outside the tabs leaves no tab styled as selected.
        selectedPosition = position;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        int normalColor = ContextCompat.getColor(getContext(), R.color.textColorGrey);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.textColorBlack);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // notifyDataSetChanged adds only TextViews; anything else in the container is skipped.
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) child;
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
            // E.g. with needChangeTextSize on and changeTextSize 16, the selected tab is 16sp and
            // the others 14sp.
            int size = selected && needChangeTextSize ? changeTextSize : TEXT_SIZE_SP;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs share the width equally when their natural widths fit, otherwise each keeps its
        // own width and the row scrolls.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Sums each tab's natural width, measured with no limits.
        int total = 0;
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            total += tab.getMeasuredWidth();
        }
        // Shares need a bounded width. E.g. 320px available and tabs of 100, 90 and 110 (300
        // total) give three weights of about 106px each; a total of 330 keeps natural widths and
        // scrolls.
        boolean expand = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && total <= available;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            lp.width = expand ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = expand ? 1f : 0f;
        }
        // Runs after the params change, so the container measures the tabs with their new widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab edges are only known after layout, so the scroll is applied again here.
        scrollToTab(currentPosition, currentOffset);
    }

    private void scrollToTab(int position, float offset) {
        // Out-of-range positions, including any position while there are no tabs, are ignored.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        int target = tab.getLeft() + (int) (tab.getWidth() * offset);
        // The selected tab is kept near the middle of the visible row.
        target -= (getWidth() - tab.getWidth()) / 2;
        // E.g. row 400 wide, tab left 500, width 100, offset 0: 500 - 150 = 350. Negative targets
        // clamp to 0, so the first tabs stay at the start.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children, so it lies on top of them.
        super.dispatchDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || currentPosition < 0 || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Mid-swipe both edges move linearly toward the next tab's edges: e.g. tab 0 to 100, next
        // 100 to 260, offset 0.5 gives a line from 50 to 180.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        left += indicatorPadding;
        right -= indicatorPadding;
        // If the padding eats the whole width, a 2px line at the current tab's centre is drawn
        // instead.
        if (right <= left) {
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            left = center - 1;
            right = center + 1;
        }
        // The line sits on the bottom edge, inside the bottom padding.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }
}
