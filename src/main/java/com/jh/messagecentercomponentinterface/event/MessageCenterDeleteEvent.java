/*
 * Immutable carrier of the deleted message's business JSON; the field is final and only the
 * constructor sets it.
 */
package com.jh.messagecentercomponentinterface.event;

/**
 * Posted by the message center when the user deletes a message: json is the message's business JSON. A business answers true when the message was its own.
 */
public class MessageCenterDeleteEvent {
    private final String json;

    public MessageCenterDeleteEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
