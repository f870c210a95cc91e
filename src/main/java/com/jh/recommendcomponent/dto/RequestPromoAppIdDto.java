/*
 * Parameters of the promo app id request: app id, promo code, user id and whether the user is
 * logged in; Login is a primitive, so it is false unless set.
 */
package com.jh.recommendcomponent.dto;

/**
 * 获取推广应用id的请求参数
 */
public class RequestPromoAppIdDto {
	private String AppId;
	private boolean Login;
	private String PromoCode;
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public boolean isLogin() {
		return Login;
	}

	public void setLogin(boolean login) {
		Login = login;
	}

	public String getPromoCode() {
		return PromoCode;
	}

	public void setPromoCode(String promoCode) {
		PromoCode = promoCode;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
