/*
 * A custom view that lays out an array of strings as rounded tag chips in wrapping rows and lets
 * the user select one at a time by tapping. Builder-style setters store colors, sizes, paddings,
 * strings and a listener, and commit() applies the text size and requests a layout. onMeasure
 * rebuilds the Tag list on every pass, placing tags left to right and starting a new row when one
 * would cross the right padding edge. onDraw has each Tag paint itself with the view's single
 * shared Paint. A tap that starts and ends on the same tag goes through setSelect, which updates
 * the stored index, the tag flags and the listener.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleSelectTagView extends View {

    /**
     * Defaults copied into the instance fields below; they are raw pixels because they go straight
     * into Paint sizes and coordinates.
     */
    public final static int TEXT_SIZE = 30;
    public final static int TEXT_COLOR_DEFAULT = 0xFF000000;
    public final static int TEXT_COLOR_SELECTED = 0xFFFFFFFF;
    public final static int BACKGROUND_COLOR_DEFAULT = 0xFF888888;
    public final static int BACKGROUND_COLOR_SELECTED = 0xFF00FF00;
    public final static int BACKGROUND_COLOR_STROKE = 0xFF00FF00;
    /**
     * Read directly by Tag when drawing; unlike the other defaults it has no instance field or
     * setter.
     */
    public final static int ROUND_RADIUS = 30;
    public final static int HORIZONTAL_PADDING = 30;
    public final static int VERTICAL_PADDING = 30;
    public final static int TEXT_HORIZONTAL_PADDING = 30;
    public final static int ITEM_HEIGHT = 60;

    /**
     * Shared by the view and every Tag, so each user sets text size, color and style itself before
     * measuring or drawing.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textColorDefault = TEXT_COLOR_DEFAULT;
    private int textColorSelected = TEXT_COLOR_SELECTED;
    private int textSize = TEXT_SIZE;

    private int backgroundColorDefault = BACKGROUND_COLOR_DEFAULT;
    private int backgroundColorSelected = BACKGROUND_COLOR_SELECTED;
    private int backgroundColorStroke = BACKGROUND_COLOR_STROKE;

    private int horizontalPadding = HORIZONTAL_PADDING;
    private int verticalPadding = VERTICAL_PADDING;
    private int textHorizontalPadding = TEXT_HORIZONTAL_PADDING;
    private int itemHeight = ITEM_HEIGHT;

    /**
     * Must be set through datas() before the view is first measured, because onMeasure iterates it
     * directly.
     */
    private String[] datas;
    /**
     * Layout cursor for onMeasure: the top-left of the next tag; after the loop startY holds the
     * top of the last row.
     */
    private int startX, startY;
    private List<Tag> tags = new ArrayList<>();

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float mTouchX, mTouchY;
    /**
     * Index of the tag under ACTION_DOWN, or -1 when the press began in a gap.
     */
    private int mTouchPosition;

    /**
     * Survives the list rebuild in onMeasure, which is how a selection carries over to new tags;
     * -1 means none.
     */
    private int currentSelectIndex = -1;

    private OnTagSelectedListener selectListener;

    public SingleSelectTagView(Context context) {
        super(context);
    }

    public SingleSelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These setters, through selectListener, only store values and return this for chaining; tags
     * pick them up at the next onMeasure.
     */
    public SingleSelectTagView textColor(int textColorDefault, int textColorSelected) {
        this.textColorDefault = textColorDefault;
        this.textColorSelected = textColorSelected;
        return this;
    }

    public SingleSelectTagView textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SingleSelectTagView backgroundColor(int backgroundColorDefault, int backgroundColorSelected, int backgroundColorStroke) {
        this.backgroundColorDefault = backgroundColorDefault;
        this.backgroundColorSelected = backgroundColorSelected;
        this.backgroundColorStroke = backgroundColorStroke;
        return this;
    }

    public SingleSelectTagView padding(int horizontalPadding, int verticalPadding, int textHorizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.textHorizontalPadding = textHorizontalPadding;
        return this;
    }

    public SingleSelectTagView itemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public SingleSelectTagView datas(String[] datas) {
        this.datas = datas;
        return this;
    }

    public SingleSelectTagView selectListener(OnTagSelectedListener listener) {
        this.selectListener = listener;
        return this;
    }

    /**
     * Call this after the builder setters.
     */
    public void commit() {
        if (this.datas == null) {
            throw new IllegalStateException("maybe not invok the method named datas(String[])");
        }
        paint.setTextSize(textSize);
        // Setting the same layout params again requests a layout, which reruns onMeasure and
        // rebuilds the tags with the new strings, colors and sizes.
        setLayoutParams(getLayoutParams());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec's size is used; its mode and the whole height spec are ignored.
        int w = MeasureSpec.getSize(widthMeasureSpec);

        startX = getPaddingLeft();
        startY = getPaddingTop();

        tags.clear();

        // Example with no view padding, default paddings and width 500: text 100 wide gives a tag
        // of 160, and 0+160+30 fits, so startX becomes 190; text 250 wide gives 310, and
        // 190+310+30=530 exceeds 500, so it wraps to x=0, y=90. The trailing horizontalPadding is
        // counted even for a row's last tag.
        for (int i = 0; i < datas.length; i++) {
            // wrap to the next row when the tag would overflow the right edge
            if (startX + getRealWidth(paint, textSize, datas[i], textHorizontalPadding) + horizontalPadding > (w - getPaddingRight())) {
                startX = getPaddingLeft();
                startY += itemHeight + verticalPadding;
            }
            boolean isSelected = currentSelectIndex == i;
            Tag tag = new Tag(datas[i], textSize, textColorDefault, textColorSelected, backgroundColorDefault, backgroundColorSelected, backgroundColorStroke, paint, itemHeight, textHorizontalPadding, startX, startY, isSelected);
            tags.add(tag);
            startX += getRealWidth(paint, textSize, datas[i], textHorizontalPadding) + horizontalPadding;
        }
        // Height reaches the bottom of the last row; with an empty array startY stays at
        // paddingTop, so the view is still one row tall.
        setMeasuredDimension(w, startY + itemHeight + getPaddingBottom());
    }

    /**
     * Also sets the text size on the given paint; the width formula must match the one in Tag's
     * constructor or hit areas and wrapping disagree.
     */
    public static int getRealWidth(Paint paint, int textSize, String text, int textHorizontalPadding) {
        paint.setTextSize(textSize);
        return (int) paint.measureText(text) + 2 * textHorizontalPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() keeps pointer index bits, so only single-pointer DOWN and UP match the cases
        // below.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mTouchPosition = getTagPosition(mTouchX, mTouchY);
                // Returning true claims the gesture so the matching ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                float touchX = event.getX();
                float touchY = event.getY();
                // A tap counts only if the finger moved less than the slop on both axes and lifts
                // over the same tag it pressed.
                if (Math.abs(touchX - mTouchX) < mTouchSlop && Math.abs(touchY - mTouchY) < mTouchSlop) {
                    if (mTouchPosition != -1) {
                        int firstVisiblePosition = getTagPosition(touchX, touchY);
                        if (firstVisiblePosition == mTouchPosition) {
                            setSelect(firstVisiblePosition);
                        }
                    }
                }
                break;
        }
        
        // UP falls through to the superclass as well, after any selection.
        return super.onTouchEvent(event);
    }

    /**
     * Linear scan returning the first tag whose rectangle holds the point, or -1 for gaps and
     * space outside all tags.
     */
    private int getTagPosition(float x, float y) {
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            if (tag.rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Before the first layout, or for an index outside the tag list, only the index is kept, and
     * the next measure pass marks that tag. The listener fires even when the same tag is selected
     * again.
     */
    public void setSelect(int index) {
        currentSelectIndex = index;
        for (Tag tag : tags) {
            tag.isSelected = false;
        }
        if (index >= 0 && index < tags.size()) {
            tags.get(index).isSelected = true;
        }
        if (selectListener != null) {
            selectListener.onTagSelected(this, index);
        }
        // Only a redraw is needed, since selection does not change tag geometry.
        invalidate();
    }

    /**
     * Reads the tag flags rather than currentSelectIndex, so before the first measure or after an
     * out-of-range index it returns -1.
     */
    public int getSelect() {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One chip: its rectangle, text baseline and colors are fixed at construction from the layout
     * cursor and shared Paint.
     */
    public class Tag {
        public RectF rect = new RectF();
        public String text;
        public int textColorDefault;
        public int textColorSelected;
        public int backgroundColorDefault;
        public int backgroundColorSelected;
        public int backgroundColorStroke;
        public boolean isSelected;
        public int drawX;
        public int drawY;
        public Paint paint;

        public Tag(String text, int textSize, int textColorDefault, int textColorSelected, int backgroundColorDefault, int backgroundColorSelected, int backgroundColorStroke, Paint paint, int tagHeight, int textHorizontalPadding, int startX, int startY, boolean isSelected) {
            this.text = text;
            this.textColorDefault = textColorDefault;
            this.textColorSelected = textColorSelected;
            this.backgroundColorDefault = backgroundColorDefault;
            this.backgroundColorSelected = backgroundColorSelected;
            this.backgroundColorStroke = backgroundColorStroke;
            this.paint = paint;
            this.isSelected = isSelected;

            paint.setTextSize(textSize);
            int w = (int) paint.measureText(text) + 2 * textHorizontalPadding;
            rect.left = startX;
            rect.top = startY;
            rect.right = w + startX;
            rect.bottom = startY + tagHeight;

            drawX = startX + textHorizontalPadding;
            // baseline that centers the text vertically inside the tag
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Example with tagHeight 60, font top -30 and bottom 8: startY + 30 + 19 - 8 puts the
            // baseline at startY + 41; tagHeight/2 uses integer division.
            drawY = (int) (startY + tagHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        }

        /**
         * Paints the selected look whatever isSelected holds: a stroke outline and the selected
         * text color.
         */
        public void drawFirst(Canvas canvas) {
            paint.setColor(backgroundColorStroke);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, paint);

            paint.setColor(textColorSelected);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, drawX, drawY, paint);
        }

        public void draw(Canvas canvas) {
            // Selected tags get a 2px outline in the stroke color with no fill; unselected tags
            // get a filled background.
            if (isSelected) {
                paint.setColor(backgroundColorStroke);
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, paint);

                paint.setColor(textColorSelected);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, drawX, drawY, paint);
            } else {
                // Style is reset to FILL because the shared Paint may have been left in STROKE by
                // a previously drawn selected tag.
                paint.setColor(backgroundColorDefault);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, paint);

                paint.setColor(textColorDefault);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, drawX, drawY, paint);
            }
        }
    }

    /**
     * Receives the exact index passed to setSelect, which can be -1 or out of range when setSelect
     * is called from code.
     */
    public interface OnTagSelectedListener {
        void onTagSelected(SingleSelectTagView parent, int position);
    }
}
