/*
 * Formats price strings as spanned text where the currency sign and the fractional part are drawn
 * at 0.75 of the text size; setTextSize layers the sign's span on top of setTextSizeNotSymbol.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * How prices are shown: the currency sign and the fractional part are drawn smaller than the
 * whole yuan.
 */
public class NumberUtils {
    private static final String MONEY_SYMBOL = "¥";
    private static final float SMALL = 0.75f;

    public static String getMoneySymbol() {
        return MONEY_SYMBOL;
    }

    /** A price that starts with the currency sign, e.g. "¥19.90". */
    public static CharSequence setTextSize(String price) {
        // The cast holds because setTextSizeNotSymbol always returns a SpannableString. For
        // "¥19.90" it shrinks ".90" at indices 3 to 6, and the next step shrinks the sign at 0 to
        // 1.
        SpannableString text = (SpannableString) setTextSizeNotSymbol(price);
        if (price != null && price.startsWith(MONEY_SYMBOL)) {
            text.setSpan(new RelativeSizeSpan(SMALL), 0, MONEY_SYMBOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** A price without the sign, e.g. "19.90": the part from the point on is smaller. */
    public static CharSequence setTextSizeNotSymbol(String price) {
        // Null or empty input gives empty text; only the first point counts, and "19" with no
        // point gets no span.
        SpannableString text = new SpannableString(TextUtils.isEmpty(price) ? "" : price);
        int point = text.toString().indexOf('.');
        if (point >= 0) {
            text.setSpan(new RelativeSizeSpan(SMALL), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Prices are drawn in bold. */
    public static void setRMBShow(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
