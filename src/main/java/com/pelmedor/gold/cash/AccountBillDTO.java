/*
 * Serializable key/value pair with a long value; AccountsListInfoDTO holds a list of these in its
 * ExtBag field.
 */
package com.pelmedor.gold.cash;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AccountBillDTO implements Serializable {
	private String		Key;
	private long		Value;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public long getValue() {
		return Value;
	}

	public void setValue(long value) {
		Value = value;
	}

}
