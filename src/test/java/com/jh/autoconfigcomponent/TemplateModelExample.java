/*
 * Runs a TemplateModel end to end against the stub server and prints what each listener callback
 * receives. It seeds one user with a store, a role in that store's org, form work, a wallet
 * balance and a screening, then signs the user in. After that it calls every request method of the
 * model. Answers come back through the main looper, so settle() runs after any call whose cached
 * result a later call reads. The layout chain has to finish before the cached user info is read
 * for requestMergeFormWork.
 */
package com.jh.autoconfigcomponent;

import android.os.Looper;

import com.google.gson.Gson;
import com.jh.autoconfigcomponent.bean.UserInfoBean;
import com.jh.autoconfigcomponent.interfaces.ITemplateModelListener;
import com.jh.autoconfigcomponent.model.TemplateModel;
import com.jh.autoconfigcomponent.network.requestbody.RequestHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResLevelInfoData;
import com.jh.autoconfigcomponent.network.responsebody.ResponseHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResponseSectionGet;
import com.jh.autoconfigcomponent.network.responsebody.ResponseTemplateData;
import com.jh.autoconfigcomponent.network.responsebody.WalletBalanceBean;
import com.jh.autoconfigcomponent.utils.SharedPreferencesUtil;
import com.jh.common.login.ILoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TemplateEndpoints;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example (not part of the suite): a store manager's templates through TemplateModel,
 * against the stub server. Run: mvn -o -q test -Dtest=TemplateModelExample
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateModelExample {

    @Test
    public void run() throws InterruptedException {
        StubServer.start();
        // Every seed call runs before sign-in and before any request, so the first answers already
        // hold this user's store, role and form work.
        TemplateEndpoints.addStore("u1", "s1", "org-s1");
        // A role of type "2" in the store's own org "org-s1" is, as the tests show, picked as the
        // selected B role with that store.
        TemplateEndpoints.addRole("u1", "店长", "org-s1", "2");
        TemplateEndpoints.addFormWork("店长", "fw-manager", "收银", "库存");
        TemplateEndpoints.user("u1").wallet = 88.5;
        TemplateEndpoints.addScreening("s1", "2024-05-01", "合格");
        ILoginService.getIntance().login("u1", "13800000000", "张三", "session-u1");

        Gson gson = new Gson();
        // With the flag true every answer reaches this listener; as the tests show, a model built
        // with false only caches results such as the sign levels and never calls back.
        TemplateModel model = new TemplateModel(new ITemplateModelListener() {
            @Override
            public void onReqTemplateListener(List<ResponseSectionGet.DataBean> sections, String roleType, UserInfoBean userInfo) {
                System.out.println("templates of " + roleType + ": " + gson.toJson(sections));
            }

            @Override
            public void onTemplateDataListener(ResponseTemplateData templateData) {
                System.out.println("section properties: " + gson.toJson(templateData.getData()));
            }

            @Override
            public void onResLevelInfoDataListener(ResLevelInfoData levelInfoData) {
                System.out.println("sign levels: " + levelInfoData.getLevelList());
            }

            @Override
            public void onWalletBalanceListener(WalletBalanceBean walletBalanceBean) {
                System.out.println("wallet: " + walletBalanceBean.getBalance());
            }

            @Override
            public void onHistoricalScreenListener(ResponseHistoricals historicals) {
                System.out.println("screenings: " + gson.toJson(historicals.getData()));
            }
        }, true);

        // This settle lets the layout chain's answers land in the cache before the merge call
        // reads the stored role and store.
        model.requestTemplateLayout();          // caches the user, its role and store
        settle();
        model.requestMergeRoleFormWork();       // roles, stores and merged templates
        settle();
        // The role picked below comes from this cached JSON, so the settles above must have run
        // first.
        UserInfoBean user = gson.fromJson(SharedPreferencesUtil.getInstance().getString("user_info"), UserInfoBean.class);
        // This picks the first cached role, whatever its selected flag, and asks for its templates
        // with 1 as the second argument.
        model.requestMergeFormWork(user.getmRoleBean().get(0), 1);   // templates of a chosen role
        // Section ids go in as one comma-separated string; the data comes back for each id.
        model.requestTemplateData("fw-manager-1,fw-manager-2");
        model.requestVisitorFormWork();
        model.requestSignLevel();
        model.requestWalletBalance();
        RequestHistoricals page = new RequestHistoricals();
        page.setStoreId("s1");
        page.setPageIndex(1);
        page.setPageSize(10);
        model.requestHisoricalScreen(page);
        // One settle serves all six requests queued above, since each answer only has to arrive
        // before the final read.
        settle();
        // getCurrentStoreInfo is not a callback; it reads the current store that the chain cached,
        // here "s1".
        System.out.println("current store: " + model.getCurrentStoreInfo().getStoreId());
    }

    /** Lets the answers arrive: they are delivered on the main thread. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give the network threads about one second, and each round first
        // runs whatever callbacks they have posted to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
