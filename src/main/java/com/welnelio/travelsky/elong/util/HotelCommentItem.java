/*
 * Serializable single hotel review with id, hotel id, text, author, time and an int recommend
 * type.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class HotelCommentItem implements Serializable {

    private static final long serialVersionUID = -154242738274687549L;

    public int Id;

    public String HotelId;

    public String Content;

    public String UserName;

    public String CommentDateTime;

    public int RecommendType;
}
