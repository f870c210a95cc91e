/*
 * Holds a list of the same form records as ResponseFormWork, without a success flag.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

public class ResponseFormWorkStyle {
    private List<ResponseFormWork.DataBean> data;

    public List<ResponseFormWork.DataBean> getData() {
        return data;
    }
}
