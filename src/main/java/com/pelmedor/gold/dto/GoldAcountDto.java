/*
 * Groups records under one Timespan with separate income and outgo totals. Nothing here computes
 * those totals from Records, so they hold whatever was set and can differ from the records.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.List;

public class GoldAcountDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Timespan;
	// 收入
	private int Income;
	// 支出
	private int Outgo;
	private List<GoldAcountChildDto> Records;
	/**
	 * False until setExpanded changes it; no server field fills it.
	 */
	private boolean expanded;

	public String getTimespan() {
		return Timespan;
	}

	public void setTimespan(String timespan) {
		Timespan = timespan;
	}

	public int getIncome() {
		return Income;
	}

	public void setIncome(int income) {
		Income = income;
	}

	public int getOutgo() {
		return Outgo;
	}

	public void setOutgo(int outgo) {
		Outgo = outgo;
	}

	public List<GoldAcountChildDto> getRecords() {
		return Records;
	}

	public void setRecords(List<GoldAcountChildDto> records) {
		Records = records;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
