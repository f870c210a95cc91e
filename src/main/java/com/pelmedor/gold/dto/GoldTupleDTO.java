/*
 * Serializable record for one earn-gold entry whose fields are named by position; all five fields
 * have getters and setters and carry no logic.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 赚金币项：m_Item1 编码，m_Item2 名称，m_Item3 图标地址，m_Item4 链接地址，m_Item5 排序
 */
public class GoldTupleDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_Item1;
	private String m_Item2;
	private String m_Item3;
	private String m_Item4;
	/**
	 * Sort key for GoldEarnItemsSort: smaller values come first, so 1 comes before 3, and equal
	 * keys keep their list order.
	 */
	private int m_Item5;

	public String getM_Item1() {
		return m_Item1;
	}
	public void setM_Item1(String m_Item1) {
		this.m_Item1 = m_Item1;
	}
	public String getM_Item2() {
		return m_Item2;
	}
	public void setM_Item2(String m_Item2) {
		this.m_Item2 = m_Item2;
	}
	public String getM_Item3() {
		return m_Item3;
	}
	public void setM_Item3(String m_Item3) {
		this.m_Item3 = m_Item3;
	}
	public String getM_Item4() {
		return m_Item4;
	}
	public void setM_Item4(String m_Item4) {
		this.m_Item4 = m_Item4;
	}
	public int getM_Item5() {
		return m_Item5;
	}
	public void setM_Item5(int m_Item5) {
		this.m_Item5 = m_Item5;
	}
}
