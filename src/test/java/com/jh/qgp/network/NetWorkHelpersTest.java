/*
 * Calls the GET, POST, PUT and DELETE helpers directly against the stub's /QGP/Records resource.
 * One test fetches a token with the user id and the stored refresh token, then runs a full create,
 * read, update and delete cycle with it. Other tests show that a stale token is renewed and the
 * request retried, and that a built POST keeps its own request while another thread posts. A last
 * test shows that a refused renewal leaves the 401 and saves no token.
 */
package com.jh.qgp.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.qgp.QgpTestSupport;
import com.jh.qgp.net.Conf;
import com.jh.qgp.network.helper.NetWorkDeleteHelper;
import com.jh.qgp.network.helper.NetWorkGetHelper;
import com.jh.qgp.network.helper.NetWorkPostHelper;
import com.jh.qgp.network.helper.NetWorkPutHelper;
import com.jh.qgp.network.okhttp.builder.PostBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import stubserver.QgpEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHelpersTest {
    private static final String RECORDS = StubServer.BASE + "/QGP/Records";
    private String userId;

    @Before
    public void setUp() {
        userId = QgpTestSupport.signIn();
    }

    @Test
    public void getPostPutAndDeleteReachTheServer() throws IOException {
        Map<String, String> login = new HashMap<>();
        login.put("UserId", userId);
        login.put("RefreshToken", SharedPreferencesUtil.getInstance().getSharedData("token_info_file", "refresh_token"));
        // The token endpoint takes UserId and RefreshToken and answers JSON with a Token field.
        // Each later call sends that value as JH-Token.
        String token = json(NetWorkPostHelper.getInstance().postJsonObject(Conf.getTokenUrl(), login).execute()).get("Token").getAsString();

        // record("a", null) leaves Value out, so reads and deletes send only the key.
        assertEquals(200, NetWorkPostHelper.getInstance().postJsonObject(RECORDS, record("a", "1")).addHeader("JH-Token", token).execute().code());
        assertEquals("1", json(NetWorkGetHelper.getInstance().getJsonObject(RECORDS, record("a", null)).addHeader("JH-Token", token).execute()).get("Value").getAsString());
        assertEquals("2", json(NetWorkPutHelper.getInstance().putJsonObject(RECORDS, record("a", "2")).addHeader("JH-Token", token).execute()).get("Value").getAsString());
        assertEquals(200, NetWorkDeleteHelper.getInstance().deleteJsonObject(RECORDS, record("a", null)).addHeader("JH-Token", token).execute().code());
        // The 404 after the delete shows the record is gone.
        assertEquals(404, NetWorkGetHelper.getInstance().getJsonObject(RECORDS, record("a", null)).addHeader("JH-Token", token).execute().code());
    }

    @Test
    public void aStaleTokenIsRefreshedAndTheRequestRetried() throws IOException {
        // The stub rejects this token for the user, which forces the renewal path.
        String stale = QgpEndpoints.staleToken(userId);
        Response response = NetWorkPostHelper.getInstance().postJsonObject(RECORDS, record("b", "1")).addHeader("JH-Token", stale).execute();
        assertEquals(200, response.code());
        String saved = SharedPreferencesUtil.getInstance().getSharedData("token_info_file", "token");
        assertNotEquals(stale, saved);
        // response.request() is the request that produced the final response, so its header shows
        // the retry carried the newly saved token.
        assertEquals(saved, response.request().header("JH-Token"));
    }

    @Test
    public void aPostBuiltWhileAnotherThreadPostsKeepsItsOwnRequest() throws Exception {
        // The builder is set up and given a stale token, but it is not executed until after the
        // other thread's post.
        PostBuilder mine = NetWorkPostHelper.getInstance().postJsonObject(RECORDS, record("d", "1"))
                .addHeader("JH-Token", QgpEndpoints.staleToken(userId));
        // Meanwhile another thread posts through the same helper, as the token refresh does.
        Map<String, String> login = new HashMap<>();
        login.put("UserId", userId);
        login.put("RefreshToken", SharedPreferencesUtil.getInstance().getSharedData("token_info_file", "refresh_token"));
        String tokenUrl = Conf.getTokenUrl();
        Thread other = new Thread(() -> {
            try {
                NetWorkPostHelper.getInstance().postJsonObject(tokenUrl, login).execute().close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        other.start();
        // Joining first means the other post has finished before mine runs, so the interleaving is
        // the same on every run.
        other.join();

        // The stale token also triggers a renewal here, and the stored record must still be key
        // "d" with value "1", not the login body.
        JsonObject saved = json(mine.execute());
        assertEquals("d", saved.get("Key").getAsString());
        assertEquals("1", saved.get("Value").getAsString());
    }

    @Test
    public void aRefusedRefreshLeavesThe401() throws IOException {
        // An empty refresh token makes the stub refuse the renewal.
        SharedPreferencesUtil.getInstance().saveSharedData("token_info_file", "refresh_token", "");
        Response response = NetWorkGetHelper.getInstance().getJsonObject(RECORDS, record("c", null))
                .addHeader("JH-Token", QgpEndpoints.staleToken(userId)).execute();
        assertEquals(401, response.code());
        // Nothing was stored under "token", and getSharedData gives null for it.
        assertNull(SharedPreferencesUtil.getInstance().getSharedData("token_info_file", "token"));
    }

    private static Map<String, String> record(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("Key", key);
        if (value != null) {
            params.put("Value", value);
        }
        return params;
    }

    private static JsonObject json(Response response) throws IOException {
        // body().string() consumes the body, so each response can be passed here only once.
        return new Gson().fromJson(response.body().string(), JsonObject.class);
    }
}
