/*
 * Serializable result carrying a list of ETrainOrder entries, one separate current order, a total
 * count and a user id.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResult implements Serializable
{
	private static final long serialVersionUID = -801854561890363820L;
	
	private ArrayList<ETrainOrder> orders;
	private ETrainOrder order;
	/**
	 * Set independently through setTotalNum and never kept equal to orders.size().
	 */
	private int totalNum = 0;
	private String welnelioUserId;

	public void setOrder(ETrainOrder order) {
		this.order = order;
	}

	public ETrainOrder getOrder() {
		return order;
	}

	public void setTotalNum(int num) {
		this.totalNum = num;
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

	/**
	 * Both order fields start non-null, so getOrders() and getOrder() return objects until a
	 * setter replaces them.
	 */
	public OrderResult(){
		orders = new ArrayList<ETrainOrder>();
		order = new ETrainOrder();
	}
	
	public ArrayList<ETrainOrder> getOrders() {
		return orders;
	}
	
	public void setOrders(ArrayList<ETrainOrder> orders) {
		this.orders = orders;
	}
	
	/**
	 * Returns null for an empty list or a position at or past the end; with three orders, position
	 * 2 gives the third and position 3 gives null. A negative position reaches ArrayList.get and
	 * throws IndexOutOfBoundsException.
	 */
	public ETrainOrder getOrder(int position){
		if(orders.size() > 0){			
			if(position < orders.size())
				return orders.get(position);
		}
		return null;
	}
	
}
