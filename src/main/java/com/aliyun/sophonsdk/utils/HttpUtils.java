/*
 * Builds the URLs for the RTC message and call-completion services by appending fixed service
 * paths to base addresses looked up by key in the app's address configuration.
 */
package com.aliyun.sophonsdk.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {

    public static String getRtcAddress() {
        // 阿里rtc callAddress
        return AddressConfig.getInstance().getAddress("RtcAddress");
    }

    public static String getRtcServerAddress() {
        // 阿里rtc serverAddress
        return AddressConfig.getInstance().getAddress("RtcServerAddress");
    }

    public static String sendRefuseMsg() {
        // The path is appended directly, with no separator added between it and the base address.
        return getRtcAddress() + "Pelmedor.JAP.BaseApp.MessageCenter.SV.PublishMobileMessageSV.svc/AddMessage";
    }
    
    public static String requestCompleteCall() {
        return getRtcServerAddress() + "Pelmedor.AMP.JRTC.RealTime.svc/CompleteCall";
    }
}
