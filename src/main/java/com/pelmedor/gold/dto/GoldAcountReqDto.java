/*
 * Paging request: from and count can be read back after being set, while ownerId and type are
 * write-only.
 */
package com.pelmedor.gold.dto;

/**
 * 累金兑现记录的请求参数
 */
public class GoldAcountReqDto {
	private String ownerId;
	private int from;
	private int count;
	private int type;

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setType(int type) {
		this.type = type;
	}
}
