/*
 * First-level category parsed from JSON. Its parts match what the screen pieces take:
 * GoodsSortLeftAdapter shows Name, SortGoodsCardHeadView takes the advertise,
 * SortGoodsCardFootView takes the brand wall, and GoodsSortRightAdapter takes the second
 * categories.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

/**
 * A first-level goods category, with its advertise, brand wall and second categories.
 */
public class CategorySDTO {
    private String Id;
    private String Name;
    private CategoryAdvertiseDTO CategoryAdvertise;
    private List<BrandWallDTO> BrandWallDto;
    private List<SecondCategory> SecondCategory;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public CategoryAdvertiseDTO getCategoryAdvertise() {
        return CategoryAdvertise;
    }

    public List<BrandWallDTO> getBrandWallDto() {
        return BrandWallDto;
    }

    public List<SecondCategory> getSecondCategory() {
        return SecondCategory;
    }
}
