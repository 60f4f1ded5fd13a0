/*
 * Serializable result of a flight status query: result code, date, message and a list of
 * FlightInfo entries.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightResult implements Serializable {

    private static final long serialVersionUID = 4036924693268961603L;
    public String resultcode; // 处理结果码 0-处理成功查询到了航班信息！ <0错误码
    public String flightDate;
    public String message; // 处理结果
    /**
     * Created empty, so a result with no flights gives a list of size zero rather than null.
     */
    public ArrayList<FlightInfo> flightInfoList = new ArrayList<FlightInfo>();
}
