/*
 * Stand-in for the NFC operation component's interface library (not in this repo): the names the
 * component is registered under in assets/components.properties.
 */
package com.jh.nfcoperationcomponentinterface;

public class Content {
    public static final String COMPONENT_NAME = "NfcOperation";
    public static final String INTERFACE_NAME = "IOpenNfcOperation";
}
