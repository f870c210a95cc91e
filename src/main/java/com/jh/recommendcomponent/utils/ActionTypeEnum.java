/*
 * Travels with RelatedViewRefreshEvent so a result can be matched to its load.
 */
package com.jh.recommendcomponent.utils;

/**
 * How a list load is asked for: the first load, a pull-up for the next page, a pull-down reload.
 */
public enum ActionTypeEnum {
    INIT_LOAD, UP_LOAD, DOWN_LOAD
}
