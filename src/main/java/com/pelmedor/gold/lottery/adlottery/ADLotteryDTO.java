/*
 * Serializable record for one ad lottery returned by the server. GetADLotteryTask treats BizId as
 * the lottery id and fills AnswerUrl itself after parsing.
 */
package com.pelmedor.gold.lottery.adlottery;

import java.io.Serializable;

/**
 * Serializable, so the record can be passed onward with the lottery data.
 */
public class ADLotteryDTO implements Serializable {
	
	private String AnswerUrl;
	private String ADId;
	private String BizId;
	private String CatechismId;
	public String getAnswerUrl() {
		return AnswerUrl;
	}
	public void setAnswerUrl(String answerUrl) {
		AnswerUrl = answerUrl;
	}
	public String getADId() {
		return ADId;
	}
	public void setADId(String aDId) {
		ADId = aDId;
	}
	public String getBizId() {
		return BizId;
	}
	public void setBizId(String bizId) {
		this.BizId = bizId;
	}
	public String getCatechismId() {
		return CatechismId;
	}
	public void setCatechismId(String catechismId) {
		CatechismId = catechismId;
	}

	
	
}
