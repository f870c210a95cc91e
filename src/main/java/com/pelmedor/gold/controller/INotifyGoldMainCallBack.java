/*
 * Single-method callback; the whole GoldNumberResDTO is passed for the implementer to read.
 */
package com.pelmedor.gold.controller;

import com.pelmedor.gold.dto.GoldNumberResDTO;

/**
 * 刷新金币主页金币数的回调
 */
public interface INotifyGoldMainCallBack {
	void notifyGoldNumber(GoldNumberResDTO dto);
}
