/*
 * Server side of the same IPC. asInterface picks either an in-process object or a
 * RemoteAccountServiceProxy. onTransact unpacks code 1 in the order the proxy writes it and hands
 * the values to the subclass's callService.
 */
package cn.com.chinatelecom.account.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote service stub on server.
 */
public abstract class RemoteAccountServiceStub extends Binder implements IRemoteAccountService {
	
	public static IRemoteAccountService asInterface(IBinder remote) {
		if (remote == null) {
			return null;
		}

		IInterface intf = remote.queryLocalInterface("cn.com.chinatelecom.account.service.aidl.IRemoteAccountService");

		// A local interface means the binder lives in this process. Calls then go to it directly,
		// without parcel marshalling.
		if (intf != null && intf instanceof IRemoteAccountService) {
			return (IRemoteAccountService) intf;
		}
		return new RemoteAccountServiceProxy(remote);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.com.chinatelecom.account.service.aidl.IRemoteAccountService");
			return true;
		case 1: {
			// enforceInterface fails when the parcel's token differs, so the proxy must write this
			// exact string first.
			data.enforceInterface("cn.com.chinatelecom.account.service.aidl.IRemoteAccountService");
			byte[] result = callService(data.readString(), data.readString(), data.readArrayList(getClass().getClassLoader()));
			reply.writeNoException();
			reply.writeByteArray(result);
		}
			return true;
		}
		// Any other code falls through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
