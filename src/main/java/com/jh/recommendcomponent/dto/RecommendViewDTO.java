/*
 * Carries one recommendation entry: its business type, the JSON or page payload for that type,
 * image, link, title and how it is opened. RCDb caches only six of its fields. BizObject, isAD and
 * partId live only in memory, so entries read back from the cache have null, false and null in
 * them.
 */
package com.jh.recommendcomponent.dto;

/**
 * 智能推荐新建DTO
 */
public class RecommendViewDTO {
	/** * 返回的实体Obj */
	private Object BizObject;
	/** 0：链接；1：零售动态；2：页面 */
	private int BizType;
	/** BizType=0时，为空 BizType=1时，为动态Json串 BizType=2时，为页面值 */
	private String BizJsonStr;
	/** 图片URL */
	private String ImageUrl;
	/** 链接地址 */
	private String LinkUrl;
	/*** 页面的名字 */
	private String Title;
	/**
	 * 广告位 请求的时候，控制是否展示
	 */
	private Boolean isAD = false;
	/**
	 * TurnViewType=0,外部URL的类型 TurnViewType=1,采用JSON进行数据传递的类型
	 */
	private int TurnViewType;
	
	/**
	 * Not written by RCDb.insertData, so cached entries come back without it.
	 */
	private String partId;

	public String getBizJsonStr() {
		return BizJsonStr;
	}

	public void setBizJsonStr(String bizJsonStr) {
		BizJsonStr = bizJsonStr;
	}

	public int getBizType() {
		return BizType;
	}

	public void setBizType(int bizType) {
		BizType = bizType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public Boolean getIsAD() {
		return isAD;
	}

	public void setIsAD(Boolean isAD) {
		this.isAD = isAD;
	}
	
	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}
	
	public Object getBizObject() {
		return BizObject;
	}

	public void setBizObject(Object bizObject) {
		BizObject = bizObject;
	}

	public int getTurnViewType() {
		return TurnViewType;
	}

	public void setTurnViewType(int turnViewType) {
		TurnViewType = turnViewType;
	}
}
