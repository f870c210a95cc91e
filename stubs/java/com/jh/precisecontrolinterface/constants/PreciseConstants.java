/*
 * Stand-in for the precise-control (patrol) component's interface library (not in this repo): the
 * name the component is registered under in assets/components.properties.
 */
package com.jh.precisecontrolinterface.constants;

public class PreciseConstants {
    public static final String COMPONENTNAME = "PreciseControl";
}
