/*
 * Serializable flight status record: date, cities, airports and their terminals, planned, ready
 * and actual times, flight number and company, status, punctuality rate, phone numbers and delay
 * statistics. Times are strings such as "20110614172000" and the date like "20110614", so
 * comparing or formatting them needs parsing first.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 机型信息
 */
public class FlightInfo implements Serializable {

    private static final long serialVersionUID = -2276842010632085462L;

    public String date; // 查询成功后的日期	"20110614"

    /**
     * A primitive int, so it stays 0 until assigned.
     */
    public int dbID;

    public String startcity; // 出发城市	"南京"

    public String endcity; // 降落城市 "沈阳桃仙"

    public String startairport; // 出发机场 "沈阳桃仙"

    public String endairport; // 到达机场	"大连周水子"

    public String starttime; // 出发时间	"20110614172000"

    public String endtime; // 降落时间	"20110614192200"

    public String flightNo; // 航班号    若为0说明获取不到航班号

    public String flightCompany; // 航空公司    "春秋航空"

    public String flightState; // 航班状态     1、计划
    public String zhundianRate;
//	  即计划数据返回途径
//		0：表示从combinedata获取的数据
//		1：表示从flywidget中获取的数据
//		2：表示从airDB中获取的数据
//	若为空时说明无法获取航班信息

    public String flightAirLineTel;
    public String flightDepPortTel;
    public String flightArrPortTel;

    public String depcode;

    public String arrcode;

    public String deptimePlan;

    public String arrtimePlan;

    public String deptimeReady;

    public String arrtimeReady;

    public String flyTime;

    public String startairportTerm;

    public String endairportTerm;

    //	这里开始往下是实时计划的一些信息
    public String arr;

    /**
     * Together with arr, deptime and arrtime, a second set of departure and arrival values kept
     * apart from the planned and ready fields above.
     */
    public String dep;

    public String deptime;

    public String arrtime;
    
    public String flightHTerminal;
    
    public String flightTerminal;
    
    public String proFlightNo;
    
    // 延误信息
    public DelayInfo delayinfo = new DelayInfo();
}
