/*
 * Static helpers that connect this code to separately packaged components. The web view class and
 * two payment-factory methods are reached by reflection through DependencyManage, while the share,
 * payment and contact-group implementations are looked up by component and interface name through
 * ImplerControl. Share views are passed around as plain View objects and cast to IshareView on
 * every call, so callers must pass a view that implements that interface, such as one from
 * getShareView. The remaining methods build share text for news items. Three builders fill an
 * Integer-keyed map with text variants under keys 2000 to 2004, and a fourth returns one variant
 * chosen by the same keys; setShortUrlContentForNews installs that fourth method as the share
 * view's short-URL text source.
 */
package com.jh.redpaper.reflect;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.dependencyManage.DependencyManage;
import com.jh.paymentcomponentinterface.callback.IGetInstance;
import com.jh.paymentcomponentinterface.callback.IPublicClientWebViewCallback;
import com.jh.paymentcomponentinterface.callback.IWebViewCallback;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds no state, so the helpers can be called in any order apart from the preconditions noted on
 * each one.
 */
public class RedpaperReflectManager {

    /**
     * Looks up the constructor that takes a single Context and invokes it with the given context.
     * The result is typed as Object, so this class never refers to the web view type directly.
     */
    public static Object getPublicClientWebView(
            Context context) {
        Constructor publicClientWebViewConstructor = DependencyManage.newInstance()
                .getConstructor("com.jh.util.view.PublicClientWebView",
                        Context.class);
        return DependencyManage.newInstance().getInstance(
                publicClientWebViewConstructor, context);
    }

    /**
     * Returns null when the share component has no IGetView registered. Callers must check for
     * that before passing the result to the View-taking helpers below, each of which casts its
     * argument straight to IshareView.
     */
    public static com.jh.publicshareinterface.interfaces.IshareView getShareView(
            Context context) {
        com.jh.publicshareinterface.interfaces.IGetView iShareViewImpl = (com.jh.publicshareinterface.interfaces.IGetView) ImplerControl
                .getInstance().getImpl("share",
                        "IGetView", null);
        if (iShareViewImpl == null) {
            return null;
        }
        return iShareViewImpl.getShareView(context);
    }

    // The grid is always laid out as 3 x 10; the passed values are ignored.
    public static void setGridView(
            android.view.View iShareView,
            int numColumns,
            int spacing) {
        ((com.jh.publicshareinterface.interfaces.IshareView) iShareView)
                .setGridView(3,
                        10);
    }

    /**
     * As with every View-taking helper here, a view that does not implement IshareView fails the
     * cast with a ClassCastException.
     */
    public static void setShareViewCancelButton(
            android.view.View iShareView,
            com.jh.publicshareinterface.callback.cancleButton cancelButton) {
        ((com.jh.publicshareinterface.interfaces.IshareView) iShareView)
                .setCancleButton(cancelButton);
    }

    /**
     * Unlike getShareView, this method uses the lookup result without a null check, so the payment
     * component must provide IGetInstance before it is called.
     */
    public static com.jh.paymentcomponentinterface.callback.IWebViewCallback getWebJsFactory(
            Context context) {
        com.jh.paymentcomponentinterface.callback.IGetInstance paymentInfoImpl =
                (com.jh.paymentcomponentinterface.callback.IGetInstance) ImplerControl.getInstance()
                        .getImpl("payment",
                                "IGetInstance", null);
        return paymentInfoImpl.getIWebViewCallback(context);
    }

    /**
     * Forwards the WebView to a callback such as the one returned by getWebJsFactory.
     */
    public static void setWebView(
            com.jh.paymentcomponentinterface.callback.IWebViewCallback callback,
            WebView webView) {
        callback.setWebView(webView);
    }

    /**
     * Attaches the client-side callback to the IWebViewCallback object; the call is passed
     * straight through.
     */
    public static void setWebViewCallback(
            com.jh.paymentcomponentinterface.callback.IWebViewCallback object,
            com.jh.paymentcomponentinterface.callback.IPublicClientWebViewCallback callback) {
        object.setCallback(callback);
    }

