/*
 * Holds one flight ticket order as public fields: order identity and times, route and flight
 * numbers, payment and delivery state, round-trip legs, ticket details, pricing, coupon and
 * contact data, and two parallel groups of r- and s-prefixed fields with matching roles. Only
 * ticketInfos and isSelf are initialized; every other reference field starts null, isRound starts
 * false and id starts 0.
 */
package com.welnelio.travelsky.model;

import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderTicketItem implements Serializable {

    private static final long serialVersionUID = 4279119109544003793L;
    public String checkinStatus;// 办登机牌状态
    public String orderId;
    /**
     * id is a primitive int, so an order built without it reads 0.
     */
    public int id;
    public String orderTime;
    public String departure;
    public String arrival;
    public String flightNo;
    public String channel;
    public String orderStatus;
    public String passengers;
    public String departureName;
    public String arrivalName;
    public String airline;
    public String planeNo;
    public String pnrNo;// PNR CODE
    public String payStatus;// 支付状态
    public boolean isRound;// 是否来回程
    public String toTime;// 去程时间
    public String backTime;// 回程时间
    public String toFlightDate; // 去程航班日期
    public String backFlightDate;
    public String backFlightNo;
    /**
     * Starts as an empty list, so code can add ticket details without a null check unless a caller
     * replaces it.
     */
    public List<TicketDetailInfo> ticketInfos = new ArrayList<TicketDetailInfo>();
    public String message;// 提示消息：
    public String custTotalPay;// 为往返的乘客合计金额:去程乘客支付票面总价+回程乘客支付票面总价
    public String tickets;

    public String contactnameId;// 联系人id

    public String deliverinfoId;// 收件人id
    /**
     * 其他增值方式由服务端合算进其中
     */
    public String totalPrice;

    public String resultcode;
    /**
     * A Boolean object defaulting to true; assigning null is allowed and is distinct from false.
     */
    public Boolean isSelf = true;

    /**
     * 配送方式 “1”：自取，“2”：送票上门，3:电子行程单
     */
    public String deliverType;
    /**
     * 优先级或种类 0:顺丰 ，1：特准
     */
    public String ticketType;
    public String bookManName;
    public String bookManPhone;
    /**
     * A PostalInfo object, null until a delivery address is attached.
     */
    public PostalInfo postal;

    public String payTime;// 支付时间
    public String orderType;// 普通类型是“1”或“2”（后者代表享有送积分功能），优惠类型是“11”

    public String pushId;// 百度pushid
    public String payType;// 支付类型
    public String sysuserId;// 业代号
    public String sysuserName;//业代名称

    /**
     * 保险增值方式，保险单号
     */
    public String safeMoney;

    public String couponNo; // 优惠券码

    /**
     * Null until set; couponNo holds the code separately, so the two may be filled independently.
     */
    public ECoupon couponInfo;

    /**
     * 短信（八位）
     */
    public String rSpCode;
    /**
     * （客票）
     */
    public String rSpOrderId;
    /**
     * （客票）
     */
    public String rSpOrderNo;
    /**
     * 出票员
     */
    public String rSpContact;

    /**
     * 短信（八位）
     */
    public String sSpCode;
    /**
     * （客票）
     */
    public String sSpOrderId;
    /**
     * （客票）
     */
    public String sSpOrderNo;
    /**
     * 出票员
     */
    public String sSpContact;
    /**
     * 销售公司
     */
    public String spName;
    /**
     * 员工代码
     */
    public String rOfficeId;
    /**
     * 政策
     */
    public String rPolicyId;

    /**
     * 员工代码
     */
    public String sOfficeId;
    /**
     * 政策
     */
    public String sPolicyId;

}
