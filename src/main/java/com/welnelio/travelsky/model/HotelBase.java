/*
 * Holds one hotel from a hotel search result as plain strings plus lists of coupons, rooms and
 * promotions, filled through setters and read back through getters. Only two members do more than
 * store and return a value: setRoomPrice cuts the lowest room price at its first decimal point,
 * and compareTo parses that whole-number text to sort hotels from the highest price to the lowest.
 * compareTo depends on that cut, because Integer.parseInt rejects text such as "299.5". Being
 * Comparable, a List of these can be sorted with Collections.sort without a separate comparator.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: HotelBase
 * @Description: 酒店查询结果类（全名字段）
 */
public class HotelBase implements Serializable, Comparable<HotelBase> {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized hotel
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = 39355432730149391L;

    private String hotelNameEx;

    private String orgId;
    /**
     * 酒店ID
     */
    private String hotelID;
    /**
     * 1：渠道开通 <br>
     * 2：渠道停订 <br>
     * 3：供应商禁售 <br>
     * 4：供应商停订 <br>
     * 5：未开通渠道 <br>
     * 6：代订会员酒店
     */
    private String hotelStatus;

    /**
     * promotionFlag, ifbar, couponFlag and managestate are held as text and are not checked
     * against any set of values here.
     */
    private String promotionFlag;

    private String ifbar;
    /**
     * 酒店名称
     */
    private String hoteName;

    private String managestate;
    /**
     * 区域ID
     */
    private String districtID;
    /**
     * 区域名称
     */
    private String districtName;
    /**
     * 星级
     */
    private String hotelStar;
    /**
     * 最低房价
     */
    private String roomprice;
    /**
     * 房间类型
     */
    private String roomtype;
    /**
     * 地址
     */
    private String hotelAddress;
    /**
     * 酒店详情
     */
    private String hotelInfo;

    /**
     * Stored exactly as given; unlike roomprice, no fractional part is removed and nothing here
     * parses it.
     */
    private String normalPrice;

    private String rating;

    private String distance;

    private String sale;

    private String hotelTel;

    private String xsite;

    private String ysite;

    private String currency;
    /**
     * 酒店图标
     */
    private String hotelIconUrl;

    private String couponFlag;

    /**
     * The three lists are null until their setters run, and each setter keeps the caller's list
     * itself rather than a copy, so later changes to that list show through the getters.
     */
    private List<Coupon> coupons;

    private List<Room> roomlist;

    private List<PromotionInfo> promotions;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getHotelNameEx() {
        return hotelNameEx;
    }

    public void setHotelNameEx(String hotelNameEx) {
        this.hotelNameEx = hotelNameEx;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getXsite() {
        return xsite;
    }

    public void setXsite(String xsite) {
        this.xsite = xsite;
    }

    public String getYsite() {
        return ysite;
    }

    public void setYsite(String ysite) {
        this.ysite = ysite;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getIfbar() {
        return ifbar;
    }

    public void setIfbar(String ifbar) {
        this.ifbar = ifbar;
    }

    public String getManagestate() {
        return managestate;
    }

    public void setManagestate(String managestate) {
        this.managestate = managestate;
    }

    public String getHotelTel() {
        return hotelTel;
    }

    public void setHotelTel(String hotelTel) {
        this.hotelTel = hotelTel;
    }

    public String getHotelStatus() {
        return hotelStatus;
    }

    public void setHotelStatus(String hotelStatus) {
        this.hotelStatus = hotelStatus;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<Room> getRoomlist() {
        return roomlist;
    }

    public void setRoomlist(List<Room> roomlist) {
        this.roomlist = roomlist;
    }

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    /**
     * Reads the field hoteName; the matching setter is spelled setHoteName, so the property names
     * derived from this getter and that setter differ, and callers must use both spellings as they
     * are.
     */
    public String getHotelName() {
        return hoteName;
    }

    public void setHoteName(String hoteName) {
        this.hoteName = hoteName;
    }

    public String getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(String hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public String getHotelStar() {
        return hotelStar;
    }

    public void setHotelStar(String hotelStar) {
        this.hotelStar = hotelStar;
    }

    public String getRoomType() {
        return roomtype;
    }

    public void setRoomType(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getRoomPrice() {
        return roomprice;
    }

    /**
     * Keeps only the text before the first '.', so "299.50" becomes "299" and "300" is stored
     * unchanged; this whole-number form is what compareTo parses. A null argument throws
     * NullPointerException from contains, and ".5" is stored as an empty string.
     */
    public void setRoomPrice(String roomprice) {
        this.roomprice = roomprice.contains(".") ? roomprice.substring(0,
                roomprice.indexOf(".")) : roomprice;
    }

    public String getHotelIconUrl() {
        return hotelIconUrl;
    }

    public void setHotelIconUrl(String hoteliconurl) {
        this.hotelIconUrl = hoteliconurl;
    }

    public List<PromotionInfo> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionInfo> promotions) {
        this.promotions = promotions;
    }

    /**
     * Sorts by descending room price: it returns the other hotel's price minus this one's, so with
     * this at "200" and another at "300" the result is 100 and this hotel comes after the dearer
     * one. Equal prices give 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(HotelBase another) {
        // A null price on either object is treated as "0" without changing either object.
        String anotherPrice = another.getRoomPrice() == null ? "0" : another.getRoomPrice();
        String thisPrice = this.getRoomPrice() == null ? "0" : this.getRoomPrice();
        // A non-numeric price, such as "" or "abc", throws NumberFormatException.
        return Integer.parseInt(anotherPrice)
                - Integer.parseInt(thisPrice);
    }
}
