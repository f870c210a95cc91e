/*
 * Wraps a trade detail reply: an int status Code, a Message, TradeDetailDTO records in Data and
 * TradeCountDTO objects in ExtBag, which here is a list rather than TradeMonthDTO's string. It has
 * no logic, so unset lists stay null.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.List;

public class TradeResDTO implements Serializable {
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public List<TradeCountDTO> getExtBag() {
		return ExtBag;
	}
	public void setExtBag(List<TradeCountDTO> extBag) {
		ExtBag = extBag;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<TradeDetailDTO> getData() {
		return Data;
	}
	public void setData(List<TradeDetailDTO> data) {
		Data = data;
	}
	private int Code;//返回状态
	private List<TradeCountDTO> ExtBag;//额外对象信息
	private String Message;//操作提示
	private List<TradeDetailDTO> Data;
	
	
}
