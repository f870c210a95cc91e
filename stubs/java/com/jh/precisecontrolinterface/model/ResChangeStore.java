/*
 * Stand-in for the precise-control component's interface library (not in this repo): one of the
 * user's stores as the store services send it (status 1: tenant, 3: brand).
 */
package com.jh.precisecontrolinterface.model;

public class ResChangeStore {

    public static class DataBean {
        private String orgId;
        private String storeId;
        private String storeName;
        private String storeAppId;
        private String shopAppId;
        private String operateId;
        private String levelName;
        private int status;
        private boolean isSelect;

        public String getOrgId() {
            return orgId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAppId() {
            return storeAppId;
        }

        public String getShopAppId() {
            return shopAppId;
        }

        public String getOperateId() {
            return operateId;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getStatus() {
            return status;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
