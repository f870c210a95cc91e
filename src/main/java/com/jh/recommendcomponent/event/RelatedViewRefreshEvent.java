/*
 * Adds the ActionTypeEnum of the load to the base result, so a receiver can tell a first load, a
 * next page and a reload apart.
 */
package com.jh.recommendcomponent.event;

import com.jh.recommendcomponent.utils.ActionTypeEnum;

/**
 * The related-goods load result; it also tells which load it answers.
 */
public class RelatedViewRefreshEvent extends ViewRefreshEvent {
    private ActionTypeEnum actionTypeEnum;

    public ActionTypeEnum getActionTypeEnum() {
        return actionTypeEnum;
    }

    public void setActionTypeEnum(ActionTypeEnum actionTypeEnum) {
        this.actionTypeEnum = actionTypeEnum;
    }
}
