/*
 * Supplies fragments for the shops-connect component. The type-based lookup returns a new
 * ShopsConnectFragment whatever type is passed, and both BaseFragment_ lookups return null.
 */
package com.jh.qgp.shopsconnect;

import androidx.fragment.app.Fragment;

import com.jh.menu.SideiItemDto;
import com.jh.qgp.shopsconnect.fragment.ShopsConnectFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;

public class GetShowFragmentImpl implements IShowFragment{
    @Override
    public Fragment getFragment(String type) {
        return new ShopsConnectFragment();
    }  @Override
    public BaseFragment_ getFragment(SideiItemDto sidelItem, BaseFragment_ fragment) {

        return null;
    }

    @Override
    public BaseFragment_ getFragment(String rtnData, BaseFragment_ fragment) {
        return null;
    }
}
