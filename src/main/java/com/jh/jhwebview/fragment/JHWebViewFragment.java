/*
 * Shows a JHWebViewData address in a JHWebView that is the fragment's whole view. newInstance
 * stores the data in the arguments, onCreateView builds the view from them, and onDestroyView
 * tells the page's businesses to finish.
 */
package com.jh.jhwebview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 在JHWebView中打开JHWebViewData网址的fragment
 */
public class JHWebViewFragment extends Fragment {
    private JHWebView mWebView;

    /**
     * Use this rather than the constructor: onCreateView reads the data from the arguments and
     * fails without it.
     */
    public static JHWebViewFragment newInstance(JHWebViewData data) {
        JHWebViewFragment fragment = new JHWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(JHWebviewConstants.PASSDATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JHWebViewData data = (JHWebViewData) getArguments().getSerializable(JHWebviewConstants.PASSDATA);
        mWebView = new JHWebView(getActivity());
        // Unlike JHWebViewActivity, the url is loaded exactly as given, with no user, session or
        // app ids added.
        mWebView.loadUrl(data.getUrl());
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        mWebView.onDestory();
        super.onDestroyView();
    }
}
