/*
 * An exception that carries a server error code together with its message.
 */
package ixvonex.exception;

/**
 * 业务异常：服务器端错误的抽象描述，带错误编号
 */
public class BusinessException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final ErrorCode code;

    public BusinessException(ErrorCode code)
    {
        this(code, ErrorMssage.getErrorMessage(code));
    }

    public BusinessException(ErrorCode code, String message)
    {
        super(message);
        // A null code is stored as UNKNOWN, so getCode never returns null.
        this.code = code == null ? ErrorCode.UNKNOWN : code;
    }

    public ErrorCode getCode()
    {
        return code;
    }
}
