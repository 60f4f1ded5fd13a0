/*
 * Loads the whole city table once per construction and splits it into a list of hot cities and a
 * list holding every city, which findCity searches by name. citylist is static, so each new
 * instance replaces the list every caller of getCitylistData sees. When the table is empty,
 * citylist and both instance lists stay null.
 */
package com.welnelio.travelsky.dinner.utils;

import android.content.Context;

import java.util.ArrayList;

public class DinnerCityFormDb {
    QueryResult<City> citylist_QueryResult;
    public static ArrayList<City> citylist;
    private ArrayList<City> HotCityList;
    private ArrayList<City> OtherCityList;
    public DinnerCityFormDb(Context context)
    {
        CityListDbHelper db = new CityListDbHelper(context);
        citylist_QueryResult = db.getAllCityList();
        // getAllCityList returns null when the city table is empty
        citylist = citylist_QueryResult != null ? citylist_QueryResult.getCityList() : null;
        db.close();
        
        if(citylist != null){
            HotCityList = new ArrayList<City>();
            OtherCityList = new ArrayList<City>();
            for (City ct : citylist) {
                String ctname = ct.getCityName().trim();
                // A city named -1 goes only to OtherCityList. Every other city goes to
                // OtherCityList and also to HotCityList when its trimmed isHotCity value equals Y,
                // so HotCityList is always a subset of OtherCityList.
                if (ctname.equals("-1")) {  
                    OtherCityList.add(ct);
                }
                else{  
                    if (ct.isHotCity().trim().equals("Y")){  
                        HotCityList.add(ct);
                    }
                    OtherCityList.add(ct);
                    
                }
            }
            System.out.print("DEBUG");
        }
    }
    
    public static ArrayList<City> getCitylistData()
    {
        return citylist;
    }
    
    /**
     * Linear scan that returns the first city whose trimmed name equals CityName exactly and
     * case-sensitively; CityName itself is not trimmed, and null comes back when nothing matches.
     */
    public City findCity(String CityName)
    {
        for (City ct : OtherCityList) {
            String ctname = ct.getCityName().trim();
            if (ctname.equals(CityName)) {
                return ct;
            }
        }
        return null;
    }
    
    public ArrayList<City> getOtherCityList()
    {
        return OtherCityList;
    }
    public ArrayList<City> getHotCityList()
    {
        return HotCityList;
    }
}
