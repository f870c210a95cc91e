package com.aliyun.sophonsdk.message.utils;

import android.content.Context;
import android.content.Intent;

import com.aliyun.sophonsdk.message.shortcutbadger.BadgeIntentService;
import com.aliyun.sophonsdk.message.shortcutbadger.ShortcutBadger;
import com.jh.utils.ServiceUtils;

public class NotifyIcon {

    /**
     * @Description: 设置角标
     * @param context
     * @param num
     * @return boolean
     */
    public static boolean setNum(Context context, int num) {
        return ShortcutBadger.applyCount(context, num);
    }
    /**
     * Same update as setNum, but done through BadgeIntentService, which reads the count from the
     * "badgeCount" extra.
     */
    public static void setNumSerivice(Context context, int num) {
        Intent intent = new Intent(context, BadgeIntentService.class);
        ServiceUtils.startService(context,intent.putExtra("badgeCount", num));
    }
    /**
     * @Description: 取消角标
     * @return boolean
     */
    public static boolean cancel(Context context) {
        return ShortcutBadger.removeCount(context);

    }
}
