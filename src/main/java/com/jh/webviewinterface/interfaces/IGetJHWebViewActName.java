/*
 * Returns the name of the web page activity as a string.
 */
package com.jh.webviewinterface.interfaces;

public interface IGetJHWebViewActName {
    String getJHWWebActName();
}
