/*
 * Hosts a ShopsConnectFragment in a plain activity: onCreate sets the qgp_activity_shopsconnect
 * layout, and getViews adds a new fragment to the view with id main, with no_title_flag set to
 * true in its arguments. It supplies no controller or model and leaves the listener and view setup
 * hooks empty.
 */
package com.jh.qgp.shopsconnect.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.shopsconnect.fragment.ShopsConnectFragment;
import com.pelmedor.commonlib.qgpshopsconnectcomponent.R;

public class ShopsConnectActivity extends BaseQGPFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_shopsconnect);
    }

    @Override
    public void getViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        ShopsConnectFragment fragment=new ShopsConnectFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("no_title_flag", true);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.main, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void setViews() {

    }
}
