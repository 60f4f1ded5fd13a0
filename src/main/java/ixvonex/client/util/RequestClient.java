/*
 * Wraps one Apache DefaultHttpClient with 10-second timeouts to send GET or POST requests with
 * name/value parameters and headers. The text methods return the body as a string and follow a 302
 * with a GET to its Location. Any other non-200 status becomes a NetException carrying the code
 * and body. The byte methods copy the body to a caller's stream before checking the status and do
 * not follow redirects. Because one client is reused, its cookie store carries cookies across
 * calls, and getCookie renders them as one string.
 */
package ixvonex.client.util;

import ixvonex.exception.NetException;

import com.welnelio.travelsky.shareModule.comm.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 封装HttpClient通讯
 */
public class RequestClient {
    /**
     * In milliseconds; used for both the connect timeout and the socket read timeout.
     */
    private final static int TIMEOUT = 10000;
    private final static int OK = HttpURLConnection.HTTP_OK;
    /**
     * Created once in the constructor and shared by every request from this instance, so cookies
     * persist between calls.
     */
    private DefaultHttpClient client = null;
    /**
     * Used both to URL-encode GET values and to encode the POST form body.
     */
    private String charset = null;

    /**
     * @param charset 编码
     */
    public RequestClient(String charset) {
        this.charset = charset;
        client = getClient();
    }

    public DefaultHttpClient getHttpClient() {
        return client;
    }

    /**
     * 以二进制流的方式向url发送get请求，并将请求的响应以二进制流方式发送给out
     *
     * @param srcUrl  请求的url
     * @param out     目标输出流
     * @param data    发送的数据
     * @param headers headers
     * @throws NetException
     */
    public void doGetBytes(String srcUrl, OutputStream out, List<NameValuePair> data, List<NameValuePair> headers)
            throws NetException {
        executeBytes(srcUrl, out, false, data, headers, charset);
    }

    /**
     * 以二进制流的方式向url发送post请求，并将post的响应以二进制流方式发送给out
     *
     * @param srcUrl  请求的url
     * @param out     目标输出流
     * @param data    发送的数据
     * @param headers headers
     * @throws NetException
     */
    public void doPostBytes(String srcUrl, OutputStream out, List<NameValuePair> data, List<NameValuePair> headers)
            throws NetException {
        executeBytes(srcUrl, out, true, data, headers, charset);
    }

    /**
     * 向url发送get请求
     *
     * @param srcUrl  请求的url
     * @param data    发送的数据
     * @param headers headers
     * @return HttpClient响应结果
     * @throws NetException
     */
    public String doGet(String srcUrl, List<NameValuePair> data, List<NameValuePair> headers) throws NetException {
        return execute(srcUrl, false, data, headers, charset);
    }

    /**
     * 向url发送post请求
     *
     * @param srcUrl  请求的url
     * @param data    发送的数据
     * @param headers headers
     * @return HttpClient响应结果
     * @throws NetException
     */
    public String doPost(String srcUrl, List<NameValuePair> data, List<NameValuePair> headers) throws NetException {
        // Logs the parameters and the response text. A failing request throws before the second
        // log line runs.
        Log.d("doPost_param", String.valueOf(data));
        String ret = execute(srcUrl, true, data, headers, charset);
        Log.d("doPost_result", ret);
        return ret;
    }

