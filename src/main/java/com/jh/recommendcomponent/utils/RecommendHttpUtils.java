package com.jh.recommendcomponent.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Base addresses come from AddressConfig by key. Endpoint paths are appended directly, so each
 * base must end with a separator.
 */
public class RecommendHttpUtils {


    /**
     * May be null; GetRelatedDataTask checks this value to choose the test search server.
     */
    public static String getUrlBaseZph() {
        String ZPHAddress = AddressConfig.getInstance().getAddress("ZPHAddress");
        return ZPHAddress;
    }

    public static String getUrlBaseBtp() {
        String BTPAddress = AddressConfig.getInstance().getAddress("BTPAddress");
        return BTPAddress;
    }

    public static String getLBPAddress() {
        String LBPAddress = AddressConfig.getInstance().getAddress("LBPAddress");
        return LBPAddress;
    }

    public static String getItemRecAddress() {
        String ItemRecAddress = AddressConfig.getInstance().getAddress("ItemRecAddress");
        return ItemRecAddress;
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
