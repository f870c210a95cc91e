/*
 * Implements AliRtcInterface by forwarding the given context and bundle to
 * AliRtcChatActivity.toActivityALiRtc, the same entry point the message handlers use to open the
 * call screen.
 */
package com.aliyun.sophonsdk.impl;

import android.content.Context;
import android.os.Bundle;

import com.aliyun.sophonsdk.activities.AliRtcChatActivity;
import com.jh.aliRtccomponentinterface.inter.AliRtcInterface;

public class AliRtcInterfaceImp  implements AliRtcInterface {
    @Override
    public void toAliRtcChatActivity(Context context, Bundle bundle) {
        AliRtcChatActivity.toActivityALiRtc(context,bundle);
    }
}
