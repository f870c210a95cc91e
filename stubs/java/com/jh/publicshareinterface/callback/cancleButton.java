/*
 * Stand-in for the share component's interface library (not in this repo): the share panel's
 * cancel button.
 */
package com.jh.publicshareinterface.callback;

public interface cancleButton {
    void click();
}
