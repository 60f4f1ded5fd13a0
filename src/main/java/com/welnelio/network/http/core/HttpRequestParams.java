package com.welnelio.network.http.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request, kept in the order they were given.
 */
public class HttpRequestParams {
    /**
     * Order of insertion is kept. A repeated key stays at its first position but takes the last
     * value.
     */
    private Map<String, String> paramsMap = new LinkedHashMap<String, String>();

    public HttpRequestParams param(String key, String value) {
        paramsMap.put(key, value);
        return this;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }
}
