package com.welnelio.travelsky.highrail.model;

import com.welnelio.shareModule.entities.Contact;
import com.welnelio.travelsky.highrail.util.HighrailTicket;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A train order of the older train pages: train, stations and times, seat class, passengers and
 * contact, and the amounts.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String state;
	private String checi;
	private String info;
	private String date;
	private String startStation;
	private String endStation;
	private String startTime;
	private String endTime;
	private String seatType;
	private String orderDateTime;
	private String ticketNum;
	private String ticketPrice;
	private String totalPrice;
	private String paidmoney;
	private String payfee;
	private String payTime;
	private String refundAmount;
	private String refundTickets;
	private String insurenums;
	private String custId;
	private String orderPhone;
	private Contact contact;
	private ArrayList<HighrailTicket> passengers;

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

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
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

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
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

	public ArrayList<HighrailTicket> getPassengers() {
		return passengers;
	}

	public void setPassengers(ArrayList<HighrailTicket> passengers) {
		this.passengers = passengers;
	}
}
