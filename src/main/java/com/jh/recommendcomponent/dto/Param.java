/*
 * Wraps a RequestPromoAppIdDto so the request body holds it under a field named dto.
 */
package com.jh.recommendcomponent.dto;

/**
 * Request body wrapper: the service takes its argument under "dto".
 */
public class Param {
	private RequestPromoAppIdDto dto;

	public RequestPromoAppIdDto getDto() {
		return dto;
	}

	public void setDto(RequestPromoAppIdDto dto) {
		this.dto = dto;
	}
}
