/*
 * Exposes one JavaScript-callable method that opens a separately packaged screen without a
 * compile-time dependency on it. gotoGold looks up the activity class by its fully qualified name
 * at runtime, then looks up its viewActivity(Context) method and invokes it on a new instance,
 * passing the stored context; a null class lookup shows a short toast instead.
 */
package com.jh.redpaper.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jh.dependencyManage.DependencyManage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 * @entity 跳转到本地GoldMainActivity的JS接口
 */

public class GotoLocalGoldMain {
	
	private Context context;
	
	public GotoLocalGoldMain(Context context) {
		this.context = context;
	}
	
	@JavascriptInterface
	public void gotoGold() {
			// A null result means the component is not packaged with the app, and it is the only
			// case that shows the toast.
			Class<?> goldMainClass = DependencyManage.newInstance().getClass("com.pelmedor.gold.GoldMainActivity");
			if(goldMainClass != null) {
				// If the class exists but this method lookup returns null, nothing happens and no
				// toast is shown.
				Method viewActivityMethod = DependencyManage.newInstance().getMethod("com.pelmedor.gold.GoldMainActivity", "viewActivity", Context.class);
				if(viewActivityMethod != null) {
					try {
						// newInstance needs a no-argument constructor it can reach; every
						// reflection failure is printed and swallowed, so the page gets no error
						// back.
						viewActivityMethod.invoke(goldMainClass.newInstance(), context);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
				}
			}else {
				Toast.makeText(context, "没有集成相关组件", Toast.LENGTH_SHORT).show();
			}
	}
}
