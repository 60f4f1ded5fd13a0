/*
 * Serializable data holder describing one bookable room type: descriptive fields, prices kept as
 * strings, booking limits, and nested lists of holding times, addition info and product details.
 * Each productDetailInfo entry carries its own ProductDetail and guarantee lists, so serializing a
 * Room writes the whole tree, and every non-null nested object must itself be serializable for
 * that to succeed.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

//房型

public class Room implements Serializable {

	private static final long serialVersionUID = -9057228126469505019L;

	/**
	 * 房型id
	 */
	public String roomTypeId;

	/**
	 * 中文名称
	 */
	public String zhname;
	/**
	 * 床信息,如：双床
	 */
	public String bedtype;
	/**
	 * 可住人数
	 */
	public String accommodatenum;
	public String guestType;
	/**
	 * 一般 最晚到店时间为次日18点
	 */
	public ArrayList<HoldingTimeOptions> holdingTimeOptions;
	/**
	 * 楼层,如：5-8
	 */
	public String floor;
	/**
	 * 宽带信息,如：免费无线宽带
	 */
	public String broadbandcharge;
	/**
	 * 面积,如：33-40平方米
	 */
	public String area;

	/**
	 * 携程:总价(前面带有币种，如：人民币￥1000.00)如果是美元，汇率折算。 去哪儿:总价：测试用接口未返回值
	 */
	public String totalPrice;

	/**
	 * 房型、促销列表
	 */
	public ArrayList<productDetailInfo> productDetailInfo;

	/**
	 * 最小预定间数
	 */
	public int minCheckinRooms;

	/**
	 * 消息窗口或房型介绍
	 */
	public String description;

	/**
	 * 房型图片地址
	 */
	public String picUrl;
	/**
	 * 最晚可订时间只有一个最晚时间
	 */
	public boolean isLastMinutesRoom;

	/**
	 * Guarantee conditions for booking this room, grouped in VouchSet as an arrival-time window, a
	 * stay date range and a room-count threshold.
	 */
	public VouchSet vouchSet;

	public ArrayList<AdditionInfo> additionInfoList;

	/**
	 * 房型编号,如：130951337
	 */
	public String roomcode;

	/**
	 * 原价:原币币种(RMB、USD): 若价格大于0则以返回价格为准
	 */
	public String originalPrice;

	/**
	 * 货币币种:“TWD” 台币
	 */
	public String currency;

	/**
	 * 日均价格:获取设定范围内的平均价格,不包括当天价格，第一天价格为firstDayPrice
	 */
	public String averagePrice;

	/**
	 * 第一天价格
	 */
	public String firstDayPrice;

	/**
	 * 房型名称,如：行政房
	 */
	public String roomTypeName;
	/**
	 * 支付类型
	 */
	public int payType;

	public boolean isCustomerNameEn;

	/**
	 * 可预订价格策略ID
	 */
	public int ratePlanId;

	/**
	 * 烂券信息
	 */
	public HotelCoupon hotelCoupon;

	/**
	 * 是否可订
	 */
	public boolean isAvailable;
	
	
	public int cc = 1;

}
