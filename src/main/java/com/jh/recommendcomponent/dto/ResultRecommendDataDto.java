/*
 * Response to a recommendation request: code, success flag, message, and a Data wrapper whose List
 * holds the entries; getNewsDTOs unwraps that list.
 */
package com.jh.recommendcomponent.dto;

import java.util.ArrayList;
import java.util.List;

public class ResultRecommendDataDto {
	private String Code;
	private ResultDto Data;
	private boolean IsSuccess;
	private String Message;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public ResultDto getData() {
		return Data;
	}

	public void setData(ResultDto data) {
		Data = data;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	/**
	 * 获取有效的推荐数据，无数据时返回空列表
	 */
	public List<RecommendViewDTO> getNewsDTOs() {
		// Hands back the response's own list, not a copy; a missing Data or List yields a fresh
		// empty list, so the result is never null.
		if ((Data != null) && (Data.List != null)) {
			return Data.List;
		}
		return new ArrayList<RecommendViewDTO>();
	}

	/**
	 * The field named List does not hide the type java.util.List, because Java keeps field names
	 * and type names apart.
	 */
	class ResultDto {
		public List<RecommendViewDTO> List;

		public List<RecommendViewDTO> getList() {
			return List;
		}

		public void setList(List<RecommendViewDTO> list) {
			List = list;
		}
	}
}
