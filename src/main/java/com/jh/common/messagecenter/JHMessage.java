/*
 * Read-only: nothing in the class sets id or content, so both stay null unless filled from
 * outside.
 */
package com.jh.common.messagecenter;

/**
 * One message of a packet from the message server: its id and its content, the business's own
 * text (for gold, JSON such as {"Code":"TF","Content":"..."}).
 */
public class JHMessage {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
