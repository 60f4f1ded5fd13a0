/*
 * Carries the result of the flight query: the parsed flight list, the server's "extra" context
 * that the seat request needs next, and the flight the caller picked. Requester fills the list and
 * extra; callers set myFlight.
 */
package ixvonex.client;

import ixvonex.FlightInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * describe:航班信息
 * 
 * </pre>
 *
 */
public class FlightContext
{
    /**
     * 航班列表
     */
    private List<FlightInfo> flightList;

    private FlightInfo myFlight;

    /**
     * 上下文信息
     */
    private JSONObject extra;

    public List<FlightInfo> getFlightList()
    {
        return flightList;
    }

    public void setFlightList(List<FlightInfo> flightList)
    {
        this.flightList = flightList;
    }

    public JSONObject getExtra()
    {
        return extra;
    }

    public void setExtra(JSONObject extra)
    {
        this.extra = extra;
    }

    public FlightInfo getMyFlight()
    {
        return myFlight;
    }

    public void setMyFlight(FlightInfo myFlight)
    {
        this.myFlight = myFlight;
    }

}
