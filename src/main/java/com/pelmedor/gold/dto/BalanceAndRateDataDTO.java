/*
 * Wraps one BalanceAndRate as Data with an int code, a message and an ExtBag kept as a single
 * string. It does not extend ReturnInfoDTO, so it declares its own Code and Message.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class BalanceAndRateDataDTO implements Serializable{
	private static final long serialVersionUID = 1L;
	private int Code;
	private String ExtBag;
	private String Message;
	private BalanceAndRate Data;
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
	public BalanceAndRate getData() {
		return Data;
	}
	public void setData(BalanceAndRate data) {
		Data = data;
	}
	
}
