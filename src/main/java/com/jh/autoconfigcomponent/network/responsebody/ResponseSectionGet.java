/*
 * Holds a list of sections with a success flag. Unlike the other replies it has setters only, so
 * code can build one itself, but nothing reads it back outside reflection.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 表单的版块，按 sectionOrder 排列；以 json 缓存在 "section_get"
 */
public class ResponseSectionGet {
    private boolean isSuccess;
    private List<DataBean> FormWorkSectionList;

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setFormWorkSectionList(List<DataBean> formWorkSectionList) {
        FormWorkSectionList = formWorkSectionList;
    }

    public static class DataBean {
        private String SID;
        private String SectionName;
        /**
         * A float, so a section can sit between two others: 1.5 sorts after 1 and before 2.
         */
        private float sectionOrder;

        public String getSID() {
            return SID;
        }

        public String getSectionName() {
            return SectionName;
        }

        public float getSectionOrder() {
            return sectionOrder;
        }
    }
}
