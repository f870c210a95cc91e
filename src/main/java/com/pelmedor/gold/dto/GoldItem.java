/*
 * With no setters or constructor, both longs stay 0 unless they are filled reflectively, as
 * deserialization does.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 余额（m_Item1）和今日收益（m_Item2）
 */
public class GoldItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private long m_Item1;
	private long m_Item2;

	public long getM_Item1() {
		return m_Item1;
	}
	public long getM_Item2() {
		return m_Item2;
	}
}
