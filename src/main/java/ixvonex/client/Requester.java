/*
 * Client for the remote check-in and ticket-cancellation service, reached through one shared
 * instance. Check-in runs getVerification, getFlightContext, getSeatContext, then checkin;
 * cancellation runs startCancel, then cancel. Each step posts form fields to a fixed URL from
 * Constants and expects a JSON reply with "status", "result" and "extra". The "extra" object from
 * one reply is the server's context and must be passed into the next call, so steps cannot be
 * skipped or reordered. Transport or parse failures become a BusinessException with
 * ErrorCode.UNKNOWN, and any status other than "OK" is turned into one by getBusinessException.
 */
package ixvonex.client;

import ixvonex.FlightInfo;
import ixvonex.REQUESTER_TYPE;
import ixvonex.SEAT_TYPE;
import ixvonex.Seat;
import ixvonex.VERIFY_TYPE;
import ixvonex.cfg.Constants;
import ixvonex.client.util.RequestClient;
import ixvonex.exception.BusinessException;
import ixvonex.exception.ErrorCode;
import ixvonex.exception.ErrorMssage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 用于请求servlet
 *
 */

public class Requester
{
    /**
     * 单例
     */
    private static Requester instance;

    /**
     * Monitor used only while the instance is first created.
     */
    private static Object lock = new Object();

    /**
     * 单例，构造函数私有
     */
    private Requester()
    {

    }

