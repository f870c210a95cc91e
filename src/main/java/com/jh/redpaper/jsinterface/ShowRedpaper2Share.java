/*
 * Turns a web page's share request into the native share panel. share_redpaper, called from
 * JavaScript, builds share content through RedpaperReflectManager and fills shareView when sharing
 * is available. It then posts to the web view's thread to slide the panel in, or to toast that
 * sharing is missing. hasShare is fixed at construction and gates every step, so with it false
 * only the toast path runs.
 */
package com.jh.redpaper.jsinterface;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.view.JHWebView;
import com.jh.redpaper.reflect.RedpaperReflectManager;

import java.util.HashMap;

/**
 * 
 * @entity 获取分享到JS接口
 */

public class ShowRedpaper2Share {
	
	/**
	 * Set only in the constructor; when false, share content is never written to shareView.
	 */
	private boolean hasShare = false;//是否集成分享
	private JHWebView mWebView;
	private View shareView;
	private LinearLayout redpaper_content_share_ll_addview;
	private Context context;

	public ShowRedpaper2Share(View shareView,boolean hasShare,JHWebView mWebView,Context context,LinearLayout redpaper_content_share_ll_addview) {
		this.shareView = shareView;
		this.mWebView = mWebView;
		this.context = context;
		this.hasShare = hasShare;
		this.redpaper_content_share_ll_addview = redpaper_content_share_ll_addview;
	}
	
	@JavascriptInterface
	public void share_redpaper(String themeContent,String content,String shareUrl) {
		AppSystem appInstance = AppSystem.getInstance();
		String appName = appInstance.getAPPName();
		
		//图标 暂为空
		String picUrl = "";
		// picUrl is empty here and is passed both to this content builder and to
		// setShareContentInfo below.
		HashMap<Integer, String> newsShareContent = RedpaperReflectManager.getShareContentForNews3(picUrl, shareUrl, appName, themeContent, content, appName);

		if (hasShare) {
			RedpaperReflectManager.setShareContentInfo(shareView, themeContent, content, newsShareContent, content, shareUrl, picUrl, 7);
		}
		
		// JavascriptInterface methods are called on a WebView background thread, so visibility
		// changes and the animation are posted to the view's UI thread instead of being done
		// directly.
		mWebView.post(new Runnable() {
			
			@Override
			public void run() {
				if(hasShare){
					showShareView();					
				} else {
					BaseToastV.getInstance(context).showToastShort("未集成分享组件");
				}
			}
		});

		if (hasShare) {
			// This runs on the calling thread right away, so it is not ordered against the posted
			// Runnable, which may run before or after it.
			RedpaperReflectManager.setShortUrlContentForNews(shareView);
		}
	}
	
	/**
	 * Acts only while the container is hidden, so repeated share requests while the panel is
	 * already open do not restart the animation.
	 */
	private void showShareView(){
		if(redpaper_content_share_ll_addview.getVisibility() == View.INVISIBLE || redpaper_content_share_ll_addview.getVisibility() == View.GONE){
			redpaper_content_share_ll_addview.setVisibility(View.VISIBLE);
			shareView.setVisibility(View.VISIBLE);
			// The view starts shifted down by its own height and moves to its laid-out position;
			// for a 300-pixel-high view it travels from y offset 300 to 0 over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(0F,0F,shareView.getHeight(),0);
			translateAnimation.setDuration(500);
			shareView.startAnimation(translateAnimation);
		}
	}
}
