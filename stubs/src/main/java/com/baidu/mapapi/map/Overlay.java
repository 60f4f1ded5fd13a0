package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's Overlay: something placed on a BaiduMap. */
public abstract class Overlay {
}
