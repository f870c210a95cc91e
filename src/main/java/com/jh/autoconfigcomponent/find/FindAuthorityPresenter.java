/*
 * Posts the app id, the logged-in user id and the orgId from the bundled appId.xml to
 * HttpUrls.findAuthority. It then stores the raw response under "find_authority" in
 * JHSharedPreferences and forwards it to the optional callback. Failures are only forwarded,
 * leaving any cached value as it was.
 */
package com.jh.autoconfigcomponent.find;

import android.content.Context;

import com.jh.autoconfigcomponent.network.urls.HttpUrls;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhtool.utils.JHSharedPreferencesUtils;
import com.jh.system.application.AppSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理员查询工作台的权限：结果缓存在 "find_authority"，有回调时也交给回调
 */
public class FindAuthorityPresenter {
    private Context context;
    private ICallBack<String> callBack;

    public FindAuthorityPresenter(Context context, ICallBack<String> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void getAuthority() {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("appId", AppSystem.getInstance().getAppId());
        requestBody.put("userId", ILoginService.getIntance().getLoginUserId());
        // orgId comes from the app's bundled assets, not from the logged-in user's data.
        requestBody.put("orgId", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.findAuthority, new ICallBack<String>() {
            @Override
            public void success(String s) {
                // Cached before the callback runs, so the callback can read the new value back
                // from preferences.
                JHSharedPreferencesUtils.init(context).put("find_authority", s);
                if (callBack != null) {
                    callBack.success(s);
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {
                if (callBack != null) {
                    callBack.fail(code, fromIoc);
                }
            }
        }, String.class);
    }
}
