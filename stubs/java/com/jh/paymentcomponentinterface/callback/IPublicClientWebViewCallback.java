/*
 * Stand-in for the payment component's interface library (not in this repo): the page host that
 * the payment callbacks report to.
 */
package com.jh.paymentcomponentinterface.callback;

public interface IPublicClientWebViewCallback {
}
