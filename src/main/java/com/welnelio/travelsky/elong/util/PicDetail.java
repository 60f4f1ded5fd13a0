/*
 * Serializable description of one picture: title, URL, category code in belongs, type and
 * description text.
 */
package com.welnelio.travelsky.elong.util;

/**
 * 图片集合包括图片的描述，标题，url等
 */
public class PicDetail implements java.io.Serializable {
	/**
	 * 图片信息
	 */
	private static final long serialVersionUID = -9057228126469505019L;
	public String title;                       //图片标题
	public String url;                         //图片的url
	public String belongs;                     //酒店或房型图片标识符:0-代表为酒店图片，1-代表为房型图片,2-房间楼层图片,3-设施图片,4-酒店周边,5-餐厅
	public String pictureTpye;                 //图片类型
	public String description;                 //图片描述
}
