/*
 * Serializable review page: an error flag and message, string totals for all, good and bad
 * reviews, and the HotelCommentItem list.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelCommentResult implements Serializable {

    private static final long serialVersionUID = 6056611166613528231L;

    public boolean isError;

    public String errorMeg;

    public String TotalCount;

    public String GoodCount;

    public String BadCount;

    public String HotelId;

    public ArrayList<HotelCommentItem> Comments;

}
