/*
 * Holds a withdrawal account as three strings, a name, a bank and a number. All three are set
 * together by the only constructor and can be changed later through setters.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class WithdrawAccountDTO implements Serializable {

	private static final long serialVersionUID = 8710631349735803775L;
	private String Name;
	private String Bank;
	private String Number;
	/**
	 * No no-argument constructor is declared, so every instance is built with all three values,
	 * and any of them may be null.
	 */
	public WithdrawAccountDTO(String name, String bank, String number) {
		super();
		Name = name;
		Bank = bank;
		Number = number;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getBank() {
		return Bank;
	}
	public void setBank(String bank) {
		Bank = bank;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	@Override
	public String toString() {
		return "WithdrawAccountDTO [Name=" + Name + ", Bank=" + Bank
				+ ", Number=" + Number + "]";
	}
	
}
