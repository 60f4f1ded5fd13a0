/*
 * Serializable guarantee time window with weekdays and start and end times, linked to its
 * guarantee through guaranteeId.
 */
package com.welnelio.travelsky.elong.util;

public class GuaranteeDate implements java.io.Serializable {
	/**
	 * 实时订房返回信息
	 */
	private static final long serialVersionUID = -9057228126469505019L;
	public String id;                       //id
	public String guaranteeId;              //保障信息Id
	public String weeks;                    //保障时间的星期
	public String startTime;                //保障时间-开始时间
	public String endTime;                  //保障时间-结束时间
}