    /**
     * Opens the contact-group screen for the given project and group id. If no IGroupManager is
     * registered, the method returns without doing anything or signalling it.
     */
    public static void startContactView(
            Context context,
            String projectName,
            String groupIdName) {
        IGroupManager iGroupManager = (IGroupManager) com.jh.component.getImpl.ImplerControl
                .getInstance().getImpl("contactGroup",
                        "IGroupManager", null);
        if (iGroupManager!=null){
            iGroupManager.startActivity(context
                    ,projectName
                    ,groupIdName);
        }

    }

    /**
     * Passes the content straight to the share view, typically with a map built by one of the
     * getShareContentFor methods below. The seventh argument is always the fixed value -1 rather
     * than a value from the caller.
     */
    public static void setShareContentInfo(
            android.view.View iShareView,
            String title,
            String fullContent,
            HashMap<Integer, String> contentMap,
            String defaultContent,
            String shareUrl,
            String imgUrl,
            int shareType) {
        ((com.jh.publicshareinterface.interfaces.IshareView) iShareView)
                .setShareContentMap(title,
                        fullContent,
                        contentMap,
                        defaultContent,
                        shareUrl,
                        imgUrl,
                        -1,
                        shareType);
    }

    public static void setShareContentEvent(
            android.view.View iShareView,
            com.jh.publicshareinterface.callback.ShareContentEvent shareContentEvent) {
        ((com.jh.publicshareinterface.interfaces.IshareView) iShareView)
                .setShareContentEvent(shareContentEvent);
    }

    /**
     * Returns whatever checkSupportShare yields, typed as Object, without inspecting it.
     */
    public static Object getShareSupportStatus(android.view.View iShareView) {
        return ((com.jh.publicshareinterface.interfaces.IshareView)iShareView).checkSupportShare();
    }

    public static void shareToOthers(android.view.View iShareView) {
        ((com.jh.publicshareinterface.interfaces.IshareView)iShareView).shareContentToOthers();
    }

