/*
 * Stand-in for the share component's interface library (not in this repo): gives the share panel.
 */
package com.jh.publicshareinterface.interfaces;

import android.content.Context;

public interface IGetView {
    IshareView getShareView(Context context);
}
