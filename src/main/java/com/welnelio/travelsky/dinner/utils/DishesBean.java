/*
 * Serializable holder for one dish tied to a restaurantId, with every attribute kept as a String
 * exactly as set, including price and the isSpecialty and isRecommend flags. No accessor parses,
 * validates or defaults a value, so unset fields read as null.
 */
package com.welnelio.travelsky.dinner.utils;

import java.io.Serializable;

public class DishesBean implements Serializable{
    
    /**
     * Keeping this fixed keeps earlier serialized DishesBean objects readable; changing it makes
     * them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    private String restaurantId;
    private String name; 
    private String desc; 
    /**
     * price and priceUnit are separate strings, so any sorting or arithmetic must parse price
     * first.
     */
    private String price; 
    private String priceUnit; 
    private String isSpecialty; 
    private String isRecommend; 
    private String imageUrl;
    
    public String getrestaurantId()
    {
        return restaurantId;
    }
    public void setrestaurantId(String restaurantId)
    {
        this.restaurantId=restaurantId;
    }
    
    public String getname()
    {
        return name;
    }
    
    public void setname(String name){
        this.name=name;
    }
    
    public String getdesc()
    {
        return desc;
    }
    public void setdesc(String desc)
    {
        this.desc=desc;
    }
    
    public String getprice()
    {
        return price;
    }
    public void setprice(String price)
    {
        this.price=price;
    }
    
    public String getpriceUnit()
    {
        return priceUnit;
    }
    public void setpriceUnit(String priceUnit)
    {
        this.priceUnit=priceUnit;
    }
    
    public String getisSpecialty()
    {
        return isSpecialty;
    }
    public void setisSpecialty(String isSpecialty)
    {
        this.isSpecialty=isSpecialty;
    }
    
    public String getisRecommend()
    {
        return isRecommend;
    }
    public void setisRecommend(String isRecommend)
    {
        this.isRecommend=isRecommend;
    }
    
    public String getimageUrl()
    {
        return imageUrl;
    }
    public void setimageUrl(String imageUrl)
    {
        this.imageUrl=imageUrl;
    }
    
}
