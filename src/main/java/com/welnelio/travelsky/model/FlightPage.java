package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list the server pages: its rows, the page number, the page count and the row
 * count.
 */
public class FlightPage<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The list starts empty and is never null. addItem appends in arrival order, and getResultlist
	 * hands back this same list.
	 */
	private List<T> resultlist = new ArrayList<T>();
	/**
	 * Page numbers and counts are text, so parse them before comparing them or doing sums.
	 */
	private String curpage;
	private String totalpage;
	private String resultcount;

	public void addItem(T item) {
		resultlist.add(item);
	}

	public List<T> getResultlist() {
		return resultlist;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public String getResultcount() {
		return resultcount;
	}

	public void setResultcount(String resultcount) {
		this.resultcount = resultcount;
	}
}
