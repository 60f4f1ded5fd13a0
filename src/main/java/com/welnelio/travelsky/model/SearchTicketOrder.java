/*
 * Holds ticket order search filters as public strings, with paging values kept as text.
 */
package com.welnelio.travelsky.model;

public class SearchTicketOrder {

	public String bookManPhone;// 预订人电话
	public String orderTimeStart;// 下单开始时间
	public String orderTimeEnd;// 下单结束时间
	public String pageSize;
	public String curPage;

}
