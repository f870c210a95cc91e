/*
 * Returns a new random UUID in its 36-character hyphenated text form.
 */
package com.jh.util;

import java.util.UUID;

public class GUID {

    public static String getGUID() {
        return UUID.randomUUID().toString();
    }
}
