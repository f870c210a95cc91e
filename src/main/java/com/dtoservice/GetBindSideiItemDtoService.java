/*
 * Bound service whose onBind returns one Stub that answers nothing beyond the interface descriptor
 * query.
 */
package com.dtoservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dtoservice.aidl.IGetBindSideiItemDto;

/**
 * Bound service handing out the side item DTO binder.
 */
public class GetBindSideiItemDtoService extends Service {
	/**
	 * Created with the service, so every binding receives this same binder instance.
	 */
	private final IGetBindSideiItemDto.Stub mBinder = new IGetBindSideiItemDto.Stub() {
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
