package com.sydedex.mapapi.poisearch;

import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.core.SydeDexException;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's paged search result; pages are numbered from 1, ten places each. */
public class PoiPagedResult {
	private final List<PoiItem> items;

	PoiPagedResult(List<PoiItem> items) {
		this.items = items;
	}

	public List<PoiItem> getPage(int page) throws SydeDexException {
		if (page < 1) {
			throw new SydeDexException("page " + page);
		}
		int from = Math.min(items.size(), (page - 1) * 10);
		return new ArrayList<PoiItem>(items.subList(from, Math.min(items.size(), from + 10)));
	}
}
