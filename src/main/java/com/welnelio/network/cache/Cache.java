/*
 * Abstract key-value store whose put and get receive a serializer, so each subclass decides
 * whether values pass through it.
 */
package com.welnelio.network.cache;

import com.welnelio.network.cache.serializers.CacheSerializer;

public abstract class Cache {
    public abstract void put(String key, Object o, CacheSerializer cacheSerializer);
    public abstract Object get(String key, CacheSerializer cacheSerializer);
    public abstract void remove(String key);
}
