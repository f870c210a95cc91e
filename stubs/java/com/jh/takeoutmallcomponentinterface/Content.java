/*
 * Stand-in for the take-out mall component's interface library (not in this repo): the names the
 * component is registered under in assets/components.properties.
 */
package com.jh.takeoutmallcomponentinterface;

public class Content {
    public static final String COMPONENT_NAME = "TakeOutMall";
    public static final String INTERFACE_NAME = "IOpenTakeOutMall";
}
