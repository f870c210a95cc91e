/*
 * Passes a grid the width and height it should take.
 */
package com.jh.recommendcomponent.interfaces;

public interface IGridViewSize {
    void setGridViewSize(int width, int height);
}
