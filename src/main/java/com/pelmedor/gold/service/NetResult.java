/*
 * Neither outcome carries data or an error, so callers learn only which one happened.
 */
package com.pelmedor.gold.service;

/**
 * 网络请求结果回调
 */
public interface NetResult {
	void success();

	void fail();
}
