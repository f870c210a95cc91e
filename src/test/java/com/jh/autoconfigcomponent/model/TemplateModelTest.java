/*
 * Robolectric tests for TemplateModel against a stub server that is reset before each test. Each
 * test signs in a fresh random user and seeds that user's stores, roles, form work, wallet and
 * screenings through TemplateEndpoints. It then calls one request and waits with waitUntil for a
 * listener callback or a cached preference. The shared listener appends every
 * onReqTemplateListener call to templates and every other callback to results, so tests read both
 * by arrival order and cast the entries. Cached state sits in preferences keyed by "user_info"
 * plus the user id, "section_get", "sign_info", and the "request_formWork_open" int in
 * "autoconfig", which layout() clears and then polls.
 */
package com.jh.autoconfigcomponent.model;

import android.os.Looper;

import com.google.gson.Gson;
import com.jh.autoconfigcomponent.bean.UserInfoBean;
import com.jh.autoconfigcomponent.interfaces.ITemplateModelListener;
import com.jh.autoconfigcomponent.network.requestbody.RequestHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResLevelInfoData;
import com.jh.autoconfigcomponent.network.responsebody.ResponseHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResponseSectionGet;
import com.jh.autoconfigcomponent.network.responsebody.ResponseTemplateData;
import com.jh.autoconfigcomponent.network.responsebody.RoleBean;
import com.jh.autoconfigcomponent.network.responsebody.WalletBalanceBean;
import com.jh.autoconfigcomponent.utils.SharedPreferencesUtil;
import com.jh.autoconfigcomponent.viewcontainer.utils.Constans;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;
import stubserver.TemplateEndpoints;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplateModelTest {
    /**
     * Each entry is a triple of sections, role type and user info, so index 0 holds sections
     * (possibly null), index 1 the role type and index 2 the UserInfoBean.
     */
    private final List<Object[]> templates = new ArrayList<>();
    /**
     * Results hold template data, sign levels, wallet balances and screenings in the order they
     * arrive; tests cast them by position.
     */
    private final List<Object> results = new ArrayList<>();
    private final ITemplateModelListener listener = new ITemplateModelListener() {
        @Override
        public void onReqTemplateListener(List<ResponseSectionGet.DataBean> sections, String roleType, UserInfoBean userInfo) {
            templates.add(new Object[]{sections, roleType, userInfo});
        }

        @Override
        public void onTemplateDataListener(ResponseTemplateData templateData) {
            results.add(templateData);
        }

        @Override
        public void onResLevelInfoDataListener(ResLevelInfoData levelInfoData) {
            results.add(levelInfoData);
        }

        @Override
        public void onWalletBalanceListener(WalletBalanceBean walletBalanceBean) {
            results.add(walletBalanceBean);
        }

        @Override
        public void onHistoricalScreenListener(ResponseHistoricals historicals) {
            results.add(historicals);
        }
    };
    /**
     * Read from the app's assets; a role of type "3" in this org is what the tests treat as the
     * admin G role.
     */
    private String appOrg;
    private String userId;

    @Before
    public void setUp() {
        StubServer.start();
        // Without reset, stores, roles and form work seeded by an earlier test would still be
        // served to this one.
        TemplateEndpoints.reset();
        // Clearing the shared static identity keeps a user type picked in an earlier test from
        // carrying over.
        Constans.userIdentity = "";
        appOrg = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        userId = signIn();
    }

    private static String signIn() {
        // A random id gives every test, and every later signIn call, a user with no seeded data
        // and its own "user_info" key; the phone is "138" plus the id's first eight characters,
        // eleven characters in all.
        String id = UUID.randomUUID().toString();
        ILoginService.getIntance().login(id, "138" + id.substring(0, 8), "张三", "session-" + id);
        return id;
    }

    private static String pref(String key) {
        return SharedPreferencesUtil.getInstance().getString(key);
    }

    private static int formWorkOpen() {
        // -1 is the default, so it marks that no layout chain has stored a form-work value yet.
        return AppSystem.getInstance().getContext().getSharedPreferences("autoconfig", 0).getInt("request_formWork_open", -1);
    }

    private static List<String> names(List<ResponseSectionGet.DataBean> sections) {
        List<String> out = new ArrayList<>();
        for (ResponseSectionGet.DataBean s : sections) {
            out.add(s.getSectionName());
        }
        return out;
    }

    /** Runs the layout chain and returns the user info it cached once the form work came back. */
    private UserInfoBean layout(String uid) {
        // Clearing first makes formWorkOpen() read -1 until this run writes it; otherwise the wait
        // below could pass at once on a value left by an earlier layout.
        AppSystem.getInstance().getContext().getSharedPreferences("autoconfig", 0).edit().clear().commit();
        // A new model is used each time, so the model a test holds is not the one that ran the
        // chain.
        new TemplateModel(listener, true).requestTemplateLayout();
        waitUntil(() -> formWorkOpen() != -1);
        // The user info is read only after the form-work value appears, by which point the chain
        // has stored it for this user.
        return new Gson().fromJson(pref("user_info" + uid), UserInfoBean.class);
    }

    private static RoleBean selected(UserInfoBean info) {
        for (RoleBean r : info.getmRoleBean()) {
            if (r.isSelect()) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void storeManagerGetsTheFormWorkOfItsStoreRole() {
        TemplateEndpoints.addStore(userId, "s1", "org-s1");
        TemplateEndpoints.addRole(userId, "店长", "org-s1", "2");
        // IsOpen on the seeded form work is the value later read back through formWorkOpen(), here
        // 2.
        TemplateEndpoints.addFormWork("店长", "fw-" + userId, "收银", "库存").IsOpen = 2;

        TemplateModel model = new TemplateModel(listener, true);
        UserInfoBean info = layout(userId);

        assertEquals(2, formWorkOpen());
        assertEquals(List.of("B"), info.getmUserClient());
        RoleBean role = selected(info);
        assertEquals("店长", role.getName());
        assertEquals("B", role.getUserType());
        assertEquals("s1", role.getStoreId());
        assertEquals("org-s1", role.getOrgId());
        assertTrue(AppSystem.getInstance().getContext().getSharedPreferences("autoconfig", 0).getBoolean("is_store", false));
        // The model built at the top never ran a request, yet it sees the store that layout()
        // cached; the current store follows the signed-in user, not the instance.
        assertEquals("s1", model.getCurrentStoreInfo().getStoreId());
        // The stub answers with "oper-" plus the store id as the operate id.
        assertEquals("oper-s1", model.getCurrentStoreInfo().getOperateId());

        // The current store is the signed-in user's: another user without a store has none.
        signIn();
        // The new user has no seeded store, so the same model now returns null.
        assertNull(model.getCurrentStoreInfo());
    }

    @Test
    public void eachUserTypeStartsFromItsOwnRole() {
        // C: the fixed role "1" and the consumer form work.
        UserInfoBean consumer = layout(userId);
        // With nothing seeded the user is a consumer: the fixed role "1" is selected and the
        // form-work value is 1.
        assertEquals("1", selected(consumer).getName());
        assertEquals(1, formWorkOpen());

        // G only: the admin role of the app's org.
        String admin = signIn();
        // A role of type "3" in appOrg, with no store, makes a G-only user with just that role.
        TemplateEndpoints.addRole(admin, "管理员", appOrg, "3");
        TemplateEndpoints.addFormWork("管理员", "fw-" + admin, "统计").IsOpen = 3;
        UserInfoBean g = layout(admin);
        assertEquals(3, formWorkOpen());
        assertEquals(1, g.getmRoleBean().size());
        assertEquals("G", selected(g).getUserType());

        // B and G with roles of both: the admin role comes first and stays selected.
        String both = signIn();
        TemplateEndpoints.addRole(both, "管理员", appOrg, "3");
        TemplateEndpoints.addStore(both, "s2", "org-s2");
        TemplateEndpoints.addRole(both, "店员", "org-s2", "2");
        // The admin role and a store clerk role together still give the form-work value 3 and keep
        // the admin role selected.
        UserInfoBean bg = layout(both);
        assertEquals(3, formWorkOpen());
        assertEquals("管理员", selected(bg).getName());

        // B with a store but no role there: the default role.
        String owner = signIn();
        TemplateEndpoints.addStore(owner, "s3", "org-s3");
        UserInfoBean b = layout(owner);
        RoleBean def = selected(b);
        // A store with no role in its org still yields a selected default role bound to that
        // store.
        assertEquals("系统用户", def.getName());
        assertEquals("s3", def.getStoreId());
    }

    @Test
    public void aStoreRoleIsPickedWhenTheAppOrgHoldsNoAdminRole() {
        // B and G, but the admin role is of another org: the G lookup in the app's org finds none,
        // and the store's B lookup finds the manager role, which is picked and loads its form work.
        TemplateEndpoints.addRole(userId, "管理员", "org-other", "3");
        TemplateEndpoints.addStore(userId, "s4", "org-s4");
        TemplateEndpoints.addRole(userId, "店长", "org-s4", "2");
        TemplateEndpoints.addFormWork("店长", "fw-" + userId, "收银").IsOpen = 2;

        UserInfoBean info = layout(userId);
        assertEquals(2, formWorkOpen());
        // The admin role of "org-other" is dropped, leaving only the store's manager role.
        assertEquals(1, info.getmRoleBean().size());
        assertEquals("店长", selected(info).getName());
        assertEquals("B", selected(info).getUserType());
    }

    @Test
    public void usersWithoutRolesStillGetTheirTemplates() {
        // A consumer has no roles and no stores.
        TemplateModel model = new TemplateModel(listener, true);
        model.requestMergeRoleFormWork();
        // A consumer with no form work answers with null sections, so callers must allow a null
        // list.
        waitUntil(() -> templates.size() == 1);
        assertNull(templates.get(0)[0]);
        // The cache write lands after the callback, so the test waits for it before the next
        // request.
        waitUntil(() -> pref("user_info" + userId) != null);

        // A role without form work is picked, then the consumer role with its form work.
        RoleBean none = new RoleBean();
        none.setName("店员");
        // A role name with no seeded form work also answers with null sections.
        model.requestMergeFormWork(none, 1);
        waitUntil(() -> templates.size() == 2);
        assertNull(templates.get(1)[0]);
        RoleBean consumer = new RoleBean();
        consumer.setName("1");
        // The role named "1" loads the seeded consumer form work, whose three sections come back
        // in order.
        model.requestMergeFormWork(consumer, 1);
        waitUntil(() -> templates.size() == 3);
        @SuppressWarnings("unchecked")
        List<ResponseSectionGet.DataBean> sections = (List<ResponseSectionGet.DataBean>) templates.get(2)[0];
        assertEquals(List.of("首页", "附近", "我的"), names(sections));
        // The picked consumer form work is then written into the cached user info.
        waitUntil(() -> pref("user_info" + userId).contains("fw-consumer"));

        // A clerk whose role has no form work.
        String clerk = signIn();
        TemplateEndpoints.addStore(clerk, "s11", "org-s11");
        TemplateEndpoints.addRole(clerk, "店员", "org-s11", "2");
        // The same model now answers for the newly signed-in clerk, because requests read whoever
        // is signed in.
        model.requestMergeRoleFormWork();
        waitUntil(() -> templates.size() == 4);
        // The selected role comes from the user info in the callback's third slot.
        model.requestMergeFormWork(selected((UserInfoBean) templates.get(3)[2]), 1);
        waitUntil(() -> templates.size() == 5);
        assertNull(templates.get(4)[0]);
        assertEquals("店员", templates.get(4)[1]);

        // The clerk's role and store are taken away and another store is given.
        TemplateEndpoints.user(clerk).roles.clear();
        TemplateEndpoints.user(clerk).stores.clear();
        TemplateEndpoints.addStore(clerk, "s12", "org-s12");
        model.requestMergeRoleFormWork();
        waitUntil(() -> templates.size() == 6);
        assertNull(templates.get(5)[0]);
        assertEquals("s12", model.getCurrentStoreInfo().getStoreId());
    }

    @Test
    public void templateDataIsDeliveredForTheSections() {
        TemplateModel model = new TemplateModel(listener, true);
        model.requestTemplateData("fw-visitor-2,fw-consumer-1");
        waitUntil(() -> !results.isEmpty());
        ResponseTemplateData data = (ResponseTemplateData) results.get(0);
        assertEquals(2, data.getData().size());
        // Data comes back in the order of the ids in the string, so the first item is
        // "fw-visitor-2".
        assertEquals("fw-visitor-2", data.getData().get(0).getSID());
        assertEquals("{\"title\":\"资讯\"}", data.getData().get(0).getAssemblyProperty());
    }

    @Test
    public void mergedRoleTemplatesComeSortedWithTheWorkbench() {
        TemplateEndpoints.addRole(userId, "管理员", appOrg, "3");
        TemplateEndpoints.addRole(userId, "审核员", appOrg, "3");
        // Section orders: "甲" keeps its default, "丙" gets 3, "乙" gets 2 and "丁" gets 1.5; the
        // expected lists put "甲" first, so its default sorts below 1.5.
        TemplateEndpoints.addFormWork("管理员", "fw-a-" + userId, "甲", "丙").sections.get(1).sectionOrder = 3;
        TemplateEndpoints.addFormWork("管理员", "fw-b-" + userId, "乙").sections.get(0).sectionOrder = 2;
        TemplateEndpoints.addFormWork("审核员", "fw-c-" + userId, "丁").sections.get(0).sectionOrder = 1.5f;
        TemplateModel model = new TemplateModel(listener, true);

        model.requestMergeRoleFormWork();
        waitUntil(() -> !templates.isEmpty());
        @SuppressWarnings("unchecked")
        List<ResponseSectionGet.DataBean> sections = (List<ResponseSectionGet.DataBean>) templates.get(0)[0];
        // Only the selected admin role's form work is merged at first: "甲", then "乙" at 2, then
        // "丙" at 3.
        assertEquals(List.of("甲", "乙", "丙"), names(sections));
        assertEquals("G", templates.get(0)[1]);
        UserInfoBean info = (UserInfoBean) templates.get(0)[2];
        assertEquals("管理员", selected(info).getName());
        // The workbench lists both roles of the app's org in the order they were added.
        assertEquals(List.of("管理员", "审核员"), info.getWorkBeachInfo().getData().get(0).getRoleList());
        assertTrue(pref("section_get").contains("丙"));
        waitUntil(() -> pref("user_info" + userId) != null);
        // The role names are also written as authority into the shared "jh_shared_preferences"
        // file.
        waitUntil(() -> AppSystem.getInstance().getContext().getSharedPreferences("jh_shared_preferences", 0)
                .getString("find_authority", "").contains("审核员"));

        // A role picked from the workbench loads the templates of all its roles, merged and sorted.
        model.requestMergeFormWork(info.getmRoleBean().get(1), 1);
        waitUntil(() -> templates.size() == 2);
        @SuppressWarnings("unchecked")
        List<ResponseSectionGet.DataBean> merged = (List<ResponseSectionGet.DataBean>) templates.get(1)[0];
        assertEquals(List.of("甲", "丁", "乙", "丙"), names(merged));
        assertEquals("审核员", templates.get(1)[1]);
    }

    @Test
    public void aStoreRolePickedBeforeIsKeptOnReload() {
        TemplateEndpoints.addStore(userId, "s5", "org-s5");
        TemplateEndpoints.addStore(userId, "s6", "org-s6");
        TemplateEndpoints.addRole(userId, "店长", "org-s5", "2");
        TemplateEndpoints.addRole(userId, "店员", "org-s6", "2");
        TemplateModel model = new TemplateModel(listener, true);
        model.requestMergeRoleFormWork();
        waitUntil(() -> pref("user_info" + userId) != null);
        UserInfoBean first = (UserInfoBean) templates.get(0)[2];
        assertEquals("店长", selected(first).getName());

        // The user picks the clerk role of store s6; the next load keeps it and that store.
        for (RoleBean r : first.getmRoleBean()) {
            r.setSelect("店员".equals(r.getName()));
            r.setStoreId("s6");
            r.setOrgId("org-s6");
        }
        SharedPreferencesUtil.getInstance().putString("user_info" + userId, new Gson().toJson(first));
        // The reload reads that cached pick and keeps the clerk role, its store and the current
        // store s6.
        model.requestMergeRoleFormWork();
        waitUntil(() -> templates.size() == 2);
        UserInfoBean again = (UserInfoBean) templates.get(1)[2];
        assertEquals("店员", selected(again).getName());
        assertEquals("s6", selected(again).getStoreId());
        assertEquals("s6", model.getCurrentStoreInfo().getStoreId());
    }

    @Test
    public void signLevelsWalletAndScreeningsComeFromTheUsersData() {
        // The store's levelName is what the sign-level answer lists.
        TemplateEndpoints.addStore(userId, "s7", "org-s7").levelName = "金牌";
        TemplateEndpoints.user(userId).wallet = 12.5;
        for (int i = 1; i <= 3; i++) {
            TemplateEndpoints.addScreening("s7", "2024-01-0" + i, "合格" + i);
        }
        TemplateModel model = new TemplateModel(listener, true);

        model.requestSignLevel();
        waitUntil(() -> results.size() == 1);
        assertEquals(List.of("金牌"), ((ResLevelInfoData) results.get(0)).getLevelList());
        assertTrue(pref("sign_info").contains("金牌"));

        model.requestWalletBalance();
        waitUntil(() -> results.size() == 2);
        assertEquals(12.5, ((WalletBalanceBean) results.get(1)).getBalance(), 0);

        RequestHistoricals page = new RequestHistoricals();
        page.setStoreId("s7");
        page.setPageIndex(2);
        page.setPageSize(2);
        // Page 2 of size 2 over 3 screenings holds only the third, so the total stays 3 and the
        // first item is "合格3".
        model.requestHisoricalScreen(page);
        waitUntil(() -> results.size() == 3);
        ResponseHistoricals screenings = (ResponseHistoricals) results.get(2);
        assertEquals(3, screenings.getTotal());
        assertEquals("合格3", screenings.getData().get(0).getResult());
    }

    @Test
    public void visitorsGetTheGuestTemplateAndOnlyCachesWithoutAutoRendering() {
        new TemplateModel(listener, true).requestVisitorFormWork();
        waitUntil(() -> !templates.isEmpty());
        @SuppressWarnings("unchecked")
        List<ResponseSectionGet.DataBean> sections = (List<ResponseSectionGet.DataBean>) templates.get(0)[0];
        assertEquals(List.of("推荐", "资讯"), names(sections));
        // The visitor template is cached under "section_get" as well as delivered.
        assertTrue(pref("section_get").contains("资讯"));

        TemplateEndpoints.addStore(userId, "s8", "org-s8").levelName = "银牌";
        // A model built with false still caches the sign info but is expected never to call the
        // listener.
        new TemplateModel(listener, false).requestSignLevel();
        waitUntil(() -> pref("sign_info") != null);
        // Idling the main looper runs any callback still queued, so the check below would catch a
        // late delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref("sign_info").contains("银牌"));
        assertFalse(results.stream().anyMatch(r -> r instanceof ResLevelInfoData));
    }
}
