/*
 * A single method that opens a menu entry's screen from the given context.
 */
package com.jh.menu;

import android.content.Context;

/**
 * A menu entry that opens its screen.
 */
public interface IGotoActivity {
    void viewActivity(Context context);
}
