/*
 * Answer of the total store count, with the usual IsSuccess and Message.
 */
package com.jh.precisecontrolcom.patrol.net.returnDto;

/**
 * 功能:当前所有分类统计门店数量; Content is the number of stores.
 */
public class ResGetTotalTagStoreNum {
    private boolean IsSuccess;
    /**
     * An Integer rather than an int, so getContent can return null, and unboxing that throws a
     * NullPointerException.
     */
    private Integer Content;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public Integer getContent() {
        return Content;
    }

    public String getMessage() {
        return Message;
    }
}
