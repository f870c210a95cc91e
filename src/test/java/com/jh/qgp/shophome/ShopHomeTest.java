/*
 * Covers the shop home screens, the fragment registry and LoadShopHomeLayoutTask. The activity
 * tests check which fragment each activity hosts and that its own title bar is hidden. The task
 * tests go through load(), which submits the task with a request for one shop and waits for either
 * callback. LayoutCacheManager keeps a version and XML per shop between loads, so order matters:
 * the first load stores version 1, a repeat load reports "无新版本", and after publishLayout the next
 * load stores version 2.
 */
package com.jh.qgp.shophome;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.QgpTestSupport;
import com.jh.qgp.shophome.activity.ShopHomeActivity;
import com.jh.qgp.shophome.cache.LayoutCacheManager;
import com.jh.qgp.shophome.dto.ShopHomeLayoutReqDTO;
import com.jh.qgp.shophome.dto.ShopHomeLayoutResDTO;
import com.jh.qgp.shophome.fragment.ShopHomeFragment;
import com.jh.qgp.shophome.task.LoadShopHomeLayoutTask;
import com.jh.qgp.shopsconnect.activity.ShopsConnectActivity;
import com.jh.qgp.shopsconnect.fragment.ShopsConnectFragment;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.qgpshophomecomponent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import stubserver.QgpEndpoints;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {
    private String shopId;

    @Before
    public void setUp() {
        QgpTestSupport.signIn();
        // A random shop id starts with an empty layout cache and no stub layout of its own.
        shopId = "shop-" + UUID.randomUUID();
    }

    @Test
    public void shopHomeActivityShowsTheShopLayoutFromTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class)
                .putExtra("qgpshophomeid", shopId).putExtra("qgpshophomename", "小店");
        ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(fragment instanceof ShopHomeFragment);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.qgp_shophome_title).getVisibility());
        LinearLayout layout = fragment.getView().findViewById(R.id.qgp_shophome_layout);
        LinearLayout menu = fragment.getView().findViewById(R.id.qgp_shophome_menu);
        // The rows come from the server asynchronously, so the test waits for all three before
        // reading the first row and the third menu entry.
        waitUntil(() -> layout.getChildCount() == 3);
        assertEquals("轮播广告", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("购物车", ((TextView) menu.getChildAt(2)).getText().toString());
    }

    @Test
    public void shopsConnectActivityAndTheRegistryHandOutTheFragments() {
        ShopsConnectActivity activity = Robolectric.buildActivity(ShopsConnectActivity.class).setup().get();
        Fragment connect = activity.getSupportFragmentManager()
                .findFragmentById(com.pelmedor.commonlib.qgpshopsconnectcomponent.R.id.main);
        assertTrue(connect instanceof ShopsConnectFragment);
        assertEquals(View.GONE, connect.getView()
                .findViewById(com.pelmedor.commonlib.qgpshopsconnectcomponent.R.id.qgp_shopsconnect_title).getVisibility());

        Fragment home = ((IShowFragment) ImplerControl.getInstance().getImpl("QGPShopHome", "IShowFragment", null)).getFragment("小店");
        assertTrue(home instanceof ShopHomeFragment);
        assertEquals("小店", home.getArguments().getString("qgpshophomename"));
        // getFragment only sets the name argument, so the shop id argument is absent.
        assertNull(home.getArguments().getString("qgpshophomeid"));
        assertTrue(((IShowFragment) ImplerControl.getInstance().getImpl("QGPShopsConnect", "IShowFragment", null))
                .getFragment("any") instanceof ShopsConnectFragment);
    }

    @Test
    public void layoutTaskCachesTheXmlAndTakesOnlyNewerVersions() {
        // The first load for a new shop stores version "1" and the layout XML.
        Object[] result = load(shopId);
        ShopHomeLayoutResDTO data = (ShopHomeLayoutResDTO) result[0];
        assertEquals(shopId, data.getShopId());
        assertEquals(3, data.getLayoutData().size());
        assertEquals("1", LayoutCacheManager.getLayoutVersionByShopId(shopId));
        assertTrue(LayoutCacheManager.hasShopIdLayoutXML(shopId));

        // With no newer version the failure callback fires, and the data slot stays null.
        assertEquals("无新版本", load(shopId)[1]);

        // The new layout has one layout entry and two menu entries.
        QgpEndpoints.publishLayout(shopId, Arrays.asList("秒杀专区"), Arrays.asList("首页", "我的"));
        assertTrue(((ShopHomeLayoutResDTO) load(shopId)[0]).isHasNewLayoutVerson());
        assertEquals("2", LayoutCacheManager.getLayoutVersionByShopId(shopId));
        assertEquals("秒杀专区", LayoutCacheManager.parseLayoutXml(shopId).get(0).getTitle());
        assertEquals(2, LayoutCacheManager.parseMenuXml(shopId).size());
        // The downloaded file is gone once its XML has been parsed into the cache.
        assertFalse(new File(LayoutCacheManager.getLayoutLoadAdrByShopId(shopId)).exists());
    }

    @Test
    public void aNewerLayoutIsTheOneHandedToTheCallback() {
        // This load fills the cache, so the next load sees the published layout as newer.
        load(shopId);
        QgpEndpoints.publishLayout(shopId, Arrays.asList("秒杀专区"), Arrays.asList("首页", "我的"));
        ShopHomeLayoutResDTO data = (ShopHomeLayoutResDTO) load(shopId)[0];
        // The callback receives the new layout, 1 entry, not the 3 still cached from the first
        // load.
        assertEquals(1, data.getLayoutData().size());
        assertEquals("秒杀专区", data.getLayoutData().get(0).getTitle());
        assertEquals(2, data.getMenuData().size());
    }

    @Test
    public void layoutTaskFailsOnAnAnswerWithoutUrlsAndOnNoRequest() {
        // An empty shop id gets an answer without URLs. A null one makes initReqDto return null,
        // so no request is sent and the download fails.
        assertEquals("菜单布局连接异常", load("")[1]);
        assertEquals("下载失败", load(null)[1]);
    }

    /** Runs the task for the shop (a null shop: no request) and returns {data, failure}. */
    private static Object[] load(String appId) {
        // Slot 0 takes success data and slot 1 a failure message; the wait ends when either is
        // set.
        Object[] result = new Object[2];
        JHTaskExecutor.getInstance().addTask(new LoadShopHomeLayoutTask(RuntimeEnvironment.getApplication(), new IGetDataCallBack<ShopHomeLayoutResDTO>() {
            @Override
            public void getDataSuccess(ShopHomeLayoutResDTO data, String extra) {
                result[0] = data;
            }

            @Override
            public void getDataFailed(String msg, String extra) {
                result[1] = msg;
            }
        }) {
            // The request is built per call so each load can target a different shop, or send
            // nothing when appId is null.
            @Override
            public ShopHomeLayoutReqDTO initReqDto() {
                if (appId == null) {
                    return null;
                }
                ShopHomeLayoutReqDTO reqDto = new ShopHomeLayoutReqDTO();
                reqDto.setAppId(appId);
                return reqDto;
            }
        });
        waitUntil(() -> result[0] != null || result[1] != null);
        return result;
    }
}
