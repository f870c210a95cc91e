/*
 * Serializable month summary whose income and expense are ints, with a list slot for that month's
 * detail rows.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 月度交易：m_Item1 月份（yyyy-M），m_Item2 收入，m_Item3 支出；childTrades 为本地加载的当月明细
 */
public class TradeMonthDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_Item1;
	private int m_Item2;
	private int m_Item3;
	/**
	 * Stays null until setChildTrades is called; the setter stores the exact list reference it is
	 * given.
	 */
	private List<TradeDetailDTO> childTrades;

	public String getM_Item1() {
		return m_Item1;
	}
	public void setM_Item1(String m_Item1) {
		this.m_Item1 = m_Item1;
	}
	public int getM_Item2() {
		return m_Item2;
	}
	public void setM_Item2(int m_Item2) {
		this.m_Item2 = m_Item2;
	}
	public int getM_Item3() {
		return m_Item3;
	}
	public void setM_Item3(int m_Item3) {
		this.m_Item3 = m_Item3;
	}
	public List<TradeDetailDTO> getChildTrades() {
		return childTrades;
	}
	public void setChildTrades(List<TradeDetailDTO> childTrades) {
		this.childTrades = childTrades;
	}
}
