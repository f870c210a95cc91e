/*
 * Read-only apart from its message list, which starts empty rather than null.
 */
package com.jh.common.messagecenter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the message server hands over in one piece: the business it belongs to (product type and
 * second type) and its messages. Handlers may remove the messages they consume.
 */
public class MessagePacket {
    private String productType;
    private String productSecondType;
    private List<JHMessage> messages = new ArrayList<JHMessage>();

    public String getProductType() {
        return productType;
    }

    public String getProductSecondType() {
        return productSecondType;
    }

    /**
     * Returns the live list, so messages one handler removes are gone for every handler after it.
     */
    public List<JHMessage> getMessages() {
        return messages;
    }
}
