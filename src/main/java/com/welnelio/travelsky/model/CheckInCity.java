/*
 * Serializable record of a city where check-in is offered for an airline company, with its codes,
 * name, description, start time, end minute and two line flags, all kept as strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 值机发票所在城市
 */
public class CheckInCity implements Serializable{

    private static final long serialVersionUID = -6761412773353398252L;
    public String id;
    public String cityCode;
    public String cityName;
    public String companyCode;
    public String desc;
    public String endMinute;
    public String isWapline;
    public String isWebline;
    public String startTime;
}
