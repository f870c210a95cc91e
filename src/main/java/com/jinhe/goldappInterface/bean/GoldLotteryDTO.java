/*
 * Holds one lottery entry as five strings; it is Serializable, so it can be put in an Intent or
 * Bundle.
 */
package com.jinhe.goldappInterface.bean;

import java.io.Serializable;

/**
 * 抽奖信息：m_Item1 抽奖id，m_Item2 名称，m_Item3 图片地址，m_Item4 赚金途径code，m_Item5 答题地址
 */
public class GoldLotteryDTO implements Serializable {
	/**
	 * An explicit id keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String m_Item1;
	private String m_Item2;
	private String m_Item3;
	private String m_Item4;
	private String m_Item5;

	public String getM_Item1() {
		return m_Item1;
	}

	public String getM_Item2() {
		return m_Item2;
	}

	public String getM_Item3() {
		return m_Item3;
	}

	public String getM_Item4() {
		return m_Item4;
	}

	public void setM_Item5(String m_Item5) {
		this.m_Item5 = m_Item5;
	}
}
