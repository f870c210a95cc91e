/*
 * Holds one retail commodity as a serializable bean: ids, name, picture, description, app, prices,
 * discount ratio, purchase limits, state, stock and a crowdfunding flag. Apart from the getters
 * and setters, getRealPriceRemoveZero turns the price fields into display text through
 * NumberUtils. The stored discount price is used unless it is -1. In that case, the string price
 * and the ratio go through NumberUtils.getRealPriceForSale first.
 */
package com.jh.recommendcomponent.dto;

import com.jh.recommendcomponent.utils.NumberUtils;

import java.io.Serializable;

/**
 * 零售动态商品DTO
 */
public class CommodityDTO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String ComdtyId;// 商品Id
	private String ComdtyName;// 商品名称
	private String ComdtyPic;// 商品图
	private String Description;// 商品描述
	/**
	 * Boxed Boolean, so it is null until set.
	 */
	private Boolean isDel;// 是否删除
	private int IsEnableSelfTake; //  是否支持自提
	private String AppId;
	private String AppName;
	/**
	 * -1 marks "no discount price" for getRealPriceRemoveZero; an unset value stays 0.0, which is
	 * not -1, so 0.0 is what gets formatted.
	 */
	private double DiscountPrice;
	private String MarketPrice;// 市场价
	/**
	 * Kept as text; it is passed on unparsed when DiscountPrice is -1.
	 */
	private String Price;// 当前生效的价格
	private String Id;// 聚合id
	private double Intensity;// 折扣比例
	private int LimitBuyEach;// 每单限购
	private int LimitBuyTotal;// 总限购
	private int SurplusLimitBuyTotal;
	private int State;
	private int Stock;// 库存
	private boolean IsActiveCrowdfunding;

	public String getAppId() {
		return AppId;
	}

	public String getComdtyId() {
		return ComdtyId;
	}

	public void setComdtyId(String comdtyId) {
		ComdtyId = comdtyId;
	}

	public String getComdtyName() {
		return ComdtyName;
	}

	public void setComdtyName(String comdtyName) {
		ComdtyName = comdtyName;
	}

	public String getComdtyPic() {
		return ComdtyPic;
	}

	public void setComdtyPic(String comdtyPic) {
		ComdtyPic = comdtyPic;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public Boolean getIsDel() {
		return isDel;
	}

	public void setIsDel(Boolean isDel) {
		this.isDel = isDel;
	}

	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public double getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public double getIntensity() {
		return Intensity;
	}

	public void setIntensity(double intensity) {
		Intensity = intensity;
	}

	public int getLimitBuyEach() {
		return LimitBuyEach;
	}

	public void setLimitBuyEach(int limitBuyEach) {
		LimitBuyEach = limitBuyEach;
	}

	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}

	public void setLimitBuyTotal(int limitBuyTotal) {
		LimitBuyTotal = limitBuyTotal;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		Stock = stock;
	}

	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}

	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		this.SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}

	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}

	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}

	/**
	 * 获取商品销售价，无折后价时按折扣比例换算
	 */
	public String getRealPriceRemoveZero() {
		String localCommodityPrice = "";
		// Example: DiscountPrice 12.5 goes straight to getShowPrice. DiscountPrice -1 with Price
		// "20" and Intensity 8.0 passes "20" and "8.0" to getRealPriceForSale, and that result is
		// formatted instead.
		if (DiscountPrice != -1) {
			localCommodityPrice = NumberUtils.getShowPrice(DiscountPrice);
		} else {
			String rate = String.valueOf(Intensity);
			// Price is a String, so String.valueOf(Object) applies and a null price becomes the
			// text "null" instead of throwing here.
			String oriPrice = String.valueOf(Price);
			double price = NumberUtils.getRealPriceForSale(oriPrice, rate);
			localCommodityPrice = NumberUtils.getShowPrice(price);
		}
		return localCommodityPrice;
	}
}
