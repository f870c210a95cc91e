/*
 * Price helpers: formatting to two decimals, exact string multiplication through BigDecimal,
 * lenient parsing to 0.0, and applying a discount given in tenths (8 means 80%).
 */
package com.jh.recommendcomponent.utils;

import java.math.BigDecimal;

public class NumberUtils {



    public static String getShowPrice(double price) {
        // String.format uses the default locale, so the decimal separator may not be a dot.
        return String.format("%.2f", price);
    }

    public static double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }
    /**
     * Returns 0.0 for null or unparsable input instead of throwing.
     */
    public static double strToDoulbe(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
        }
        return 0.0;
    }
    public static double getRealPriceForSale(String price, String discount) {
        try {
            double price2;
            double salePrice;
            // 促销价格
            if ("".equals(discount) || "0".equals(discount)
                    || "10".equals(discount)) {
                price2 = Double.parseDouble(price);
            } else {
                // Example: discount "8.5" becomes 0.85; times price "19.99" gives 16.9915, scaled
                // to 1699.15, rounded half-up to 1699, then 16.99.
                price2 = mul(discount, "0.1");
                salePrice = mul("" + price2, price);
                BigDecimal b = new BigDecimal(
                        salePrice * 100);
                price2 = b.setScale(0, BigDecimal.ROUND_HALF_UP)
                        .doubleValue() / 100;
            }
            return price2;
        } catch (Exception e) {
        }
        // Any parse failure, including a null discount reaching BigDecimal, ends here as 0.0.
        return 0.0;
    }
}
