/*
 * One bound cash account as the server sends it, plus a local selection flag; it is Serializable
 * so BundBankAccountActivity can put it into Intent extras.
 */
package com.pelmedor.gold.cash;

import java.io.Serializable;

/**
 * 现金绑定账户：M_Item1 账户id，M_Item2 "银行名尾号卡号"，M_Item4 账户类型（0 是否提供发票，3 提供发票类型）
 */
@SuppressWarnings("serial")
public class AccountDTO implements Serializable {

	private String	m_Item1;

	private String	m_Item2;

	/**
	 * AddAccountDTO.type mirrors this value; BundBankAccountActivity sends 3 for a company bank
	 * account and 0 for any other account.
	 */
	private int		m_Item4;

	// 本地选中标记，1为选中
	private int		checked;

	public String getM_Item1() {
		return m_Item1;
	}

	public void setM_Item1(String m_Item1) {
		this.m_Item1 = m_Item1;
	}

	public String getM_Item2() {
		return m_Item2;
	}

	public void setM_Item2(String m_Item2) {
		this.m_Item2 = m_Item2;
	}

	public int getM_Item4() {
		return m_Item4;
	}

	public void setM_Item4(int m_Item4) {
		this.m_Item4 = m_Item4;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

}
