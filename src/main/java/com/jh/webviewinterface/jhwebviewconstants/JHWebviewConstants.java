/*
 * Holds names shared by the web view component and its callers: the component name and the extra
 * key.
 */
package com.jh.webviewinterface.jhwebviewconstants;

public class JHWebviewConstants {
    /** 组件名 */
    public static final String COMPONENTNAME = "JHWebView";
    /** 传递JHWebViewData的key */
    public static final String PASSDATA = "jhwebviewdata";
}
