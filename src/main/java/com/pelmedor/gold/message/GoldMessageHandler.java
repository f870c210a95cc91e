/*
 * Filters each incoming packet before the default handling. Messages whose JSON "Code" is TF,
 * AdRedPaper, WDP or WDRNEW, in any case, go with their "Content" to the shared
 * DefaultGoldMesHandler, and a GoldCV message posts a GoldChangedEvent; both kinds are removed
 * from the packet. All other messages go to handleBusinessMessage and stay in the packet for
 * super.handleMessage.
 */
package com.pelmedor.gold.message;

import android.text.TextUtils;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.blanceview.GoldChangedEvent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldMessageHandler extends DefaultMessageHandler {

	/**
	 * Static, so every instance and getHandler share one handler; each constructor call replaces
	 * it with a new one, and the ids recorded by the old handler are lost.
	 */
	private static IGoldMessage handler;
	public GoldMessageHandler() {
		handler = new DefaultGoldMesHandler();
	}

	public static DefaultGoldMesHandler getHandler(){
		if(handler == null){
			handler = new DefaultGoldMesHandler();
		}

		return (DefaultGoldMesHandler)handler;
	}

	/*
	 * 包数据处理过程,针对金币相关业务的消息的处理
	 * 如：提取房币，转账等
	 */
	@Override
	public void handleMessage(MessagePacket messagePacket) {
		// 处理金币相关业务的消息
		if (messagePacket != null && messagePacket.getMessages() != null) {
			Iterator<JHMessage> iterator = messagePacket.getMessages().iterator();
			while (iterator.hasNext()) {
				JHMessage msg = iterator.next();
				try {
					// Content that is not JSON, or that has no "Code", throws JSONException, and
					// the message falls through to handleBusinessMessage.
					JSONObject obj = new JSONObject(msg.getContent());
					String code = obj.getString("Code");
					if (!TextUtils.isEmpty(code) && (code.equalsIgnoreCase(DefaultGoldMesHandler.TF) || code.equalsIgnoreCase("AdRedPaper") || code.equalsIgnoreCase(DefaultGoldMesHandler.WDP)|| code.equalsIgnoreCase(DefaultGoldMesHandler.WDRNEW))) {// 处理提取房币和转账或者，广告大转盘相关消息
						if (handler != null) {
							handler.handleMessage(code, obj.getString("Content"), msg);
							// Removing through the iterator keeps handled messages out of the
							// default processing in super.handleMessage.
							iterator.remove();
							continue;
						}
					} else if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(DefaultGoldMesHandler.GoldCV)) {
						//通知金币改变
						EventControler.getDefault().post(new GoldChangedEvent());
						iterator.remove();
						continue;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				handleBusinessMessage(msg);
			}
		}

		// Runs on the packet after filtering, so only the messages left in it reach the default
		// handler.
		super.handleMessage(messagePacket);
	}

    /**
     * 业务特殊处理过程
     */
    public void handleBusinessMessage(JHMessage msg) {

    }
}
