/*
 * Serializable withdrawal request that IGoldRequestServer.submitTransApply takes. It holds gold
 * and money amounts as longs and spells out the payee account as bank, account name and number. It
 * also carries phone, drawer and password.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 提现申请
 */
public class WithdrawDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String appId;
	private long gold;
	/**
	 * Carried next to gold; nothing in this class relates the two amounts.
	 */
	private long money;
	private String phone;
	private String drawer;
	private String acntName;
	private String bank;
	private String acntNumber;
	/**
	 * Like id and appId, the password can be set but is never read back through this class.
	 */
	private String password;

	public void setId(String id) {
		this.id = id;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public long getGold() {
		return gold;
	}
	public void setGold(long gold) {
		this.gold = gold;
	}
	public long getMoney() {
		return money;
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDrawer() {
		return drawer;
	}
	public void setDrawer(String drawer) {
		this.drawer = drawer;
	}
	public String getAcntName() {
		return acntName;
	}
	public void setAcntName(String acntName) {
		this.acntName = acntName;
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
	public void setPassword(String password) {
		this.password = password;
	}
}
