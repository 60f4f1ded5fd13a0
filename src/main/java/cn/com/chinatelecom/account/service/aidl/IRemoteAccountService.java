package cn.com.chinatelecom.account.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The remote interface to call service in account APK.
 */
public interface IRemoteAccountService extends IInterface {

	/**
	 * Calling a service to invoke some remote method.
	 * @param serviceName The service name to execute.
	 * @param methodName The method name to execute.
	 * @param args The arguments of the service method.
	 * @return The service result.
	 * @throws RemoteException When some system exception occurs.
	 */
	public byte[] callService(String serviceName, String methodName, List args) throws RemoteException;
}
