/*
 * Stand-in for the shops-connect component's page (not in this repo; the first commit holds only
 * its screen and registry entry): a title and a line saying it is the stand-in.
 */
package com.jh.qgp.shopsconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelmedor.commonlib.qgpshopsconnectcomponent.R;

/**
 * no_title_flag hides its title when the hosting screen shows one.
 */
public class ShopsConnectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qgp_fragment_shopsconnect, container, false);
        boolean noTitle = getArguments() != null && getArguments().getBoolean("no_title_flag");
        view.findViewById(R.id.qgp_shopsconnect_title).setVisibility(noTitle ? View.GONE : View.VISIBLE);
        return view;
    }
}
