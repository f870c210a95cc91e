/*
 * Adds a list of UserIncomeDTO entries as Data to ReturnInfoDTO's code and message.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class IncomeListDTO extends ReturnInfoDTO{
	private static final long serialVersionUID = 1L;
	private List<UserIncomeDTO> Data;
	public List<UserIncomeDTO> getData() {
		return Data;
	}
	public void setData(List<UserIncomeDTO> data) {
		Data = data;
	}
}
