/*
 * Second-level category whose name heads a row of GoodsSortRightAdapter.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

/**
 * A second-level goods category and its third-level categories.
 */
public class SecondCategory {
    private String Id;
    private String Name;
    /**
     * When null, GoodsSortRightAdapter shows the name with no third-level entries under it.
     */
    private List<ThirdCategory> ThirdCategory;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<ThirdCategory> getThirdCategory() {
        return ThirdCategory;
    }
}
