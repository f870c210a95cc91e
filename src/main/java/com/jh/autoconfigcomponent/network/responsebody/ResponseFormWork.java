/*
 * Models a reply listing form records, each carrying its own list of sections. Inside a DataBean
 * only the section list has a setter, so code can attach or replace a form's sections of the
 * ResponseSectionGet.DataBean kind after the reply is read. The id, app id and open flag stay as
 * read.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 角色的表单（模板）及其版块
 */
public class ResponseFormWork {
    private boolean isSuccess;
    private List<DataBean> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String FWID;
        private String AppID;
        /**
         * An int rather than a boolean, so the flag's raw numeric value is kept as read.
         */
        private int IsOpen;
        private List<ResponseSectionGet.DataBean> FormWorkSectionList;

        public String getFWID() {
            return FWID;
        }

        public String getAppID() {
            return AppID;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public List<ResponseSectionGet.DataBean> getFormWorkSectionList() {
            return FormWorkSectionList;
        }

        public void setFormWorkSectionList(List<ResponseSectionGet.DataBean> formWorkSectionList) {
            FormWorkSectionList = formWorkSectionList;
        }
    }
}
