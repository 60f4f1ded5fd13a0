/*
 * Serializable arrival and free-cancellation time options for a stay, with a flag for whether a
 * guarantee is needed.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class HoldingTimeOptions implements Serializable{
	/**
	 * 连住选项 
	 */
	private static final long serialVersionUID = 1792016827841156553L;

	public String showTime;//入离时间显示方式
	
    public String arriveTimeEarly;//最早到店时间
	
	public String arriveTimeLate;//最晚到店时间
	
	public String noPunishmentCancelTime;//免费取消时间
	
	public boolean needVouch;//是否需要担保
	
}
