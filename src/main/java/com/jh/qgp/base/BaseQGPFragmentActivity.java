/*
 * Base Activity of the shop screens. Calling setContentView with a layout id runs getViews,
 * setViews and setListeners in that order. This lets subclasses find their views first, then fill
 * them, then wire their listeners.
 */
package com.jh.qgp.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;

/**
 * Base of the shop screens: once the content view is set, getViews, setViews and setListeners
 * run in that order.
 */
public abstract class BaseQGPFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The hooks run only after the layout is inflated, so findViewById works inside getViews;
        // the other setContentView overloads don't run them.
        super.setContentView(layoutResID);
        getViews();
        setViews();
        setListeners();
    }

    public abstract void getViews();

    public abstract void setViews();

    public abstract void setListeners();

    public abstract IBaseActivityController getIBaseController();

    public abstract IBaseModel getIBaseModel();
}
