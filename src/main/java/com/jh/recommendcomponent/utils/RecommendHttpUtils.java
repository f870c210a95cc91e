/*
 * Resolves service base addresses from AddressConfig by key and appends fixed endpoint paths to
 * them. The paths are joined by plain concatenation, so a base must already end with its
 * separator, and a missing base makes the URL start with the text "null".
 */
package com.jh.recommendcomponent.utils;

import com.jh.common.app.application.AddressConfig;

public class RecommendHttpUtils {


    public static String getUrlBaseZph() {
        return AddressConfig.getInstance().getAddress("ZPHAddress");
    }

    public static String getUrlBaseBtp() {
        return AddressConfig.getInstance().getAddress("BTPAddress");
    }

    public static String getLBPAddress() {
        return AddressConfig.getInstance().getAddress("LBPAddress");
    }

    public static String getItemRecAddress() {
        return AddressConfig.getInstance().getAddress("ItemRecAddress");
    }

    public static String getPromoAppId() {
        return getUrlBaseZph()
                + "Pelmedor.AMP.ZPH.SV.PromoBusinessSV.svc/GetPromoAppId";
    }

    public static String getRecommendData() {
        return getLBPAddress()
                + "Pelmedor.AMP.LBP.SV.QuerySV.svc/GetSideslipList";
    }



}
