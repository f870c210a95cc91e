/*
 * Each method starts one kind of load, matching the three ActionTypeEnum values.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * The three loads a controller runs: first load, pull-up (next page) and pull-down (reload).
 */
public interface IGetDataAction {
    void getInitInfo();

    void getInfoUp();

    void getInfoDown();
}
