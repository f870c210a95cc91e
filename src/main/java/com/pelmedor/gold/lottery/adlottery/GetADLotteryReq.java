/*
 * Request body for the ad lottery list: the app id, the user id and IsAnnon, which
 * GetADLotteryTask sets to true when no user is logged in.
 */
package com.pelmedor.gold.lottery.adlottery;

public class GetADLotteryReq {
	private String AppId;
	private boolean IsAnnon;
	private String UserId;
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public boolean isIsAnnon() {
		return IsAnnon;
	}
	public void setIsAnnon(boolean isAnnon) {
		IsAnnon = isAnnon;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
}
