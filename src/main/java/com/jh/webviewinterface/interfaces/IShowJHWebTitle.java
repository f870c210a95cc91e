/*
 * Shows or hides parts of a web page's title bar, each call taking a View visibility constant.
 */
package com.jh.webviewinterface.interfaces;

public interface IShowJHWebTitle {
    void setRetunBtVisibility(int visibility);

    void setAllTitleVisibility(int visibility);

    void setLeftCloseBtVisibility(int visibility);

    void setRightViewVisibility(int visibility);

    void setTitleVisibility(int visibility);

    void setRightCloseBtVisibility(int visibility);
}
