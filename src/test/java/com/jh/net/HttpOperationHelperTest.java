/*
 * Exercises two HttpOperationHelperKt helpers against the stub server: fetching the closing mode
 * and choosing which sign screen to open for a shop. Every test starts with a freshly signed-in
 * user and a random shop id, so stub records left by other tests never match. Each test also
 * starts a live ShopsConnectActivity that serves as the calling page. The closing mode arrives
 * through an ICallBack whose answer lands in a one-slot array. The routing tests read the next
 * started intent to see which screen was picked and check whether the caller was finished.
 */
package com.jh.net;

import android.app.Activity;
import android.content.Intent;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.qgp.QgpTestSupport;
import com.jh.qgp.shopsconnect.activity.ShopsConnectActivity;
import com.jh.waiterorder.bean.Data;
import com.jh.workbench.ui.SmartSignUpActivity;
import com.jh.workbench.ui.SmartSignUpStateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubserver.QgpEndpoints;

import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpOperationHelperTest {
    private String userId;
    private String shopId;
    private Activity home;

    @Before
    public void setUp() {
        userId = QgpTestSupport.signIn();
        // The random suffix keeps this shop unknown to the stub until a test signs it or registers
        // a store for it.
        shopId = "shop-" + UUID.randomUUID();
        home = Robolectric.buildActivity(ShopsConnectActivity.class).setup().get();
    }

    @Test
    public void closingModeComesFromTheServerWithAFreshToken() {
        QgpEndpoints.setClosingMode(userId, 2);
        // The single slot lets the anonymous callback write back. It holds Data on success or the
        // message on failure, so a failure ends in a ClassCastException on the cast below rather
        // than a hang.
        Object[] result = new Object[1];
        HttpOperationHelperKt.getClosingMode(home, new ICallBack<Data>() {
            @Override
            public void success(Data data) {
                result[0] = data;
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                result[0] = errMsg;
            }
        });
        // The callback arrives asynchronously, and either path makes the slot non-null, so the
        // wait always ends.
        waitUntil(() -> result[0] != null);
        assertEquals(2, ((Data) result[0]).getClosingMode());
    }

    @Test
    public void anUnsignedShopOpensSignUpAndASignedOneItsState() {
        // A shop id with an empty store id is used as it is. The stub has no sign record for it
        // yet, so the sign-up screen opens and its name extra is "商家" followed by the shop id.
        HttpOperationHelperKt.handleSignActivity(home, shopId, "", "自助买单", home.getClass().getName());
        Intent intent = nextStarted(SmartSignUpActivity.class);
        assertEquals("商家" + shopId, intent.getStringExtra("name"));
        assertEquals("自助买单", intent.getStringExtra("isSelfBillTitle"));

        // Flipping the stub's record makes the same call route to the state screen instead, with
        // hasSign carried in the extras.
        QgpEndpoints.sign(shopId).hasSign = true;
        HttpOperationHelperKt.handleSignActivity(home, shopId, "", "自助买单", home.getClass().getName());
        assertTrue(nextStarted(SmartSignUpStateActivity.class).getBooleanExtra("hasSign", false));
    }

    @Test
    public void aStoreIdIsTurnedIntoItsShop() {
        QgpEndpoints.addStore("store-" + shopId, shopId);
        // Only a store id is given here. The helper resolves it to the shop registered just above,
        // and the calling page stays open.
        HttpOperationHelperKt.handleSignActivity(home, "", "store-" + shopId, "自助买单", home.getClass().getName());
        assertEquals(shopId, nextStarted(SmartSignUpActivity.class).getStringExtra("shopId"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void anUnknownStoreOrNoIdToastsAndClosesTheCallingPage() {
        // An unknown store is looked up asynchronously, so the finish and the toast are awaited
        // rather than asserted at once.
        HttpOperationHelperKt.handleSignActivity(home, "", "no-such-store", "自助买单", home.getClass().getName());
        waitUntil(() -> home.isFinishing());
        assertEquals("未获取到商家信息", ShadowToast.getTextOfLatestToast());

        Activity other = Robolectric.buildActivity(ShopsConnectActivity.class).setup().get();
        // With both ids empty the page is finished without waiting, which shows this case is
        // decided before any request is sent.
        HttpOperationHelperKt.handleSignActivity(other, "", "", "自助买单", other.getClass().getName());
        assertTrue(other.isFinishing());
    }
}
