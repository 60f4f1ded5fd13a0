/*
 * Unchecked exception type with no fields or constructors beyond the defaults.
 */
package com.weibo.android.excption;

public class RuntimeRemoteException extends RuntimeException {
    
	private static final long serialVersionUID = -6535184866707473180L;

}