    /**
     * 发送HTTP请求
     *
     * @param strUrl  请求的url
     * @param isPost  是否是post请求
     * @param params  请求参数
     * @param headers headers
     * @param charset 编码
     * @return 请求的响应
     * @throws NetException
     */
    private String execute(String strUrl, boolean isPost, List<NameValuePair> params, List<NameValuePair> headers, String charset)
            throws NetException {
        try {
            HttpUriRequest request = null;
            if (isPost) {
                HttpPost post = new HttpPost(strUrl);
                // A null list becomes an empty form, so a POST always carries an entity.
                if (params == null) {
                    params = new ArrayList<NameValuePair>();
                }
                post.setEntity(new UrlEncodedFormEntity(params, charset));
                request = post;
            } else {
                // Appends params as a query string, with the first pair after "?" and later pairs
                // after "&". Only values are URL-encoded; names go in as given. For example, a=1
                // and b="x y" give url?a=1&b=x+y. A null list leaves the URL unchanged.
                if (params != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(strUrl).append("?");
                    boolean isStart = true;
                    for (NameValuePair param : params) {
                        try {
                            String value = URLEncoder.encode(param.getValue(), charset);
                            if (isStart) {
                                sb.append(param.getName()).append("=").append(value);
                                isStart = false;
                            } else {
                                sb.append("&").append(param.getName()).append("=").append(value);
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new NetException(e);
                        }
                    }
                    strUrl = sb.toString();
                }
                request = new HttpGet(strUrl);
            }
            // setHeader replaces any header of the same name already on the request.
            if (headers != null && headers.size() > 0) {
                for (NameValuePair entry : headers) {
                    ((HttpRequestBase) request).setHeader(entry.getName(), entry.getValue());
                }
            }
            HttpResponse response = client.execute(request);
            // The body is read before the status is checked, so error statuses can pass their text
            // into NetException.
            String ret = EntityUtils.toString(response.getEntity());

            // 防止服务器返回的302请求
            int code = response.getStatusLine().getStatusCode();
            switch (code) {
                case OK:
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    // The redirect is fetched as a GET with no params but the same headers, and
                    // that call follows further 302s the same way. A 302 with no Location returns
                    // the 302 body as the result.
                    Header header = response.getFirstHeader("Location"); // 跳转的目标地址
                    if (header != null) {
                        String redirct = header.getValue();
                        ret = execute(redirct, false, null, headers, charset);
                    }
                    break;
                // Every other status, including other 2xx codes and 301, raises NetException with
                // the code and body.
                default:
                    throw new NetException(code, ret);
            }
            return ret;
        } catch (ClientProtocolException e) {
            throw new NetException(e);
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    /**
     * 发送HTTP请求,二进制流
     *
     * @param strUrl    请求的url
     * @param outStream 接受的输出流
     * @param isPost    是否是post请求
     * @param params    请求参数
     * @param headers   headers
     * @param charset   编码
     * @throws NetException
     */
    private void executeBytes(String strUrl, OutputStream outStream, boolean isPost, List<NameValuePair> params,
                              List<NameValuePair> headers, String charset) throws NetException {
        try {
            HttpUriRequest request = null;
            if (isPost) {
                HttpPost post = new HttpPost(strUrl);
                if (params == null) {
                    params = new ArrayList<NameValuePair>();
                }
                post.setEntity(new UrlEncodedFormEntity(params, charset));
                request = post;
            } else {
                if (params != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(strUrl).append("?");
                    boolean isStart = true;
                    for (NameValuePair param : params) {
                        try {
                            String value = URLEncoder.encode(param.getValue(), charset);
                            if (isStart) {
                                sb.append(param.getName()).append("=").append(value);
                                isStart = false;
                            } else {
                                sb.append("&").append(param.getName()).append("=").append(value);
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new NetException(e);
                        }
                    }
                    strUrl = sb.toString();
                }
                request = new HttpGet(strUrl);
            }
            if (headers != null && headers.size() > 0) {
                for (NameValuePair entry : headers) {
                    ((HttpRequestBase) request).setHeader(entry.getName(), entry.getValue());
                }
            }
            HttpResponse response = client.execute(request);
            // The body is copied in 1024-byte chunks, flushed, and the input closed even on
            // failure. The status is checked only afterwards, so an error body is already written
            // to outStream when NetException is thrown.
            HttpEntity httpEntity = response.getEntity();
            InputStream inStream = null;
            try {
                inStream = httpEntity.getContent();
                while (true) {
                    byte[] bytes = new byte[1024];
                    int bytesRead = inStream.read(bytes);
                    if (bytesRead < 0) {
                        break;
                    } else {
                        outStream.write(bytes, 0, bytesRead);
                    }
                }
                outStream.flush();
            } finally {
                if (inStream != null) {
                    inStream.close();
                }
            }
            int code = response.getStatusLine().getStatusCode();
            switch (code) {
                case OK:
                    break;
                default:
                    throw new NetException(code, null);
            }
        } catch (ClientProtocolException e) {
            throw new NetException(e);
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    /**
     * 获取cookie<br>
     * 本方法取出来的cookie为header里的cookie的字符串表示
     *
     * @return cookie
     */
    public String getCookie() {
        // Joins every stored cookie as name=value separated by ";" with no space. Returns null
        // when the store is absent or holds no cookies.
        String cookies = null;
        CookieStore store = client.getCookieStore();
        if (store != null) {
            List<Cookie> cs = store.getCookies();
            for (Cookie cookie : cs) {
                if (cookies == null) {
                    cookies = cookie.getName() + "=" + cookie.getValue();
                } else {
                    cookies += ";" + cookie.getName() + "=" + cookie.getValue();
                }
            }
        }
        return cookies;
    }

    /**
     * 获取HttpClient实例
     *
     * @param isSSL 是否使用SSL
     * @return HttpClient实例
     */
    public static DefaultHttpClient getClient(boolean isSSL) {
        DefaultHttpClient client = new DefaultHttpClient();
        if (isSSL) {
            return null;
        }

        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT); // 连接超时
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT); // 请求超时
        return client;
    }

    /**
     * 获取HttpClient,Non-SSL
     *
     * @return HttpClient实例
     */
    public static DefaultHttpClient getClient() {
        return getClient(false);
    }
}
