/*
 * Builds RecommendActivity under Robolectric with and without a JHMenuItem extra. It checks the
 * title bar text, the fragment placed in fragment_container, that a recreate leaves exactly one
 * fragment, and that the back button finishes the activity.
 */
package com.pelmedor.newsRecommend.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jh.menu.JHMenuItem;
import com.pelmedor.commonlib.newsrecommendcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news-recommend screen: the menu item's title and the recommend list fragment. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void showsTheMenuTitleAndTheRecommendListOnce() {
        JHMenuItem item = new JHMenuItem();
        item.setName("新闻推荐");
        // The item is passed under the "JHMenuItem" key, and its name becomes the title.
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class,
                new Intent().putExtra("JHMenuItem", item)).setup();
        RecommendActivity activity = controller.get();
        assertEquals("新闻推荐", ((TextView) activity.findViewById(R.id.defaultpapertitle)).getText().toString());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's root view is a TextView naming its mode and title flag, so its text shows
        // which arguments the activity gave it.
        assertEquals("RecommendFragment mode=OnlyRecommend isHideTitle=true",
                ((TextView) fragment.getView()).getText().toString());

        // after a configuration change the list is there once, not twice
        RecommendActivity recreated = controller.recreate().get();
        // Fragment work posted during the recreate runs here, before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // If the activity added a new fragment on recreate without regard to the restored one,
        // this count would be 2.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());

        recreated.findViewById(R.id.btnBack).performClick();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void withoutAMenuItemTheLayoutTitleStays() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // With no item in the intent, the title keeps the news_recommend_title string.
        assertEquals(activity.getString(R.string.news_recommend_title),
                ((TextView) activity.findViewById(R.id.defaultpapertitle)).getText().toString());
    }
}
