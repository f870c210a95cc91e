/*
 * Carries the message center's tag and its map of groups to the businesses; both fields are final
 * and set in the constructor.
 */
package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.Map;

/**
 * Posted by the message center to fill its list: for its tag msg, the groups it shows by business
 * code. Each business answers with its messages by code.
 */
public class MessageCenterQueryDataEvent {
    private final String msg;
    /**
     * getCode_Group returns the same map object the poster passed in, so a business that changes
     * it also changes the poster's map.
     */
    private final Map<String, BusinessGroupDTO> code_Group;

    public MessageCenterQueryDataEvent(String msg, Map<String, BusinessGroupDTO> code_Group) {
        this.msg = msg;
        this.code_Group = code_Group;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, BusinessGroupDTO> getCode_Group() {
        return code_Group;
    }
}
