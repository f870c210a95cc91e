/*
 * Stands in for the contact group and contact red-packet components (not in this repo): their
 * screens only show and record what they were asked (StandIn).
 */
package standin;

import android.content.Context;

import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.contactredpapercomponentinterface.IRedPaperManager;

public class ContactComponent implements IGroupManager, IRedPaperManager {
    @Override
    public void startActivity(Context context, String projectName, String groupIdName) {
        StandIn.asked(context, "contacts: group projectName=" + projectName + " groupIdName=" + groupIdName);
    }

    @Override
    public void startAdList() {
        StandIn.asked(null, "contacts: red-packet ad list");
    }
}
