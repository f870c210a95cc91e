/*
 * Marked @Deprecated, so any use compiles with a deprecation warning.
 */
package com.pelmedor.gold.lottery;

/**
 * 获取到抽奖活动信息后回调
 */
@Deprecated
public interface IGetLotteryCallback {
	void notifyLotteryTimer(LotteryDTO dto);
}
