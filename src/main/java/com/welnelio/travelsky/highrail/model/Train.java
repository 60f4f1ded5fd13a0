/*
 * Serializable record for one train result, with times, stations, checi, durations, seat and
 * sleeper counts and statuses, and a minimum price. It also holds a list of Ticket objects that
 * callers can search by seat type or read from the end. Every value, including times, counts and
 * prices, is held as a String and is never parsed or checked here. The list starts empty, and
 * setTickets may replace it with any list, even null, which both ticket lookups allow for.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Train implements Serializable {

	private static final long serialVersionUID = 4358298195575919479L;
	private String departuretime;
	private String arrivaltime;
	private String departurestation;
	private String arrivalstation;
	private String isok;
	private String checi;
	private String costTime;
	private String info;
	private String mileage;
	private String startStation;
	private String endStation;
	private String seatstatus;
	private String sleepstatus;
	private String seatNum;
	private String sleepNum;
	private String minPrice;
	/**
	 * Starts as an empty list, so getTickets on a new Train returns a usable list and not null.
	 */
	private ArrayList<Ticket> tickets = new ArrayList<Ticket>();

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public String getSleepNum() {
		return sleepNum;
	}

	public void setSleepNum(String sleepNum) {
		this.sleepNum = sleepNum;
	}

	public String getSleepStatus() {
		return sleepstatus;
	}

	public void setSleepStatus(String sleepstatus) {
		this.sleepstatus = sleepstatus;
	}

	public String getSeatStatus() {
		return seatstatus;
	}

	public void setSeatStatus(String seatstatus) {
		this.seatstatus = seatstatus;
	}

	public String getDeparturetime() {
		return departuretime;
	}

	public void setDeparturetime(String departuretime) {
		this.departuretime = departuretime;
	}

	public String getArrivaltime() {
		return arrivaltime;
	}

	public void setArrivaltime(String arrivaltime) {
		this.arrivaltime = arrivaltime;
	}

	public String getDeparturestation() {
		return departurestation;
	}

	public void setDeparturestation(String departurestation) {
		this.departurestation = departurestation;
	}

	public String getArrivalstation() {
		return arrivalstation;
	}

	public void setArrivalstation(String arrivalstation) {
		this.arrivalstation = arrivalstation;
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

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getCostTime() {
		return costTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public ArrayList<Ticket> getTickets() {
		return tickets;
	}

	/**
	 * Scans the tickets in list order and returns the first whose seat type equals strType, or
	 * null when none match or the list is null or empty; with tickets of types A, B and B,
	 * getTicket("B") returns the second entry.
	 */
	public Ticket getTicket(String strType) {
		if (tickets != null && tickets.size() > 0) {
			for (Ticket ticket : tickets) {
				// The comparison is called on the ticket's seat type, not on strType, and only an
				// exact equals match counts.
				if (ticket.getSeatType().equals(strType))
					return ticket;
			}
		}

		return null;
	}

	public void setTickets(ArrayList<Ticket> tickets) {
		this.tickets = tickets;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	/**
	 * Exposes the isok field under the names getIsOk and setIsOk.
	 */
	public String getIsOk() {
		return isok;
	}

	public void setIsOk(String isOk) {
		this.isok = isOk;
	}
	
	/**
	 * Returns the final element of the list, or null when the list is null or empty; with three
	 * tickets it returns index 2.
	 */
	public Ticket getLastTicket() {
		return tickets != null && tickets.size() > 0 ? tickets.get(tickets.size()-1) : null; 
	}
}
