/*
 * Stand-in for the live/store component's interface library (not in this repo): opens the
 * find-the-fault game.
 */
package com.jh.liveinterface.businterface;

import android.app.Activity;

public interface IStartFindFaultGame {
    void startFindFaultGameActivity(Activity activity);
}
