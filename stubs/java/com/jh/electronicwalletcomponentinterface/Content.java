/*
 * Stand-in for the electronic wallet component's interface library (not in this repo): the names the
 * component is registered under in assets/components.properties.
 */
package com.jh.electronicwalletcomponentinterface;

public class Content {
    public static final String COMPONENT_NAME = "ElectronicWallet";
    public static final String INTERFACE_NAME = "IOpenMyWalletActivity";
}
