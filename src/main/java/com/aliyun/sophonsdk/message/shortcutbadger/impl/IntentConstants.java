package com.aliyun.sophonsdk.message.shortcutbadger.impl;

/**
 * Broadcast actions that carry a badge count update.
 */
public interface IntentConstants {
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
