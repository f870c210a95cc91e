/*
 * Stand-in for the e-commerce home component's interface library (not in this repo): the names the
 * component is registered under in assets/components.properties.
 */
package com.jh.ecommercehomecomponentinterface;

public class Content {
    public static final String COMPONENT_NAME = "ECommerceHome";
    public static final String INTERFACE_NAME = "IOpenECommerceHome";
}
