/*
 * Receives the untried earning codes once the task has fetched them.
 */
package com.jinhe.goldappInterface.interfaces;

import java.util.List;

/**
 * 获取到未试用的赚金途径code后回调
 */
public interface IGetNoUserEarnCallBack {
	void doTaskWithData(List<String> codes);
}
