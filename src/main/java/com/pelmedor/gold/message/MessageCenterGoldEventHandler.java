/*
 * Supplies the message center with this module's gold-message entries and handles deletion of
 * them. A MessageCenterReceiver creates one instance per init event and registers it on the
 * EventControler bus. The instance then answers only query and destroy events whose msg equals the
 * tag it was built with, and it removes itself from the bus on a matching destroy event. Queries
 * read the single message returned by GoldMessageDBHelper.selectMessage and wrap it as one
 * message-center entry. Delete callbacks parse the entry's JSON and remove stored messages by user
 * id.
 */
package com.pelmedor.gold.message;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.db.GoldMessageDBHelper;
import com.pelmedor.gold.db.model.GoldMessageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表和消息列表
 *
 */
public class MessageCenterGoldEventHandler {
	/**
	 * Tag compared against event.getMsg(); a null constructor argument becomes "", so the equals
	 * calls below never run on a null receiver.
	 */
	private String		code	= "";
	private Context	mContext;

	public MessageCenterGoldEventHandler(String msg) {
		if (msg == null) {
			msg = "";
		}
		this.code = msg;
		// The application context is kept, not an activity, and is used only for the string lookup
		// in queries.
		mContext = AppSystem.getInstance().getContext();
	}

	/**
	 * 请求销毁数据
	 */
	public void onEvent(MessageCenterDestroyEvent event) {
		// 判断是否是本模块的事件
		if (!code.equals(event.getMsg())) {
			return;
		}
		// Once removed from the bus, this instance gets no further events, so a later init event
		// has to register a fresh handler.
		EventControler.getDefault().unregister(this);
	}

	/**
	 * 请求获取数据
	 */
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		// 判断是否是本模块的事件
		if (!code.equals(event.getMsg())) {
			return null;
		}
		// Only the "gold_message" key is looked at and other groups in the map are ignored; a null
		// map yields null.
		Map<String, BusinessGroupDTO> code_Group_map = event.getCode_Group();
		if (code_Group_map == null) {
			return null;
		}
		String sessionId = "";

		Map<String, List<BusinessMessageDTO>> business_list_map = new HashMap<String, List<BusinessMessageDTO>>();

		if (code_Group_map.containsKey("gold_message")) {
			// With no stored message the map stays empty and the method returns null, so at most
			// one entry is ever produced.
			GoldMessageDTO message = GoldMessageDBHelper.getdbHelper().selectMessage();
			if (message != null) {
				BusinessGroupDTO businessGroupDTO = code_Group_map.get("gold_message");
				if (businessGroupDTO != null) {
					// The entry's parent id is the group's session id, or "" when the group value
					// is null.
					sessionId = businessGroupDTO.getSessionId();
				}
				List<BusinessMessageDTO> list = new ArrayList<BusinessMessageDTO>();
				BusinessMessageDTO businessMessageDTO = new BusinessMessageDTO();

				businessMessageDTO.setLoginUserId(message.getUserId());
				// The id is the prefix plus the user id, so a user's entry keeps the same id
				// whichever message is stored.
				businessMessageDTO.setMessageId(GoldMSG2MSGCenterHelper.GOLD_MESSAGE_ID_PREFIX + message.getUserId());
				businessMessageDTO.setMessageTime(Long.valueOf(message.getMSGTime()));
				// The whole stored DTO is serialized to JSON; the click and delete handlers parse
				// event JSON back into this same type.
				businessMessageDTO.setBusinessJson(GsonUtil.format(message));
				businessMessageDTO.setDefaultId(R.drawable.gold_msg_icon);
				businessMessageDTO.setMessageContent(message.getContent());
				businessMessageDTO.setMessageName(mContext.getString(R.string.gold_msg_title));
				businessMessageDTO.setBusinessCode("gold_message");
				businessMessageDTO.setParentId(sessionId);
				list.add(businessMessageDTO);
				business_list_map.put("gold_message", list);
			}
		}
		// Null rather than an empty map signals that this module has nothing to show.
		if (!business_list_map.isEmpty()) {
			return business_list_map;
		}
		return null;
	}
	
	
	/**
	 * 删除某一条数据的回调
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent event){
		 try {
			GoldMessageDTO gold = GsonUtil.parseMessage(event.getJson(), GoldMessageDTO.class);
			// Entries with no user id or no code are treated as not belonging to this module and
			// return false.
			if(gold == null || TextUtils.isEmpty(gold.getUserId()) || TextUtils.isEmpty(gold.getCode())) return false;
			String code = gold.getCode();
			// 只处理本模块的消息类型
			if(code.equalsIgnoreCase("AdRedPaper") || code.equalsIgnoreCase("TF") || code.equalsIgnoreCase("WDP") || code.equalsIgnoreCase("WDRNEW")) {
				GoldMessageDBHelper.getdbHelper().deleteMessageByUserId(gold.getUserId());
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
}
