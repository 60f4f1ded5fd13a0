/*
 * Holds entries in a HashMap and also records each put key, in order, in a list, which put uses to
 * trim old entries once the list exceeds 80 keys. The serializer argument is ignored throughout.
 * defaultCache lazily creates one shared instance, and removeBySubKey and removeAllCache clear
 * entries in bulk.
 */
package com.welnelio.network.cache;

import com.welnelio.network.cache.serializers.CacheSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MemoryCache extends Cache {
	private Map<String, Object> cache;
	/**
	 * Holds keys in insertion order. Putting the same key again appends it a second time, so the
	 * list can hold duplicates.
	 */
	private List<String> m_listKey = null;
	private static final int S_DEFAULT_SIZE = 80;
	private static MemoryCache defaultCache = null;

	public MemoryCache() {
		m_listKey = new ArrayList<String>();
		cache = new HashMap<String, Object>();
	}

	public static MemoryCache defaultCache() {
		if (defaultCache == null) {
			defaultCache = new MemoryCache();
		}
		return defaultCache;
	}

	@Override
	public Object get(String key, CacheSerializer cacheSerialiser) {
		Object val = cache.get(key);
		if (val == null) {
			val = null;
		} 
		return val;
	}

	@Override
	public void put(String key, Object value, CacheSerializer cacheSerialiser) {
		int nSize = 0;
		if (m_listKey == null) {
			nSize = 0;
		} else {
			nSize = m_listKey.size();
		}

		if (nSize > S_DEFAULT_SIZE) {
			List<String> listKey = m_listKey.subList(0, nSize - S_DEFAULT_SIZE);
			int nSub = listKey.size();
			for (int i = 0; i < nSub; i++) {
				String strTemp = listKey.get(i);
				remove(strTemp);
			}
		}

		cache.put(key, value);
		m_listKey.add(key);
	}

	/**
	 * Matches by substring, so "600" selects both "q600000" and "x6001". Matching keys are
	 * collected first so that the list is not changed while it is being scanned.
	 */
	public void removeBySubKey(String strSubKey) {
		if (m_listKey != null) {
			Vector<String> vtTemp = new Vector<String>();
			int nSub = m_listKey.size();
			for (int i = 0; i < nSub; i++) {
				String strTemp = m_listKey.get(i);
				if (strTemp.contains(strSubKey)) {
					vtTemp.add(strTemp);
				}
			}

			int nSize = vtTemp.size();
			for (int i = 0; i < nSize; i++) {
				remove(vtTemp.elementAt(i));
			}
		}
	}

	@Override
	public void remove(String key) {
		cache.remove(key);
		// List.remove(Object) drops only the first occurrence, so a key that was put twice leaves
		// one copy in the list.
		m_listKey.remove(key);
	}

	public void removeAllCache() {
		if (cache != null) {
			cache.clear();
		}

		if (m_listKey != null) {
			m_listKey.clear();
		}
	}

}
