/*
 * Keeps a process-wide map from a URL string to a notification id; getNotifyId returns -1 for an
 * unknown URL, and storing the same URL again replaces its id.
 */
package com.pelmedor.gold.controller;

import java.util.HashMap;
import java.util.Map;

public class NotifyManagerUtils {
    private static  Map<String, Integer> notifyId = new HashMap<String, Integer>();

    public static void setNotifyIds(String urlStr, int id){
        notifyId.put(urlStr,id);
    }

    public static int getNotifyId(String urlStr){
        if (notifyId.containsKey(urlStr)){
           return notifyId.get(urlStr);
        }else {
            return -1;
        }
    }
}
