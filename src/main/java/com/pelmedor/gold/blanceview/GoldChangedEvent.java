package com.pelmedor.gold.blanceview;

/**
 * 金币余额改变的事件，收到后重新获取金币余额
 */
public class GoldChangedEvent {
}
