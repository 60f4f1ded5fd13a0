package ixvonex.cfg;

/**
 * <pre>
 * describe:业务类，服务帮组类常量
 * 
 * </pre>
 *
 */
public class Constants
{

    /**
     * 默认字符集
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 服务器URL
     */
    public static final String SERVER_URL = "http://server.example/ssp/newapps";

    /**
     * 登记开始
     */
    public static final String START_URL = SERVER_URL + "/ixvonex/start.jsp";

    /**
     * 查询航班
     */
    public static final String FLIGHT_URL = SERVER_URL + "/ixvonex/flight.jsp";

    /**
     * 查询座位
     */
    public static final String SEAT_URL = SERVER_URL + "/ixvonex/seat.jsp";

    /**
     * 划座
     */
    public static final String CHECKIN_URL = SERVER_URL + "/ixvonex/checkin.jsp";
    
    /**
     * 退票开始
     */
    public static final String START_CANCEL_URL = SERVER_URL + "/ixvonex/start_cancel.jsp";

    /**
     * 退票
     */
    public static final String CANCEL_URL = SERVER_URL + "/ixvonex/cancel.jsp";
}
