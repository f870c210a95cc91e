/*
 * Carries only an int code, a message and a string ExtBag, with no Data field. The outcome can be
 * read from Code and Message alone.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 
 * 描述：转赠提交申请等待审核
 */
public class RotateTransApplyResDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Code;
	private String ExtBag;
	private String Message;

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
