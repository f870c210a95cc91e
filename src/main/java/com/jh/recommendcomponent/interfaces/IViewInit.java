/*
 * Lets a view receive its data helper, typed as Object.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * A view; it is told the data helper it forwards to.
 */
public interface IViewInit {
    void setChageUtils(Object iViewAction);
}
