/*
 * Adds a list of DynamicDTO key/value pairs as Data to ReturnInfoDTO's code and message.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class DynamicListDTO extends ReturnInfoDTO{
	private static final long serialVersionUID = 1L;
	private List<DynamicDTO> Data;
	public List<DynamicDTO> getData() {
		return Data;
	}
	public void setData(List<DynamicDTO> data) {
		Data = data;
	}
}
