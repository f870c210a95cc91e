/*
 * Keeps total apart from the page's rows, so a caller paging through can compare it with how many
 * rows it already holds. Each row's time and result stay raw strings.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 门店的历史检测记录（一页）
 */
public class ResponseHistoricals {
    private boolean isSuccess;
    private int total;
    private List<DataBean> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String screenTime;
        private String result;

        public String getScreenTime() {
            return screenTime;
        }

        public String getResult() {
            return result;
        }
    }
}
