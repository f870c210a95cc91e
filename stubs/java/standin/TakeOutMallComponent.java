/*
 * Stands in for the take-out mall component (not in this repo): its home page only shows and
 * records what it was asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.takeoutmallcomponentinterface.callback.IOpenTakeOutMall;

public class TakeOutMallComponent implements IOpenTakeOutMall {
    @Override
    public void openTakeOutMallHomeActivity(Activity activity, String title) {
        StandIn.asked(activity, "take-out mall: home title=" + title);
    }
}
