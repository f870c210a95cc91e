/*
 * Opens the order list the way the app does, through the OrderMeal implementation held by
 * ImplerControl. It then builds the started intent into a Robolectric activity. The test checks
 * four tabs and, for each tab, the number of the signed-in user's orders the stub returns.
 */
package com.jh.ordermeal;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ordermeal.activity.SmartCheckFoodOrderActivity;
import com.jh.ordermealinterface.interfaces.IOpenOrderMealInterface;
import com.jh.qgp.QgpTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmartCheckFoodOrderTest {

    @Test
    public void theOrderListShowsFourTabsOfTheUsersOrders() {
        QgpTestSupport.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ((IOpenOrderMealInterface) ImplerControl.getInstance().getImpl("OrderMeal", "IOpenOrderMealInterface", null))
                .startOrderManagerActivity(caller, null);
        // Under Robolectric the start call only records the intent. nextStarted takes it so the
        // activity is built with the same extras.
        SmartCheckFoodOrderActivity activity = Robolectric.buildActivity(SmartCheckFoodOrderActivity.class,
                nextStarted(SmartCheckFoodOrderActivity.class)).setup().get();

        SlidingTabLayout tabs = activity.findViewById(R.id.stl_tab);
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        assertEquals(4, tabs.getTabCount());
        assertEquals("待支付", tabs.getTitleView(1).getText().toString());
        // The entries follow the tab order: 5 on the first tab, 2 on the second and third, 1 on
        // the fourth.
        int[] expected = {5, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            // instantiateItem only queues the fragment transaction, and finishUpdate commits it;
            // without that, page.getView() would still be null.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            pager.getAdapter().finishUpdate(pager);
            ListView list = page.getView().findViewById(R.id.lv_order);
            // The lists are filled after an asynchronous request, so the adapter is awaited before
            // it is counted.
            waitUntil(() -> list.getAdapter() != null);
            assertEquals(expected[i], list.getAdapter().getCount());
        }
    }
}
