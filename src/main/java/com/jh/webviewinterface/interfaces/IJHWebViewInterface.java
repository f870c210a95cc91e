package com.jh.webviewinterface.interfaces;

/**
 * 注册到JHWebView的方法类: 每个JHWebView以类名为js对象名挂上它的一个实例
 */
public interface IJHWebViewInterface {
}
