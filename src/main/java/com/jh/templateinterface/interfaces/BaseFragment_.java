package com.jh.templateinterface.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments the template's menu pages show.
 */
public class BaseFragment_ extends Fragment {
}
