/*
 * Write-only request body; neither field can be read back once set.
 */
package com.pelmedor.gold.dto;

/**
 * 获取余额和费率的请求参数；tax：1 转账，2 提现
 */
public class BalanceAndRateDto {
	private int tax;
	private String userId;

	public void setTax(int tax) {
		this.tax = tax;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
