/*
 * Holds a success flag and sections in the ResponseSectionGet.DataBean form, so visitor sections
 * can be handled like any other section list.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

public class ResponseVisitor {
    private boolean success;
    private List<ResponseSectionGet.DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ResponseSectionGet.DataBean> getData() {
        return data;
    }
}
