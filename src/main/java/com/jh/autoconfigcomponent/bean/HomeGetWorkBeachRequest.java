/*
 * Immutable request body set entirely through the constructor. It has no getters, so its fields
 * are read only by code that accesses fields directly, such as a JSON serializer.
 */
package com.jh.autoconfigcomponent.bean;

import java.util.ArrayList;

/**
 * 查询管理员（G端）角色所属的工作台
 */
public class HomeGetWorkBeachRequest {
    private String appId;
    private String orgId;
    private String userId;
    /**
     * A String here, unlike the int isEnable of RequestFormWork.
     */
    private String isEnable;
    private ArrayList<String> roleNames;
    private String roleTypeClient;

    public HomeGetWorkBeachRequest(String appId, String orgId, String userId, String isEnable,
                                   ArrayList<String> roleNames, String roleTypeClient) {
        this.appId = appId;
        this.orgId = orgId;
        this.userId = userId;
        this.isEnable = isEnable;
        this.roleNames = roleNames;
        this.roleTypeClient = roleTypeClient;
    }
}
