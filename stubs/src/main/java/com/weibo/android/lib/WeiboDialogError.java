package com.weibo.android.lib;

/** Stand-in for the Weibo SDK's sign-in dialog error. */
public class WeiboDialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
