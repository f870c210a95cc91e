/*
 * Mutable bean that a business fills through setters. Only the business JSON, the content and the
 * parent id can be read back from it.
 */
package com.jh.messagecentercomponentinterface.model;

/**
 * One message as the message center lists it: who it is for, its name, text, time and icon, the
 * group it is in, and the business's own JSON that a click or delete hands back.
 */
public class BusinessMessageDTO {
    private String loginUserId;
    private String messageId;
    /**
     * A long that defaults to 0 when never set, as defaultId does.
     */
    private long messageTime;
    private int defaultId;
    /**
     * Stored and returned as the same string; this class never parses it.
     */
    private String businessJson;
    private String messageContent;
    private String messageName;
    private String businessCode;
    /**
     * Null unless set; getParentId returns whatever was stored.
     */
    private String parentId;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    public String getBusinessJson() {
        return businessJson;
    }

    public void setBusinessJson(String businessJson) {
        this.businessJson = businessJson;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
