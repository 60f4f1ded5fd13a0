/*
 * Holds an order as string fields behind plain getters and setters, with no checks or conversions,
 * so amounts and counts stay text. The date, train, stations and seat type that
 * TrainAccessor.makeOrder also writes come from the TrainParams part, not from this class.
 * makeOrder reads this object field by field into the order XML. It dereferences contact and
 * passengers, so both must be set before an order is placed.
 */
package com.welnelio.travelsky.train.model;

import com.welnelio.travelsky.shareModule.entities.Contact;

import java.util.ArrayList;

/**
 * A train order: train, stations and times, seat class, passengers and contact, the amounts
 * (tickets, total, coupon, paid, refunded, insurance) and the itinerary delivery.
 */
public class ETrainOrder extends TrainParams {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String state;
	private String orderType;
	private String startTime;
	private String endTime;
	private String orderDateTime;
	private String ticketNum;
	private String ticketPrice;
	private String totalPrice;
	private String realPayMoney;
	private String paidmoney;
	/**
	 * makeOrder sends this value as transactionFee.
	 */
	private String payfee;
	private String payTime;
	private String refundAmount;
	private String refundTickets;
	/**
	 * A null coupon number is sent as an empty CouponNo.
	 */
	private String couponNo;
	private String couponName;
	private String couponPrice;
	/**
	 * Written as each passenger's PurchaseNum only when insurenums is "Y". Otherwise every
	 * passenger gets "0".
	 */
	private String safePrice;
	/**
	 * makeOrder compares this with "Y" only, using it as a yes/no flag rather than a count.
	 */
	private String insurenums;
	/**
	 * A null customer id is sent as an empty Custid.
	 */
	private String custId;
	/**
	 * makeOrder uses this as yudingtel only when the user is logged in. Otherwise it sends the
	 * contact's phone instead.
	 */
	private String orderPhone;
	/**
	 * makeOrder reads name and phone directly from this object, so a null contact fails the order
	 * request.
	 */
	private Contact contact;
	/**
	 * makeOrder writes one Guests Item per passenger, and each item repeats the order's seat type
	 * and ticket price.
	 */
	private ArrayList<HighrailTicket> passengers;

	/** the delivery of the travel itinerary: type "TD" express or "PY" surface mail, its fee and address */
	public String deliverType;
	/**
	 * The one numeric amount in the order; every other amount is held as text.
	 */
	public double deliverMoney;
	public String receiptType;
	public String receiptRecieverName;
	public String receiptPhone;
	public String receiptPostCode;
	public String receiptProvincename;
	public String receiptCityname;
	public String receiptAreaname;
	public String receiptAddress;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getOrderDateTime() {
		return orderDateTime;
	}

	public void setOrderDateTime(String orderDateTime) {
		this.orderDateTime = orderDateTime;
	}

	public String getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getrealPayMoney() {
		return realPayMoney;
	}

	public void setrealPayMoney(String realPayMoney) {
		this.realPayMoney = realPayMoney;
	}

	public String getPaidmoney() {
		return paidmoney;
	}

	public void setPaidmoney(String paidmoney) {
		this.paidmoney = paidmoney;
	}

	public String getPayfee() {
		return payfee;
	}

	public void setPayfee(String payfee) {
		this.payfee = payfee;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundTickets() {
		return refundTickets;
	}

	public void setRefundTickets(String refundTickets) {
		this.refundTickets = refundTickets;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getsafePrice() {
		return safePrice;
	}

	public void setsafePrice(String safePrice) {
		this.safePrice = safePrice;
	}

	public String getInsurenums() {
		return insurenums;
	}

	public void setInsurenums(String insurenums) {
		this.insurenums = insurenums;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getOrderPhone() {
		return orderPhone;
	}

	public void setOrderPhone(String orderPhone) {
		this.orderPhone = orderPhone;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this order.
	 */
	public ArrayList<HighrailTicket> getPassengers() {
		return passengers;
	}

	public void setPassengers(ArrayList<HighrailTicket> passengers) {
		this.passengers = passengers;
	}
}
