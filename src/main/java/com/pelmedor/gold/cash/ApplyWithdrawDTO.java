/*
 * Serializable withdrawal request holding the target account id, gold amount, drawer, phone,
 * invoice type, password, app id and user id; the last four can be set but not read back.
 */
package com.pelmedor.gold.cash;

import java.io.Serializable;

/**
 * 提交提现申请的bean
 */
@SuppressWarnings("serial")
public class ApplyWithdrawDTO implements Serializable {

	private String	acntId;

	/**
	 * This is a long, while RotateTransDto carries its gold as an int.
	 */
	private long	gold;

	private String	drawer;

	private String	phone;

	/**
	 * 0 为代扣税费，1为提供发票，2为普通发票，3为专用发票
	 */
	private int		type;

	private String	password;

	private String	appId;

	private String	userId;

	public String getAcntId() {
		return acntId;
	}

	public void setAcntId(String acntId) {
		this.acntId = acntId;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public String getDrawer() {
		return drawer;
	}

	public void setDrawer(String drawer) {
		this.drawer = drawer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
