/*
 * Exercises MoneyInputFilter's filter call the way an EditText would for typing at the end of the
 * field, and checks its toNumber formatting of amounts.
 */
package com.belrelix.fivestarcoin.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money field takes a plain amount with at most two decimals. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    private final MoneyInputFilter filter = new MoneyInputFilter();

    /** What the field holds after typing typed at the end of text. */
    private String type(String text, String typed) {
        // dest is the old text, with dstart and dend both at its end; the return value is appended
        // as typed, so an empty result means the keystroke was dropped.
        CharSequence kept = filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(text), text.length(), text.length());
        return text + kept;
    }

    @Test
    public void takesDigitsAndUpToTwoDecimals() {
        assertEquals("12", type("1", "2"));
        assertEquals("12.", type("12", "."));
        assertEquals("12.34", type("12.3", "4"));
        assertEquals("0.5", type("0.", "5"));
    }

    @Test
    public void refusesAThirdDecimalALeadingPointAndLeadingZeros() {
        assertEquals("12.34", type("12.34", "5"));
        assertEquals("", type("", "."));
        assertEquals("0", type("0", "5"));
    }

    @Test
    public void bigAmountsReadInTenThousands() {
        // Traced from these cases: 0 gives an empty string, 9999 stays plain as 9999.0, and 25000
        // shows as 2.5 with 万 appended.
        assertEquals("", filter.toNumber(0));
        assertEquals("9999.0", filter.toNumber(9999));
        assertEquals("2.5万", filter.toNumber(25000));
    }
}
