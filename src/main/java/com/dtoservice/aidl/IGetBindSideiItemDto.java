/*
 * The side item DTO service's interface (what aidl generates for IGetBindSideiItemDto.aidl). A
 * bound screen holds it; it declares no calls of its own.
 */
package com.dtoservice.aidl;

public interface IGetBindSideiItemDto extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IGetBindSideiItemDto {
		/**
		 * Names the interface in Binder transactions; both sides must use the same string, or
		 * queryLocalInterface and the descriptor query won't match.
		 */
		private static final java.lang.String DESCRIPTOR = "com.dtoservice.aidl.IGetBindSideiItemDto";

		public Stub() {
			// Registers this object under DESCRIPTOR, so a same-process queryLocalInterface
			// returns it directly.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IGetBindSideiItemDto interface, generating a proxy if
		 * needed.
		 */
		public static IGetBindSideiItemDto asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the Stub itself comes back and no parceling happens; across
			// processes this is null, and a Proxy wraps the remote binder.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IGetBindSideiItemDto))) {
				return ((IGetBindSideiItemDto) iin);
			}
			return new IGetBindSideiItemDto.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			// Answers the framework's descriptor query; every other code goes to Binder's default
			// handling, because no methods are declared.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side view of a remote binder; it only hands that binder back, since the interface
		 * has no methods to forward.
		 */
		private static class Proxy implements IGetBindSideiItemDto {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}
		}
	}
}
