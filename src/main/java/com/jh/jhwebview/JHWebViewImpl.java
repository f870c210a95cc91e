/*
 * Implements the web component's interfaces, which other code gets from the registry: it starts
 * JHWebViewActivity or builds an intent for it, creates a JHWebView or a JHWebViewFragment,
 * registers operation classes, and forwards refresh and title-visibility calls. The forwarding
 * methods act on whatever JHWebViewActivity.getCurrent() returns and do nothing when it is null.
 * The class holds no state of its own, so the single instance the registry caches can serve every
 * caller.
 */
package com.jh.jhwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IGetJHWebView;
import com.jh.webviewinterface.interfaces.IGetJHWebViewActName;
import com.jh.webviewinterface.interfaces.IGetJHWebViewFragment;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IRegister2JHWebView;
import com.jh.webviewinterface.interfaces.IShowJHWebTitle;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.interfaces.IUnRegister2JHWebView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 网页组件对外的接口, 在组件表(components.properties)中登记
 */
public class JHWebViewImpl implements IStartJHWebViewActivity, IGetJHWebActIntent, IGetJHWebView,
        IGetJHWebViewFragment, IGetJHWebViewActName, IRegister2JHWebView, IUnRegister2JHWebView,
        IRefreshJHWeb, IShowJHWebTitle {

    @Override
    public void startJHWebViewActivity(Context context, JHWebViewData data, boolean destoryNeedCallBack) {
        // Works from any context, because getJHWebActIntent adds NEW_TASK when the context is not
        // an Activity.
        context.startActivity(getJHWebActIntent(context, data, destoryNeedCallBack));
    }

    @Override
    public Intent getJHWebActIntent(Context context, JHWebViewData data, boolean destoryNeedCallBack) {
        Intent intent = new Intent(context, JHWebViewActivity.class);
        intent.putExtra(JHWebviewConstants.PASSDATA, data);
        // Starting an activity from a non-Activity context, such as the application context,
        // without FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public View getJHWebView(Context context) {
        // Returns a new view on every call.
        return new JHWebView(context);
    }

    @Override
    public Object getJHWebViewFragment(JHWebViewData data) {
        // Returns a new fragment on every call.
        return JHWebViewFragment.newInstance(data);
    }

    @Override
    public String getJHWWebActName() {
        // The fully qualified class name, as Class.getName gives it.
        return JHWebViewActivity.class.getName();
    }

    @Override
    public void addOperationClass(Class<? extends IJHWebViewInterface> cla) {
        // Goes to a static method of JHWebView, so it is not tied to any one view instance.
        JHWebView.addOperationClass(cla);
    }

    @Override
    public void removeOperationClass(Class<? extends IJHWebViewInterface> cla) {
        JHWebView.removeOperationClass(cla);
    }

    @Override
    public void reFresh(String url) {
        // When no web screen is current, the call is dropped rather than kept for a later screen.
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().reFresh(url);
        }
    }

    @Override
    public void reFresh() {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().reFresh();
        }
    }

    @Override
    public void reFreshHomePage() {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().reFreshHomePage();
        }
    }

    @Override
    public void setRetunBtVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setRetunBtVisibility(visibility);
        }
    }

    @Override
    public void setAllTitleVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setAllTitleVisibility(visibility);
        }
    }

    @Override
    public void setLeftCloseBtVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setLeftCloseBtVisibility(visibility);
        }
    }

    @Override
    public void setRightViewVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setRightViewVisibility(visibility);
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setTitleVisibility(visibility);
        }
    }

    @Override
    public void setRightCloseBtVisibility(int visibility) {
        if (JHWebViewActivity.getCurrent() != null) {
            JHWebViewActivity.getCurrent().setRightCloseBtVisibility(visibility);
        }
    }
}
