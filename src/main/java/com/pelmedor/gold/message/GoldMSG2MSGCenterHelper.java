/*
 * Hands gold messages to the message center component in two ways. MSGToMSGCenter wraps one saved
 * GoldMessageDTO in a BusinessMessageDTO, with the whole DTO serialized as JSON, and posts it as a
 * MessageNotifyEvent on the default EventControler. ShowNotificationToMSGCenter asks the
 * IMessageNotify implementation registered as "MessageRemind" to show a notification.
 * DefaultGoldMesHandler's message2MSGCenter calls the first and then the second.
 */
package com.pelmedor.gold.message;

import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.db.model.GoldMessageDTO;

import java.util.ArrayList;
import java.util.List;

public class GoldMSG2MSGCenterHelper {

	public static String GOLD_MESSAGE_ID_PREFIX = "goldmsg_";

	/**
	 * 消息放入消息中心数据库
	 * @param gMsgDto
	 * @param resId
	 * @param message
	 * @param titleStr
	 * @param msgCode
	 * @param clickType
	 */
	public static void MSGToMSGCenter(GoldMessageDTO gMsgDto, int resId, String message, String titleStr, String msgCode, int clickType) {

		// The event is created with an empty string and the given click type, and its code and
		// message list are set before it is posted.
		MessageNotifyEvent event = new MessageNotifyEvent("", clickType);
		List<BusinessMessageDTO> businessMessages = new ArrayList<BusinessMessageDTO>();
		BusinessMessageDTO businessMessage = new BusinessMessageDTO();
		businessMessage.setLoginUserId(ContextDTO.getCurrentUserId());
		// The id is the prefix plus the message's user id, so a message for user u1 gets
		// "goldmsg_u1"; the login user id is read separately from ContextDTO.
		businessMessage.setMessageId(GOLD_MESSAGE_ID_PREFIX + gMsgDto.getUserId());
		businessMessage.setMessageTime(System.currentTimeMillis());
		businessMessage.setDefaultId(resId);
		businessMessage.setBusinessJson(GsonUtil.format(gMsgDto));
		businessMessage.setMessageContent(message);
		businessMessage.setMessageName(titleStr);
		businessMessages.add(businessMessage);

		event.setMsgCode(msgCode);
		event.setBusinessMessages(businessMessages);

		EventControler.getDefault().post(event);
	}

	/**
	 * 通过消息提醒组件显示通知
	 *
	 * @param moduleType
	 * @param msgCode
	 * @param presistentMsg
	 * @param rollMsg
	 * @param intent
	 * @param id
	 * @param level
	 */
	public static void ShowNotificationToMSGCenter(String moduleType, String msgCode, String presistentMsg, String rollMsg, Intent intent, int id, int level) {
		showNotification(moduleType, msgCode, presistentMsg, rollMsg, intent, id, level);
	}

	private static void showNotification(String moduleType, String msgCode, String presistentMsg, String rollMsg, Intent intent, int id, int level) {
		// The implementation is looked up on every call, and when none is registered the
		// notification is skipped without error.
		IMessageNotify notityImpl = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);

		if (notityImpl != null) {
			// The icon is fixed to R.drawable.icon, and the caller's strings, intent and id are
			// forwarded unchanged.
			notityImpl.messageNotify(moduleType, msgCode, R.drawable.icon, presistentMsg, rollMsg, intent, id, null, 100, 2000);
		}
	}
}
