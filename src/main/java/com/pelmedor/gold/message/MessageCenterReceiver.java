/*
 * Receives message-center events for the gold module. An init event registers a
 * MessageCenterGoldEventHandler tagged with the event's msg. A click on a gold entry opens the
 * message list page in the web view component.
 */
package com.pelmedor.gold.message;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.db.model.GoldMessageDTO;
import com.pelmedor.gold.reflect.JHWebReflection;

public class MessageCenterReceiver {

    /**
     * 点击事件
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        try {
            GoldMessageDTO gold = GsonUtil.parseMessage(event.getJson(), GoldMessageDTO.class);
            // Codes are compared with exact case here, while the delete handler ignores case; any
            // other code leaves the click without action.
            if (gold != null && !TextUtils.isEmpty(gold.getCode())
                    && (gold.getCode().equals("TF") || gold.getCode().equals("WDP") ||
                    gold.getCode().equals("WDRNEW") || gold.getCode().equals("AdRedPaper"))) {
                JHWebViewData data = new JHWebViewData();

                // The list URL is built from the current user id, the session id and the orgId
                // read from appId.xml in assets.
                data.setUrl(InterfaceUrlManager.MESSAGE_LIST_URL(ContextDTO.getCurrentUserId(),
                        ContextDTO.getCurrentSessionId(), AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")));
                JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned on every path, including unmatched codes and caught exceptions.
        return true;

    }

    /**
     * 请求初始化数据
     */
    public void onEvent(MessageCenterInitEvent event) {
        // Each init event registers a new handler, which stays registered until a destroy event
        // arrives with the same msg.
        EventControler.getDefault().register(new MessageCenterGoldEventHandler(event.getMsg()));
    }
}
