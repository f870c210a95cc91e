/*
 * Third-level category: Name is the text of its entry, and Id goes into the goods-list request.
 */
package com.jh.qgp.goodssort.dto;

/**
 * A third-level goods category: the one the user picks to see its goods.
 */
public class ThirdCategory {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
