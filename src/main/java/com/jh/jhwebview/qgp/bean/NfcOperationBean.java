/*
 * Two string values for an NFC unlock, readable only through getters; both stay null until they
 * are set directly.
 */
package com.jh.jhwebview.qgp.bean;

/**
 * NFC解锁参数
 */
public class NfcOperationBean {
    private String antifakeKey;
    private String antifakeType;

    public String getAntifakeKey() {
        return antifakeKey;
    }

    public String getAntifakeType() {
        return antifakeType;
    }
}
