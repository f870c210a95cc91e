/*
 * Event payload pairing a gold balance, kept as a string rather than a number, with the id of the
 * user whose balance changed; fields are set and read with no checks.
 */
package com.pelmedor.gold.blanceview;

/**
 * 获取到金币余额的事件
 */
public class GoldResultEvent {
	private String goldBalanceSum;
	private String goldChangedUserId;

	public String getGoldBalanceSum() {
		return goldBalanceSum;
	}

	public void setGoldBalanceSum(String goldBalanceSum) {
		this.goldBalanceSum = goldBalanceSum;
	}

	public String getGoldChangedUserId() {
		return goldChangedUserId;
	}

	public void setGoldChangedUserId(String goldChangedUserId) {
		this.goldChangedUserId = goldChangedUserId;
	}
}
