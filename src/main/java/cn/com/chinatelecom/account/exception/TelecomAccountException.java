package cn.com.chinatelecom.account.exception;

/**
 * TelecomAccountException It is an exception thrown out when login with account
 */
public class TelecomAccountException extends Exception {

	/**
	 * Fixed so that serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = 2873637147221897346L;

	/**
	 * Wraps failures of the account service calls.
	 */
	public TelecomAccountException() {
		super();
	}

	public TelecomAccountException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TelecomAccountException(String detailMessage) {
		super(detailMessage);
	}

	public TelecomAccountException(Throwable throwable) {
		super(throwable);
	}

}
