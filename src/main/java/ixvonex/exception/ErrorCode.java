/*
 * Outcome codes whose constant names ErrorMssage maps, through valueOf, to messages. UNKNOWN has
 * no case of its own there and gets the default text.
 */
package ixvonex.exception;

public enum ErrorCode {

    /**
     * 成功
     */
    SUCCESS,

    /**
     * 未知错误
     */
    UNKNOWN,

    /**
     * 获取验证码错误
     */
    GET_VERIFICATION_ERROR,

    /**
     * 获取座位信息错误
     */
    GET_SEAT_ERROR,

    /**
     * 无效的航空公司类型
     */
    INVALID_REQUESTER_TYPE,

    /**
     * 无效请求
     */
    BAD_REQUEST,

    /**
     * 值机错误
     */
    CHECKIN_ERROR,

    /**
     * 验证码错误
     */
    INVALID_VERIFICATION,
}
