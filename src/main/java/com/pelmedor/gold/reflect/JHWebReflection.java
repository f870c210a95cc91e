/*
 * Thin static facade over the web view component. Each method asks ImplerControl for the
 * implementation registered under JHWebviewConstants.COMPONENTNAME and an interface name, casts
 * it, and forwards the call. No state is kept, so the lookup repeats on every call and nothing
 * needs initialising first. When no implementation is found, each method prints to System.err and
 * falls back: void methods do nothing, the fragment, view and intent getters return null, and the
 * activity-name getter returns "". The interface-name strings must match the names the component
 * registers under.
 */
package com.pelmedor.gold.reflect;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jh.component.getImpl.ImplerControl;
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

public class JHWebReflection {

    /**
     * Starts the web view activity with destoryNeedCallBack fixed to false, the same as calling
     * the three-argument overload with false.
     */
    public static void startJHWebview(Context context, JHWebViewData jhWebViewData) {
        IStartJHWebViewActivity startJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (startJHWebViewActivity != null) {

            startJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * destoryNeedCallBack is passed through unchanged to the implementation.
     */
    public static void startJHWebview(Context context, JHWebViewData jhWebViewData, boolean destoryNeedCallBack) {
        IStartJHWebViewActivity startJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (startJHWebViewActivity != null) {

            startJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, destoryNeedCallBack);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * Returns null when nothing is registered; otherwise the component's result is cast to the
     * androidx Fragment, so it must be one.
     */
    public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData) {
        IGetJHWebViewFragment iGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        if (iGetJHWebViewFragment != null) {
            return (Fragment) iGetJHWebViewFragment.getJHWebViewFragment(jhWebViewData);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return null;
    }

    /**
     * Returns a web view built by the component for the given context, or null when nothing is
     * registered.
     */
    public static View getJHWebView(Context context) {
        IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
        if (iGetJHWebView != null) {
            return iGetJHWebView.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return null;
    }

    /**
     * Adds a class implementing IJHWebViewInterface to the component, and unregisterOperationClass
     * removes it; when the lookup fails, both only print a line.
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> impClass) {
        IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (iRegister2JHWebView != null) {
            iRegister2JHWebView.addOperationClass(impClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * Looks up IUnRegister2JHWebView separately from the register interface, so either lookup can
     * succeed without the other.
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> impClass) {
        IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (iUnRegister2JHWebView != null) {
            iUnRegister2JHWebView.removeOperationClass(impClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * Starts from "" so callers get an empty name rather than null when the lookup fails; a found
     * implementation's value is returned as is.
     */
    public static String getJHWebActName() {
        String actName = "";
        IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
        if (iGetJHWebViewActName != null) {
            actName = iGetJHWebViewActName.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return actName;
    }

    /**
     * Returns null when no implementation is found, so callers must check before starting the
     * intent.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData, boolean destoryNeedCallBack) {
        Intent intent = null;
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (iGetJHWebActIntent != null) {
            intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, destoryNeedCallBack);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * Two-argument form, with destoryNeedCallBack passed as false.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData) {
        Intent intent = null;
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (iGetJHWebActIntent != null) {
            intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * The three refresh methods share the IRefreshJHWeb lookup: this one forwards a url, reFresh()
     * forwards none, and reFreshHomePage calls a separate method.
     */
    public static void reFresh(String url) {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    public static void reFresh() {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }

    public static void reFreshHomePage() {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    /**
     * Each title method looks up IShowJHWebTitle and passes the visibility int through unchanged;
     * the component decides how it applies the value.
     */
    public static void setRetunBtVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRetunBtVisibility(visibility);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }

    public static void setAllTitleVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setAllTitleVisibility(visibility);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }

    public static void setLeftCloseBtVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setLeftCloseBtVisibility(visibility);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    public static void setRightViewVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRightViewVisibility(visibility);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    public static void setTitleVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setTitleVisibility(visibility);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    /**
     * The forwarded method is setRightCloseBtVisibility, whose name differs from this wrapper's.
     */
    public static void setRightCloseVisibility(int visibility) {
        IShowJHWebTitle iShowJHWebTitle = ((IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null));
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRightCloseBtVisibility(visibility);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }
}
