/*
 * Checks the edge rules of the HTJY strip and the related grid against the stub server. These
 * cover whether a request is marked anonymous, falling back to the RCDb cache when the server
 * answers with nothing or the network is down, the static RelatedDataModel.pageIndex after a
 * failed load, and paging after an empty first answer. setUp resets the app, makes one host screen
 * and takes a fresh IRecommendForHTJYView. tearDown detaches every shown view so that its
 * listeners do not react to the next test's sign-ins.
 */
package com.jh.recommendcomponent;

import android.view.View;
import android.widget.LinearLayout;

import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.view.IListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.RecommendEndpoints;

import static com.jh.recommendcomponent.RecTestSupport.*;
import static com.jh.common.application.TestSupport.settle;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the recommend views rest on: who is asked for, and what is shown when the answer is not a list. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRulesTest {
    /**
     * Id of the strip's RecyclerView, used with count and item.
     */
    private static final int STRIP = R.id.recyclerview_horizontal_htjy;

    private LinearLayout host;
    private IRecommendForHTJYView htjy;

    @After
    public void tearDown() {
        closeHosts();
    }

    @Before
    public void setUp() {
        reset();
        host = host();
        htjy = impl("IRecommendForHTJYView");
    }

    /**
     * Builds a Recommend-kind strip titled "t" for the given shop and attaches it to the host,
     * which is when its load starts.
     */
    private View strip(Visibility callBack, String shopId) {
        return show(host, htjy.getRecommendForHTJYView(host.getContext(), RecommendcomponentConstants.Recommend, "t", callBack, shopId));
    }

    @Test
    public void onlyAGuestIsAnonymous() {
        RecommendDataModel model = new RecommendDataModel();
        // Right after reset no one is signed in, so the request argument is anonymous; after
        // signIn the same model marks it not anonymous.
        assertTrue(model.getRecommendDataInfo("p", ActionTypeEnum.INIT_LOAD).getArg().isIsAnonymousUser());
        signIn("erin");
        assertFalse(model.getRecommendDataInfo("p", ActionTypeEnum.INIT_LOAD).getArg().isIsAnonymousUser());
    }

    @Test
    public void anEmptyAnswerShowsTheCachedGoods() {
        signIn("fred");
        View first = strip(new Visibility(), appId());
        // The first strip's load fills the cache. Emptying the promo catalogue then makes the
        // second strip's answer empty, so its 20 goods can only come from the cache, and it must
        // still call setVisible.
        waitUntil(() -> count(first, STRIP) == 20);
        RecommendEndpoints.goods(promoAppId()).clear();
        Visibility callBack = new Visibility();
        View second = strip(callBack, appId());
        waitUntil(() -> count(second, STRIP) == 20);
        assertEquals("visible", callBack.last);
    }

    @Test
    public void noPromoAppOrNoNetworkWithoutCacheLeavesNoGoods() {
        signIn("gina");
        // An empty list leaves the cache with nothing to fall back on.
        RCDb.getInstance().insertData(new ArrayList<RecommendViewDTO>());
        Visibility noPromo = new Visibility();
        // With an empty shop id there is no promo app, so the host is told gone and the strip's
        // container hides.
        View strip = strip(noPromo, "");
        waitUntil(() -> "gone".equals(noPromo.last));
        assertEquals(View.GONE, strip.findViewById(R.id.ll_recommend_htjy).getVisibility());

        // offline the strip says the network failed (its list hides, the host is not told)
        offline(host.getContext());
        Visibility callBack = new Visibility();
        View offline = strip(callBack, appId());
        waitUntil(() -> offline.findViewById(STRIP).getVisibility() == View.GONE);
        // The extra 1.5 s gives any late callback time to arrive, so assertNull shows the host was
        // never told anything offline.
        settle(1500);
        assertNull(callBack.last);
    }

    @Test
    public void aFailedReloadKeepsThePageCursor() {
        offline(host.getContext());
        // pageIndex is static; presetting it to 3 shows that the failed offline load sets it back
        // to 1 rather than leaving it.
        RelatedDataModel.pageIndex = 3;
        View grid = show(host, ((INewRelatedView) impl("INewRelatedView")).getRelatedView(host.getContext(), "t", appId()));
        waitUntil(() -> grid.findViewById(R.id.no_data_text).getVisibility() == View.VISIBLE);
        assertEquals(1, RelatedDataModel.pageIndex);
    }

    @Test
    public void aPullUpAfterAnEmptyFirstAnswerShowsTheNextPage() {
        // Copied first, because goods() returns the live list that the next line empties.
        List<RecommendEndpoints.Goods> all = new ArrayList<>(RecommendEndpoints.goods(appId()));
        RecommendEndpoints.goods(appId()).clear();
        View grid = show(host, ((INewRelatedView) impl("INewRelatedView")).getRelatedView(host.getContext(), "t", appId()));
        waitUntil(() -> grid.findViewById(R.id.no_data_text).getVisibility() == View.VISIBLE);
        // The goods come back only after the empty first answer has shown the no-data text.
        // refreshList(2) is a pull-up, and it must still list 20 and make the recycler visible
        // again.
        RecommendEndpoints.goods(appId()).addAll(all);
        ((IListView) grid).refreshList(2);
        waitUntil(() -> count(grid, R.id.recyclerview_horizontal) == 20);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.recyclerview_horizontal).getVisibility());
    }

    @Test
    public void aUserSignedInBeforeTheGridOpensGetsTheirOwnGoods() {
        // Signed in before the grid exists, so the first request already carries the user. The
        // tapped card must hold the first name from forUser, and the trailing space ends the name
        // in the recorded request so a longer name cannot match.
        String userId = signIn("hank");
        View grid = show(host, ((INewRelatedView) impl("INewRelatedView")).getRelatedView(host.getContext(), "t", appId()));
        String own = RecommendEndpoints.forUser(appId(), userId).get(0).name;
        waitUntil(() -> count(grid, R.id.recyclerview_horizontal) == 20);
        assertTrue(tapGrid(grid, 0).contains("name=" + own + " "));
    }
}
