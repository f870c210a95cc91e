/*
 * Reply with an int code, a message, a string ExtBag and one GoldItem as Data. Unlike the
 * ReturnInfoDTO family, it is not Serializable.
 */
package com.pelmedor.gold.dto;

public class GoldNumberResDTO {

	private int Code;
	private String ExtBag;
	private String Message;
	private GoldItem Data;
	public GoldItem getData() {
		return Data;
	}
	public void setData(GoldItem data) {
		Data = data;
	}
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

}
