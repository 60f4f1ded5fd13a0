package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * Flag fields hold "0" or "1" as strings, not booleans.
 */
public class Combo implements Serializable {

	/**套餐Id*/
	public String packageId;
	/**套餐标题（一般：特惠组合）*/
	public String packageTitle;
	/**价格（套餐总价格）注：特价从单人价中计算-传过来*/
	public String packagePrice;
	/**价格是否显示：0:不显示  1:显示*/
	public String packageDisplay;
	/**套餐说明是否显示：0不显示1：显示*/
	public String packageDisplayInfo;
	/**套餐是否打折0:不打折 1：打折*/
	public String packageDiscount;
	/**套餐优惠价格*/
	public String packageDiscountPrice;
	/**套餐加收价格公式*/
	public String packageFormula;
	
}
