/*
 * Holds one lottery activity's seven values in numbered fields. The task uses m_Item1 in the key
 * that marks a lottery as shown, m_Item3 as the picture URL to fetch and to match finished
 * downloads against, and m_Item6 as the activity id added to the no-user-earns list.
 */
package com.pelmedor.gold.lottery;

import java.io.Serializable;
import java.util.Date;

public class LotteryData implements Serializable {
	private static final long serialVersionUID = -4321521867709049066L;
	/**
	 * The only constructor takes all seven values in field order; note that m_Item2 is a Date
	 * while m_Item4 is a String.
	 */
	public LotteryData(String m_Item1, Date m_Item2, String m_Item3,
			String m_Item4, int m_Item5, String m_Item6, String m_Item7) {
		super();
		this.m_Item1 = m_Item1;
		this.m_Item2 = m_Item2;
		this.m_Item3 = m_Item3;
		this.m_Item4 = m_Item4;
		this.m_Item5 = m_Item5;
		this.m_Item6 = m_Item6;
		this.m_Item7 = m_Item7;
	}
	public String getM_Item1() {
		return m_Item1;
	}
	public void setM_Item1(String m_Item1) {
		this.m_Item1 = m_Item1;
	}
	public Date getM_Item2() {
		return m_Item2;
	}
	public void setM_Item2(Date m_Item2) {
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
	public String getM_Item6() {
		return m_Item6;
	}
	public void setM_Item6(String m_Item6) {
		this.m_Item6 = m_Item6;
	}
	public String getM_Item7() {
		return m_Item7;
	}
	public void setM_Item7(String m_Item7) {
		this.m_Item7 = m_Item7;
	}
	/***Id ***/
	private String m_Item1;
    /****开始时间***/
    private Date m_Item2;
    /***背景图片路径***/
    private String m_Item3 ;
    /***结束时间***/
    private String m_Item4;
    /***排序***/
    private int m_Item5;
    /**** institutionId***/
    private String m_Item6;
    /*** 活动规则链接**/
    private String m_Item7;
}
