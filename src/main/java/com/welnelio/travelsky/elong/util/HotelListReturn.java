package com.welnelio.travelsky.elong.util;

/**
 * 酒店查询
 */
public class HotelListReturn {
}
