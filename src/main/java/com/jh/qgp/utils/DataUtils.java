/*
 * Treats null and empty lists alike as empty.
 */
package com.jh.qgp.utils;

import java.util.List;

public class DataUtils {
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
