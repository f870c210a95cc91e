/*
 * Holds what NotifyManager needs to build one notification. Every field has a plain getter and
 * setter with no checks, and unset fields keep their defaults of null or 0.
 */
package com.jh.common.messagecenter.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * What a notification shows (title, text, the ticker when it arrives, icons, LED blink) and what
 * a tap on it opens.
 */
public class NotifyDto {
    private String contentTitle;
    private String contentText;
    private String ticker;
    /**
     * 0 means no icon of its own, and NotifyManager then uses the app's icon.
     */
    private int smallIcon;
    private Bitmap largeIcon;
    /**
     * Milliseconds for both the LED's on and off phases; 0 or less leaves the lights unset.
     */
    private int lightsMillis;
    /**
     * Fired on a tap, after which the notification cancels itself.
     */
    private PendingIntent messagePendingIntent;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getLightsMillis() {
        return lightsMillis;
    }

    public void setLightsMillis(int lightsMillis) {
        this.lightsMillis = lightsMillis;
    }

    public PendingIntent getMessagePendingIntent() {
        return messagePendingIntent;
    }

    public void setMessagePendingIntent(PendingIntent messagePendingIntent) {
        this.messagePendingIntent = messagePendingIntent;
    }
}
