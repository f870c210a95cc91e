package com.jh.framework.base;

/**
 * The controller of a screen (what the screen hands its work to).
 */
public interface IBaseActivityController {
}
