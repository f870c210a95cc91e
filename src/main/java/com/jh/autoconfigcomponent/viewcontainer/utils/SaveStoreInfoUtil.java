/*
 * Writes the store as JSON under "store_info" joined with the signed-in user id. Each user
 * therefore keeps one entry, and a later save for the same user replaces the earlier one.
 */
package com.jh.autoconfigcomponent.viewcontainer.utils;

import com.google.gson.Gson;
import com.jh.autoconfigcomponent.utils.SharedPreferencesUtil;
import com.jh.common.login.ILoginService;
import com.jh.precisecontrolinterface.model.ResChangeStore;

/**
 * 保存当前登录用户的当前门店（直播门店组件的 ISelectStoreCallback 由此给出当前门店）
 */
public class SaveStoreInfoUtil {

    public void saveStroeData(ResChangeStore.DataBean store, String flag) {
        SharedPreferencesUtil.getInstance().putString("store_info" + ILoginService.getIntance().getLoginUserId(), new Gson().toJson(store));
    }
}
