/*
 * Extends ArrayList, so the object is itself the list of results and the top level of the reply is
 * an array; each entry holds RoleBean roles.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.ArrayList;
import java.util.List;

/**
 * 按用户和组织查询的角色
 */
public class ResponseRoleInfo extends ArrayList<ResponseRoleInfo.DataBean> {

    public static class DataBean {
        private List<RoleBean> ListRole;

        public List<RoleBean> getListRole() {
            return ListRole;
        }
    }
}
