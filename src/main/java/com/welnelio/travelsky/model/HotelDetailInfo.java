/*
 * Carries the full detail record of one hotel: identity and names, star level, contact numbers,
 * address and post code, room count, breakfast and extra-bed prices, location and amenity text,
 * coordinates, card codes and policy text. Every field is a private String with a plain getter and
 * setter; no setter validates, trims or converts its argument, so null and empty text are stored
 * as given and returned the same way. Nothing in this class parses any field as a number.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class HotelDetailInfo implements Serializable {

    /**
     * Fixed Java serialization version; keep it unchanged while previously serialized detail
     * records of this class must still load.
     */
    private static final long serialVersionUID = -1606339970914254310L;
    /*
     * 酒店ID
     */
    private String hotelID;
    /*
     * 酒店英文名
     */
    private String hotelEnName;

    /**
     * Read by getHotelName but written by setHoteName, so the two accessors do not share one
     * property name.
     */
    private String hoteName;

    /**
     * hotelInfo and hotelStar are text too; a star level such as "5" would need parsing before any
     * numeric comparison.
     */
    private String hotelInfo;

    private String hotelStar;
    /*
     * 电话号码
     */
    private String telePhone;

    private String fax;
    /*
     * 酒店地址
     */
    private String address;
    /*
     * 邮政编码
     */
    private String postCode;
    /*
     * 房间数
     */
    private String roomNum;
    /*
     * 中式早餐
     */
    private String chineseBreakfast;
    /*
     * 西式早餐
     */
    private String westBreakfast;
    /*
     * 加床价格
     */
    private String addBedPrice;

    private String diyBreakfast;

    /**
     * The three from-fields are kept as raw text, so any unit or number inside them is whatever
     * the source supplied.
     */
    private String fromCityCenter;

    private String fromRailway;

    private String fromAirport;

    /**
     * Each amenity field is a single String, so any list of facilities arrives joined in one value
     * and is not split here.
     */
    private String serviceAmenity;
    /*
     * 娱乐设施
     */
    private String recreationAmenity;
    /*
     * 餐饮服务
     */
    private String cateringAmenity;

    private String zbTour;

    /**
     * xsite and ysite are kept as strings; any arithmetic on them needs parsing first.
     */
    private String xsite;

    private String ysite;

    private String creditCardCode;

    private String policy;

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getHotelEnName() {
        return hotelEnName;
    }

    public void setHotelEnName(String hotelEnName) {
        this.hotelEnName = hotelEnName;
    }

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

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getChineseBreakfast() {
        return chineseBreakfast;
    }

    public void setChineseBreakfast(String chineseBreakfast) {
        this.chineseBreakfast = chineseBreakfast;
    }

    public String getWestBreakfast() {
        return westBreakfast;
    }

    public void setWestBreakfast(String westBreakfast) {
        this.westBreakfast = westBreakfast;
    }

    public String getAddBedPrice() {
        return addBedPrice;
    }

    /**
     * Stores the extra-bed price as text without checking that it is numeric, so totals that
     * include it must parse it themselves.
     */
    public void setAddBedPrice(String addBedPrice) {
        this.addBedPrice = addBedPrice;
    }

    public String getDiyBreakfast() {
        return diyBreakfast;
    }

    public void setDiyBreakfast(String diyBreakfast) {
        this.diyBreakfast = diyBreakfast;
    }

    public String getFromCityCenter() {
        return fromCityCenter;
    }

    public void setFromCityCenter(String fromCityCenter) {
        this.fromCityCenter = fromCityCenter;
    }

    public String getFromRailway() {
        return fromRailway;
    }

    public void setFromRailway(String fromRailway) {
        this.fromRailway = fromRailway;
    }

    public String getFromAirport() {
        return fromAirport;
    }

    public void setFromAirport(String fromAirport) {
        this.fromAirport = fromAirport;
    }

    public String getServiceAmenity() {
        return serviceAmenity;
    }

    public void setServiceAmenity(String serviceAmenity) {
        this.serviceAmenity = serviceAmenity;
    }

    public String getRecreationAmenity() {
        return recreationAmenity;
    }

    public void setRecreationAmenity(String recreationAmenity) {
        this.recreationAmenity = recreationAmenity;
    }

    public String getCateringAmenity() {
        return cateringAmenity;
    }

    public void setCateringAmenity(String cateringAmenity) {
        this.cateringAmenity = cateringAmenity;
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

    public String getCreditCardCode() {
        return creditCardCode;
    }

    public void setCreditCardCode(String creditCardCode) {
        this.creditCardCode = creditCardCode;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getZbTour() {
        return zbTour;
    }

    public void setZbTour(String zbTour) {
        this.zbTour = zbTour;
    }

}
