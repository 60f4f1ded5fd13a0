package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * Changing the serialVersionUID breaks deserialization of previously stored items.
 */
public class CabinItem implements Serializable {
    private static final long serialVersionUID = -7803513396102606095L;
    public String flightNo;  //航班号
    public String oldPrice;  //原价	String	必输
    public String discount;
    public String packageTitle;  //套餐头部名称	String	必输	价格
    public String packagePrice;  //套餐现价	String	必输
    public String packageDisplay;	//套餐头部是否显示	String	必输	cab = 1显示， cab = 0 不显示
    public String packageDisplayInfo;	//套餐内是否显示	String	必输	extra = 1显示， extra = 0 不显示
    public String packageRemark;	//订购说明	String	必输	访问详情页格子显示描述
    public String packageDiscountRemark;	//折扣备注	String	必输	访问详情页格子显示描述2
    public String packageDiscount;  //打折系数	String	必输	默认10，打几折返回
    public String packageDiscountPrice;  //节省（优惠）价格	String	必输
    public String packageFormula;  //公式	String	必输
    public String cabin;  //权重编码	String	非必输
    public String isPAT;
    public String pATCmd;
    public String commisionPoint;    
    /**
     * oneFlight must also be Serializable, or serializing an item that holds a parentTick fails.
     */
    public oneFlight parentTick;    
    public String leftTotalSeats;
    public String policyId;
    public String singlePrice;
    
    public String currency;  //币种
    
    // 此判断是为了区别Combo产品的相关显示
    public boolean isSelf = false;
}
