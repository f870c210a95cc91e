/*
 * One record with a time, a description, a gold amount and the other party. getDate and setDate
 * alias getTime and setTime, so both pairs act on the single Time field.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.Date;

public class GoldAcountChildDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date Time;
	private String Description;
	private int Gold;
	private String OtherSide;

	/**
	 * Same field as getTime; setting either changes what both return.
	 */
	public Date getDate() {
		return Time;
	}

	public void setDate(Date date) {
		Time = date;
	}

	public Date getTime() {
		return Time;
	}

	public void setTime(Date time) {
		Time = time;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getGold() {
		return Gold;
	}

	public void setGold(int gold) {
		Gold = gold;
	}

	public String getOtherSide() {
		return OtherSide;
	}

	public void setOtherSide(String otherSide) {
		OtherSide = otherSide;
	}
}
