/*
 * Formats a bank card number as it is typed and reports which bank issued it. The TextWatcher
 * added in init strips every non-digit, regroups the digits with group and writes them back while
 * formatting is set, so the rewrite does not re-enter the watcher. It then puts the cursor back
 * and calls checkBank. checkBank filters by length and asks findBank, which matches the digits
 * against the BANK_BINS rows and picks the name at the same index in card_bank_names.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrelix.fivestarcoin.R;

/**
 * Bank card number input. The digits are shown in groups of four ("6222 0212 3456 7890"), and
 * after each edit the listener learns the card's bank: success with the bank name once a 16 to 19
 * digit number starts with a known bank prefix, failure otherwise.
 */
public class BandCardEditText extends AppCompatEditText {

    /**
     * Card number prefixes (BIN) of each bank; the row index is the index of the bank's name in
     * R.array.card_bank_names.
     */
    private static final String[][] BANK_BINS = {
            {"622202", "622208", "621226", "621225", "620200", "955880"},
            {"621700", "436742", "622700", "553242", "622280"},
            {"622848", "622845", "622823", "103"},
            {"621661", "621660", "456351", "601382", "622760", "621785", "621786"},
            {"622588", "622575", "621483", "410062", "439225"},
            {"622260", "622262", "405512", "601428"},
            {"621799", "622188", "621098", "620062"},
            {"622690", "622691", "433670", "621768"},
            {"622660", "622661", "622662", "621489"},
            {"622622", "415599", "421869", "622615"},
            {"622909", "622908", "438588"},
            {"622521", "622522", "622516", "621792"},
            {"622155", "622156", "621626", "622986"},
            {"622630", "622631", "622632"},
            {"622568", "621462"},
    };

    /**
     * May stay null, and then checkBank reports nothing.
     */
    private BankCardListener bankCardListener;
    /**
     * True only around the replace, so the afterTextChanged call that the replace itself triggers
     * returns at once.
     */
    private boolean formatting;

    public interface BankCardListener {
        void success(String name);

        void failure();
    }

    public BandCardEditText(Context context) {
        super(context);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBankCardListener(BankCardListener listener) {
        bankCardListener = listener;
    }

    /**
     * Every constructor calls this, so the watcher is attached however the view is created.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Spaces, dashes and letters are dropped, e.g. "6222-0212 34" gives "6222021234",
                // which group turns into "6222 0212 34".
                String digits = s.toString().replaceAll("[^0-9]", "");
                String grouped = group(digits);
                // Text already in grouped form is left as it is, so the writeback happens only
                // when something changed.
                if (!grouped.equals(s.toString())) {
                    // Keeps the cursor behind the same digit it followed before regrouping.
                    int cursor = getSelectionEnd();
                    int digitsBefore = 0;
                    // Counts the digits before the cursor in the text as typed. For example,
                    // typing a fifth digit into "62220" with the cursor at 5 gives 5.
                    for (int i = 0; i < Math.min(cursor, s.length()); i++) {
                        if (Character.isDigit(s.charAt(i))) {
                            digitsBefore++;
                        }
                    }
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                    int position = 0;
                    int seen = 0;
                    // Walks the grouped text until it has passed that many digits. In "6222 0" the
                    // fifth digit sits at index 5, so the cursor lands at 6, just after it, with
                    // the space skipped.
                    while (position < grouped.length() && seen < digitsBefore) {
                        if (Character.isDigit(grouped.charAt(position))) {
                            seen++;
                        }
                        position++;
                    }
                    // The min keeps the selection inside the new text.
                    setSelection(Math.min(position, length()));
                }
                checkBank(digits);
            }
        });
    }

    private static String group(String digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit after the first, e.g. 10 digits give "1234
            // 5678 90". Empty input gives an empty string.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    private void checkBank(String digits) {
        if (bankCardListener == null) {
            return;
        }
        // Numbers outside 16 to 19 digits fail without a lookup, e.g. 15 digits report failure
        // even when they start with a listed prefix.
        String name = digits.length() >= 16 && digits.length() <= 19 ? findBank(digits) : null;
        if (name != null) {
            bankCardListener.success(name);
        } else {
            bankCardListener.failure();
        }
    }

    private String findBank(String digits) {
        String[] names = getResources().getStringArray(R.array.card_bank_names);
        // Rows are tried in order, and the first row holding a matching prefix wins. A row with no
        // name at its index in the resource is never tried.
        for (int i = 0; i < BANK_BINS.length && i < names.length; i++) {
            for (String bin : BANK_BINS[i]) {
                // Prefixes are compared only against the start of the digits, and they differ in
                // length, so a shorter one matches more numbers.
                if (digits.startsWith(bin)) {
                    return names[i];
                }
            }
        }
        return null;
    }
}
