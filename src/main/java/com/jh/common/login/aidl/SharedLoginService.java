/*
 * Exposes ILoginService's isUserLogin and getLoginUserId over a binder. Every client gets the same
 * stub, which reads the service process's preferences on each call.
 */
package com.jh.common.login.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jh.common.login.ILoginService;

/**
 * Bound service that tells its clients the sign-in state, as ILoginService holds it.
 */
public class SharedLoginService extends Service {
	/**
	 * Calls from other processes arrive on binder threads, not the main thread.
	 */
	private final ISharedLoginService.Stub mBinder = new ISharedLoginService.Stub() {
		@Override
		public boolean isUserLogin() {
			return ILoginService.getIntance().isUserLogin();
		}

		@Override
		public String getLoginUserId() {
			return ILoginService.getIntance().getLoginUserId();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
