package com.belrelix.fivestarcoin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money amounts held as doubles.
 */
public class UtilsBigDecimal {

    /**
     * v1 times v2, computed on the decimal values and rounded half up to scale fraction digits;
     * e.g. mul(12.5, 3, 2) is 37.5 and mul(0.1, 3, 2) is 0.3.
     */
    public static double mul(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
