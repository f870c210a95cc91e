/*
 * Carries an account summary as six long values: balance, income rank, total income, frozen
 * amount, total balance and pre-authorised amount. Getters and setters exist for the first five.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class AccountSummaryDTO implements Serializable{
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
	 * to the fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 余额
	 */
	private long Balance;
	/**
	 * 收益排行
	 */
	private long IncomeRank;
	/**
	 * 总收益
	 */
	private long TotalIncome;
	/**
	 * 冻结数额
	 */
	private long FreezedCount;
	/**
	 * 总余额
	 */
	private long TotalBalance;
	/**
	 * 预授权金额
	 */
	private long PreAuth;
	public long getBalance() {
		return Balance;
	}
	public void setBalance(long balance) {
		Balance = balance;
	}
	public long getIncomeRank() {
		return IncomeRank;
	}
	public void setIncomeRank(long incomeRank) {
		IncomeRank = incomeRank;
	}
	public long getTotalIncome() {
		return TotalIncome;
	}
	public void setTotalIncome(long totalIncome) {
		TotalIncome = totalIncome;
	}
	public long getFreezedCount() {
		return FreezedCount;
	}
	public void setFreezedCount(long freezedCount) {
		FreezedCount = freezedCount;
	}
	public long getTotalBalance() {
		return TotalBalance;
	}
	public void setTotalBalance(long totalBalance) {
		TotalBalance = totalBalance;
	}
}
