/*
 * Holds the parsed reply that GetLotteryActivityInfoTask reads: a string Code, ExtBag and Message,
 * plus a LotteryData payload in Data, which loadImage checks for null before use. It is a plain
 * bean with getters and setters and no logic.
 */
package com.pelmedor.gold.lottery;

import java.io.Serializable;

public class LotteryDTO implements Serializable {
	
	private static final long serialVersionUID = 8070678289048052537L;
	/**
	 * 则此Code可能为1也可能为0
1表示存在
0表示不存在
数据存在接口 功能逻辑：判断该用户是否首次抽奖
URL：GetFirstTimeForLotteryById  此接口已取消掉
	 * */
    private String Code;
 	/**
 	 * 	错误提示
返回错误时，才有提示 
 	 * */
    private String ExtBag;
 	/**
 	 * 如果success=1，则返回错误提示
	   返回
	   "ResultCode"
		{
		    "Code": "0",
		    "ExtBag": "{\"ErrorCode\":\"2\",\"ErrorMessage\":\"获取红包token失败！\"}"
		}
 	 * */
    private String Message;
 	/**
 此抽奖活动相关信息
success与data都是返回1个值，为System.Boolean.TrueString 则成功  ,否则失败
success与data返回的值是一样的
 	 * */
    private LotteryData Data;
    
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getExtBag() {
		return ExtBag;
	}
	public void setExtBag(String extBag) {
		ExtBag = extBag;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public LotteryData getData() {
		return Data;
	}
	public void setData(LotteryData data) {
		Data = data;
	}

}
