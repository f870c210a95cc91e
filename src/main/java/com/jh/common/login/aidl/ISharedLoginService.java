/*
 * The shared login service's interface (what aidl generates for ISharedLoginService.aidl):
 * other screens and processes ask it whether a user is signed in, and who.
 */
package com.jh.common.login.aidl;

public interface ISharedLoginService extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements ISharedLoginService {
		/**
		 * The descriptor names the interface on the wire; proxy and stub must use the same string
		 * or enforceInterface rejects the call.
		 */
		private static final java.lang.String DESCRIPTOR = "com.jh.common.login.aidl.ISharedLoginService";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy and onTransact
		 * must agree on them, and an unknown code falls through to Binder's own handling.
		 */
		static final int TRANSACTION_isUserLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getLoginUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ISharedLoginService interface, generating a proxy if
		 * needed.
		 */
		public static ISharedLoginService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the service's own process the binder is the Stub itself, so calls go straight to
			// it; elsewhere a Proxy carries them over parcels.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISharedLoginService))) {
				return ((ISharedLoginService) iin);
			}
			return new ISharedLoginService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// The system's interface query is answered with the descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_isUserLogin: {
				// Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
				// SecurityException.
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isUserLogin();
				reply.writeNoException();
				// The boolean travels as an int, 1 or 0, and Proxy reads any non-zero value as
				// true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_getLoginUserId: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _result = this.getLoginUserId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISharedLoginService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean isUserLogin() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes the call two-way: the caller blocks until the service replies.
					mRemote.transact(Stub.TRANSACTION_isUserLogin, _data, _reply, 0);
					// Rethrows an exception the service wrote into the reply in place of
					// writeNoException.
					_reply.readException();
					return (0 != _reply.readInt());
				} finally {
					// Parcels come from a pool and go back to it here, also when transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public java.lang.String getLoginUserId() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLoginUserId, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Across processes a dead service surfaces as DeadObjectException, which is a RemoteException.
	 */
	public boolean isUserLogin() throws android.os.RemoteException;

	public java.lang.String getLoginUserId() throws android.os.RemoteException;
}
