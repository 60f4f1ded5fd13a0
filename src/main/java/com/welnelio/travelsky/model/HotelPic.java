/*
 * Holds one hotel picture entry as five public String fields with no accessors: state, query id,
 * URL, title and introduction.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class HotelPic implements Serializable {

    private static final long serialVersionUID = -1772488556138230399L;

    public String state;

    public String queryId;

    public String url;

    public String title;

    public String introduce;
}
