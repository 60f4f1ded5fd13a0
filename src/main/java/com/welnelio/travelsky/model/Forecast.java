/*
 * Serializable one-day weather forecast with the day as "20120118"-style text, begin and end
 * weather, max and min temperature text, lunar date, weekday and display strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class Forecast implements Serializable {

    private static final long serialVersionUID = 4141664283333064507L;
    public String w_f_day; //日期:20120118
    public String w_f_bwea_text;
    public String w_f_ewea_text;
    public String w_f_lunar;
    public String w_f_tmax_text;
    public String w_f_tmin_text;
    public String w_f_week;
    public String dis_w_f_day;
    public String dis_wea_text;
    public String dis_min_text;
}
