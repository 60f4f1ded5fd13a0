package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One flight offer. cabinItems starts empty and non-null, while flightExtendField and delayinfo
 * stay null until assigned.
 */
public class oneFlight implements Serializable {

    private static final long serialVersionUID = -6079846427610833668L;
    public List<CabinItem> cabinItems = new ArrayList<CabinItem>();
    public String airlineCompany;// 航空公司 如：中国国航
    /**
     * departureCN/arrivalCN and beginCity/endCity both hold city names and are set separately;
     * nothing here keeps them in step.
     */
    public String departureCN;// 出发城市
    public String arrivalCN;// 到达城市
    public String beginCity;// 出发城市
    public String beginCityCode;// 出发城市代码
    public String beginTime;// 起飞时间
    public String beginTerminal;// 出发站口
    public String endCity;// 到达城市
    public String endCityCode;// 到达城市代码
    public String endTime;// 到达时间
    public String endTerminal;// 到达站口
    /**
     * All prices and fees are text, so parse them before comparing or adding.
     */
    public String price;// 打折优惠价格
    public String originPrice;// 最低原价
    public String oilTax;// 燃油费
    public String airdromeFee;// 机建费
    public String allPrice;// 参考总价
    public String returnPoint;// 返点
    public String airlineCompanyCode;// 航空公司代码 如：CA
    public String flightNo;// 航班号 如：CA1121/1123
    public String flightModel;// 机型 如：738/321
    public String flightTime;// 飞行时间：例如3.5小时
    public String cabinno;// 舱位，如：Y/X
    public String meal;// 餐食，如：L，有无餐食
    public String eticket;// 电子票，A或者B 
    public String yPrice;
    // 出票率
    public String ticketEfficiency;
    // 政策warning提示
    public String policyMark;
    public String beginDate;//起飞日期
    public String endDate;//到达日期
    /**
     * cabin and cabinno both describe the cabin and are filled independently of each other.
     */
    public String cabin;//舱位
    public String cabinNote;//舱位备注
    public String leftSeats;//剩余舱位数
    public String invalidRule;//改期退票信息
    public String changeRule;//改签规则
    public String refundRule;//退票规则
    public String discount;//折扣
    public String policyId;//政策ID
    public String distance;//该区间距离
    public String viaPort;//经停信息,不存在则不填
    public String supplierId;//供应商ID
    public String supplierName;//供应商名称
    public String supplierWorkTime;//供应商工作时间
    public String queryKey;//系统主键不能修改
    public FlightExtendField flightExtendField;//拓展字段 
    
    /**
     * false until set, so an unfilled flight counts as not self-operated.
     */
    public boolean isSelf;//是否为自营航班
    public DelayInfo delayinfo;//延误率信息
    
    /**
     * Same package fields as SegInfo; keep the two sets matched if values are copied between them.
     */
    public String packageDiscount;//套餐折扣
	public String packagePrice;//套餐价格
	public String packageTitle;//套餐主标题
	public String packageRemark;//套餐说明
	public String packageDiscountPrice;//套餐优惠价格
	public String packageDisplay;//套餐显示位置
	public String packageDisplayInfo;//套餐注释说明
	public String packageFormula;//套餐计算公式
	public String packageDiscountRemark;//套餐优惠附注
	
}
