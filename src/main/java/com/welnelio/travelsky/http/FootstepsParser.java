/*
 * Turns a JSON reply into a FootstepsInfo holding the envelope fields, a customer id, and lists of
 * hotel stays and flights taken from the context object. Null or empty input yields an empty
 * FootstepsInfo, while malformed JSON raises JSONException to the caller.
 */
package com.welnelio.travelsky.http;

import com.welnelio.travelsky.model.FootstepsInfo;
import com.welnelio.travelsky.model.FsHotelInfo;
import com.welnelio.travelsky.model.FsPlaneInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootstepsParser {

	public static FootstepsInfo parseFootsteps(String json)
			throws JSONException {
		FootstepsInfo fs = new FootstepsInfo();
		// Checking for "" avoids parsing empty text, which org.json rejects with an exception.
		if (json == null || json.equals("")) {
			return fs;
		}
		JSONObject jo = new JSONObject(json);
		fs.setResultCode(jo.optString("resultCode"));
		fs.setExtendField(jo.optString("extendField"));
		fs.setResultDescription(jo.optString("resultDescription"));
		// Without a context object only the three envelope fields are set.
		if(jo.optJSONObject("context") == null){
			return fs;
		}
		JSONObject joc = jo.optJSONObject("context");
		fs.setCustId(joc.optString("custId"));
		// Each list is set only when its array exists, so an absent hotelList or planeList leaves
		// that field untouched. Array entries that are not objects are skipped, so a list can be
		// shorter than its array.
		JSONArray jah = joc.optJSONArray("hotelList");
		if (jah != null) {
			List<FsHotelInfo> hotelList = new ArrayList<FsHotelInfo>();
			for (int i = 0; i < jah.length(); i++) {
				JSONObject j = jah.optJSONObject(i);
				if (j != null) {
					FsHotelInfo fsh = new FsHotelInfo();
					fsh.setCityCode(j.optString("cityCode"));
					fsh.setCityName(j.optString("cityName"));
					fsh.setCustId(j.optString("custId"));
					fsh.setHotelName(j.optString("hotelName"));
					fsh.setId(j.optString("id"));
					hotelList.add(fsh);
				}
			}
			fs.setHotelList(hotelList);
		}
		JSONArray jap = joc.optJSONArray("planeList");
		if (jap != null) {
			List<FsPlaneInfo> planeList = new ArrayList<FsPlaneInfo>();
			for (int i = 0; i < jap.length(); i++) {
				JSONObject j = jap.optJSONObject(i);
				if (j != null) {
					FsPlaneInfo fsp = new FsPlaneInfo();
					// Each flight records both ends of the trip: airport code and name, plus city
					// code and name, for the beginning and the end.
					fsp.setBeginAirportCode(j.optString("beginAirportCode"));
					fsp.setBeginAirportName(j.optString("beginAirportName"));
					fsp.setCustId(j.optString("custId"));
					fsp.setBeginCityCode(j.optString("beginCityCode"));
					fsp.setId(j.optString("id"));
					fsp.setBeginCityName(j.optString("beginCityName"));
					fsp.setEndAirportCode(j.optString("endAirportCode"));
					fsp.setEndAirportName(j.optString("endAirportName"));
					fsp.setEndCityCode(j.optString("endCityCode"));
					fsp.setEndCityName(j.optString("endCityName"));
					planeList.add(fsp);
				}
			}
			fs.setPlaneList(planeList);
		}
		return fs;
	}
}
