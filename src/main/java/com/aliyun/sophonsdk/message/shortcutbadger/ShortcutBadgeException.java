/*
 * Checked exception thrown by Badger.executeBadge, with an optional underlying cause.
 */
package com.aliyun.sophonsdk.message.shortcutbadger;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
