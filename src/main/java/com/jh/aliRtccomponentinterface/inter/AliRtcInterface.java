/*
 * Single-method contract; callers pass a Context and the call's Bundle and get nothing back.
 */
package com.jh.aliRtccomponentinterface.inter;

import android.content.Context;
import android.os.Bundle;

/**
 * The RTC component's entry: opens the incoming-call screen for the call the bundle describes
 * ("username", "channel", "userid" of the caller, "rtcAuthInfo").
 */
public interface AliRtcInterface {
    void toAliRtcChatActivity(Context context, Bundle bundle);
}
