/*
 * Serializable holder pairing an image name and URL with the descriptive strings capacity,
 * environment, boxnum, boxType, boxcharge and facility. Every field is a String with plain
 * accessors that do no parsing or validation, so unset fields read as null, and numeric-looking
 * values such as capacity or boxcharge must be parsed by callers.
 */
package com.welnelio.travelsky.dinner.utils;

import java.io.Serializable;

public class ResImageBean implements Serializable{
    
    /**
     * Fixed so that earlier serialized ResImageBean objects still deserialize; changing it makes
     * them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    private String imageName;
    private String imageUrl;
    private String capacity;
    private String environment;
    /**
     * boxnum, boxType and boxcharge are stored independently; nothing here checks that they agree
     * with each other.
     */
    private String boxnum; 
    private String boxType; 
    private String boxcharge; 
    private String facility; 
    
    public String getimageName()
    {
        return imageName;
    }
    public void setimageName(String imageName)
    {
        this.imageName=imageName;
    }
    
    public String getimageUrl()
    {
        return imageUrl;
    }
    public void setimageUrl(String imageUrl)
    {
        this.imageUrl=imageUrl;
    }
    
    public String getcapacity()
    {
        return capacity;
    }
    
    public void setcapacity(String capacity)
    {
        this.capacity=capacity;
    }
    
    public String getenvironment()
    {
        return environment;
    }
    public void setenvironment(String environment)
    {
        this.environment=environment;
    }
    
    public String getboxnum()
    {
        return boxnum;
    }
    public void setboxnum(String boxnum)
    {
        this.boxnum=boxnum;
    }
    
    public String getboxType()
    {
        return boxType;
    }
    public void setboxType(String boxType)
    {
        this.boxType=boxType;
    }
    
    public String getboxcharge()
    {
        return boxcharge;
    }
    public void setboxcharge(String boxcharge)
    {
        this.boxcharge=boxcharge;
    }
    
    public String getfacility()
    {
        return facility;
    }
    public void setfacility(String facility)
    {
        this.facility=facility;
    }
    
}
