/*
 * Serializable account-list response: an integer Code and a Message, a list of key/value bill
 * entries, and the accounts themselves. AcountSelectActivityNew receives it in the "bankinfo"
 * extra and reads only getData.
 */
package com.pelmedor.gold.cash;

import java.io.Serializable;
import java.util.List;

/**
 * 查询账户的返回bean
 */
@SuppressWarnings("serial")
public class AccountsListInfoDTO implements Serializable {

	private int						Code;

	private String					Message;

	/**
	 * Key/value entries of type AccountBillDTO; none of the shown screens read this list.
	 */
	private List<AccountBillDTO>	ExtBag;

	/**
	 * Accounts that the selection screen filters by M_Item4 before showing them.
	 */
	private List<AccountDTO>		Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public List<AccountBillDTO> getExtBag() {
		return ExtBag;
	}

	public void setExtBag(List<AccountBillDTO> extBag) {
		ExtBag = extBag;
	}

	public List<AccountDTO> getData() {
		return Data;
	}

	public void setData(List<AccountDTO> data) {
		Data = data;
	}

}
