/*
 * Carries the fields of a refuse-message request as plain mutable properties with getters and
 * setters. An instance can be built empty and filled through setters, or filled at once by the
 * eight-argument constructor. No field is checked or converted; every value is kept exactly as
 * passed.
 */
package com.aliyun.sophonsdk.dto.req;

public class ReqRefuseMsg {

    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String EndTime;
    /**
     * A single String rather than a list, so several ids are held in this one string just as the
     * caller passes it.
     */
    private String UserIds;
    private String Content;
    private String AppId;
    private int MessageType;
    private int ClientType;
    private int ProductType;
    private int ProductSecondType;

    /**
     * Leaves the Strings null and the ints 0 until setters run.
     */
    public ReqRefuseMsg() {
    }

    /**
     * Arguments map to fields in declaration order. Because parameters are lower-case and fields
     * capitalized, plain assignment reaches the fields without this. The six ints and Strings are
     * not told apart by type, so swapped arguments of the same type still compile.
     */
    public ReqRefuseMsg(String endTime, String userIds, String content, String appId, int messageType, int clientType, int productType, int productSecondType) {
        EndTime = endTime;
        UserIds = userIds;
        Content = content;
        AppId = appId;
        MessageType = messageType;
        ClientType = clientType;
        ProductType = productType;
        ProductSecondType = productSecondType;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Setter parameters share the field names, so this. is what makes the assignment reach the
     * field instead of the parameter.
     */
    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getUserIds() {
        return UserIds;
    }

    public void setUserIds(String UserIds) {
        this.UserIds = UserIds;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int ClientType) {
        this.ClientType = ClientType;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int ProductType) {
        this.ProductType = ProductType;
    }

    public int getProductSecondType() {
        return ProductSecondType;
    }

    public void setProductSecondType(int ProductSecondType) {
        this.ProductSecondType = ProductSecondType;
    }
}
