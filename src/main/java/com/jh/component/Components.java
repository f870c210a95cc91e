/*
 * Both checks ask the ImplerControl registry, which scans the whole table and loads classes on
 * every call, so the answers are not cached.
 */
package com.jh.component;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Which optional components this app holds, as the registry table says.
 */
public class Components {

    public static boolean hasJHWeb() {
        return ImplerControl.getInstance().hasComponent(JHWebviewConstants.COMPONENTNAME);
    }

    public static boolean hasAdvertisement() {
        // Must match the part of a table key before "/", for example "Advertisement/AppInit".
        return ImplerControl.getInstance().hasComponent("Advertisement");
    }
}
