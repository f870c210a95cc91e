/*
 * Pairs a String key with an int count. It is Serializable but declares no serialVersionUID, so
 * the runtime computes one from the class shape.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * @description 交易记录计数
 */
public class TradeCountDTO implements Serializable{
	private String Key;
	private int Value;
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
}
