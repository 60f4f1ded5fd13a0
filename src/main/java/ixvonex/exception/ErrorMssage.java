/*
 * Turns an error code, given either as an ErrorCode or as its exact constant name, into a Chinese
 * message. A null, empty or unknown name, or a null code, yields the unknown-error text rather
 * than null.
 */
package ixvonex.exception;

public class ErrorMssage {

	/**
	 * 根据错误CODE编号获取错误信息
	 * 
	 * @param strCode
	 * @return
	 */
	public static String getErrorMessage(String strCode) {
		ErrorCode code = getErrorCode(strCode);
		return getErrorMessage(code);
	}

	/**
	 * 获取错误编号
	 * 
	 * @param strCode
	 * @return
	 */
	public static ErrorCode getErrorCode(String strCode) {
		ErrorCode code = null;
		if (strCode != null && strCode.length() > 0) {
			try {
				// valueOf is case-sensitive and throws for names that are not constants. That
				// exception is swallowed and null is returned, so "success" gives null.
				code = ErrorCode.valueOf(strCode);
			} catch (Exception e) {
			}
		}
		return code;
	}

	/**
	 * 根据错误编号获取错误信息
	 * 
	 * @param code
	 *            错误编号
	 * @return 错误信息
	 */
	public static String getErrorMessage(ErrorCode code) {
		String ret = null;
		if (code != null) {
			switch (code) {

			case SUCCESS:
				ret = "成功";
				break;

			case GET_VERIFICATION_ERROR:
				ret = "获取验证码错误";
				break;

			case GET_SEAT_ERROR:
				ret = "无法获取座位信息";
				break;

			case INVALID_REQUESTER_TYPE:
				ret = "无效的航空公司类型";
				break;

			case BAD_REQUEST:
				ret = "无效请求";
				break;

			case CHECKIN_ERROR:
				ret = "值机错误";
				break;

			case INVALID_VERIFICATION:
				ret = "验证码错误";
				break;

			default:
				ret = "未知错误";
				break;
			}
		}
		if (ret == null) {
			ret = "未知错误";
		}
		return ret;
	}
}
