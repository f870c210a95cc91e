/*
 * Carries the layout-version answer and, in its transient fields, the parsed layout and menu that
 * ShopHomeFragment shows on success. The three upper-case fields have getters only, while the
 * transient ones are set through setters by the code that prepares the answer for the screen.
 */
package com.jh.qgp.shophome.dto;

import com.jh.menu.JHMenuItem;
import com.jh.qgp.shophome.placer.analytical.layout.model.Container;

import java.util.ArrayList;

/**
 * Answer of the layout version request, plus the parsed layout and menu handed to the screen.
 */
public class ShopHomeLayoutResDTO {
    private String AndroidMenuUrl;
    private String LayoutUrl;
    private String LayoutVersion;
    /**
     * Transient, like the fields below, so Java serialization skips it; these hold client-side
     * state rather than the answer's own values.
     */
    private transient boolean hasNewLayoutVerson;
    private transient ArrayList<Container> layoutData;
    private transient ArrayList<JHMenuItem> menuData;
    private transient String shopId;

    public String getAndroidMenuUrl() {
        return AndroidMenuUrl;
    }

    public String getLayoutUrl() {
        return LayoutUrl;
    }

    public String getLayoutVersion() {
        return LayoutVersion;
    }

    public boolean isHasNewLayoutVerson() {
        return hasNewLayoutVerson;
    }

    public void setHasNewLayoutVerson(boolean hasNewLayoutVerson) {
        this.hasNewLayoutVerson = hasNewLayoutVerson;
    }

    public ArrayList<Container> getLayoutData() {
        return layoutData;
    }

    public void setLayoutData(ArrayList<Container> layoutData) {
        this.layoutData = layoutData;
    }

    public ArrayList<JHMenuItem> getMenuData() {
        return menuData;
    }

    public void setMenuData(ArrayList<JHMenuItem> menuData) {
        this.menuData = menuData;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
