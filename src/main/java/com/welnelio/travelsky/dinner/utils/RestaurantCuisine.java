/*
 * Holder for a food subtype's id and name plus a foodTypeId. The fields are public, so the
 * accessors are optional. Unlike the Serializable beans beside it, this class cannot go through
 * Java serialization as it stands.
 */
package com.welnelio.travelsky.dinner.utils;

public class RestaurantCuisine {
    public String  foodSubTypeId;
    public String  foodSubTypeName;
    public String  foodTypeId;
    
    public void setfoodSubTypeId(String foodSubTypeId)
    {
        this.foodSubTypeId=foodSubTypeId;
    }
    public String getfoodSubTypeId()
    {
        return foodSubTypeId;
    }
    
    public void setfoodSubTypeName(String foodSubTypeName)
    {
        this.foodSubTypeName=foodSubTypeName;
    }
    public String getfoodSubTypeName()
    {
        return foodSubTypeName;
    }
    
    public void setfoodTypeId(String foodTypeId)
    {
        this.foodTypeId=foodTypeId;
    }
    public String getfoodTypeId()
    {
        return foodTypeId;
    }
    
}
