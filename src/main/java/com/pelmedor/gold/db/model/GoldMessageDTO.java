/*
 * Plain holder for one gold message: id, code, content, owning user and time. All are strings with
 * matching getters and setters, and nothing here parses or checks them.
 */
package com.pelmedor.gold.db.model;

/**
 * A gold message as goldmsg.db keeps it and as the message center hands it back (JSON).
 */
public class GoldMessageDTO {
    private String id;
    private String code;
    private String content;
    private String userId;
    /**
     * Kept as the text received; nothing here converts it to a date or checks its format.
     */
    private String MSGTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMSGTime() {
        return MSGTime;
    }

    public void setMSGTime(String MSGTime) {
        this.MSGTime = MSGTime;
    }
}
