/*
 * Serializable description of one bookable cabin on one flight: route cities and codes, times and
 * dates, flight number and model, prices, fees, fuel charges, channel and policy data, and an
 * attached Combo package. All fields are public and, except the Combo, Strings, so numeric values
 * such as price and discount stay as text and must be parsed by whoever uses them.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class Cabin implements Serializable {

    private static final long serialVersionUID = -6079846427610833668L;

    public String beginCity;

    public String beginCityCode;

    public String endCity;

    public String endCityCode;

    public String beginTime;

    public String endTime;

    public String beginDate;

    public String endDate;

    public String flightNo;

    public String flightModel;

    public String cabinno;

    public String price;

    public String discount;

    public String cabin;

    public String flightKilo;

    public String fee;

    public String feeCh;

    public String flightTime;

    public String cabinclass;

    public String infPrice;

    public String chdPrice;

    public String beginTerminal;

    public String endTerminal;

    public String meals;

    public String airlineCompany;

    public String mealCode;

    public String tgqPolicy;

    public String yprice;

    public String fueloil;

    public String fueloilCh;

    public String channelCode;

    public String channelName;

    public String queryKey;

    public String stopNumber;

    public String policyId;

    public String airlineCompanyCode;

    /**
     * Stays null unless assigned; FlightInf0 creates its Cabin with no Combo.
     */
    public Combo combo;

    public String policyType;
}
