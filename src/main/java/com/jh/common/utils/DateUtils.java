/*
 * Converts between Date and text with a new SimpleDateFormat on each call, so no formatter is
 * shared between threads; null input gives null.
 */
package com.jh.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates to and from text in a given pattern (java.text.SimpleDateFormat patterns).
 */
public class DateUtils {

    /**
     * The same as SimpleDateFormat(pattern, date), with the arguments swapped.
     */
    public static String dealDate2String(Date date, String pattern) {
        return SimpleDateFormat(pattern, date);
    }

    public static String SimpleDateFormat(String pattern, Date date) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** Null when the text is null or does not match the pattern. */
    public static Date SimpleDateFormatToDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            // The default formatter is lenient and parses from the start of the text, so trailing
            // characters after a match are ignored instead of failing.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
