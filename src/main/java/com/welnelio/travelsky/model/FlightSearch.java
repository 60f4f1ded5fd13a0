package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 机型搜索条件
 */
public class FlightSearch implements Serializable {

    private static final long serialVersionUID = -5678025945139118134L;

    /**
     * 0 searches by route and 1 by flight number, which decides whether flightNo or the city names
     * apply.
     */
    public int searchType; // 搜索类型 0-航线查、 1-航班号查

    public String flightNo; // 航班号

    public String beginCityName; // 出发城市

    public String arrivalCityName; // 降落城市

    public String date; // 日期 yyyy-MM-dd

    // the search of the older flight status screens: flight number, airport codes
    public String flightNoStr;

    public String departureCode;

    public String arrivalCode;
}
