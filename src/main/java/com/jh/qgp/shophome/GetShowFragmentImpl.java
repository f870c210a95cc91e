/*
 * Supplies the shop-home fragment for the template interface. Only the overload that takes a name
 * builds a fragment; the two overloads that take a menu item or key return null.
 */
package com.jh.qgp.shophome;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jh.common.app.application.AppSystem;
import com.jh.menu.SideiItemDto;
import com.jh.qgp.shophome.fragment.ShopHomeFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;

public class GetShowFragmentImpl implements IShowFragment{

	@Override
	public BaseFragment_ getFragment(SideiItemDto dto, BaseFragment_ noCur) {
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String key, BaseFragment_ noCur) {
		return null;
	}

	@Override
	public Fragment getFragment(String shopHomeName) {
		Fragment fragment = new ShopHomeFragment();
		Bundle bundle= new Bundle();
		// The name goes under qgpshophomename, the same key ShopHomeActivity forwards. A fixed
		// shop id is added only when the app id equals a fixed value; otherwise the fragment gets
		// no shop id argument.
		bundle.putString("qgpshophomename",shopHomeName);		
		if(AppSystem.getInstance().getAppId().equals("YOUR_APP_ID")){
			bundle.putString("qgpshophomeid","8b4d3317-6562-4d51-bef1-0c05694ac3a6");			
		}		
		fragment.setArguments(bundle);
		return fragment;
	}

}
