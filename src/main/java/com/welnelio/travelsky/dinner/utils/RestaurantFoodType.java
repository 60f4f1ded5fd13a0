/*
 * Holder for a food type's id and name with public fields and plain accessors; it is not
 * Serializable and does no validation, so unset fields read as null.
 */
package com.welnelio.travelsky.dinner.utils;

public class RestaurantFoodType {
    public String  foodTypeId;
    public String  foodTypeName;
    
    public void setfoodTypeId(String foodTypeId)
    {
        this.foodTypeId=foodTypeId;
    }
    public String getfoodTypeId()
    {
        return foodTypeId;
    }
    
    public void setfoodTypeName(String foodTypeName)
    {
        this.foodTypeName=foodTypeName;
    }
    public String getfoodTypeName()
    {
        return foodTypeName;
    }
    
}
