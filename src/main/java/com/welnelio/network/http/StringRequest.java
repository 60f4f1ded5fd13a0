/*
 * HTTP request whose response body is read as a String and stored as the response object. Its
 * cache key is the URL followed by its query parameters, with the values of "deadline" and
 * "session" left out. The key is then stripped to letters, digits and '^'. put forwards to the
 * superclass cache only String values at least mIntinfoNum characters long.
 */
package com.welnelio.network.http;

import com.welnelio.network.cache.serializers.CacheSerializer;
import com.welnelio.network.http.core.HttpRequestParams;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;

public class StringRequest extends HttpObjectRequest<String>{
    
    /**
     * Minimum response length worth caching. At the default of 0, any string qualifies, including
     * an empty one.
     */
    private int mIntinfoNum = 0;

    private Object callBackValue;

    public Object getCallBackValue() {
        return callBackValue;
    }

    public void setCallBackValue(Object callBackValue) {
        this.callBackValue = callBackValue;
    }

    public int getIntinfoNum() {
        return mIntinfoNum;
    }

    public void setIntinfoNum(int mIntinfoNum) {
        this.mIntinfoNum = mIntinfoNum;
    }

    /**
     * Both response fields start as "" rather than null.
     */
    public StringRequest(){
        this.responseObject = "";
        this.responseFromCacheObject = "";
    }
    
    @Override
    protected void onHttpResponseReceived(HttpResponse response)  throws Exception{
        String responseString = getString(response);
        setResponseObject(responseString);
    }
    
    @Override
    public String getRequestCacheKey() {
        // Without params, the key is just the stripped URL. Parameters appear in the map's
        // iteration order.
        HttpRequestParams params = getRequestParams();
        String scmd = getUrl();
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            boolean bFirst = true;
            if (params.getParamsMap() != null) {
                for (Map.Entry<String, String> entry : params.getParamsMap()
                        .entrySet()) {
                    if (bFirst) {
                        bFirst = false;
                        sb.append('?');
                    } else {
                        sb.append('&');
                    }
                    String key = entry.getKey();
                    // The key name is written even for the excluded parameters, so their presence
                    // still changes the cache key while their value does not.
                    sb.append(key);
                    // volatile parameters stay out of the cache key
                    if (!key.equals("deadline") && !key.equals("session")) {
                        sb.append('=');
                        sb.append(URLEncoder.encode(entry.getValue()));
                    }
                }
            }
            scmd += sb.toString();
        }
        scmd = scmd.replaceAll("[^0-9^a-z^A-Z]", "");
        return scmd;
    }
    
    /**
     * Non-String values, and strings shorter than mIntinfoNum, are dropped silently. For example,
     * with mIntinfoNum at 10, a 7-character response is not cached.
     */
    @Override
    	public void put(String key, Object o, CacheSerializer cacheSerialiser) {
        if (o instanceof String) {
            String strResponse = (String) o;
            if (strResponse.length() >= mIntinfoNum) {
                super.put(key, o, cacheSerialiser);
            }
        }
    }
}
