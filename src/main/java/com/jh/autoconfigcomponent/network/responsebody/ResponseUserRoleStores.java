/*
 * Holds a single DataBean rather than a list. Besides the user type and a store id, it carries two
 * app flags read as booleans. Its roles are RoleBean objects, which also hold their forms. Its
 * stores share ResChangeStore.DataBean with ResponseStore, so one store type serves both replies.
 * Every field has a getter only, so callers cannot change a parsed reply.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import com.jh.precisecontrolinterface.model.ResChangeStore;

import java.util.List;

/**
 * 用户的类型、角色（含表单）和门店
 */
public class ResponseUserRoleStores {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean overApp;
        private boolean chaAnKangApp;
        private String orgUserType;
        private String storeId;
        private List<RoleBean> userRoleList;
        private List<ResChangeStore.DataBean> userStoreList;

        public boolean isOverApp() {
            return overApp;
        }

        public boolean isChaAnKangApp() {
            return chaAnKangApp;
        }

        public String getOrgUserType() {
            return orgUserType;
        }

        public String getStoreId() {
            return storeId;
        }

        public List<RoleBean> getUserRoleList() {
            return userRoleList;
        }

        public List<ResChangeStore.DataBean> getUserStoreList() {
            return userStoreList;
        }
    }
}
