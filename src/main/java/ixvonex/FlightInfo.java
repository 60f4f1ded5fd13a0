/*
 * Holds one flight segment of a passenger's booking as strings and turns it into JSON. Requester
 * fills it from each flightList entry of the flight query, and sends toJSONString() back as the
 * "flight" form field when asking for seats, so the keys written here must match the keys
 * Requester reads.
 */
package ixvonex;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * describe:航班信息
 * 
 * </pre>
 *
 */
public class FlightInfo implements Serializable
{

    /**
     * 版本号
     */
    private static final long serialVersionUID = 6945624509888805992L;

    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 起飞城市
     */
    private String depCityName;

    /**
     * 抵达城市
     */
    private String arrCityName;

    /**
     * 起飞时间
     */
    private String depTime;

    /**
     * 舱位
     */
    private String cabin;
    
    /**
     * 票号
     */
    private String ticket;
    
    /**
     * 预订号
     */
    private String pnrNo;
    
    /**
     * 段号
     */
    private String segmentIndex;

    /**
     * Builds the JSON by hand rather than from the field names: depCityName and arrCityName go out
     * as "depCity" and "arrCity", the same keys Requester.getFlightContext reads back. putOpt
     * skips null values, so an unset field is left out instead of written as null; fields filled
     * by Requester are never null because optString yields "" for a missing key.
     */
    public String toJSONString()
    {
        JSONObject ret = new JSONObject();
        try
        {
            ret.putOpt("flightNo", this.flightNo);
            ret.putOpt("depCity", this.depCityName);
            ret.putOpt("arrCity", this.arrCityName);
            ret.putOpt("depTime", this.depTime);
            ret.putOpt("cabin", this.cabin);
            ret.putOpt("ticket", this.ticket);
            ret.putOpt("pnrNo", this.pnrNo);
            ret.putOpt("segmentIndex", this.segmentIndex);
        }
        catch (JSONException e)
        {
        }
        // Returns compact JSON text; key order follows JSONObject's internal map, not the order of
        // the puts above.
        return ret.toString();
    }

    public String getSegmentIndex()
    {
        return segmentIndex;
    }

    public void setSegmentIndex(String segmentIndex)
    {
        this.segmentIndex = segmentIndex;
    }

    public String getPnrNo()
    {
        return pnrNo;
    }

    public void setPnrNo(String pnrNo)
    {
        this.pnrNo = pnrNo;
    }

    public String getTicket()
    {
        return ticket;
    }

    public void setTicket(String ticket)
    {
        this.ticket = ticket;
    }

    public String getFlightNo()
    {
        return flightNo;
    }

    public void setFlightNo(String flightNo)
    {
        this.flightNo = flightNo;
    }

    public String getDepCityName()
    {
        return depCityName;
    }

    public void setDepCityName(String depCityName)
    {
        this.depCityName = depCityName;
    }

    public String getArrCityName()
    {
        return arrCityName;
    }

    public void setArrCityName(String arrCityName)
    {
        this.arrCityName = arrCityName;
    }

    public String getDepTime()
    {
        return depTime;
    }

    public void setDepTime(String depTime)
    {
        this.depTime = depTime;
    }

    public String getCabin()
    {
        return cabin;
    }

    public void setCabin(String cabin)
    {
        this.cabin = cabin;
    }

}
