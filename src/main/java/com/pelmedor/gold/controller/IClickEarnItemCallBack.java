/*
 * Receives the tapped item's url, name and code as three plain strings.
 */
package com.pelmedor.gold.controller;

/**
 * 点击赚金途径item的回调
 */
public interface IClickEarnItemCallBack {
	void doClickTask(String url, String name, String code);
}
