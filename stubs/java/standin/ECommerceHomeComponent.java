/*
 * Stands in for the e-commerce home component (not in this repo): its home page only shows and
 * records that it was asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.ecommercehomecomponentinterface.callback.IOpenECommerceHome;

public class ECommerceHomeComponent implements IOpenECommerceHome {
    @Override
    public void openECommerceHomeActivity(Activity activity) {
        StandIn.asked(activity, "e-commerce: home");
    }
}
