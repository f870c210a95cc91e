/*
 * Carries one gold trade record: its description, the amount of gold, the other party, the time,
 * the balance left and a category code. It is a plain Serializable bean with no logic, and
 * TradeResDTO keeps a list of these in Data.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.Date;

public class TradeDetailDTO implements Serializable {
	private static final long serialVersionUID = -2703065957541976470L;

	//交易说明
	private String Description;
	//交易金币数
	private long Gold;
	//交易机构ID名称
	private String OtherSide;
	//交易时间
	private java.util.Date Time;
	//剩余金币
	private long Balance;
	/**
	 * 分类编号
	 * */
	private String Code;
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public long getGold() {
		return Gold;
	}
	public void setGold(long gold) {
		Gold = gold;
	}
	public String getOtherSide() {
		return OtherSide;
	}
	public void setOtherSide(String otherSide) {
		OtherSide = otherSide;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public java.util.Date getTime() {
		return Time;
	}
	public void setTime(java.util.Date time) {
		Time = time;
	}
	public long getBalance() {
		return Balance;
	}
	public void setBalance(long balance) {
		Balance = balance;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	/**
	 * Static accessor for the serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