    /**
     * 获得实例
     * 
     * @return
     */
    public static Requester getInstance()
    {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops a thread that waited on the lock from building a second instance.
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new Requester();
                }
            }
        }

        return instance;
    }

    /**
     * <pre>
     * 获得校验码信息
     *  
     * </pre>
     * 
     * @param ticket 电子客票
     * @param mobile 旅客手机号，非必须
     * @param idCardNo 旅客证件号
     * @param name 旅客姓名，非必须
     * @param depCity 起飞城市
     * @param type 请求类型
     * @param flightNo 航班号
     * @return 返回VerificationContext或BusinessException
     *      返回的VerificationContext包含验证码类型及必要信息
     */

    public VerificationContext getVerification(String ticket, String mobile, String idCardNo, String name,
            String depCity, REQUESTER_TYPE type, String flightNo)
            throws BusinessException
    {
        VerificationContext ret = null;

        // Each call makes its own RequestClient; nothing is kept between calls except what the
        // caller holds in the returned context.
        RequestClient client = new RequestClient("UTF-8");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        // type must not be null, because name() is called on it; the airline is sent as the
        // constant's name, e.g. AIRCHINA.
        params.add(new BasicNameValuePair("type", type.name()));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("idCardNo", idCardNo));

        params.add(new BasicNameValuePair("ticket", ticket));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("depCity", depCity));
        params.add(new BasicNameValuePair("flightNo", flightNo));

        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.START_URL, params, null);

            // Network errors and a reply that is not a JSON object both land in the catch below
            // and are rethrown as UNKNOWN with the underlying message.
            jResult = new JSONObject(result);
        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {
            String status = jResult.optString("status");
            // Only an exact "OK" counts as success; a missing status reads as "" and goes to the
            // error branch.
            if ("OK".equals(status))
            {
                JSONObject jVerify = jResult.optJSONObject("result");
                // url and type come from the nested result object, while the context kept for
                // later steps is the top-level "extra", not anything inside result.
                String url = jVerify.optString("url");
                String strType = jVerify.optString("type");

                VERIFY_TYPE vt = null;

                // An empty type means no verification is required: vt stays null, so
                // hasVerificationCode() on the result reports false. A non-empty string must equal
                // a VERIFY_TYPE constant name exactly, IMAGE or MOBILE, otherwise valueOf throws
                // IllegalArgumentException, which is not converted to a BusinessException.
                if ((strType != null) && (strType.length() > 0))
                {
                    vt = VERIFY_TYPE.valueOf(strType);
                }

                ret = new VerificationContext(url, vt, jResult
                        .optJSONObject("extra"));
            }
            else
            {
                throw getBusinessException(jResult);
            }
        }
        return ret;
    }

    /**
     * <pre>
     * 提交验证码，获取航班列表
     *  
     * </pre>
     * 
     * @param context
     * @return 返回航班信息
     */
    public FlightContext getFlightContext(VerificationContext context)
            throws BusinessException
    {
        FlightContext ret = null;

        RequestClient client = new RequestClient("UTF-8");

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Echoes the extra received from getVerification; the code is whatever the caller set, or
        // null when no verification was needed.
        params.add(new BasicNameValuePair("extra", context.getExtra()
                .toString()));

        params.add(new BasicNameValuePair("verificationCode",
                context.getCode()));

        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.FLIGHT_URL, params, null);
            jResult = new JSONObject(result);
        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {

            String status = jResult.optString("status");
            if ("OK".equals(status))
            {

                ret = new FlightContext();
                // Flights are read from result.flightList; a missing array leaves the list empty
                // rather than null, so callers see size 0.
                JSONArray jaFlightList = jResult.optJSONObject("result")
                        .optJSONArray("flightList");

                List<FlightInfo> flightList = new ArrayList<FlightInfo>();
                if (jaFlightList != null)
                    for (int i = 0; i < jaFlightList.length(); i++)
                    {
                        // Missing keys in a flight entry become empty strings through optString,
                        // so the FlightInfo fields set here are never null.
                        JSONObject jFlight = jaFlightList.optJSONObject(i);
                        FlightInfo flight = new FlightInfo();
                        flight.setArrCityName(jFlight.optString("arrCity"));
                        flight.setCabin(jFlight.optString("cabin"));
                        flight.setDepCityName(jFlight.optString("depCity"));
                        flight.setDepTime(jFlight.optString("depTime"));
                        flight.setFlightNo(jFlight.optString("flightNo"));
                        flight.setPnrNo(jFlight.optString("pnrNo"));
                        flight.setSegmentIndex(jFlight.optString("segmentIndex"));
                        flight.setTicket(jFlight.optString("ticket"));

                        flightList.add(flight);
                    }
                ret.setFlightList(flightList);
                // The reply's extra replaces the earlier one; getSeatContext must be given this
                // new value.
                ret.setExtra(jResult.optJSONObject("extra"));
            }
            else
            {
                throw getBusinessException(jResult);
            }
        }

        return ret;
    }

    /**
     * <pre>
     * 获取可选座位
     * describe:
     * 
     *  选择航班后，利用该方法，从服务器获取该航班的座位信息。
     *  
     * </pre>
     * 
     * @param myFlight 用户选择的航班
     * @param extra 上下文对象信息，直接从建议的航班列表结果中取出
     * @return 返回座位信息以及上下文信息，用于划座
     * @throws BusinessException 服务器端异常的抽象错误描述
     */
    public SeatContext getSeatContext(FlightInfo myFlight, JSONObject extra)
            throws BusinessException
    {
        SeatContext ret = null;

        RequestClient client = new RequestClient("UTF-8");

        List<NameValuePair> data = new ArrayList<NameValuePair>();

        // Both values travel as JSON text in form fields; the flight is serialised with
        // FlightInfo.toJSONString so its keys match those read in getFlightContext.
        data.add(new BasicNameValuePair("extra", extra.toString()));
        data.add(new BasicNameValuePair("flight", myFlight.toJSONString()));

        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.SEAT_URL, data, null);
            jResult = new JSONObject(result);
        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {

            String status = jResult.optString("status");
            if ("OK".equals(status))
            {
                ret = new SeatContext();
                JSONObject jSeats = jResult.optJSONObject("result");
                JSONArray jaRowName = jSeats.optJSONArray("rowNameList");
                // The row labels and column labels fix the grid size; e.g. rowNameList ["1","2"]
                // and columnNameList ["A","B","C"] give a 2 by 3 grid.
                String[] rowNameList = new String[jaRowName.length()];
                for (int i = 0; i < jaRowName.length(); i++)
                {
                    rowNameList[i] = jaRowName.optString(i);
                }
                ret.setRowNameList(rowNameList);
                JSONArray jaColumnName = jSeats.optJSONArray("columnNameList");
                String[] columnNameList = new String[jaColumnName.length()];
                for (int i = 0; i < jaColumnName.length(); i++)
                {
                    columnNameList[i] = jaColumnName.optString(i);
                }
                ret.setColumnNameList(columnNameList);

                JSONArray jaSeats = jSeats.optJSONArray("seats");

                // Indexed seats[row][column]. Each seat keeps i and j as its position but takes
                // its labels from the seat entry itself, not from the two name lists.
                Seat[][] seats = new Seat[rowNameList.length][columnNameList.length];

                for (int i = 0; i < rowNameList.length; i++)
                {
                    // The seats array is read as one inner array per row, in rowNameList order;
                    // the loops are bounded by the name lists, so extra entries in seats are
                    // ignored.
                    JSONArray jaRowSeat = jaSeats.optJSONArray(i);
                    for (int j = 0; j < columnNameList.length; j++)
                    {
                        JSONObject jSeat = jaRowSeat.optJSONObject(j);
                        String rowName = jSeat.optString("rowName");
                        String columnName = jSeat.optString("columnName");
                        Seat seat = new Seat(i, rowName, j, columnName);
                        // Each type string must match a SEAT_TYPE constant name; valueOf throws
                        // IllegalArgumentException otherwise, including on an empty string.
                        SEAT_TYPE st = SEAT_TYPE.valueOf(jSeat.optString("type"));
                        seat.setType(st);

                        seats[i][j] = seat;

                    }
                }
                ret.setSeats(seats);

                ret.setExtra(jResult.optJSONObject("extra"));
            }
            else
            {
                throw getBusinessException(jResult);
            }
        }

        return ret;
    }

    /**
     * <pre>
     * 立即登记划座，返回服务器的划座结果
     *  
     * </pre>
     * 
     * @param context 上下文信息
     * @return 划座结果
     * @throws BusinessException 服务器端异常的抽象错误描述
     */
    public String checkin(SeatContext context) throws BusinessException
    {
        // Writes the request context, each form field and the raw reply to standard output as it
        // goes.
        System.out.println("extra-->" + context.getExtra().toString());
        String ret = null;

        RequestClient client = new RequestClient("UTF-8");
        Seat seat = context.getMySeat();
        // A seat must be chosen with setMySeat first; without one the call fails before any
        // network request.
        if (seat == null)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, "请设置座位");
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("extra", context.getExtra()
                .toString()));

        // Sends both the zero-based grid position and the labels of the chosen seat, plus its
        // current state by name.
        params.add(new BasicNameValuePair("row", String.valueOf(seat.getRow())));
        params.add(new BasicNameValuePair("rowName", seat.getRowName()));

        params.add(new BasicNameValuePair("column", String.valueOf(seat
                .getColumn())));
        params.add(new BasicNameValuePair("columnName", seat.getColumnName()));
        params.add(new BasicNameValuePair("type", seat.getType().name()));

        for (NameValuePair param : params)
        {
            System.out.println("Requester param-->" + param.getName() + ","
                    + param.getValue());
        }
        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.CHECKIN_URL, params, null);

            System.out.println("result-->" + result.trim());

            jResult = new JSONObject(result);
        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {

            String status = jResult.optString("status");
            if ("OK".equals(status))
            {
                // The check-in outcome is returned as the raw string under result; a missing
                // result yields "".
                ret = jResult.optString("result");

            }
            else
            {
                throw getBusinessException(jResult);
            }
        }

        return ret;
    }


    /**
     * <pre>
     * 退票申请
     * describe:
     *  
     * 退票申请后，如果有验证码，则利用返回的URL获得验证码，然后调用退票接口，
     * 如果无验证码，则直接退票
     *  
     * </pre>
     * 
     * @param ticket 电子客票号
     * @param mobile 电话号码
     * @param idCardNo 身份证
     * @param name 姓名
     * @param depCity 起飞城市
     * @param type 请求类型
     * @param flightNo 航班号
     * @return 返回CancelContext或BusinessException
     *      返回的CancelContext包含验证码类型及必要信息
     */
    public CancelContext startCancel(String ticket, String mobile,
            String idCardNo, String name, String depCity, REQUESTER_TYPE type, String flightNo) throws BusinessException
    {
        CancelContext ret = null;

        RequestClient client = new RequestClient("UTF-8");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", type.name()));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("idCardNo", idCardNo));

        params.add(new BasicNameValuePair("ticket", ticket));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("depCity", depCity));
        params.add(new BasicNameValuePair("flightNo", flightNo));

        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.START_CANCEL_URL, params,
                    null);
            System.out.println("startCancel result="+result.trim());
            jResult = new JSONObject(result);

        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {

            if ("OK".equals(jResult.optString("status")))
            {
                // Same parsing as getVerification, but the context becomes a CancelContext for
                // cancel().
                JSONObject jCancel = jResult.optJSONObject("result");
                String url = jCancel.optString("url");
                String strType = jCancel.optString("type");
                VERIFY_TYPE vt = null;
                if ((strType != null) && (strType.length() > 0))
                {
                    vt = VERIFY_TYPE.valueOf(strType);
                }
                ret = new CancelContext(url, vt, jResult.optJSONObject("extra"));
            }
            else
            {
                throw getBusinessException(jResult);
            }
        }
        else
        {
            throw getBusinessException(jResult);
        }

        return ret;
    }

    /**
     * <pre>
     * 退票操作
     * describe: 如果之前的过程有验证码，则需先设置验证码
     * 
     *  
     * </pre>
     * 
     * @param context 上下文信息
     * @return 是否退票成功
     * @throws BusinessException 服务器端异常的抽象错误描述
     */

    public boolean cancel(CancelContext context) throws BusinessException
    {
        boolean ret = false;
        String code = context.getCode();
        // When verification is needed, a missing or empty code is rejected with
        // IllegalArgumentException before any request is sent; otherwise the code may be null and
        // is sent as it is.
        if (context.hasVerificationCode())
        {
            if ((code == null) || (code.length() == 0))
            {
                throw new IllegalArgumentException("invalid verification code");
            }
        }
        RequestClient client = new RequestClient("UTF-8");

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("extra", context.getExtra()
                .toString()));
        params.add(new BasicNameValuePair("verificationCode", code));

        JSONObject jResult = null;
        try
        {
            String result = client.doPost(Constants.CANCEL_URL, params, null);
            jResult = new JSONObject(result);
        }
        catch (Exception e)
        {
            throw new BusinessException(ErrorCode.UNKNOWN, e.getMessage());
        }

        if (jResult != null)
        {

            String status = jResult.optString("status");
            if ("OK".equals(status))
            {
                // optBoolean gives false when result is absent or cannot be read as a boolean, so
                // false may mean a refused cancellation or an unexpected reply.
                ret = jResult.optBoolean("result");

            }
            else
            {
                throw getBusinessException(jResult);
            }
        }

        return ret;
    }

    /**
     * Builds the exception for a non-OK reply from its "code" and "message". A non-empty code is
     * mapped through ErrorMssage.getErrorCode, else ErrorCode.UNKNOWN is used; a non-empty message
     * is attached, else the one-argument constructor is used. For example a reply with only
     * "message":"busy" gives UNKNOWN with message busy.
     */
    private BusinessException getBusinessException(JSONObject jErr)
    {
        BusinessException ret;
        String code = jErr.optString("code");
        if ((code != null) && (code.length() > 0))
        {
            String msg = jErr.optString("message");
            if ((msg != null) && (msg.length() > 0))
            {
                ret = new BusinessException(ErrorMssage.getErrorCode(code), msg);
            }
            else
            {
                ret = new BusinessException(ErrorMssage.getErrorCode(code));
            }
        }
        else
        {
            String msg = jErr.optString("message");
            if ((msg != null) && (msg.length() > 0))
            {
                ret = new BusinessException(ErrorCode.UNKNOWN, msg);
            }
            else
            {
                ret = new BusinessException(ErrorCode.UNKNOWN);
            }

        }

        return ret;
    }
}
