/*
 * Serializable holder for one restaurant's detail record: identity, address and booking phone,
 * ratings, cost, discount, opening time, location, province and business area, image URL and
 * count, and service flags. Every field except imageCount is a String stored exactly as set, with
 * plain accessors that never parse, trim or validate. Unset String fields read as null, while
 * imageCount reads as 0, so callers cannot tell "no images" from "never set".
 */
package com.welnelio.travelsky.dinner.utils;

import java.io.Serializable;

public class RestaurantDetailInfo implements Serializable{
    
    /**
     * Fixed so that serialized RestaurantDetailInfo objects stay readable; changing it, or
     * changing a field's type, breaks deserializing objects written before the change.
     */
    private static final long serialVersionUID = 1L;

    private String bookingStatus;
    /**
     * lowAvgCost, recommendStars and discount hold number-like text; comparing or sorting them as
     * strings orders "100" before "20", so callers must parse them first.
     */
    private String lowAvgCost;
    private String introduce; 
    private String restaurantId; 
    private String address; 
    private String bookTel; 
    private String imageUrl;
    private String recommendStars;
    private String name;
    /**
     * minorCuisine is free text here; it is not linked to RestaurantCuisine or RestaurantFoodType
     * objects.
     */
    private String minorCuisine;
    private String businessAreaName;
    private String provinceId; 
    private String provinceName;
    private String signStatus;
    /**
     * lat and lng are kept as strings, separate from the process-wide position in
     * LocationAccessor; any distance calculation has to parse both first.
     */
    private String lat;
    private String lng;
    /**
     * The only primitive field, so it defaults to 0 instead of null.
     */
    private int    imageCount;
    /**
     * isParking and isSupportCard are String flags, not booleans, so checks must compare text and
     * handle null.
     */
    private String isParking;
    private String isSupportCard;
    private String businessStatus;
    private String discountDes;
    private String businessTime;
    private String discount;
    private String environment;
   
    public String getbookingStatus()
    {
        return bookingStatus;
    }
    public void setbookingStatus(String bookingStatus)
    {
        this.bookingStatus = bookingStatus;
    }

    public String getbusinessStatus()
    {
        return businessStatus;
    }
    public void setbusinessStatus(String businessStatus)
    {
        this.businessStatus = businessStatus;
    }
    
    public String getbusinessTime()
    {
        return businessTime;
    }
    public void setbusinessTime(String businessTime)
    {
        this.businessTime = businessTime;
    }
    
    public String getdiscount()
    {
        return discount;
    }
    public void setdiscount(String discount)
    {
        this.discount = discount;
    }
    
    public String getdiscountDes()
    {
        return discountDes;
    }
    public void setdiscountDes(String discountDes)
    {
        this.discountDes = discountDes;
    }
    
    public String getenvironment()
    {
        return environment;
    }
    public void setenvironment(String environment)
    {
        this.environment = environment;
    }
    
    public String getlowAvgCost()
    {
        return lowAvgCost;
    }
    public void setlowAvgCost(String lowAvgCost)
    {
        this.lowAvgCost = lowAvgCost;
    }
    
    public String getintroduce()
    {
        return introduce;
    }
    
    public void setintroduce(String introduce)
    {
        this.introduce = introduce;
    }
    
    public String getrestaurantId()
    {
        return restaurantId;
    }
    public void setrestaurantId(String restaurantId)
    {
        this.restaurantId = restaurantId;
    }

    public String getaddress()
    {
        return address;
    }
    public void setaddress(String address)
    {
        this.address = address;
    }
    public String getbookTel()
    {
        return bookTel;
    }
    public void setbookTel(String bookTel)
    {
        this.bookTel = bookTel;
    }
    
    public String getimageUrl()
    {
        return imageUrl;
    }
    public void setimageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
    
    public String getrecommendStars()
    {
        return recommendStars;
    }
    public void setrecommendStars(String recommendStars)
    {
        this.recommendStars = recommendStars;
    }
    
    public String getname()
    {
        return name;
    }
    
    public void setname(String name)
    {
        this.name = name;
    }
    
    public String getminorCuisine()
    {
        return minorCuisine;
    }
    public void setminorCuisine(String minorCuisine)
    {
        this.minorCuisine = minorCuisine;
    }
    
    public String getbusinessAreaName()
    {
        return businessAreaName;
    }
    
    public void setbusinessAreaName(String businessAreaName)
    {
        this.businessAreaName = businessAreaName;
    }
    
    public String getprovinceId(){
        return provinceId;
    }
    
    public void setprovinceId(String provinceId){
        this.provinceId=provinceId;
    }
    
    public String getprovinceName(){
        return provinceName;
    }
    
    public void setprovinceName(String provinceName){
        this.provinceName=provinceName;
    }
    
    public String getsignStatus(){
        return signStatus;
    }
    public void setsignStatus(String signStatus){
        this.signStatus=signStatus;
    }
    
    public String getlat(){
        return lat;
    }
    
    public void setlat(String lat){
        this.lat=lat;
    }
    public String getlng(){
        return lng;
    }
    
    public void setlng(String lng){
        this.lng=lng;
    }
    
    public String getisParking(){
        return isParking;
    }
    
    public void setisParking(String isParking){
        this.isParking=isParking;
    }
    public String getisSupportCard(){
        return isSupportCard;
    }
    
    public void setisSupportCard(String isSupportCard){
        this.isSupportCard=isSupportCard;
    }
    
    /**
     * Plain int accessor pair; a negative or oversized count is stored without any check.
     */
    public int getimageCount(){
        return imageCount;
    }
    
    public void setimageCount(int imageCount){
        this.imageCount=imageCount;
    }

}
