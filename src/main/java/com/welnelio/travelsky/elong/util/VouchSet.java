package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

/***
 * 保留
 * 
 */
public class VouchSet implements Serializable {

	private static final long serialVersionUID = -4336027834554552024L;

	/**
	 * 预订保证,个数不固定，取决于供应商设定 达到预定保证条件
	 * 
	 */
	public boolean isArriveTimeVouch;
	/**
	 * arriveTimeVouch保证金额（baohan tian shu)
	 */
	public String arriveStartTime;
	/**
	 * Closes the arrival-time window opened by arriveStartTime. It is read together with
	 * isArriveTimeVouch.
	 */
	public String arriveEndTime;
	/**
	 * 入住天数 限定该条件 满足保证条件
	 */

	public int dateType;
	/**
	 * datetypeVouch保证金
	 */
	public String startData;
	/**
	 * Closes the date range opened by startData. It is read together with dateType.
	 */
	public String endDate;
	/**
	 * 保证模式: 1:首日，2:全额3：连住时间
	 */

	public int vouchMoneyType;
	/**
	 * 房间数 限制该条件 达到保证条件
	 */

	public boolean isRoomCountVouch;
	/**
	 * roomCountVouch保证金
	 */
	public int roomCount;

	/**
	 * 预订保证描述
	 */
	public String descrition;

}
