/*
 * Immutable carrier of the closing message center's tag, set once by the constructor.
 */
package com.jh.messagecentercomponentinterface.event;

/**
 * Posted by the message center when it closes: the businesses drop what they set up for the tag msg.
 */
public class MessageCenterDestroyEvent {
    private final String msg;

    public MessageCenterDestroyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
