/*
 * Resolves web view features from a separately packaged component at runtime and forwards calls to
 * it. Every method asks ImplerControl for an implementation keyed by
 * JHWebviewConstants.COMPONENTNAME plus an interface name string, casts it to that interface and
 * delegates. When the lookup yields null, the method writes a message to standard error and does
 * nothing, or returns null or an empty string. No state is held and nothing is cached, so each
 * call repeats the lookup and callers need no setup order.
 */
package com.jh.redpaper.reflect;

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

/**
 *
 * @entity 打开webview反射管理类
 */
public class JHWebReflection {

	/**
	 * 打开jhwebactivity
	 * @param context
	 * @param data
	 */
	public static void startJHWebview(Context context, JHWebViewData data) {

		// Casting null succeeds, so a missing component passes the cast and reaches the else
		// branch; if something of another type were registered under this key, the cast would
		// throw ClassCastException instead.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			// This two-argument form behaves like the three-argument overload called with
			// isVersionAfter false.
			iStartJHWebViewActivity.startJHWebViewActivity(context, data, false);
		} else {
			// Failure is only logged; the caller gets no sign that no activity was started.
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * 打开jhwebactivity
	 * @param context
	 * @param data
	 * @param isVersionAfter
	 */
	public static void startJHWebview(Context context, JHWebViewData data, boolean isVersionAfter) {

		// The lookup is the same as in the two-argument overload; here isVersionAfter is forwarded
		// unchanged.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, data, isVersionAfter);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * 获取jhwebviewfragment
	 * @param data
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData data) {
		IGetJHWebViewFragment iGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment",
						null);
		if (iGetJHWebViewFragment != null) {
			// The implementation's result is cast to the androidx Fragment type, so any other
			// object type makes this cast throw.
			return (Fragment) iGetJHWebViewFragment.getJHWebViewFragment(data);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		// Reached only when the component is missing, so callers must handle a null fragment.
		return null;
	}

	/**
	 * 获取JHWebView
	 * @param context
	 */
	public static View getJHWebView(Context context) {
		// A null return means the component is missing; callers that add the view to a layout must
		// check for it first.
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView",
						null);
		if (iGetJHWebView != null) {
			return iGetJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
			return null;
		}
	}

	/**
	 * 注册要调用jhwebview方法类
	 * @param cla
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> cla) {
		// Only the Class object is handed over, not an instance; unregisterOperationClass with the
		// same Class is the matching removal.
		IRegister2JHWebView iRegisterShouldOverideUrl = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(
				JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
		if (iRegisterShouldOverideUrl != null) {
			iRegisterShouldOverideUrl.addOperationClass(cla);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 注销要掉用jhwebview方法类
	 * @param cla
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> cla) {
		// This uses its own interface key, separate from registration, so registering and removing
		// can each fail alone if only one implementation is present.
		IUnRegister2JHWebView iUnregisterShouldOverideUrl = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(
				JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
		if (iUnregisterShouldOverideUrl != null) {
			iUnregisterShouldOverideUrl.removeOperationClass(cla);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 获取jhwebactivity actionname
	 */
	public static String getJHWebActName() {
		IGetJHWebViewActName iGetActName = (IGetJHWebViewActName) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName",
						null);
		// The empty string is the fallback when no implementation is found, so an empty result is
		// not a usable action name.
		String actName = "";
		if (iGetActName != null) {
			actName = iGetActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return actName;
	}

	/**
	 * 获取jhwebviewactivity的intent
	 * @param context
	 * @param data
	 * @param isVersionAfter
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData data, boolean isVersionAfter) {
		IGetJHWebActIntent iGetActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent",
						null);
		// intent stays null when the component is missing, and callers must check it before use.
		Intent intent = null;
		if (iGetActIntent != null) {
			intent = iGetActIntent.getJHWebActIntent(context, data, isVersionAfter);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}

	/**
	 * 获取jhwebviewactivity的intent
	 * @param context
	 * @param data
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData data) {
		IGetJHWebActIntent iGetActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		Intent intent = null;
		if (iGetActIntent != null) {
			// This repeats the three-argument overload with isVersionAfter false instead of
			// calling it, so any change to the lookup must be made in both.
			intent = iGetActIntent.getJHWebActIntent(context, data, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}

	/**
	 * 刷新webview
	 * @param url
	 */
	public static void reFresh(String url) {
		// All three refresh methods use the same IRefreshJHWeb key and differ only in the call:
		// with a URL, without one, or for the home page.
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}

	/**
	 * 刷新webview
	 */
	public static void reFresh() {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			// There is no URL argument here; which page reloads is decided by the implementation.
			iRefreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}

	/**
	 * 刷新webview首页
	 */
	public static void reFreshHomePage() {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			// Like the other refresh methods, this only logs when the component is missing.
			iRefreshJHWeb.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	
	/**
	 * 设置返回键隐藏,显示
	 * @param visibility
	 */
	public static void setRetunBtVisibility(int visibility) {
		// All five visibility setters share the IShowJHWebTitle lookup and pass the int through
		// unchanged, with no range check here.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setRetunBtVisibility(visibility);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}
	
	/**
	 * 设置标题栏隐藏，显示
	 * @param visibility
	 */
	public static void setAllTitleVisibility(int visibility) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			// This targets the whole title bar, while the setters below each target a single part
			// of it.
			iShowJHWebTitle.setAllTitleVisibility(visibility);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}
	
    /**
     * 设置关闭webviewactitity显示，隐藏
     * @param visibility
     */
	public static void setLeftCloseBtVisibility(int visibility) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setLeftCloseBtVisibility(visibility);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}
	
	/**
	 * 设置右边按钮区域隐藏，显示
	 * @param visibility
	 */
	public static void setRightViewVisibility(int visibility) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setRightViewVisibility(visibility);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}
	
	/**
	 * 设置标题隐藏，显示
	 * @param visibility
	 */
	public static void setTitleVisibility(int visibility) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setTitleVisibility(visibility);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}
	
	/**
	 * 设置右边关闭按钮，显示，隐藏
	 * @param visibility
	 */
	public static void setRightCloseVisibility(int visibility) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			// setRightCloseVisibility forwards to the interface method setRightCloseBtVisibility,
			// whose name is different.
			iShowJHWebTitle.setRightCloseBtVisibility(visibility);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}
}
