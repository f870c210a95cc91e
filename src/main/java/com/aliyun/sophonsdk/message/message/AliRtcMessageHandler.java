/*
 * Filters message-center packets so that product type "25" with second type "1", "2" or "3" goes
 * to this handler's own MessageOperateHandler. Every packet, matching or not, is then passed on to
 * DefaultMessageHandler.
 */
package com.aliyun.sophonsdk.message.message;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;

/**
 * @类名 ：阿里sdk模块
 * @描述 ：消息处理(内部包含解析)
 */
public class AliRtcMessageHandler extends DefaultMessageHandler {

    /**
     * 消息类型
     */
    public static String MES_ALIRTCTYPE = "25";

    MessageOperateHandler messageOperateHandler = new MessageOperateHandler();

    public AliRtcMessageHandler() {
        super();
    }

    /**
     * 处理消息
     * @param messagePacket
     */
    @Override
    public void handleMessage(MessagePacket messagePacket) {
        if (messagePacket != null && MES_ALIRTCTYPE.equals(messagePacket.getProductType()) && (messagePacket.getProductSecondType().equals("1")||messagePacket.getProductSecondType().equals("2")||messagePacket.getProductSecondType().equals("3"))) {
            messageOperateHandler.handleMessage(messagePacket);
        }
        // This runs after the call-specific handling, so a matched packet is processed by both.
        super.handleMessage(messagePacket);
    }
}
