/*
 * Serializable record for one dated price entry of a product, with every value, including price
 * and date, held as a preformatted string.
 */
package com.welnelio.travelsky.elong.util;

public class ProductDetail implements java.io.Serializable {

	private static final long serialVersionUID = -9057228126469505019L;

	/**
	 * 对外提供的产品编码。不用于预定。
	 */
	public String productCode;
	/**
	 * 产品名称
	 */
	public String productName;
	/**
	 * 均价（为支付价）。格式为19.00。
	 */
	public String price;
	/**
	 * 有效日期。格式为：yyyy-MM-dd。
	 */
	public String VaildDate;
	public String roomstatus;
	public String breakfaststate;
	/**
	 * 保证类型
	 */
	public String guaranteeid;
	public String paymode;
	/**
	 * 返现金额
	 */
	public String cashbackamount;
}
