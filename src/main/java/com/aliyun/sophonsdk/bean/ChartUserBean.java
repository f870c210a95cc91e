/*
 * Plain mutable holder with public fields and no logic; callers read and write every flag and view
 * directly, so any rule between the flags lives in their code.
 */
package com.aliyun.sophonsdk.bean;

import android.view.View;

/**
 * A remote user in the call as the call screen shows it: who, what may be switched, and the
 * surfaces of the camera and screen streams.
 */
public class ChartUserBean {
    public String mUserId;
    public String mUserName;
    public boolean mIsOB;
    public boolean mClickableAudio;
    public boolean mClickableCamera;
    public boolean mClickableDual;
    public boolean mClickableScreen;
    public boolean mIsSubscribeDual;
    public boolean mIsSubscribeScreen;
    public boolean mIsMute;
    /**
     * These are Android views held directly, so a bean kept after its screen is gone keeps those
     * views, and their Context, reachable.
     */
    public View mCameraSurface;
    public View mScreenSurface;
}
