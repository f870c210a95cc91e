/*
 * Pairs a long balance with a double rate, held in m_Item1 and m_Item2. The balance/rate accessors
 * and the m_Item accessors read and write the same two fields.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class BalanceAndRate implements Serializable{
	private static final long serialVersionUID = 1L;
	private long m_Item1;
	private double m_Item2;
	
	public BalanceAndRate(long m_Item1, double m_Item2) {
		this.m_Item1 = m_Item1;
		this.m_Item2 = m_Item2;
	}
	
	public long getBalance() {
		return m_Item1;
	}
	public void setBalance(long balance) {
		m_Item1 = balance;
	}
	public double getRate() {
		return m_Item2;
	}
	public void setRate(double rate) {
		m_Item2 = rate;
	}

	/**
	 * Alias of getBalance; both return m_Item1.
	 */
	public long getM_Item1() {
		return m_Item1;
	}

	public void setM_Item1(long m_Item1) {
		this.m_Item1 = m_Item1;
	}

	public double getM_Item2() {
		return m_Item2;
	}

	public void setM_Item2(double m_Item2) {
		this.m_Item2 = m_Item2;
	}
}
