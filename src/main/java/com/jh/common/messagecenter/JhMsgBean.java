/*
 * Read-only like JHMessage: the class sets neither field, so both are null unless filled from
 * outside.
 */
package com.jh.common.messagecenter;

/**
 * A message as a push notification carries it: its product type and its body (JSON text).
 */
public class JhMsgBean {
    private String productType;
    private String msg;

    public String getProductType() {
        return productType;
    }

    public String getMsg() {
        return msg;
    }
}
