/*
 * Holds the outcome of a step that may demand a verification code: the code type, the URL to fetch
 * an image from, and the server's extra context that later requests must echo back. The caller
 * checks hasVerificationCode, fetches the image with getImageCode when the type is IMAGE, stores
 * the user's entry with setCode, then passes the context to the next Requester call, which sends
 * extra and code. CancelContext reuses it unchanged for cancellation.
 */
package ixvonex.client;

import ixvonex.VERIFY_TYPE;
import ixvonex.cfg.Constants;
import ixvonex.client.util.RequestClient;
import ixvonex.exception.NetException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <pre>
 * describe:代表验证码相关信息
 * 
 * </pre>
 *
 */


public class VerificationContext
{

    /**
     * 验证码相关的URL
     */
    private String verificationUrl;

    /**
     * 验证码的类型
     */
    private VERIFY_TYPE type;

    /**
     * 上下文信息
     */
    private JSONObject extra;
    
    /**
     * 验证码
     */
    private String code;
    
    /**
     * 初始化验证码信息
     * 
     * @param url 验证码URL，如果有的话则不为空
     * @param verificationType 验证码类型，如果有的话则不为空
     * @param extra 上下文信息
     */
    public VerificationContext(String url, VERIFY_TYPE verificationType,
            JSONObject extra)
    {
        this.extra = extra;
        this.type = verificationType;
        this.verificationUrl = url;
    }

    public String getVerificationUrl()
    {
        return verificationUrl;
    }

    public JSONObject getExtra()
    {
        return extra;
    }

    public VERIFY_TYPE getType()
    {
        return type;
    }

    /**
     * IMAGE counts only when a non-empty URL is present; MOBILE always counts; a null type, as set
     * when the server sends no type, means no code is needed.
     */
    public boolean hasVerificationCode()
    {
        boolean ret = false;

        if (type == VERIFY_TYPE.IMAGE)
        {
            if ((verificationUrl != null) && (verificationUrl.length() > 0))
            {
                ret = true;
            }
        }
        else if (type == VERIFY_TYPE.MOBILE)
        {
            ret = true;
        }

        return ret;
    }

    /**
     * 获得验证码
     * 
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * 设置验证码
     * 
     * @param code the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * <pre>
     *  获得图片验证码
     *  
     * </pre>
     * @param out 输出的图片
     * @return 是否获取到图片，如果返回true则代表已经获取到图片，图片结果被写入out中
     */
    public boolean getImageCode(OutputStream out)
    {
        // Returns false without any request unless type is IMAGE, the URL is non-empty and extra
        // is set.
        boolean ret = false;
        if ((type == VERIFY_TYPE.IMAGE) && (this.verificationUrl != null)
                && (this.verificationUrl.length() > 0) && (this.extra != null))
        {
            // The optional extra.header object supplies request headers: each key becomes a header
            // name with its value as a string; without it headers stays null.
            JSONObject jHeaders = this.extra.optJSONObject("header");

            List<NameValuePair> headers = null;
            if (jHeaders != null)
            {
                headers = new ArrayList<NameValuePair>();
                Iterator<?> itHeaders = jHeaders.keys();
                while (itHeaders.hasNext())
                {
                    String name = (String) itHeaders.next();
                    String value = jHeaders.optString(name);

                    headers.add(new BasicNameValuePair(name, value));
                }
            }

            RequestClient client = new RequestClient(Constants.DEFAULT_CHARSET);
            try
            {
                // Only a NetException is turned into false; true means doGetBytes returned
                // normally.
                client.doGetBytes(this.verificationUrl, out, null, headers);
                ret = true;
            }
            catch (NetException e)
            {
                ret = false;
            }

        }
        return ret;
    }
}
