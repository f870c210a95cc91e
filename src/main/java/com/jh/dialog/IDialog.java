/*
 * Lets code show or hide a loading indicator on a screen; BaseActivity implements it with a
 * ProgressDialog.
 */
package com.jh.dialog;

/**
 * A screen that can show a loading indicator.
 */
public interface IDialog {

    void showLoading(String message);

    void hideLoading();
}
