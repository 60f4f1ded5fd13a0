/*
 * Parses a train's list of stops from JSON into a TrainDetailInfoSet kept in a field.
 * getTrainInfoSet returns null until parserJson has run, and each call to parserJson replaces the
 * set.
 */
package com.welnelio.travelsky.train.handler;

import com.welnelio.travelsky.train.model.TrainDetailInfo;
import com.welnelio.travelsky.train.model.TrainDetailInfoSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainGetDetailHandler{
	private TrainDetailInfoSet trainInfoSet = null;
	
	public TrainDetailInfoSet getTrainInfoSet() {
		return trainInfoSet;
	}

	/**
	 * Returns the response "code", or "2" when "list" is missing. If parsing fails, the exception
	 * is printed and the code read so far is returned, which is "0" if the JSON itself could not
	 * be parsed; the set may then hold only some of the stops.
	 */
	public String parserJson(String content) {
		trainInfoSet = new TrainDetailInfoSet();
		String code = "0";
		try {
			JSONObject o = new JSONObject(content);
			code = o.optString("code");
			if(!o.isNull("list")){
				JSONArray jsonarray = o.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					// A blank item is appended first, because each setter below writes to
					// getLastTrainInfoItem.
					trainInfoSet.getTrainLists().add(new TrainDetailInfo());
					trainInfoSet.getLastTrainInfoItem().setStation_No(""+obj.optString("stationseq"));
					
					trainInfoSet.getLastTrainInfoItem().setStationName(obj.optString("stationname"));

					trainInfoSet.getLastTrainInfoItem().setArr_Time(obj.optString("arrivetime"));
					
					trainInfoSet.getLastTrainInfoItem().setStart_Time(obj.optString("starttime"));
					
					trainInfoSet.getLastTrainInfoItem().setCostTime(obj.optString("costtime"));
					
					trainInfoSet.getLastTrainInfoItem().setDistance(obj.optString("mile"));
				}
			}else {
				code= "2";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
}
