/*
 * Receives the lottery entry once it has been fetched.
 */
package com.jinhe.goldappInterface.interfaces;

import com.jinhe.goldappInterface.bean.GoldLotteryDTO;

/**
 * 获取到广告抽奖信息后回调
 */
public interface IGetADLotteryCallback {
	void notifyNewGameMessage(GoldLotteryDTO data);
}
