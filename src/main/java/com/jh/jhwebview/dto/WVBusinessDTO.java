/*
 * Holds the business JSON string that a page sends, with a plain getter and setter.
 */
package com.jh.jhwebview.dto;

/**
 * 网页传来的业务数据
 */
public class WVBusinessDTO {
    private String businessJson;

    public String getBusinessJson() {
        return businessJson;
    }

    public void setBusinessJson(String businessJson) {
        this.businessJson = businessJson;
    }
}
