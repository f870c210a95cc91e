/*
 * Pairs each SID, the same key that ResponseSectionGet's sections carry, with an AssemblyProperty
 * string that is kept unparsed; turning it into anything is left to the reader.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 版块的组件属性
 */
public class ResponseTemplateData {
    private boolean isSuccess;
    private List<DataBean> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String SID;
        private String AssemblyProperty;

        public String getSID() {
            return SID;
        }

        public String getAssemblyProperty() {
            return AssemblyProperty;
        }
    }
}
