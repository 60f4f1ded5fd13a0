/*
 * Parses a JSON reply into its three envelope fields and a list of AirportBus entries with line
 * name, start and end times and minimum and maximum station names. parserJson must run before
 * getResultList. The handler keeps one list and each call adds to it, so using one handler per
 * reply keeps results separate.
 */
package com.welnelio.travelsky.http;

import com.welnelio.travelsky.model.AirportBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bus2Handler {
    private ArrayList<AirportBus> list;

    public Bus2Handler() {
        list = new ArrayList<AirportBus>();
    }

    public ArrayList<AirportBus> getResultList() {
        return list;
    }

    public Map<String, String> parserJson(String result) {
        Map<String, String> map = new HashMap<String, String>();
        try {

            JSONObject o = new JSONObject(result);
            map.put("resultCode", o.optString("resultCode"));
            map.put("resultDescription", o.optString("resultDescription"));
            map.put("extendField", o.optString("extendField"));
            // isNull is true both when context is absent and when it is JSON null, so either case
            // yields an empty list; a value that is not an array throws and is caught below.
            if (!o.isNull("context")) {
                JSONArray jsonarray = o.getJSONArray("context");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    AirportBus bus2 = new AirportBus();
                    bus2.setLinename(obj.optString("linename"));
                    bus2.setEndtime(obj.optString("endtime"));
                    bus2.setMaxstationname(obj.optString("maxstationname"));
                    bus2.setMinstationname(obj.optString("minstationname"));
                    bus2.setStarttime(obj.optString("starttime"));
                    list.add(bus2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
