package com.jh.framework.base;

/**
 * The data side of a screen (a model its controller works on).
 */
public interface IBaseModel {
}
