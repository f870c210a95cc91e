/*
 * Holds one related item for display. Its getters URL-decode the stored strings as GBK, and the
 * price getters format numbers through NumberUtils.getShowPrice. Decoding or parsing failures, a
 * null field among them, are printed and yield an empty string. getAppId returns its field
 * unchanged.
 */
package com.jh.recommendcomponent.dto;

import com.jh.recommendcomponent.utils.NumberUtils;

import java.net.URLDecoder;

/**
 * 关联信息的数据实体
 */
public class ViewDisPlayDTO {
	// 图片连接
	private String imageUrl;
	// 名字
	private String name;
	// 价格
	private String price;
	// 零售商品id
	private String itemId;
	// 零售商品所在appId
	private String appId;

	private String MarketPrice;// 市场价 折价前

	public String getImageUrl() {
		try {
			return URLDecoder.decode(imageUrl, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {

		try {
			return URLDecoder.decode(name, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {

		try {
			// The decoded text overwrites the stored price, so each later call decodes the already
			// decoded value again.
			this.price = URLDecoder.decode(price, "gbk");
			// For example, "12.5" parses and is formatted; non-numeric text throws
			// NumberFormatException, which is caught, so an empty string is returned.
			double priceDouble = Double.parseDouble(price);
			return NumberUtils.getShowPrice(priceDouble);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}



	public void setPrice(String price) {
		this.price = price;
	}

	public String getItemId() {
		try {
			return URLDecoder.decode(itemId, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMarketPrice() {
		// Only a value that NumberUtils.strToDoulbe reads as greater than zero is shown; null,
		// zero or negative gives an empty string.
		if (null != MarketPrice && NumberUtils.strToDoulbe(MarketPrice) > 0) {
			return NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
		} else {
			return "";
		}
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
}
