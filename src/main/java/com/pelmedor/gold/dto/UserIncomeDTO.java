/*
 * Holds one user's income ranking entry, with the user name, total income, rank and rank trend,
 * plus getters, setters and a toString.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class UserIncomeDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String UserName; //用户名
	private long TotalIncome;//用户总收入
	private long Rank;//用户排名
	private int RankTrend;//用户排名升降趋势
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public long getTotalIncome() {
		return TotalIncome;
	}
	public void setTotalIncome(long totalIncome) {
		TotalIncome = totalIncome;
	}
	public long getRank() {
		return Rank;
	}
	public void setRank(long rank) {
		Rank = rank;
	}
	public int getRankTrend() {
		return RankTrend;
	}
	public void setRankTrend(int rankTrend) {
		RankTrend = rankTrend;
	}
	/**
	 * Prints all four fields in declaration order, for example UserIncomeDTO [UserName=a,
	 * TotalIncome=500, Rank=3, RankTrend=1].
	 */
	@Override
	public String toString() {
		return "UserIncomeDTO [UserName=" + UserName + ", TotalIncome="
				+ TotalIncome + ", Rank=" + Rank + ", RankTrend=" + RankTrend
				+ "]";
	}
	
}
