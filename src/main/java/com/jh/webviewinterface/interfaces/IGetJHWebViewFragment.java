/*
 * Returns a fragment for the data, typed as Object, so callers must cast it.
 */
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IGetJHWebViewFragment {
    Object getJHWebViewFragment(JHWebViewData data);
}
