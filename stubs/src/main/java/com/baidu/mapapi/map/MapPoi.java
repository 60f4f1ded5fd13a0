package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapPoi, a place label on the base map (none is drawn here). */
public class MapPoi {
}
