/*
 * Parses a train's stop list into a TrainDetailInfoSet and returns a status code. parserJson must
 * be called before getTrainInfoSet, which then yields the set built from the latest response.
 */
package com.welnelio.travelsky.highrail.handler;

import com.welnelio.travelsky.highrail.model.TrainDetailInfo;
import com.welnelio.travelsky.highrail.model.TrainDetailInfoSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainGetDetailHandler {
	private TrainDetailInfoSet trainInfoSet = null;

	public TrainDetailInfoSet getTrainInfoSet() {
		return trainInfoSet;
	}

	public String parserJson(String result) {
		// Each call replaces the set, discarding any earlier result.
		trainInfoSet = new TrainDetailInfoSet();
		String code = "0";
		try {
			JSONObject o = new JSONObject(result);
			code = o.optString("code");
			// A missing or null list forces code "2", overriding the server's code.
			if (o.isNull("list")) {
				code = "2";
			} else {
				JSONArray jsonarray = o.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					// Each element appends one entry, which the following setters fill through
					// getLastTrainInfoItem.
					trainInfoSet.getTrainLists().add(new TrainDetailInfo());

					trainInfoSet.getLastTrainInfoItem().setStation_No(
							obj.optString("stationseq") + "");
					trainInfoSet.getLastTrainInfoItem().setName(
							obj.optString("stationname"));
					trainInfoSet.getLastTrainInfoItem().setArr_Time(
							obj.optString("arrivetime"));
					trainInfoSet.getLastTrainInfoItem().setStart_Time(
							obj.optString("starttime"));
					trainInfoSet.getLastTrainInfoItem().setYTime(
							obj.optString("costtime"));
					trainInfoSet.getLastTrainInfoItem().setDistance(
							obj.optString("mile"));
				}
			}
		} catch (JSONException e) {
			// If result is not valid JSON, the initial "0" is returned with an empty set.
			e.printStackTrace();
		}
		return code;
	}

}
