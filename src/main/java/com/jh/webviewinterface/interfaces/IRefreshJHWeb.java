/*
 * Reloads a web page at a given address, at the current one or at the home page.
 */
package com.jh.webviewinterface.interfaces;

public interface IRefreshJHWeb {
    void reFresh(String url);

    void reFresh();

    void reFreshHomePage();
}
