/*
 * Request body that BundBankAccountActivity.nextStep fills with the bank name (or the Alipay
 * label), account number, holder name and type; ownerId and acntName have setters only.
 */
package com.pelmedor.gold.cash;

/**
 * 绑定现金账户的请求bean
 */
public class AddAccountDTO {

	private String	ownerId;

	private String	bank;

	/**
	 * For a bank card this is digits only after nextStep's checks; for Alipay it is an email
	 * address or a phone number.
	 */
	private String	acntNumber;

	private String	acntName;

	/**
	 * 账户类型，与AccountDTO的M_Item4相同
	 */
	private int		type;

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getAcntNumber() {
		return acntNumber;
	}

	public void setAcntNumber(String acntNumber) {
		this.acntNumber = acntNumber;
	}

	public void setAcntName(String acntName) {
		this.acntName = acntName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
