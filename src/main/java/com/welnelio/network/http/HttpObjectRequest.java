package com.welnelio.network.http;

import com.welnelio.network.cache.serializers.CacheSerializer;
import com.welnelio.network.http.core.HttpRequest;

/**
 * A request whose response is turned into an object of type T, kept in the request's cache
 * when one is set.
 */
public abstract class HttpObjectRequest<T> extends HttpRequest {
    protected T responseObject;
    protected T responseFromCacheObject;

    public T getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(T responseObject) {
        this.responseObject = responseObject;
    }

    public T getResponseFromCacheObject() {
        return responseFromCacheObject;
    }

    /** the serializer the cache writes the response with; null keeps it out of the cache */
    protected CacheSerializer getCacheSerializer() {
        return null;
    }

    @Override
    protected void onResponseCached() {
        // Nothing is cached unless a subclass overrides getCacheSerializer.
        if (getCacheSerializer() != null) {
            // Stores whatever onHttpResponseReceived set, null included.
            put(getRequestCacheKey(), responseObject, getCacheSerializer());
        }
    }

    public void put(String key, Object o, CacheSerializer cacheSerialiser) {
        // Without a cache, put does nothing.
        if (getCache() != null) {
            getCache().put(key, o, cacheSerialiser);
        }
    }
}
