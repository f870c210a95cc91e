/*
 * Field-less event that MessageOperateHandler posts for message second type "3".
 */
package com.aliyun.sophonsdk.even;

public class KickoutNotityEven {

    public KickoutNotityEven() {
    }
}
