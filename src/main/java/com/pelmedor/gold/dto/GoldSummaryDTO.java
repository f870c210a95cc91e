/*
 * Adds an AccountSummaryDTO as Data and a list of DynamicDTO pairs as ExtBag to ReturnInfoDTO's
 * code and message.
 */
package com.pelmedor.gold.dto;

import java.util.List;

public class GoldSummaryDTO extends ReturnInfoDTO{
	private static final long serialVersionUID = 1L;
	private AccountSummaryDTO Data;
	private List<DynamicDTO> ExtBag;
	public AccountSummaryDTO getData() {
		return Data;
	}
	public void setData(AccountSummaryDTO data) {
		Data = data;
	}
	public List<DynamicDTO> getExtBag() {
		return ExtBag;
	}
	public void setExtBag(List<DynamicDTO> extBag) {
		ExtBag = extBag;
	}
	
}
