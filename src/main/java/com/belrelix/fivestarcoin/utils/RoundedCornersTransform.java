/*
 * Produces Glide bitmaps that are centre-cropped to the requested size and then painted through a
 * rounded-rectangle path, so only the chosen corners are cut to the radius. The radius and corner
 * flags also feed equals, hashCode and the disk cache key, so Glide reuses a cached result only
 * for matching settings; setNeedCorner changes those keys as well.
 */
package com.belrelix.fivestarcoin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to the target size (centre crop) and rounds the chosen
 * corners with the given radius in px; the other corners stay square.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * The class name keeps this transformation's cached results apart from those of other
     * transformations.
     */
    private static final String ID = "com.belrelix.fivestarcoin.utils.RoundedCornersTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Radius in pixels, used on both axes of every rounded corner.
     */
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, int radius) {
        this.radius = radius;
    }

    /** Which corners are rounded; all four are by default. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha turned on lets the area outside the path stay transparent, since
        // only the path is drawn.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // addRoundRect takes x,y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left; e.g. radius 20 with only the top corners gives
        // {20,20,20,20,0,0,0,0}.
        float lt = leftTop ? radius : 0f;
        float rt = rightTop ? radius : 0f;
        float rb = rightBottom ? radius : 0f;
        float lb = leftBottom ? radius : 0f;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from result before result is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Glide matches transformations in its memory cache keys with this, so every field that
        // changes the output is compared.
        return radius == other.radius && leftTop == other.leftTop && rightTop == other.rightTop
                && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 16 + cornerBits();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four bytes of the float radius plus one byte of corner flags, hence five bytes.
        messageDigest.update(ByteBuffer.allocate(5).putFloat(radius).put((byte) cornerBits()).array());
    }

    private int cornerBits() {
        // One bit per corner; e.g. only leftTop and rightBottom gives 1 | 8 = 9, so values run
        // from 0 to 15.
        return (leftTop ? 1 : 0) | (rightTop ? 2 : 0) | (leftBottom ? 4 : 0) | (rightBottom ? 8 : 0);
    }
}
