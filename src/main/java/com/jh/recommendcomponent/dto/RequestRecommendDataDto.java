/*
 * Request body for fetching recommendations: the outer object holds one ReqDto under arg, carrying
 * app id, user id, an anonymous-user flag, client type, position type, a count and a position
 * business id.
 */
package com.jh.recommendcomponent.dto;

public class RequestRecommendDataDto {
	private ReqDto arg;

	public ReqDto getArg() {
		return arg;
	}

	public void setArg(ReqDto arg) {
		this.arg = arg;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing one: outer.new ReqDto().
	 */
	public class ReqDto {
		private String AppId;
		private String UserId;
		private boolean IsAnonymousUser;
		private int ClientType;
		private int PosType;
		private int Count;
		private String PosBizId;

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public boolean isIsAnonymousUser() {
			return IsAnonymousUser;
		}

		public void setIsAnonymousUser(boolean isAnonymousUser) {
			IsAnonymousUser = isAnonymousUser;
		}

		public int getClientType() {
			return ClientType;
		}

		public void setClientType(int clientType) {
			ClientType = clientType;
		}

		public int getPosType() {
			return PosType;
		}

		public void setPosType(int posType) {
			PosType = posType;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			Count = count;
		}

		public String getPosBizId() {
			return PosBizId;
		}

		public void setPosBizId(String posBizId) {
			PosBizId = posBizId;
		}
		
	}
}
