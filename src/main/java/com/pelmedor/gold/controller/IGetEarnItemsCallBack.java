/*
 * On success the callback receives a GoldTuple; getItemsFail gives no reason.
 */
package com.pelmedor.gold.controller;

import com.pelmedor.gold.dto.GoldTuple;

/**
 * 获取赚金途径列表的回调
 */
public interface IGetEarnItemsCallBack {
	void initItemsData(GoldTuple dto);

	void getItemsFail();
}
