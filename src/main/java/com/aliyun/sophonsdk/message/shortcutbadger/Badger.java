/*
 * Contract for code that sets a badge count on an app's launcher component and lists the launchers
 * it supports.
 */
package com.aliyun.sophonsdk.message.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
