/*
 * Adds a list of withdrawal accounts as Data to the code and message inherited from ReturnInfoDTO.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class AcountListDTO extends ReturnInfoDTO{
	private static final long serialVersionUID = 1L;
	private List<WithdrawAccountDTO> Data;
	public List<WithdrawAccountDTO> getData() {
		return Data;
	}
	public void setData(List<WithdrawAccountDTO> data) {
		Data = data;
	}
}
