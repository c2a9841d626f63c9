// Stand-in for badgeview (q.rorbin.badgeview): draws a small red badge with a number over its
// target view, through the target's overlay, so the target's layout is left as it is.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private View target;
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = density;
    }

    /**
     * Draws the badge through the target's overlay and leaves the target's parent untouched,
     * unlike the library, which moves the target into a container view of its own.
     */
    @Override
    public Badge bindTarget(View view) {
        if (target != null) {
            target.getOverlay().remove(overlay);
            target.removeOnLayoutChangeListener(layoutListener);
        }
        target = view;
        target.getOverlay().add(overlay);
        overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(layoutListener);
        return this;
    }

    private final OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    overlay.setBounds(0, 0, right - left, bottom - top);

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textPaint.setTextSize(isDpValue ? size * density : size);
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        refresh();
        return this;
    }

    private void refresh() {
        overlay.invalidateSelf();
        if (target != null) target.invalidate();
    }

    private void drawBadge(Canvas canvas) {
        if (badgeNumber == 0 || target == null) return;
        String text = badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float padding = text.isEmpty() ? 4 * density : 3 * density;
        int height = (int) (text.isEmpty() ? 2 * padding : metrics.descent - metrics.ascent + 2 * padding);
        int width = (int) Math.max(height, textPaint.measureText(text) + 2 * padding);
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, overlay.getBounds(), (int) offsetX, (int) offsetY, badge,
                target.getLayoutDirection());
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, backgroundPaint);
        if (!text.isEmpty()) {
            float baseline = badge.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, badge.exactCenterX(), baseline, textPaint);
        }
    }
}
