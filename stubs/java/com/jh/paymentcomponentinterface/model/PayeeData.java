/*
 * Stand-in for the payment component's interface library (not in this repo): the payee data a
 * payment is started with.
 */
package com.jh.paymentcomponentinterface.model;

public class PayeeData {
    public PayeeData(String devicesCode, String payerAccount, String payeeAccount, int itemPeice, String itemId,
            String notifyUrl, String ori, String ext) {
    }
}
