package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 延误信息
 */
public class DelayInfo implements Serializable{

    /**
     * Changing this value breaks deserialization of stored DelayInfo objects.
     */
    private static final long serialVersionUID = -3435554919914122414L;
    /**
     * Counts and averages arrive as strings; parse them as the noted int or float before use.
     */
    public String delaydep; // 延期出发数 int
    public String delayarr; // 延期到达数 int
    public String delaycancel; // 取消航班数 int 
    public String delayhours; // 平均延误时间 float
    public String delaynum; // 延误总航班数 int
    public String delaynone; // 正常航班数 int
    public String delayhalf; // 延误60-90分钟数int
    public String delayhour; //延误90分钟以上数int [0-不延误]
}
