/*
 * Stand-in for the smart e-commerce product details component's interface library (not in this repo): the names the
 * component is registered under in assets/components.properties.
 */
package com.jh.smartecommproductdetailscomponentinterface;

public class Content {
    public static final String COMPONENT_NAME = "SmartECommProductDetails";
    public static final String INTERFACE_NAME = "IOpenSmartECommProductDetails";
}
