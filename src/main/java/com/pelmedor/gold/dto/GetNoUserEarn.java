/*
 * Reply holding an int code, a message, a string ExtBag and a list of strings as Data. Unlike most
 * replies here, it is not Serializable.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class GetNoUserEarn {

	/**
	 * 取得未注册用户金币记录
	 * 返回实体类
	 */
	private int Code;
	private String ExtBag;
	private String Message;
	private List<String> Data;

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

	public List<String> getData() {
		return Data;
	}

	public void setData(List<String> data) {
		Data = data;
	}

}
