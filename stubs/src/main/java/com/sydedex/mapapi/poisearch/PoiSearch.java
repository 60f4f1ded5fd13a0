package com.sydedex.mapapi.poisearch;

import android.content.Context;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.core.SydeDexException;

import java.util.ArrayList;

/**
 * Stand-in for the map SDK's place search. The places come from the SDK's server, which this
 * machine lacks, so every search finds none.
 */
public class PoiSearch {
	public static class Query {
		public Query(String keyword, String category, String city) {
		}
	}

	public static class SearchBound {
		public SearchBound(GeoPoint center, int radius) {
		}
	}

	public PoiSearch(Context context, String key, Query query) {
	}

	public void setBound(SearchBound bound) {
	}

	public PoiPagedResult searchPOI() throws SydeDexException {
		return new PoiPagedResult(new ArrayList<PoiItem>());
	}
}
