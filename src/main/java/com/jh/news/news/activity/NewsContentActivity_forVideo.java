/*
 * Binds two services when the activity is created and unbinds them when it is destroyed, on top of
 * the inherited news content screen. The login service proxy is stored in the application object's
 * lService field, and the other proxy is stored in a static field. That makes both proxies
 * readable outside this instance. Each connection callback stores its proxy on connect and sets it
 * to null on disconnect, so readers must expect null before binding completes or after the service
 * drops.
 */
package com.jh.news.news.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.dtoservice.GetBindSideiItemDtoService;
import com.dtoservice.aidl.IGetBindSideiItemDto;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.login.aidl.ISharedLoginService;
import com.jh.common.login.aidl.SharedLoginService;

public class NewsContentActivity_forVideo extends
		com.jh.news.news.activity.NewsContentActivity {
	/**
	 * The proxy goes onto the shared application object rather than this activity, so any code
	 * reading lService sees the current binding.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			((PublicApplication) getApplication()).lService = ISharedLoginService.Stub
					.asInterface(service);
		};

		@Override
		public void onServiceDisconnected(ComponentName name) {
			((PublicApplication) getApplication()).lService = null;
		}
	};
	
	/**
	 * Static, so every instance writes the same slot: the latest connect or disconnect from any
	 * instance decides what all readers see.
	 */
	public static IGetBindSideiItemDto mIGetBindSideiItemDto;
	private ServiceConnection mDtoConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIGetBindSideiItemDto = IGetBindSideiItemDto.Stub
					.asInterface(service);
		};

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIGetBindSideiItemDto = null;
		}
	};
	/**
	 * Incremented in onCreate and decremented in onDestroy, so it holds the number of created
	 * instances not yet destroyed.
	 */
	private static int createNum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isExit0 = true;
		createNum++;
		// Runs after super.onCreate, so the inherited setup is done before either bind request
		// goes out.
		bindService_();
	}
	@Override
	protected void onDestroy() {
		// Unbinds before super.onDestroy, while both connections are still registered to this
		// activity.
		unBindService_();
		createNum--;
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
	}
	
	public void bindService_() {
		Intent loginService = new Intent(AppSystem.getInstance().getContext(),
				SharedLoginService.class);
		bindService(loginService, mConnection, BIND_AUTO_CREATE);
		loginService = new Intent(AppSystem.getInstance().getContext(),GetBindSideiItemDtoService.class);
		bindService(loginService, mDtoConnection, BIND_AUTO_CREATE);
	}

	/**
	 * 取消绑定Service
	 */
	public void unBindService_() {
		// unbindService throws when the connection is not bound, so a failed unbind is only logged
		// and does not break onDestroy.
		try {
			unbindService(mConnection);
			unbindService(mDtoConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
