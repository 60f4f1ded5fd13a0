/*
 * Serializable guarantee terms: type and category, guaranteed room count, start and end dates and
 * times, and cancellation rules, all as strings, plus a list of GuaranteeDate windows.
 */
package com.welnelio.travelsky.elong.util;

import java.util.ArrayList;

public class GuaranteeDetail implements java.io.Serializable {
	/**
	 * 实时订房返回信息
	 */
	private static final long serialVersionUID = -9057228126469505019L;
	public String guaranteetype;            //保障类型
	public String category;                 //保障类型
	public String bookroomnum;              //担保的房间数
	public String guaranteestarttime;       //担保开始时间
	public String guaranteeendtime;         //担保结束时间
	public String guaranteestartdate;       //担保开始日期
	public String guaranteeenddate;         //担保结束日期
	public String cancelstatus;             //取消状态
	public String cancelday;                //取消的提前天数
	public String canceltime;               //取消时间
	/**
	 * Not initialised here, so it stays null until a reader assigns it.
	 */
	public ArrayList<GuaranteeDate> guaranteeDateList;  //保障的时间段
}
