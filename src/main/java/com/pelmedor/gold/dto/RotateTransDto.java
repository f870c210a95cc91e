/*
 * Serializable so the transfer screens can read it from the "applyDto" extra. Every field is
 * write-only, and password is the last one set, just before TransTask runs.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 转账申请；payeeType：1 企业，2 个人
 */
public class RotateTransDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String appId;
	private String userId;
	private String payee;
	/**
	 * An int here, whereas the withdrawal DTOs use long for gold.
	 */
	private int gold;
	private int payeeType;
	private String password;

	public void setId(String id) {
		this.id = id;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setPayee(String payee) {
		this.payee = payee;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public void setPayeeType(int payeeType) {
		this.payeeType = payeeType;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
