/*
 * Stands in for the placer template component (not in this repo): its menu only shows and records
 * what it was asked (StandIn).
 */
package standin;

import com.jh.placertemplateinterface.Interface.IExternalMenuClick;

public class PlacerTemplateComponent implements IExternalMenuClick {
    @Override
    public void onExternalClick(String menuId) {
        StandIn.asked(null, "placer template: menu menuId=" + menuId);
    }
}
