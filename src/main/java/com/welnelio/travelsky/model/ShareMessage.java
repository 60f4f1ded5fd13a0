/*
 * Holds one share text together with its image URL.
 */
package com.welnelio.travelsky.model;

/**
 * 分享文稿封装对象
 * 
 */
public class ShareMessage {

    public String message;
    public String imgUrl;// 接口返回的图片URL
}
