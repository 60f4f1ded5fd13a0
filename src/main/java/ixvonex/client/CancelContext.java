package ixvonex.client;

import ixvonex.VERIFY_TYPE;

import org.json.JSONObject;

/**
 * Same data as VerificationContext, but startCancel and cancel accept only this type.
 */
public class CancelContext extends VerificationContext
{

    /**
     * 初始化退票信息
     * 
     * @param url 验证码URL，如果有的话则不为空
     * @param verificationType 验证码类型，如果有的话则不为空
     * @param extra 上下文信息
     */
    public CancelContext(String url, VERIFY_TYPE verificationType, JSONObject extra)
    {
        super(url, verificationType, extra);
    }

}
