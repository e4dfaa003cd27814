/*
 * Defines a three-call Binder interface by which one app asks another to store a shared app list,
 * report whether it holds a token, or delete its token, each call taking a package name and
 * returning a boolean. Stub is the receiving side: onTransact matches the transaction code, checks
 * the interface token, reads the string arguments in order and replies with a no-exception header
 * followed by the result as an int. Proxy is the calling side: it writes the descriptor and
 * arguments in the same order, transacts, rethrows any remote exception and reads the int back as
 * a boolean. asInterface chooses between the local object and a Proxy.
 */
package ir.norrera.commons.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISSOService extends IInterface {

	public static abstract class Stub extends Binder implements ISSOService {

		private static final String DESCRIPTOR = "ir.norrera.commons.sso.ISSOService";
		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on them,
		 * so reordering these changes the wire protocol.
		 */
		static final int TRANSACTION_updateAppList = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_deleteToken = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			// Registering the descriptor lets queryLocalInterface hand this object back to callers
			// in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ISSOService interface,
		 * generating a proxy if needed.
		 */
		public static ISSOService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// A binder from the same process yields the local implementation, so calls skip
			// parceling; any other binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISSOService)
				return (ISSOService) iin;

			return new ISSOService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {

			switch (code) {

			case INTERFACE_TRANSACTION: {
				// Answers the standard descriptor query without enforcing an interface token.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_updateAppList: {
				// Rejects parcels whose leading token is not this descriptor, as Proxy writes it
				// with writeInterfaceToken.
				data.enforceInterface(DESCRIPTOR);
				// Strings are read in the order Proxy wrote them: package name first, then the
				// list.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				boolean _result = this.updateAppList(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_getToken: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.getToken(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_deleteToken: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.deleteToken(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			}
			// Unrecognised codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISSOService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean updateAppList(String packageName, String appList)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(appList);
					mRemote.transact(TRANSACTION_updateAppList, _data, _reply,
							0);
					// Rethrows an exception recorded by the remote side; the int result can only
					// be read after this header.
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean getToken(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(TRANSACTION_getToken, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean deleteToken(String packageName)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(TRANSACTION_deleteToken, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

	}

	/**
	 * Each call names a package; updateAppList also carries the comma-separated list built by
	 * SSOUtil.
	 */
	public boolean updateAppList(String packageName, String appList)
			throws RemoteException;

	public boolean getToken(String packageName) throws RemoteException;

	public boolean deleteToken(String packageName) throws RemoteException;

}
