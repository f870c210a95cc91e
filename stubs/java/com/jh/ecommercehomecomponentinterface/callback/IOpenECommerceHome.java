/*
 * Stand-in for the e-commerce home component's interface library (not in this repo): opens the
 * e-commerce home page.
 */
package com.jh.ecommercehomecomponentinterface.callback;

import android.app.Activity;

public interface IOpenECommerceHome {
    void openECommerceHomeActivity(Activity activity);
}
