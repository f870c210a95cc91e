/*
 * Stand-in for the Aliyun RTC SDK's video surface (org.webrtc.sdk): a plain SurfaceView, since the
 * in-memory engine (com.alivc.rtc.AliRtcEngine) renders no media.
 */
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
