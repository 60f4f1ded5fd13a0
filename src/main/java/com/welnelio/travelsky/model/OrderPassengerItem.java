/*
 * Holds one passenger's data for a ticket order: age type, name and card, fares and fees,
 * promotion and package details, added amount, phone, delivery and insurance values. Money amounts
 * and counts are all kept as strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class OrderPassengerItem implements Serializable {

    private static final long serialVersionUID = -5447797628918242339L;
    public String ageid;// 1:成人票; 2：儿童票
    public String passengername;
    public String cardcode;
    public String cardtype;// 证件类型: 身份证，护照，台胞证，港澳通行证
    public String ticketamount;// 机票价格
    public String oilmoney;// 燃油费
    public String airportmoney;// 机建费
    public String promotionmoney;// 优惠费
    public String carriercardno;
    public String ispromotion;
    /**
     * A Boolean object, so it is null rather than false until set.
     */
    public Boolean isPackage;
    public String packageTitle;
    public String singlePackageDiscount;
    public String packagePrice;
    public String packageDiscountPrice;
    public String ersatzno;
    public String ersatzamount;
    public String addmoney;// 输入的加价金额
    public String customerphone;// 客户手机号
    public String deliverid;// 配送标示
    public String insuresaleprice;// 保险单价信息
    public String insurenums; // 保险数量
    public String insureprsentnums; // 赠送保险数量
    public String insurepayclientunit;// 预购保险档次信息

}
