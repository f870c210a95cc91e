/*
 * Tests PatrolStoreListPresenter by recording every callback in a map, with one key per kind of
 * request. A test fires a request and then blocks until that key appears. Success and error write
 * the same key, so an unexpected error shows up as a failed cast or a wrong value rather than a
 * hang. All requests use one filter built by filter(), where only the keyword varies.
 */
package com.jh.precisecontrolcom.patrol;

import android.app.Activity;

import com.jh.precisecontrolcom.patrol.interfaces.IPatrolStoreListCallBack;
import com.jh.precisecontrolcom.patrol.net.params.PatrolFilterStoreParam;
import com.jh.precisecontrolcom.patrol.net.returnDto.PatrolStoreListReturnDto;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetEnterpriseModule;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTagStoreNum;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTotalTagStoreNum;
import com.jh.precisecontrolcom.patrol.presenter.PatrolStoreListPresenter;
import com.jh.qgp.QgpTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatrolStoreListPresenterTest {
    /**
     * The keys are "list", "total", "tags" and "modules". Entries are never removed, so each key
     * can be awaited only once per test; a second wait would return the old value at once.
     */
    private final Map<String, Object> answers = new HashMap<>();
    private PatrolStoreListPresenter presenter;

    @Before
    public void setUp() {
        QgpTestSupport.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new PatrolStoreListPresenter(activity, new IPatrolStoreListCallBack() {
            public void getStoreListSuccess(PatrolStoreListReturnDto dto) { answers.put("list", dto); }
            public void getStoreListError(String msg) { answers.put("list", msg); }
            // total keeps only getContent(), and modules keeps only getData(), not the whole dto.
            public void getTotalTagStoreNumSuccess(ResGetTotalTagStoreNum dto) { answers.put("total", dto.getContent()); }
            public void getTotalTagStoreNumError(String msg) { answers.put("total", msg); }
            public void getTagStoreNumSuccess(List<ResGetTagStoreNum.TagStoreNum> content) { answers.put("tags", content); }
            public void getTagStoreNumError(String msg) { answers.put("tags", msg); }
            public void getEnterpriseModuleSuccess(ResGetEnterpriseModule dto) { answers.put("modules", dto.getData()); }
            public void getEnterpriseModuleError(String msg) { answers.put("modules", msg); }
        });
    }

    /** Stores of the app labelled 餐饮 (L1), open (state 1), in area 37010 (level 3). */
    private static PatrolFilterStoreParam filter(String keywords) {
        PatrolFilterStoreParam param = new PatrolFilterStoreParam();
        // FilterStoreParam is an inner class and needs param as its outer instance. keywords is
        // the only argument that varies, and null means no keyword filter.
        PatrolFilterStoreParam.FilterStoreParam search = param.new FilterStoreParam()
                .getFilterStoreParam(null, null, null, null, "L1", "1", keywords, null, "1", null, null, null, "1");
        // FilterAreaInfo is likewise inner to search and is created through it.
        PatrolFilterStoreParam.FilterStoreParam.FilterAreaInfo area = search.new FilterAreaInfo();
        area.setAreaCode("37010");
        area.setAreaLevel("3");
        search.setLocations(Collections.singletonList(area));
        // Without this call the param carries no search at all.
        param.setSearchStoreParam(search);
        return param;
    }

    private Object answer(String key) {
        // The presenter answers asynchronously, so the key is awaited before it is read.
        waitUntil(() -> answers.containsKey(key));
        return answers.get(key);
    }

    @Test
    public void storeListAndCountsFollowTheFilter() {
        // With the keyword "餐饮" exactly one store matches.
        presenter.getStoreList(filter("餐饮"));
        PatrolStoreListReturnDto list = (PatrolStoreListReturnDto) answer("list");
        assertEquals(1, list.getTotal());
        assertEquals("餐饮门店1", list.getContent().get(0).getStoreName());

        presenter.getTotalTagStoreNum(filter(null));
        // Without a keyword the total is 2, so the keyword narrows 2 stores down to 1.
        assertEquals(2, answer("total"));

        presenter.getTagStoreNum(filter(null));
        // The cast is unchecked and only safe because the success callback stores the list under
        // this key.
        List<ResGetTagStoreNum.TagStoreNum> tags = (List<ResGetTagStoreNum.TagStoreNum>) answer("tags");
        assertEquals(1, tags.size());
        assertEquals(1, tags.get(0).getStoreNum());
    }

    @Test
    public void modulesAndEnteringAStore() {
        presenter.getEnterpriseModule();
        assertEquals(4, ((List<?>) answer("modules")).size());

        presenter.goToStoreRead("PS100", "餐饮门店1");
        // Only the substring is checked, so any toast text carrying storeId=PS100 passes.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("storeId=PS100"));
    }
}
