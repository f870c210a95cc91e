/*
 * Stand-in for the live/store component's interface library (not in this repo): the name the
 * live/store component is registered under in assets/components.properties.
 */
package com.jh.liveinterface.contants;

public class LiveContants {
    public static final String LIVECOMCONTANTS = "LiveComponent";
}
