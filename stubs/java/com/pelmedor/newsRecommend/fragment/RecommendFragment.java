/*
 * Stand-in for the news component's recommend list fragment (not in this repo): it shows the mode
 * and the arguments it was given.
 */
package com.pelmedor.newsRecommend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class RecommendFragment extends Fragment {
    private String mode;

    public RecommendFragment() {
    }

    public RecommendFragment(String mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        Bundle args = getArguments();
        text.setText("RecommendFragment mode=" + mode + " isHideTitle="
                + (args != null && args.getBoolean("isHideTitle")));
        return text;
    }
}
