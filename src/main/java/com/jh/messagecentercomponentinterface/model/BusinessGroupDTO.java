/*
 * Holds one session id with a getter and setter; it is null until set.
 */
package com.jh.messagecentercomponentinterface.model;

/**
 * A group of the message center's list: the session its messages belong to.
 */
public class BusinessGroupDTO {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
