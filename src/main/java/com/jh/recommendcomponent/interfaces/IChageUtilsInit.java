/*
 * Lets a data helper receive its view, typed as Object so any view fits.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * A data helper; it is told the view it drives.
 */
public interface IChageUtilsInit {
    void setViews(Object views);
}
