/*
 * One brand's name, as listed by SortGoodsCardFootView.
 */
package com.jh.qgp.goodssort.dto;

/**
 * One brand of a category's brand wall.
 */
public class BrandWallDTO {
    private String BrandName;

    public String getBrandName() {
        return BrandName;
    }
}
