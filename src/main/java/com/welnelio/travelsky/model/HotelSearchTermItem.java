/*
 * Describes one selectable hotel search term: display text, a numeric id, an image id and optional
 * latitude and longitude text. Each constructor sets a subset, and the rest keep their defaults of
 * "" for text, 0 for id, -1 for imgID and null for lat and lng.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class HotelSearchTermItem implements Serializable {

    private static final long serialVersionUID = 7009641920547370894L;

    public String text = "";

    public int id = 0;

    public int imgID = -1;

    /**
     * 纬度 经度
     */
    public String lat, lng;

    public HotelSearchTermItem() {
        super();
    }

    public HotelSearchTermItem(String text) {
        this.text = text;
    }

    public HotelSearchTermItem(String text, int imgID) {
        this.text = text;
        this.imgID = imgID;
    }

    public HotelSearchTermItem(String text, int id, int imgID) {
        this.text = text;
        this.id = id;
        this.imgID = imgID;
    }

    public HotelSearchTermItem(String text, String lat, String lng) {
        super();
        this.text = text;
        this.lat = lat;
        this.lng = lng;
    }
}
