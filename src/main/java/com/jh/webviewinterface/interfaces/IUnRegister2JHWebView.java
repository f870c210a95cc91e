/*
 * Removes a class that was added through IRegister2JHWebView.addOperationClass.
 */
package com.jh.webviewinterface.interfaces;

public interface IUnRegister2JHWebView {
    void removeOperationClass(Class<? extends IJHWebViewInterface> cla);
}
