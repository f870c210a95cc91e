/*
 * Reply with a list of GoldTupleDTO entries as Data. Unlike the other replies here its Code is a
 * String, so callers compare it as text rather than as an int.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class GoldTuple {

	private String Code;
	private String ExtBag;
	private String Message;
	private List<GoldTupleDTO> Data;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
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

	public List<GoldTupleDTO> getData() {
		return Data;
	}

	public void setData(List<GoldTupleDTO> data) {
		Data = data;
	}

}
