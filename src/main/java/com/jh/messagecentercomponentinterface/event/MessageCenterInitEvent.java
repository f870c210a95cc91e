/*
 * Immutable carrier of the opening message center's tag; the final field is set only by the
 * constructor.
 */
package com.jh.messagecentercomponentinterface.event;

/**
 * Posted by the message center when it opens: each business answers with what it shows there, for the center's tag msg.
 */
public class MessageCenterInitEvent {
    private final String msg;

    public MessageCenterInitEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
