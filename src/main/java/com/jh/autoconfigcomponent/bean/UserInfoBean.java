/*
 * Mutable per-user state: client types, role list, default stores, template id, the work-bench
 * response and which of its entries is selected, plus two app flags. The role and store lists
 * start empty, while mUserClient and workBeachInfo start null. Several fields have setters but no
 * getters, so only field-reading code such as a serializer uses them.
 */
package com.jh.autoconfigcomponent.bean;

import com.jh.autoconfigcomponent.network.responsebody.RoleBean;
import com.jh.precisecontrolinterface.model.ResChangeStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户信息：用户类型（B/G/C）、角色、门店、模板及工作台，以 json 缓存在 "user_info"
 */
public class UserInfoBean {
    private List<String> mUserClient;
    /**
     * getmRoleBean returns this very list and there is no setter, so roles are added through the
     * returned list.
     */
    private List<RoleBean> mRoleBean = new ArrayList<>();
    private List<ResChangeStore.DataBean> mDefStore = new ArrayList<>();
    private int isOpen;
    private String fwid;
    private HomeGetWorkBeachResponse workBeachInfo;
    /**
     * Indexes into workBeachInfo.getData(); nothing here checks it against the list size, and it
     * keeps its value when that response is replaced.
     */
    private int selectWorkBeachPostion;
    private boolean overApp;
    private boolean chaAnKangApp;

    public List<String> getmUserClient() {
        return mUserClient;
    }

    public void setmUserClient(List<String> mUserClient) {
        this.mUserClient = mUserClient;
    }

    public List<RoleBean> getmRoleBean() {
        return mRoleBean;
    }

    public List<ResChangeStore.DataBean> getmDefStore() {
        return mDefStore;
    }

    /**
     * Accepts null, which would replace the empty default list.
     */
    public void setmDefStore(List<ResChangeStore.DataBean> mDefStore) {
        this.mDefStore = mDefStore;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public HomeGetWorkBeachResponse getWorkBeachInfo() {
        return workBeachInfo;
    }

    public void setWorkBeachInfo(HomeGetWorkBeachResponse workBeachInfo) {
        this.workBeachInfo = workBeachInfo;
    }

    public int getSelectWorkBeachPostion() {
        return selectWorkBeachPostion;
    }

    public void setSelectWorkBeachPostion(int selectWorkBeachPostion) {
        this.selectWorkBeachPostion = selectWorkBeachPostion;
    }

    public void setOverApp(boolean overApp) {
        this.overApp = overApp;
    }

    public void setChaAnKangApp(boolean chaAnKangApp) {
        this.chaAnKangApp = chaAnKangApp;
    }
}
