/*
 * Shared by the stand-ins of the components that are not in this repo (the files of this folder)
 * and of the WeChat SDK: each call a stand-in is asked is shown as a toast, logged and kept in
 * ASKED, so a run or a test can see which component was reached and with what.
 */
package standin;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

import java.util.ArrayList;
import java.util.List;

public final class StandIn {
    public static final List<String> ASKED = new ArrayList<>();

    private StandIn() {
    }

    public static void asked(Context context, String what) {
        ASKED.add(what);
        Log.i("StandIn", what);
        Toast.makeText(context != null ? context : AppSystem.getInstance().getContext(), what, Toast.LENGTH_SHORT).show();
    }
}
