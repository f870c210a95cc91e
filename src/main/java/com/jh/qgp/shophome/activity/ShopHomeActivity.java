/*
 * Hosts a ShopHomeFragment in a hardware-accelerated window. The fragment gets no_title_flag set
 * to true, plus the shop id and name copied from the launching intent's extras. Only getViews does
 * work: setViews and setListeners are empty, and the controller and model getters return null.
 */
package com.jh.qgp.shophome.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.shophome.fragment.ShopHomeFragment;
import com.pelmedor.commonlib.qgpshophomecomponent.R;

public class ShopHomeActivity extends BaseQGPFragmentActivity{
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// The layout must contain the R.id.main container that getViews adds the fragment into.
		setContentView(R.layout.qgp_activity_shophome);

	}
	
	@Override
	public void getViews() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ShopHomeFragment shopHomeFragment = new ShopHomeFragment();
		Bundle bundle= new Bundle();
		bundle.putBoolean("no_title_flag", true);
		// Only non-null extras are copied, so the fragment sees a missing key rather than a null
		// value.
		if((getIntent().getStringExtra("qgpshophomeid") != null)){
			bundle.putString("qgpshophomeid",getIntent().getStringExtra("qgpshophomeid"));
		}
		if((getIntent().getStringExtra("qgpshophomename") != null)){
			bundle.putString("qgpshophomename",getIntent().getStringExtra("qgpshophomename"));
		}
	
		shopHomeFragment.setArguments(bundle);
		transaction.add(R.id.main, shopHomeFragment);
		// Allows the commit even after the activity state has been saved, at the cost of the
		// transaction being lost if that state is later restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void setViews() {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public IBaseActivityController getIBaseController() {
		return null;
	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

}
