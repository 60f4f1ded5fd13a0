/*
 * Holds a region's weather: region identity fields, an update time and a list of Forecast entries
 * that getForecastByDate searches by date.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class WeatherInfo implements Serializable {

    private static final long serialVersionUID = -5727357571010309370L;

    public ArrayList<Forecast> forecastList = new ArrayList<Forecast>();
    public String areaCode;
    public String parentRegion;
    public String weatherName;
    public String reTypeName;
    public String lastUpdateTime;
    public String regionCode;
    public String regionName;
    public String shortName;

    // 按日期（前10位，yyyy-MM-dd）查找预报
    public Forecast getForecastByDate(String queryDate) {
        // Scans the list in order and returns the first Forecast whose w_f_day matches queryDate
        // in its first ten characters, or null if none does. An empty list returns null without
        // reading queryDate. If either string is shorter than ten characters, substring throws
        // StringIndexOutOfBoundsException.
        Forecast weatherInfo = null;
        Iterator<Forecast> it = forecastList.iterator();
        while (it.hasNext()) {
            Forecast temp = it.next();
            String date1 = queryDate.substring(0, 10);
            String date2 = temp.w_f_day.substring(0, 10);
            if (date1.equals(date2)) {
                weatherInfo = temp;
                break;
            }
        }
        return weatherInfo;
    }

}
