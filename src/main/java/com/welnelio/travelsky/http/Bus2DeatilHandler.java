/*
 * Parses a JSON reply into a map of its three envelope fields and a list of AirportBus entries
 * carrying line, city, station, order number and start and end times. Call parserJson first, then
 * getResultList. The handler creates one list and each call appends to it, so reusing a handler
 * mixes the results of several replies.
 */
package com.welnelio.travelsky.http;

import com.welnelio.travelsky.model.AirportBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bus2DeatilHandler {
    /**
     * Filled only by parserJson and never cleared; getResultList hands out this same instance.
     */
    private ArrayList<AirportBus> list;

    public Bus2DeatilHandler() {
        list = new ArrayList<AirportBus>();
    }

    public ArrayList<AirportBus> getResultList() {
        return list;
    }

    public Map<String, String> parserJson(String result) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // A JSONException here or from a malformed context array is caught below, leaving the
            // map and list holding whatever was added before it.
            JSONObject o = new JSONObject(result);
            map.put("resultCode", o.optString("resultCode"));
            map.put("resultDescription", o.optString("resultDescription"));
            map.put("extendField", o.optString("extendField"));
            if (!o.isNull("context")) {
                JSONArray jsonarray = o.getJSONArray("context");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    AirportBus bus1 = new AirportBus();
                    bus1.setLinename(obj.optString("linename"));
                    bus1.setEndtime(obj.optString("endtime"));
                    bus1.setCityname(obj.optString("cityname"));
                    bus1.setOrdernum(obj.optString("ordernum"));
                    bus1.setStarttime(obj.optString("starttime"));
                    bus1.setStationname(obj.optString("stationname"));
                    list.add(bus1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
