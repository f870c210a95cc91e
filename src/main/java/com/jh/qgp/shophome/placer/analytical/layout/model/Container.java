/*
 * Plain holder for one container element's type and title attributes; either is null when the
 * attribute is absent, and ShopHomeFragment shows only the title.
 */
package com.jh.qgp.shophome.placer.analytical.layout.model;

/**
 * One block of the shop-home layout (a <container> of the layout XML).
 */
public class Container {
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
