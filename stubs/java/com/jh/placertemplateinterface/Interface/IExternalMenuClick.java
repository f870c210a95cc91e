/*
 * Stand-in for the placer template component's interface library (not in this repo): opens the
 * template menu with the given id.
 */
package com.jh.placertemplateinterface.Interface;

public interface IExternalMenuClick {
    void onExternalClick(String menuId);
}
