/*
 * Holds two account profiles, Office and My, each with a nickname, a picture URL and a boxed Long
 * uid that may be null.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class WeiboInfo implements Serializable {

    private static final long serialVersionUID = 5247542621103964701L;

    private int id;
    public String OfficeNickName;
    public String OfficePicUrl;
    public Long OfficeUid;
    public Long MyUid;
    public String MyNickName;
    public String MyPicUrl;

}
