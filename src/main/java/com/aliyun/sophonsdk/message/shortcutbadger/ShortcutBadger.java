/*
 * Builds and broadcasts a badge-count intent naming this app's package and its launcher activity
 * class, so a launcher can tell which icon to update.
 */
package com.aliyun.sophonsdk.message.shortcutbadger;

import android.content.Context;
import android.content.Intent;

import com.aliyun.sophonsdk.message.shortcutbadger.impl.IntentConstants;

/**
 * Sets the count on the app's launcher icon by the launchers' common badge broadcast.
 */
public class ShortcutBadger {

    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher activity there is no class name to send, so nothing is broadcast and
        // false is returned.
        if (launch == null || launch.getComponent() == null) {
            return false;
        }
        Intent intent = new Intent(IntentConstants.DEFAULT_INTENT_ACTION);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        // A true result only means the broadcast went out; whether any launcher shows the count is
        // not checked.
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Clearing is simply a count of 0.
     */
    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }
}
