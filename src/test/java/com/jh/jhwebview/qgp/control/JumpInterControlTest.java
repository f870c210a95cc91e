package com.jh.jhwebview.qgp.control;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhwebview.WebTestSupport;
import com.jh.jhwebview.oabusiness.oalogin.WebLocationCallbackControl;
import com.jh.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's jumps to other components' screens, and its location answer. */
@RunWith(RobolectricTestRunner.class)
public class JumpInterControlTest {
    /**
     * A plain activity built in setUp that acts as the calling page for every control.
     */
    private Activity page;

    @Before
    public void setUp() {
        WebTestSupport.signIn();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** data as the page sends it: a WVBusinessDTO whose businessJson is the JumpInterParamsBean. */
    private static String data(String beanJson) {
        // Wraps the bean as the string value of businessJson, so the bean JSON is encoded twice,
        // for example {"businessJson":"{\"menuId\":\"m9\"}"}.
        return new Gson().toJson(Collections.singletonMap("businessJson", beanJson));
    }

    private String jump(String keyword, String data) {
        StandIn.ASKED.clear();
        new JumpInterControl(keyword).onStart(page, data, null);
        return StandIn.ASKED.isEmpty() ? null : StandIn.ASKED.get(0);
    }

    @Test
    public void eachJumpReachesItsComponent() {
        assertEquals("goods: detail commodityId=c1 name=茶 appId=a1",
                jump("openGoodsDetails", data("{\"commodityId\":\"c1\",\"commodityName\":\"茶\",\"commodityAppId\":\"a1\"}")));
        // The appId in the record comes from AppSystem, not from the bean's storeAppId.
        assertEquals("live: store detail storeAppId=sa storeId=s1 appId=" + AppSystem.getInstance().getAppId()
                        + " status=1 storeName=小店",
                jump("openStoreDetails", data("{\"storeAppId\":\"sa\",\"storeId\":\"s1\",\"status\":1,\"storeName\":\"小店\"}")));
        // The NFC jump reads its fields from the top level of the data, without the businessJson
        // wrapper.
        assertEquals("NFC: unlock antifakeKey=k antifakeType=t",
                jump("openNfcUnLockFunction", "{\"antifakeKey\":\"k\",\"antifakeType\":\"t\"}"));
        assertEquals("take-out mall: home title=外卖", jump("openOutRepastCommerceHomePage", data("{\"title\":\"外卖\"}")));
        assertEquals("placer template: menu menuId=m9", jump("openNewsHomePage", data("{\"menuId\":\"m9\"}")));
        assertEquals("live: store enter step storeId=s2 name=L3 StoreType1",
                jump("openCompanyHomePage", data("{\"storeId\":\"s2\",\"levelId\":\"L3\"}")));
        // The wallet jump needs no fields, so "{}" is enough.
        assertEquals("wallet: company wallet", jump("openEnterpriseWalletPage", "{}"));
        assertEquals("smart e-commerce: shop home shopId=shop1", jump("openJHECShopHomePage", data("{\"shopId\":\"shop1\"}")));
        assertEquals("patrol: rectification list storeId=s3 storeName=三店",
                jump("goBTaskRectificationPage", data("{\"storeId\":\"s3\",\"storeName\":\"三店\"}")));
        assertEquals("entity information: easy-settle list signShopModel=m levelId=l levelName=n",
                jump("openEasySettleSign", data("{\"signShopModel\":\"m\",\"levelId\":\"l\",\"levelName\":\"n\"}")));
        assertEquals("payment: unpaid businessType=b orderId=o1 homeLink=h viewOrderLink=v openUIType=1",
                jump("openPaymentCenter", data("{\"businessType\":\"b\",\"businessHomeLink\":\"h\","
                        + "\"businessViewOrderLink\":\"v\",\"openUIType\":\"1\",\"businessOrderId\":\"o1\"}")));
    }

    @Test
    public void theGoodsDetailAndMiniProgramRules() {
        // isOpenECGoodsDetail picks the target. "1" opens smart e-commerce details with commodity
        // and sku, and "2" opens charging rules with commodity and store.
        assertEquals("smart e-commerce: product details commodityId=c1 skuId=k1",
                jump("openGoodsDetails", data("{\"isOpenECGoodsDetail\":\"1\",\"commodityId\":\"c1\",\"skuId\":\"k1\"}")));
        assertEquals("charging: charge rules commodityId=c1 storeId=s1",
                jump("openGoodsDetails", data("{\"isOpenECGoodsDetail\":\"2\",\"commodityId\":\"c1\",\"storeId\":\"s1\"}")));
        // Without isOpenECGoodsDetail the goods-detail component is asked. Missing name and appId
        // appear as null, and a fixed tag is added.
        assertEquals("goods: detail commodityId=c1 name=null appId=null tag=special_supply_list skuId=k1",
                jump("openGoodsDetails", data("{\"commodityId\":\"c1\",\"skuId\":\"k1\"}")));
        assertEquals("WeChat wx1: sendReq userName=gh_1 path=p miniprogramType=2",
                jump("openWXProgramPage", data("{\"wxAppId\":\"wx1\",\"originId\":\"gh_1\",\"path\":\"p\",\"miniprogramType\":2}")));
        // miniprogramType 2 is passed through, while 5 is sent as 0.
        assertEquals("WeChat wx1: sendReq userName=gh_1 path=p miniprogramType=0",
                jump("openWXProgramPage", data("{\"wxAppId\":\"wx1\",\"originId\":\"gh_1\",\"path\":\"p\",\"miniprogramType\":5}")));
        // An unknown keyword asks no component and only shows the toast.
        assertNull(jump("openSomethingUnknown", "{}"));
        assertEquals("不支持此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationAnswerIsKeptOrAskedFor() {
        // A non-empty answer is stored under "location" and finishes the page.
        new WebLocationCallbackControl().onStart(page, "116.40,39.90", null);
        assertEquals("116.40,39.90", SharedPreferencesUtil.getInstance().getSharedData("location"));
        assertTrue(page.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty answer also finishes the caller, but it starts PermissionActivity, which asks
        // for two permissions.
        new WebLocationCallbackControl().onStart(other, "", null);
        assertTrue(other.isFinishing());
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class,
                WebTestSupport.nextStarted(PermissionActivity.class)).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Denying both shows the location-permission toast and finishes the permission screen.
        ask.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请您开启定位权限!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }
}
