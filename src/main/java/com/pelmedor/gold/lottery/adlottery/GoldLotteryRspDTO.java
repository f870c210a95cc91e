/*
 * Response envelope for GetLotteryPicAndNameByLid, parsed by GsonUtil.parseMessage.
 * GetLotteryWithAdDataTask reads only Data, which holds the lottery details; Code, ExtBag and
 * Message are not read there.
 */
package com.pelmedor.gold.lottery.adlottery;

import com.jinhe.goldappInterface.bean.GoldLotteryDTO;

public class GoldLotteryRspDTO {

	private int Code;
	private GoldLotteryDTO Data;
	private Object ExtBag;
	private String Message;
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public Object getExtBag() {
		return ExtBag;
	}
	public void setExtBag(Object extBag) {
		ExtBag = extBag;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public GoldLotteryDTO getData() {
		return Data;
	}
	public void setData(GoldLotteryDTO data) {
		Data = data;
	}
	
	
}