    /**
     * Resolves createBackPaymentDialog(Context) on the named factory class and invokes it on
     * object, so object must be an instance of that class. The dialog is shown only when the
     * result is an AlertDialog; any other result, including null, is dropped.
     */
    public static void showPayBackDialog(
            Object object,Context context) {
        Method method = DependencyManage.newInstance().getMethod(
                "com.jh.util.callback.WebJsBaseFactory", "createBackPaymentDialog",Context.class);
        Object resultObject = DependencyManage.newInstance().execute(object,method,context);
        if (resultObject != null
                && resultObject instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) resultObject;
            dialog.show();
        }
    }

    /**
     * Invokes the factory's destory(WebView) method on object by reflection, with the same
     * precondition on object as showPayBackDialog.
     */
    public static void destoryWebView(
            Object object,
            WebView webView) {
        Method method = DependencyManage.newInstance().getMethod(
                "com.jh.util.callback.WebJsBaseFactory", "destory",WebView.class);
        DependencyManage.newInstance().execute(object,method,webView);
    }

    /**
     * Builds the text variants, each starting with userName followed by " #newsType#". appTitle is
     * inserted after that prefix unless newsType equals appTitle. Key 2004 holds the title, 2000 a
     * short text built from the description cut to 100 characters, 2001 the description or title
     * alone, 2002 the full share text, and 2003 the title-based text.
     */
    public static HashMap<Integer, String> getShareContentForNews3(
            String userName,
            String shareUrl,
            String appTitle,
            String title,
            String description,
            String newsType) {
        HashMap<Integer, String> tempTHashMap = new HashMap<Integer, String>();

        // Each of these starting values is replaced by the branches below; description1 is set
        // only by the next if/else.
        String shortUrlDescription = shareUrl;
        String shareContent = shareUrl;
        String description1 = shareUrl;

        String defaultContent = description;

        tempTHashMap.put(2004, title);//默认的通用内容
        // Example with userName "u", newsType "N", title "T" and shareUrl "U": if appTitle is also
        // "N", the result is "u #N#TU"; if appTitle is "A", it is "u #N#ATU". A null newsType
        // never matches, so it takes the else branch and is concatenated as the text "null".
        if(newsType!=null&&newsType.equals(appTitle)){
            shortUrlDescription = userName  + " #"+ newsType + "#" + title + shareUrl;
            shareContent = userName + " #" +newsType + "#"+ title + shareUrl;
            description1 = userName + " #"+newsType + "#" + title + shareUrl;
        }else {
            shortUrlDescription = userName + " #"+ newsType +"#" + appTitle + title + shareUrl;
            shareContent = userName + " #"+ newsType + "#" + appTitle + title + shareUrl;
            description1 = userName+ " #"+ newsType + "#" + appTitle + title + shareUrl;
        }
        // A description equal to "shareApp" is treated like an empty one here, so both the short
        // text and the default content fall back to the title.
        if(!TextUtils.isEmpty(description)&&!description.equals("shareApp")){
            // A 150-character description contributes only its first 100 characters, to both key
            // 2001 and key 2000; a description of exactly 100 characters is used whole.
            if(description.length()>100){
                defaultContent = description.substring(0, 100);
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName + " #"+ newsType + "#" + description.substring(0, 100) + shareUrl;
                }else {
                    shortUrlDescription = userName  + " #"+newsType + "#" +appTitle + description.substring(0, 100) + shareUrl;
                }
            }else {
                defaultContent = description ;
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName  + " #"+newsType + "#" + description + shareUrl;
                }else {
                    shortUrlDescription =userName  + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }else {
            if(newsType!=null&&newsType.equals(appTitle)){
                shortUrlDescription = userName + " #"+newsType + "#" + title + shareUrl;
            }else {
                shortUrlDescription = userName + " #"+newsType + "#" +appTitle + title + shareUrl;
            }
            defaultContent = title ;
        }

        // This second pass settles key 2002. shareContent still holds the title-based text from
        // the first if/else, and that text's length sets the cut below.
        if(!TextUtils.isEmpty(description)){
            if(description.equals("shareApp")){
                shareContent = userName  + " #"+newsType + "#" +title + shareUrl;
            }else {
                // Shorten the description so the share text stays within 140 characters
                if(description.length()>(140-shareContent.length())){
                    // Example: if the title-based text is 120 characters and the description is
                    // 50, then 50 > 20, so only the first 20 characters are kept. If the
                    // title-based text is already 140 characters or longer, Math.max makes the
                    // limit 0 and the description becomes empty.
                    description = description.substring(0,Math.max(0, 140-shareContent.length())) ;
                }
                if(newsType!=null&&newsType.equals(appTitle)){
                    shareContent = userName  + " #"+newsType + "#" +description + shareUrl;
                }else {
                    shareContent = userName  + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }

        // These keys match the type values that getShortUrlShareContentForNews3 uses to pick a
        // single variant.
        tempTHashMap.put(2000, shortUrlDescription);
        tempTHashMap.put(2001,defaultContent);
        tempTHashMap.put(2002, shareContent);
        tempTHashMap.put(2003, description1);
        tempTHashMap.put(2002, shareContent);

        return tempTHashMap;
    }

    /**
     * Follows the same steps as getShareContentForNews3 without the userName prefix, so each text
     * starts directly with "#newsType#". The initial 2002 text differs: it always includes
     * appTitle.
     */
    public static HashMap<Integer, String> getShareContentForNews2(
            String shareUrl,
            String appTitle,
            String title,
            String description,
            String newsType) {

        HashMap<Integer, String> tempTHashMap = new HashMap<Integer, String>();

        String shortUrlDescription = shareUrl;
        String shareContent = shareUrl;
        String description1 = shareUrl;

        String defaultContent = description;

        tempTHashMap.put(2004, title);//默认的通用内容
        // Because this text always contains appTitle, the 140-character cut further down subtracts
        // appTitle's length even when newsType equals appTitle.
        shareContent = "#"+ newsType +"#" + appTitle + title + shareUrl;
        if(newsType!=null&&newsType.equals(appTitle)){
            description1 = "#"+newsType + "#" + title + shareUrl;
        }else {
            description1 = "#"+ newsType + "#" + appTitle + title + shareUrl;
        }
        // The "shareApp" and 100-character rules work as in getShareContentForNews3. For example,
        // a 120-character description yields a key 2001 value of its first 100 characters.
        if(!TextUtils.isEmpty(description)&&!description.equals("shareApp")){
            if(description.length()>100){
                defaultContent = description.substring(0, 100);
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription =   "#"+newsType + "#" +description.substring(0, 100) + shareUrl;
                }else {
                    shortUrlDescription =    "#"+newsType + "#" +appTitle + description.substring(0, 100) + shareUrl;
                }
            }else {
                defaultContent = description ;
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription =    "#"+newsType + "#" + description + shareUrl;
                }else {
                    shortUrlDescription =    "#"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }else {
            if(newsType!=null&&newsType.equals(appTitle)){
                shortUrlDescription =   "#"+newsType + "#" +title + shareUrl;
            }else {
                shortUrlDescription =    "#"+newsType + "#" +appTitle + title + shareUrl;
            }
            defaultContent = title ;
        }

        if(!TextUtils.isEmpty(description)){
            if(description.equals("shareApp")){
                shareContent =    "#"+newsType + "#" +title + shareUrl;
            }else {
                // Shorten the description so the share text stays within 140 characters
                if(description.length()>(140-shareContent.length())){
                    // Example: with a 90-character "#N#A" text and an 80-character description,
                    // the limit is 50, so the first 50 characters remain.
                    description = description.substring(0,Math.max(0, 140-shareContent.length())) ;
                }
                if(newsType!=null&&newsType.equals(appTitle)){
                    shareContent = "#"+newsType + "#" +description + shareUrl;
                }else {
                    shareContent = "#"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }

        // Key 2003 comes from the first if/else and never includes the description.
        tempTHashMap.put(2000, shortUrlDescription);
        tempTHashMap.put(2001,defaultContent);
        tempTHashMap.put(2002, shareContent);
        tempTHashMap.put(2003, description1);
        tempTHashMap.put(2002, shareContent);

        return tempTHashMap;
    }


    /**
     * Matches getShareContentForNews3 except for key 2001, where userName is joined directly to
     * the description or title with no separator. For example, userName "u" with title "T" and an
     * empty description gives "uT".
     */
    public static HashMap<Integer, String> getShareContentForNews(
            String userName,
            String shareUrl,
            String appTitle,
            String title,
            String description,
            String newsType) {
        HashMap<Integer, String> tempTHashMap = new HashMap<Integer, String>();

        String shortUrlDescription = shareUrl;
        String shareContent = shareUrl;
        String description1 = shareUrl;

        String defaultContent = description;

        tempTHashMap.put(2004, title);//默认的通用内容
        // shortUrlDescription is not set in this branch; the description checks below always
        // assign it.
        if(newsType!=null&&newsType.equals(appTitle)){
            shareContent = userName + " #" + newsType + "#"+ title + shareUrl;
            description1 = userName + " #"+newsType + "#" + title + shareUrl;
        }else {
            shareContent = userName + " #"+ newsType + "#" + appTitle + title + shareUrl;
            description1 = userName+ " #"+ newsType + "#" + appTitle + title + shareUrl;
        }
        if(!TextUtils.isEmpty(description)&&!description.equals("shareApp")){
            if(description.length()>100){
                // The 100-character cut applies only to the description; userName is added in
                // front, so this value can be longer than 100 characters.
                defaultContent = userName + description.substring(0, 100);
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName + " #"+newsType + "#" +description.substring(0, 100) + shareUrl;
                }else {
                    shortUrlDescription =  userName + " #"+newsType + "#" +appTitle + description.substring(0, 100) + shareUrl;
                }
            }else {
                defaultContent = userName + description ;
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName + " #"+newsType + "#" + description + shareUrl;
                }else {
                    shortUrlDescription =  userName + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }else {
            if(newsType!=null&&newsType.equals(appTitle)){
                shortUrlDescription = userName  + " #"+newsType + "#" +title + shareUrl;
            }else {
                shortUrlDescription =  userName + " #"+newsType + "#" +appTitle + title + shareUrl;
            }
            defaultContent = userName + title ;
        }

        if(!TextUtils.isEmpty(description)){
            if(description.equals("shareApp")){
                shareContent = userName + " #"+newsType + "#" +title + shareUrl;
            }else {
                // Shorten the description so the share text stays within 140 characters
                if(description.length()>(140-shareContent.length())){
                    // The cut measures the title-based text assigned a few lines earlier, not the
                    // final text built next.
                    description = description.substring(0,Math.max(0, 140-shareContent.length())) ;
                }
                if(newsType!=null&&newsType.equals(appTitle)){
                    shareContent = userName  + " #"+newsType + "#" +description + shareUrl;
                }else {
                    shareContent = userName  + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }

        // The keys are the same as in the other two builders, so setShareContentInfo can take any
        // of their maps.
        tempTHashMap.put(2000, shortUrlDescription);
        tempTHashMap.put(2001,defaultContent);
        tempTHashMap.put(2002, shareContent);
        tempTHashMap.put(2003, description1);
        tempTHashMap.put(2002, shareContent);

        return tempTHashMap;
    }

    /**
     * Registers an anonymous IShareShortUrlContent on the share view. When the view asks for
     * short-URL text, the request is routed to getShortUrlShareContentForNews3.
     */
    public static void setShortUrlContentForNews(android.view.View iShareView) {
        ((com.jh.publicshareinterface.interfaces.IshareView) iShareView)
                .setGetShortUrlContent(new com.jh.publicshareinterface.interfaces.IshareView.IShareShortUrlContent() {
                    @Override
                    public String getShareShortUrlContent(
                            String shareUrl,
                            String fullContent,
                            String appName,
                            String title,
                            String description,
                            String newsType,
                            int type) {
                        // Passes an empty userName, so every generated text begins with " #"
                        // followed by newsType.
                        return getShortUrlShareContentForNews3(
                                "",
                                shareUrl,
                                appName,
                                title,
                                description,
                                newsType,
                                type);
                    }
                });
    }

    /**
     * Builds the same texts as getShareContentForNews3, step for step, but returns only the one
     * chosen by type instead of a map.
     */
    public static String getShortUrlShareContentForNews3(
            String userName,
            String shareUrl,
            String appTitle,
            String title,
            String description,
            String newsType,
            int type) {
        String shortUrlDescription = shareUrl;
        String shareContent = shareUrl;
        String description1 = shareUrl;

        String defaultContent = description;

        // The empty starting value is always overwritten by the selection at the end.
        String retuestContent = "";
        if(newsType!=null&&newsType.equals(appTitle)){
            shortUrlDescription = userName  + " #"+ newsType + "#" + title + shareUrl;
            shareContent = userName + " #" +newsType + "#"+ title + shareUrl;
            description1 = userName + " #"+newsType + "#" + title + shareUrl;
        }else {
            shortUrlDescription = userName + " #"+ newsType +"#" + appTitle + title + shareUrl;
            shareContent = userName + " #"+ newsType + "#" + appTitle + title + shareUrl;
            description1 = userName+ " #"+ newsType + "#" + appTitle + title + shareUrl;
        }
        // Because description is a parameter, the cut further down changes only this local copy of
        // it.
        if(!TextUtils.isEmpty(description)&&!description.equals("shareApp")){
            if(description.length()>100){
                defaultContent = description.substring(0, 100);
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName + " #"+ newsType + "#" + description.substring(0, 100) + shareUrl;
                }else {
                    shortUrlDescription = userName  + " #"+newsType + "#" +appTitle + description.substring(0, 100) + shareUrl;
                }
            }else {
                defaultContent = description ;
                if(newsType!=null&&newsType.equals(appTitle)){
                    shortUrlDescription = userName  + " #"+newsType + "#" + description + shareUrl;
                }else {
                    shortUrlDescription =userName  + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }else {
            if(newsType!=null&&newsType.equals(appTitle)){
                shortUrlDescription = userName + " #"+newsType + "#" + title + shareUrl;
            }else {
                shortUrlDescription = userName + " #"+newsType + "#" +appTitle + title + shareUrl;
            }
            defaultContent = title ;
        }

        if(!TextUtils.isEmpty(description)){
            if(description.equals("shareApp")){
                shareContent = userName  + " #"+newsType + "#" +title + shareUrl;
            }else {
                // Shorten the description so the share text stays within 140 characters
                if(description.length()>(140-shareContent.length())){
                    description = description.substring(0,Math.max(0, 140-shareContent.length())) ;
                }
                if(newsType!=null&&newsType.equals(appTitle)){
                    shareContent = userName  + " #"+newsType + "#" +description + shareUrl;
                }else {
                    shareContent = userName  + " #"+newsType + "#" + appTitle + description + shareUrl;
                }
            }
        }
        // Selection: 2000 gives the short text, 2001 the default content, and 2002 the full share
        // text. Any other value, including 2003 or 0, falls through to the title-based text. The
        // title alone, stored under key 2004 by the map builders, is never returned.
        if(type==2000){
            retuestContent = shortUrlDescription;
        }else if(type == 2001){
            retuestContent = defaultContent;
        }else if(type == 2002){
            retuestContent = shareContent;
        }else {
            retuestContent = description1;
        }
        return retuestContent;
    }

}
