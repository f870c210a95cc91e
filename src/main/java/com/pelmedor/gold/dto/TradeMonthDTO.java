/*
 * Wraps a monthly trade reply: an int status Code, a string ExtBag, a Message and a list of
 * TradeMonthDetailDTO entries in Data. It has no logic or defaults, so Data stays null until it is
 * set.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.List;

public class TradeMonthDTO implements Serializable {
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public String getExtBag() {
		return ExtBag;
	}
	public void setExtBag(String extBag) {
		ExtBag = extBag;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<TradeMonthDetailDTO> getData() {
		return Data;
	}
	public void setData(List<TradeMonthDetailDTO> data) {
		Data = data;
	}
	private int Code;
	private String ExtBag;
	private String Message;
	private List<TradeMonthDetailDTO> Data;

}
