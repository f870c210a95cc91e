/*
 * IntentService that reads a badge count from each start intent and hands it to
 * ShortcutBadger.applyCount on its worker thread.
 */
package com.aliyun.sophonsdk.message.shortcutbadger;

import android.app.IntentService;
import android.content.Intent;

/**
 * Sets the launcher badge to the int extra "badgeCount" off the main thread.
 */
public class BadgeIntentService extends IntentService {

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped; a missing extra yields 0, which clears the badge just as
        // removeCount does.
        if (intent != null) {
            ShortcutBadger.applyCount(getApplicationContext(), intent.getIntExtra("badgeCount", 0));
        }
    }
}
