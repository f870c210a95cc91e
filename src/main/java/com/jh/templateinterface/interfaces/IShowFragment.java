/*
 * Three lookups of a page fragment, by menu item, by key or by type; the first two also receive a
 * BaseFragment_ named noCur.
 */
package com.jh.templateinterface.interfaces;

import androidx.fragment.app.Fragment;

import com.jh.menu.SideiItemDto;

/**
 * What a component registers (components.properties) to hand the template its page fragments.
 */
public interface IShowFragment {
    BaseFragment_ getFragment(SideiItemDto dto, BaseFragment_ noCur);

    BaseFragment_ getFragment(String key, BaseFragment_ noCur);

    Fragment getFragment(String type);
}
