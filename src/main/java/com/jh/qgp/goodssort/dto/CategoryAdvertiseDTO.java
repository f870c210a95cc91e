/*
 * The advertise title, as shown by SortGoodsCardHeadView.
 */
package com.jh.qgp.goodssort.dto;

/**
 * The advertise shown above a category's second categories.
 */
public class CategoryAdvertiseDTO {
    private String Title;

    public String getTitle() {
        return Title;
    }
}
