/*
 * Exercises the three registry views (IRecommendForHTJYView, INewRecommendView and
 * INewRelatedView) end to end on Robolectric screens fed by the stub server. Each test starts from
 * a fresh app and an empty StandIn.ASKED, so recorded requests belong to that test alone, and
 * tearDown detaches the views afterwards. Loads finish asynchronously, so every check on contents
 * first waits on adapter counts or callback state. Together the tests cover filling, tapping into
 * the goods component, paging through ListViewEvent, showing the cache offline and refreshing on
 * sign-in.
 */
package com.jh.recommendcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.view.IListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import stubserver.RecommendEndpoints;

import static com.jh.recommendcomponent.RecTestSupport.*;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The three views other components get from the registry, each doing its job. */
@RunWith(RobolectricTestRunner.class)
public class RecommendViewsTest {
    /**
     * Both strip kinds use this recycler id; GRID is the related grid's.
     */
    private static final int STRIP = R.id.recyclerview_horizontal_htjy;
    private static final int GRID = R.id.recyclerview_horizontal;

    @After
    public void tearDown() {
        closeHosts();
    }

    @Before
    public void setUp() {
        reset();
        // Cleared here because lastAsked and tapGrid read the list's final element.
        StandIn.ASKED.clear();
    }

    /**
     * Throws if nothing has been recorded yet.
     */
    private static String lastAsked() {
        return StandIn.ASKED.get(StandIn.ASKED.size() - 1);
    }

    @Test
    public void htjyStripFillsFromThePromoAppAndATapOpensTheGoods() {
        String userId = signIn("alice");
        // The user's first goods must differ from the plain catalogue's first, so the title check
        // below passes only if the strip shows the user's own list.
        String expected = RecommendEndpoints.forUser(promoAppId(), userId).get(0).name;
        assertNotEquals(RecommendEndpoints.goods(promoAppId()).get(0).name, expected);
        LinearLayout host = host();
        Visibility callBack = new Visibility();
        IRecommendForHTJYView impl = impl("IRecommendForHTJYView");
        // The four-argument form has no shop id, yet the strip still fills from the promo app.
        Object made = impl.getRecommendForHTJYView(host.getContext(), RecommendcomponentConstants.Recommend, "店长推荐", callBack);
        View strip = show(host, made);
        waitUntil(() -> count(strip, STRIP) == 20);
        assertEquals("visible", callBack.last);
        assertEquals("店长推荐", text(strip.findViewById(R.id.tv_view_recomm_htjy_title)));
        // The same impl hands back the very view object from its first call, even for another
        // title, which is why tests needing another strip call impl() for a fresh instance.
        assertSame(made, impl.getRecommendForHTJYView(host.getContext(), RecommendcomponentConstants.Recommend, "x", callBack));

        // a signed-in user gets the list of their own
        assertEquals(expected, text(item(strip, STRIP, 0, R.id.tv_title_htjy)));
        // Tapping the image asks the goods component for a detail page; the recorded request must
        // name the user's goods and the promo app id.
        item(strip, STRIP, 0, R.id.img_goods_htjy).performClick();
        assertTrue(lastAsked(), lastAsked().startsWith("goods: detail ")
                && lastAsked().contains("name=" + expected) && lastAsked().contains("appId=" + promoAppId()));
    }

    @Test
    public void newRecommendViewsEachFillTheirOwnStrip() {
        signIn("bert");
        LinearLayout host = host();
        Context ctx = host.getContext();
        INewRecommendView impl = impl("INewRecommendView");
        // the page makes its strips first, then shows them
        Object a = impl.getRecommendForHTJYView(ctx, RecommendcomponentConstants.Recommend, "A", new Visibility(), appId());
        Object b = impl.getRecommendForHTJYView(ctx, RecommendcomponentConstants.Recommend, "B", new Visibility(), appId());
        View first = show(host, a);
        View second = show(host, b);
        // The RelateView kind fills a recycler with the same STRIP id.
        View related = show(host, impl.getRecommendForHTJYView(ctx, RecommendcomponentConstants.RelateView, "猜你喜欢", new Visibility()));
        waitUntil(() -> count(first, STRIP) == 20 && count(second, STRIP) == 20 && count(related, STRIP) == 20);

        // taking one strip away leaves the other one listening
        host.removeView(first);
        // The promo catalogue is cut to its first 5 items, then the second strip reloads with
        // DOWN_LOAD. Seeing 5 shows it still gets results after the first strip was removed. The
        // cast relies on this impl returning RecyclerViewH.
        RecommendEndpoints.goods(promoAppId()).subList(5, RecommendEndpoints.CATALOGUE_SIZE).clear();
        ((com.jh.recommendcomponent.view.RecyclerViewH) second).getData(com.jh.recommendcomponent.utils.ActionTypeEnum.DOWN_LOAD);
        waitUntil(() -> count(second, STRIP) == 5);
    }

    /**
     * Records each event's isLoaded flag in arrival order; the last one tells whether more pages
     * remain.
     */
    public static class ListEvents {
        final List<Boolean> loaded = new ArrayList<>();

        public void onEvent(ListViewEvent event) {
            loaded.add(event.isLoaded());
        }
    }

