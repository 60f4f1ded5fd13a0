/*
 * Collects everything a ticket booking request sends: passenger lists of the caller's type T for
 * outbound and return, segments for each leg, the booking employee, insurance, flights, contact
 * and booker details, order type and channel, coupon and activity data, delivery address, payment
 * type and receipt mailing address. Only Insuresaleprice ("0"), flights (empty list), orderType
 * ("1") and orderChannel ("ZX") have initial values; all other fields start null.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OrderTicketRequstInfo
 * @Description: 预订机票请求类
 */
public class OrderTicketRequstInfo<T> {
    // 企业差旅: 乘机人(去程/返程)、各乘机人的航段、预订员工、保险
    public ArrayList<T> mPassengerList;
    /**
     * The return-leg passenger list and both segment lists are null until assigned, unlike
     * flights, which starts empty.
     */
    public ArrayList<T> mBack_PassengerList;
    public List<SegInfo> segInfosGo;
    public List<SegInfo> segInfosBack;
    public Employee customer;
    public String Insuresaleprice = "0";
    public String insurenums;
    public String cusId;
    // 请求订票航班
    public ArrayList<FlightInf0> flights = new ArrayList<FlightInf0>();
    // 乘机人姓名及证件号码
    public String customerName;
    // 联系人电话，格式如“NI 手机号”
    public String contactPhone;
    // 联系人姓名电话
    public String bookManName;
    public String bookManPhone;
    public String bookManEmail;

    // 用户ID
    public String mobilePhone;
    public String orderType = "1"; // 订单类型1 表示正常单
    // 当订单类型为2时，此通道必须为ZJ，否则必须为ZX
    public String orderChannel = "ZX";
    public String couponNo; // 优惠券码
    public String couponType;// 优惠卷类型
    public String activityMoney;//活动金额
    public String activityName;//活动名称

    /**
     * 配送方式 “SFZM”：顺丰自取，“PTSM”：普通上门
     */
    public String deliverType;
    public String deliverMoney;
    public String deliverAddress;
    public String deliverMan;
    public String deliverPhone;
    public String province;
    public String city;
    public String district;
    public String postCode;
    /**
     * 支付方式微信支付IAPS、预付款PREP、银联/招行UAPS
     */
    public String payType;
    /**
     * 政策漏洞
     */
    public String zlyj;

    // 报销凭证邮寄信息
    public String receiptRecieverName;
    public String receiptPhone;
    public String receiptProvincename;
    public String receiptCityname;
    public String receiptAreaname;
    public String receiptAddress;
    public String receiptPostCode;
    public String receiptType;
    public String totalTicketPrice;
    public String outTimeLimit;

}
