/*
 * Holds a single GetADLotteryReq reference, which getDto reads and setDto replaces.
 */
package com.pelmedor.gold.lottery.adlottery;

/**
 * GetCatechismAd的请求体：{"dto":{...}}
 */
public class GetADLotteryReqDto {
	private GetADLotteryReq dto;

	public GetADLotteryReq getDto() {
		return dto;
	}

	public void setDto(GetADLotteryReq dto) {
		this.dto = dto;
	}
}
