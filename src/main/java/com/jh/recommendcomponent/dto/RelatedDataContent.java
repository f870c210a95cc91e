/*
 * Plain holder for one related goods item: icon, item id, name and price, all as strings, so the
 * price is kept as text rather than as a number.
 */
package com.jh.recommendcomponent.dto;

/**
 * 关联商品: one goods item of the search server's answer, also a row of relatedTable.
 */
public class RelatedDataContent {
	private String icon;
	private String itemid;
	private String name;
	private String price;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
