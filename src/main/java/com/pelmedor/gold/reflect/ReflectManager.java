/*
 * Reaches optional components, namely web view, share dialog, contact group and payment helpers,
 * without compile-time links to their classes. Objects are created or methods invoked by class
 * name through DependencyManage, or implementations are looked up by component and interface name
 * through ImplerControl. The view-based share helpers take a plain View and cast it to IshareView,
 * so the view passed in must be one obtained from getShareView. No state is kept between calls.
 */
package com.pelmedor.gold.reflect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.dependencyManage.DependencyManage;
import com.jh.paymentcomponentinterface.callback.IPublicClientWebViewCallback;
import com.jh.paymentcomponentinterface.callback.IWebViewCallback;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectManager {

    /**
     * Builds the web view by looking up its Context constructor by class name and invoking it; the
     * result comes back as Object, so callers cast it themselves.
     */
    public static Object getPublicClientWebView(Context context) {
        // 通过反射创建PublicClientWebView实例
        Constructor constructor =  DependencyManage.newInstance().getConstructor("com.jh.util.view.PublicClientWebView", Context.class);
        return  DependencyManage.newInstance().getInstance(constructor,context);
    }

    public static IshareView getShareView(Context context){
        // The share implementation is looked up under the "share" component on every call and
        // asked for a view bound to the given context.
        IGetView iShareView = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
        // 获取分享弹窗的实例
        return iShareView.getShareView(context);
    }

    /**
     * Sets the share grid's column and row counts on a view that must implement IshareView.
     */
    public static void setGridView(View selectSharePopupWindow,int column,int row){
        IshareView ishareView = (IshareView) selectSharePopupWindow;
        ishareView.setGridView(column, row);
    }

    public static void setShareViewCancelButton(View sharePopupWindow,cancleButton button){
        IshareView ishareView = (IshareView) sharePopupWindow;
        ishareView.setCancleButton(button);
    }

    /**
     * These two only forward to the callback: one attaches the WebView, the other the public
     * client callback.
     */
    public static void setWebView(IWebViewCallback webViewCallback,WebView webView){
        webViewCallback.setWebView(webView);
    }

    public static void setWebViewCallback(IWebViewCallback webViewCallback , IPublicClientWebViewCallback ppCall){
        webViewCallback.setCallback(ppCall);
    }

    public static void startContactView(Context context, String projectName, String groupIdName) {
        // If the contact group component is not registered, the call does nothing.
        IGroupManager iGroup = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
        if(iGroup!=null){
            iGroup.startActivity(context,projectName,groupIdName);
        }
    }

    public static void setShareContentInfo(View sharePopupWindow,
                                           String title,
                                           String flag,
                                           HashMap<Integer, String> typeTitleMap,
                                           String content,
                                           String newqun,
                                           String newqunMutiz,
                                           int type
                                           ){
        IshareView ishareView = (IshareView) sharePopupWindow;
        // The arguments are forwarded in order, with a fixed -1 inserted before type.
        ishareView.setShareContentMap(title, flag, typeTitleMap,content, newqun, newqunMutiz,-1, type);
    }

    public static void setShareContentEvent(View sharePopupWindow,ShareContentEvent event){
        IshareView ishareView = (IshareView) sharePopupWindow;
        ishareView.setShareContentEvent(event);
    }

    /**
     * Returns the share view's support check as a plain Object.
     */
    public static Object getShareSupportStatus(View view){
        IshareView ishareView = (IshareView) view;
        return ishareView.checkSupportShare();
    }

    public static void shareToOthers(View view){
        IshareView ishareView = (IshareView) view;
        ishareView.shareContentToOthers();

    }

    /**
     * Calls createBackPaymentDialog(Context) by reflection on superObject; the result is shown
     * only when it is a non-null AlertDialog, and nothing happens otherwise.
     */
    public static void showPayBackDialog(Object superObject , Context context){
        DependencyManage mgr = DependencyManage.newInstance();
        Method method = mgr.getMethod("com.jh.util.callback.WebJsBaseFactory", "createBackPaymentDialog", Context.class);
        Object obj = mgr.execute(superObject, method, new Object[]{context});
        if(null != obj && obj instanceof AlertDialog){
            AlertDialog dialog = (AlertDialog) obj;
            dialog.show();
        }

    }
    /**
     * Invokes the destory(WebView) method by reflection on superObject and ignores its return
     * value.
     */
    public static void destoryWebView(Object superObject , WebView web){
        DependencyManage mgr = DependencyManage.newInstance();
        Method method = mgr.getMethod("com.jh.util.callback.WebJsBaseFactory", "destory", WebView.class);
        mgr.execute(superObject, method, new Object[]{web});

    }
}
