/*
 * Immutable carrier of the tapped message's business JSON, set once in the constructor and read
 * through getJson.
 */
package com.jh.messagecentercomponentinterface.event;

/**
 * Posted by the message center when the user taps a message: json is the message's business JSON. A business answers true when it opened it.
 */
public class BusinessMessageClickEvent {
    private final String json;

    public BusinessMessageClickEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
