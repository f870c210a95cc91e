/*
 * Builds SortGoodsCardThirdView from a fixed three-category list and checks how the left-hand
 * selection drives the right pane. Category 1 has an advertise header, a brand wall and two
 * second-level categories. Category 2 has nothing, and category 3 has one second-level category
 * with no extras. The last constructor argument chooses the category shown at start.
 */
package com.jh.qgp.goodssort;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.view.SortGoodsCardThirdView;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortGoodsCardThirdViewTest {
    /**
     * Gson reads strings leniently, so the unquoted keys and single quotes parse.
     */
    private static final String CATEGORIES = "[{Id:'1',Name:'水果',CategoryAdvertise:{Title:'鲜果节'},BrandWallDto:[{BrandName:'佳农'}],"
            + "SecondCategory:[{Id:'11',Name:'热带水果',ThirdCategory:[{Id:'111',Name:'芒果'}]},{Id:'12',Name:'浆果'}]},"
            + "{Id:'2',Name:'空类'},"
            + "{Id:'3',Name:'饮料',SecondCategory:[{Id:'31',Name:'果汁'}]}]";

    @Test
    public void pickingAFirstLevelCategoryFillsTheRightPane() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CategorySDTO> categories = new Gson().fromJson(CATEGORIES, new TypeToken<List<CategorySDTO>>() {
        }.getType());
        // With a start position of -1, the first category is shown, as the assertions below show.
        SortGoodsCardThirdView view = new SortGoodsCardThirdView(activity, categories, "shop-1", -1);
        ListView left = view.findViewById(R.id.qgp_sort_left_list);
        ListView right = view.findViewById(R.id.qgp_sort_right_list);
        View noData = view.findViewById(R.id.qgp_nonetdata);

        // first category: advertise header, two second categories, brand-wall footer
        assertEquals(1, right.getHeaderViewsCount());
        // The 4 is 1 advertise header, plus 2 second-level categories, plus 1 brand-wall footer.
        assertEquals(4, right.getAdapter().getCount());
        assertEquals(View.GONE, noData.getVisibility());

        // Position 1 is the empty category: the header goes away and the no-data view appears.
        left.performItemClick(null, 1, 1);
        assertEquals(0, right.getHeaderViewsCount());
        assertEquals(View.VISIBLE, noData.getVisibility());

        left.performItemClick(null, 2, 2);
        assertEquals(View.GONE, noData.getVisibility());
        // The adapter count includes headers and footers, so subtracting them leaves the one
        // second-level category of position 2.
        assertEquals(1, right.getAdapter().getCount() - right.getHeaderViewsCount() - right.getFooterViewsCount());

        // the picked row shows in the highlight colour, the others in the page colour
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getColor(R.color.qgp_white), rowColour(left, 2));
        assertEquals(activity.getColor(R.color.qgp_page_bg), rowColour(left, 0));
    }

    private static int rowColour(ListView list, int position) {
        // getCurrent picks the drawable for the row's present state, which must be a
        // GradientDrawable or the cast fails. The child index equals the position only because the
        // list is not scrolled.
        return ((GradientDrawable) list.getChildAt(position).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void theStartPositionPicksItsCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CategorySDTO> categories = new Gson().fromJson(CATEGORIES, new TypeToken<List<CategorySDTO>>() {
        }.getType());
        SortGoodsCardThirdView view = new SortGoodsCardThirdView(activity, categories, "shop-1", 1);
        // A start position of 1 opens on the empty category, so the no-data view is visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.qgp_nonetdata).getVisibility());
    }
}