    @Test
    public void relatedGridPagesThroughTheListProtocol() {
        LinearLayout host = host();
        ListEvents events = new ListEvents();
        // Unregistered in finally, so a failing assertion does not leave this subscriber receiving
        // events in later tests.
        EventControler.getDefault().register(events);
        try {
            INewRelatedView impl = impl("INewRelatedView");
            View grid = show(host, impl.getRelatedView(host.getContext(), "猜你喜欢"));
            IListView list = (IListView) grid;
            assertNotNull(list.getFooterView());
            // With 45 goods in pages of 20, the grid grows 20, 40, then 45. isLoaded stays true
            // until the last short page turns it false.
            waitUntil(() -> count(grid, GRID) == 20);
            assertEquals("猜你喜欢", text(grid.findViewById(R.id.tv_view_recomm_htjy_title)));
            assertTrue("more to come", events.loaded.get(events.loaded.size() - 1));
            list.refreshList(2);
            waitUntil(() -> count(grid, GRID) == 40);
            list.refreshList(2);
            waitUntil(() -> count(grid, GRID) == 45);
            assertFalse("all loaded", events.loaded.get(events.loaded.size() - 1));
            // a pull-up past the end adds nothing
            int before = events.loaded.size();
            list.refreshList(2);
            waitUntil(() -> events.loaded.size() > before);
            assertEquals(45, count(grid, GRID));
            // refreshList(1) reloads from the first page, replacing the 45 with a fresh 20.
            list.refreshList(1);
            waitUntil(() -> count(grid, GRID) == 20);
        } finally {
            EventControler.getDefault().unregister(events);
        }
    }

    @Test
    public void aGoodsNameOnTwoLinesShowsBothLines() {
        String name = "保温杯大容量不锈钢\n送杯套和杯刷";
        // The stub's first goods is renamed before the grid loads, with a newline inside the name.
        RecommendEndpoints.goods(appId()).get(0).name = name;
        LinearLayout host = host();
        View grid = show(host, ((INewRelatedView) impl("INewRelatedView")).getRelatedView(host.getContext(), "t", appId()));
        waitUntil(() -> count(grid, GRID) == 20);
        View title = item(grid, GRID, 0, R.id.related_goodslist_title);
        // Drawing into a bitmap of the view's own size forces a text layout; the text must come
        // back with both lines intact.
        title.draw(new Canvas(Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(name, text(title));
    }

    @Test
    public void offlineTheViewsShowTheCache() {
        String userId = signIn("carol");
        LinearLayout host = host();
        Context ctx = host.getContext();
        IRecommendForHTJYView htjy = impl("IRecommendForHTJYView");
        INewRelatedView related = impl("INewRelatedView");
        // This first online round fills the cache for both views.
        View strip = show(host, htjy.getRecommendForHTJYView(ctx, RecommendcomponentConstants.Recommend, "t", new Visibility(), appId()));
        View grid = show(host, related.getRelatedView(ctx, "t", appId()));
        waitUntil(() -> count(strip, STRIP) == 20 && count(grid, GRID) == 20);

        offline(ctx);
        Visibility callBack = new Visibility();
        // This overload takes two extra int arguments, both 0 here, and must also fall back to the
        // cache and report visible.
        View strip2 = show(host, htjy.getRecommendForHTJYView(ctx, RecommendcomponentConstants.Recommend, "t", callBack, appId(), 0, 0));
        View grid2 = show(host, related.getRelatedView(ctx, "t", appId()));
        waitUntil(() -> count(strip2, STRIP) == 20 && count(grid2, GRID) == 20);
        assertEquals("visible", callBack.last);

        // the cached goods open with the shop they were shown for, their names decoded
        String asked = tapGrid(grid2, 0);
        // The cache holds the signed-in user's list, so the tapped card must carry that user's
        // first name and this app as homeShopAppId.
        String name = RecommendEndpoints.forUser(appId(), userId).get(0).name;
        assertTrue(asked, asked.contains("name=" + name + " ") && asked.contains("homeShopAppId=" + appId()));
    }

    @Test
    public void signingInRefreshesTheViews() {
        LinearLayout host = host();
        Context ctx = host.getContext();
        Visibility callBack = new Visibility();
        IRecommendForHTJYView htjy = impl("IRecommendForHTJYView");
        View strip = show(host, htjy.getRecommendForHTJYView(ctx, RecommendcomponentConstants.Recommend, "t", callBack, appId()));
        View grid = show(host, ((INewRelatedView) impl("INewRelatedView")).getRelatedView(ctx, "t", appId()));
        // Without a sign-in the strip reports gone, while the grid still fills from the general
        // catalogue.
        waitUntil(() -> "gone".equals(callBack.last) && count(grid, GRID) == 20);
        assertTrue(tapGrid(grid, 0).contains("name=" + RecommendEndpoints.goods(appId()).get(0).name + " "));

        // Signing in must make both views reload without being rebuilt, and UserIdUtils must now
        // hold the new id.
        String userId = signIn("dave");
        waitUntil(() -> count(strip, STRIP) == 20 && "visible".equals(callBack.last));
        assertEquals(userId, UserIdUtils.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        String own = RecommendEndpoints.forUser(appId(), userId).get(0).name;
        assertNotEquals(RecommendEndpoints.goods(appId()).get(0).name, own);
        // The tap is repeated inside the wait until the grid shows the user's own list; each try
        // records one more request.
        waitUntil(() -> tapGrid(grid, 0).contains("name=" + own + " "));
    }
}
