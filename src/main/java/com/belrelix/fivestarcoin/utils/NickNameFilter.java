package com.belrelix.fivestarcoin.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only what a name may hold: letters of any script, digits, spaces, and the joining marks
 * "·", "-" and "_". Other symbols are dropped from typed or pasted text.
 */
public class NickNameFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (!isAllowed(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += length;
        }
        // null keeps the source as it is.
        return kept;
    }

    private static boolean isAllowed(int codePoint) {
        return Character.isLetterOrDigit(codePoint)
                || codePoint == ' '
                || codePoint == '\u00B7'
                || codePoint == '-'
                || codePoint == '_';
    }
}
