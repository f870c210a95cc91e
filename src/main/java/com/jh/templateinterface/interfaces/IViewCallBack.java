/*
 * Two calls let the host show or hide the embedded view's slot.
 */
package com.jh.templateinterface.interfaces;

/**
 * Told by an embedded view whether it has something to show.
 */
public interface IViewCallBack {
    void setVisible();

    void setGone();
}
