/*
 * Adds a class of IJHWebViewInterface methods for web views to mount.
 */
package com.jh.webviewinterface.interfaces;

public interface IRegister2JHWebView {
    void addOperationClass(Class<? extends IJHWebViewInterface> cla);
}
