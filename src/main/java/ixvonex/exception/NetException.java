/*
 * Wraps a communication failure, or a non-success HTTP status with its body.
 */
package ixvonex.exception;

/**
 * 网络异常：通讯失败，或服务器返回了非成功的HTTP状态
 */
public class NetException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NetException(Throwable cause)
    {
        super(cause);
    }

    public NetException(int status, String body)
    {
        // Status 500 with body busy gives HTTP 500: busy; a null body gives HTTP 500.
        super("HTTP " + status + (body == null ? "" : ": " + body));
    }
}
