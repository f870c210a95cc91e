/*
 * A menu entry holding only its name; it is Serializable so it can travel in an intent's extras.
 */
package com.jh.menu;

import java.io.Serializable;

/**
 * One entry of the app's menu (as a menu XML lists it), handed to the screen it opens.
 */
public class JHMenuItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
