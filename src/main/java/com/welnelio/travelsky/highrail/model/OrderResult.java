/*
 * Serializable result holder that carries a list of Order objects, a user id string and a total
 * count. The count is set on its own through setTotalNum, so totalNum need not equal
 * orders.size(). getOrders hands back the live list, and setOrders replaces the list reference.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResult implements Serializable {

	private static final long serialVersionUID = -801854561890363820L;
	private ArrayList<Order> orders = new ArrayList<Order>();
	private String welnelioUserId;
	private int totalNum = 0;
	
	public void setTotalNum(int t) {
		totalNum = t;
	}
	
	public int getTotalNum() {
		return totalNum;
	}
	
	public String getWelnelioUserId() {
		return welnelioUserId;
	}

	public void setWelnelioUserId(String welnelioUserId) {
		this.welnelioUserId = welnelioUserId;
	}

	public ArrayList<Order> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<Order> orders) {
		this.orders = orders;
	}
	
	/**
	 * Returns the order at index i, or null when the list is empty or i is at or past its end;
	 * with two orders, getOrder(1) gives the second and getOrder(2) gives null.
	 */
	public Order getOrder(int i) {
		return (orders.size()>0&&i<orders.size())?orders.get(i):null;
	}
}
