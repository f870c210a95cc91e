/*
 * Base reply holding an int Code and a Message, which subclasses extend with a typed Data field.
 * Code is 0 until set.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class ReturnInfoDTO implements Serializable{
	private static final long serialVersionUID = 1L;
	private int Code;
	private String Message;
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}

}
