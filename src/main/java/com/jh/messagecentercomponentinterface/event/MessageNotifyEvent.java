/*
 * Built with the tag and the click type, which stay fixed afterwards. The business code and the
 * message list are set later through setters and read back through getters.
 */
package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.List;

/**
 * Posted by a business to hand new messages to the message center: the business code and its
 * messages. clickType tells the center how a tap on them is answered.
 */
public class MessageNotifyEvent {
    private final String msg;
    private final int clickType;
    /**
     * Null until setMsgCode is called, and businessMessages stays null until its setter runs, so a
     * reader must allow for either being unset.
     */
    private String msgCode;
    private List<BusinessMessageDTO> businessMessages;

    public MessageNotifyEvent(String msg, int clickType) {
        this.msg = msg;
        this.clickType = clickType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<BusinessMessageDTO> getBusinessMessages() {
        return businessMessages;
    }

    public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
        this.businessMessages = businessMessages;
    }
}
