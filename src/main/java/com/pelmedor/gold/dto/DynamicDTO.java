/*
 * One string key paired with an untyped Value. Readers must cast Value themselves; nothing checks
 * its type or null.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

public class DynamicDTO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Key;
	private Object Value;
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public Object getValue() {
		return Value;
	}
	public void setValue(Object value) {
		Value = value;
	}
}
