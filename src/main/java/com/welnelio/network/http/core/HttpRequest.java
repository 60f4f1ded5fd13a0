/*
 * A request is set up with get, Post or PostWelnelioService, optional params, a cache and
 * callbacks, and then run as a Runnable. run executes it with a fresh HTTP client, hands the
 * response to the subclass's onHttpResponseReceived, lets onResponseCached store it, and posts
 * messages carrying the request to its HttpRequestHandler for the start, the success or error, and
 * the finish. The error flag written by run is what isNeedRequest reads, together with the count
 * kept in requestTime, to decide on a retry.
 */
package com.welnelio.network.http.core;

import com.welnelio.network.cache.Cache;
import com.welnelio.travelsky.http.MyHttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * A request that RequestQueue runs on its pool: GET or form POST of the request params, then
 * onSuccess/onError called by method name (through HttpRequestHandler) on the thread that made
 * the request, with the request itself as the argument.
 */
public abstract class HttpRequest implements Runnable {
    /** base of the app's own web services that PostWelnelioService names a path under */
    public static final String WELNELIO_SERVICE_URL = "http://api.travel.example:8118/sl/";
    /**
     * Upper bound on requestTime in isNeedRequest: a failed request with requestTime 0 or 1 still
     * needs a request, one with 2 does not.
     */
    private static final int MAX_REQUEST_TIME = 2;

    private String url;
    private boolean post;
    private HttpRequestParams requestParams;
    private Cache cache;
    private long refreshTime;
    private boolean fixRefreshTime;
    private boolean responseFromCache;
    private boolean error;
    private int requestTime;
    private final HttpRequestHandler handler = new HttpRequestHandler();

    /**
     * Subclasses read the body here and set their result; any exception thrown marks the run as
     * failed.
     */
    protected abstract void onHttpResponseReceived(HttpResponse response) throws Exception;

    public abstract String getRequestCacheKey();

    /** stores the response under its cache key once it has arrived */
    protected void onResponseCached() {
    }

    public void get(String url) {
        this.url = url;
        this.post = false;
    }

    /**
     * Only stores the URL and method; nothing is sent until run.
     */
    public void Post(String url) {
        this.url = url;
        this.post = true;
    }

    public void PostWelnelioService(String path) {
        Post(WELNELIO_SERVICE_URL + path);
    }

    /**
     * Each of the four callback setters stores a target and a method name in the handler,
     * replacing any earlier one of the same kind.
     */
    public void onStart(Object target, String action) {
        handler.setOnStart(new HttpRequestHandler.TargetAction(target, action));
    }

    public void onFinish(Object target, String action) {
        handler.setOnFinish(new HttpRequestHandler.TargetAction(target, action));
    }

    public void onSuccess(Object target, String action) {
        handler.setOnSuccess(new HttpRequestHandler.TargetAction(target, action));
    }

    public void onError(Object target, String action) {
        handler.setOnError(new HttpRequestHandler.TargetAction(target, action));
    }

    @Override
    public void run() {
        // Queued before any network work, so its message comes ahead of the others for this run.
        handler.obtainMessage(0, this).sendToTarget();
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            onHttpResponseReceived(MyHttpHelper.execute(client, url, post ? MyHttpHelper.POST
                    : MyHttpHelper.GET, requestParams == null ? null : requestParams.getParamsMap()));
            // Caching runs only after the response was read without an exception; an exception
            // while caching also ends in the error branch.
            onResponseCached();
            // The flag is written before its message is queued, so the callback sees this run's
            // outcome.
            error = false;
            handler.obtainMessage(2, this).sendToTarget();
        } catch (Exception e) {
            error = true;
            handler.obtainMessage(3, this).sendToTarget();
        } finally {
            // The finally block shuts the client's connections and queues the last message after
            // either outcome, so the finish message always follows success or error.
            client.getConnectionManager().shutdown();
            handler.obtainMessage(1, this).sendToTarget();
        }
    }

    protected String getString(HttpResponse response) throws Exception {
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    public String getUrl() {
        return url;
    }

    public HttpRequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(HttpRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public Cache getCache() {
        return cache;
    }

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public boolean isFixRefreshTime() {
        return fixRefreshTime;
    }

    public void setFixRefreshTime(boolean fixRefreshTime) {
        this.fixRefreshTime = fixRefreshTime;
    }

    public boolean isResponseFromCache() {
        return responseFromCache;
    }

    public void setResponseFromCache(boolean responseFromCache) {
        this.responseFromCache = responseFromCache;
    }

    public boolean isError() {
        return error;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    /** a failed request is tried again until it has been retried MAX_REQUEST_TIME times */
    public boolean isNeedRequest() {
        return error && requestTime < MAX_REQUEST_TIME;
    }
}
