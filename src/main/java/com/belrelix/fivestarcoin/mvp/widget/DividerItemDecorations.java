/*
 * Draws a 1 px gray line above every RecyclerView row except adapter position 0. getItemOffsets
 * reserves that 1 px of top space, and onDraw paints into the reserved gap.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorations extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    /**
     * Stays 0 until getItemOffsets sees a row whose position is not 0, so nothing visible is drawn
     * before then.
     */
    private float mDividerHeight;

    public DividerItemDecorations() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            // The first adapter item gets no line above it. Any other position, including the -1
            // returned for a view not bound to the adapter, gets one.
            if (index == 0) {
                continue;
            }

            float dividerLeft = parent.getPaddingLeft();
            // The line fills the strip just above the row, inside the parent's horizontal padding.
            float dividerTop = view.getTop() - mDividerHeight;
            float dividerRight = parent.getWidth() - parent.getPaddingRight();
            float dividerBottom = view.getTop();

            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int index = parent.getChildAdapterPosition(view);
        if (index != 0) {
            // Reserves 1 px above the row for the line onDraw paints there.
            outRect.top = 1;
            mDividerHeight = 1;
        }
    }
}
