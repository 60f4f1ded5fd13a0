/*
 * Client side of the IPC. callService writes the interface token, service name, method name and
 * argument list into a Parcel, sends transaction code 1 through the IBinder and returns the
 * reply's byte array.
 */
package cn.com.chinatelecom.account.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The proxy to access remote service.
 */
class RemoteAccountServiceProxy implements IRemoteAccountService {
	
	private IBinder remote;
	
	RemoteAccountServiceProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public byte[] callService(String serviceName, String methodName, List args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken("cn.com.chinatelecom.account.service.aidl.IRemoteAccountService");
			data.writeString(serviceName);
			data.writeString(methodName);
			data.writeList(args);
			remote.transact(1, data, reply, 0);
			// Rethrows any exception the remote side wrote, before the byte array is read.
			reply.readException();
			return reply.createByteArray();
		} finally {
			// Both parcels are recycled even when transact or reading the reply fails.
			reply.recycle();
			data.recycle();
		}
	}
}
