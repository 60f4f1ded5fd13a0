/*
 * Serializable bean for one train, holding every value as a String: stations, dates and times,
 * counts and prices per seat class, and a list of ETrainSeat entries. The constructor starts the
 * ticket list empty. getTicket and getLastTicket search that list, and TrainHandler reads the
 * getters to build its maps. Several private fields are declared below the accessors that use
 * them, which Java allows.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ETrain implements Serializable{

	/**
	 * Changing this value makes earlier serialized ETrain data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4358298195575919479L;
	private String departureStation;
	private String arrivalStation;
	/**
	 * Dates are held apart from departureTime and arrivalTime and are never parsed here; the
	 * strings are stored as given.
	 */
	private String departureDate ;
	private String arrivalDate ;

	/**
	 * Aggregate counts kept as strings; TrainHandler emits them under the keys sleepnum and
	 * seatnum.
	 */
	private String sleepNum;
	private String seatNum;
	private String checi;
	private String costTime;
	private String departureTime;
	private String arrivalTime;
	private String info;
	private String mileage;
	/**
	 * Stored as given; it is not computed from the tickets list.
	 */
	private String minPrice;
	/**
	 * These two status strings have accessors but are not copied into either TrainHandler map.
	 */
	private String sleepStatus;
	private String seatStatus;
	private String ys;
	private String minPriceSeatType;
	/**
	 * Seat entries, starting empty from the constructor; setTickets can replace the list with any
	 * list, including null.
	 */
	private ArrayList<ETrainSeat> tickets;
	
	/**
	 * 售票状态
	 */
	private String status;

	/**
	 * Each seat class has a Num field and usually a matching Price field. TrainHandler copies only
	 * the Num values, and only in its list form.
	 */
	private String firstNum;
	public String getMinPriceSeatType() {
		return minPriceSeatType;
	}

	public void setMinPriceSeatType(String minPriceSeatType) {
		this.minPriceSeatType = minPriceSeatType;
	}
	private String secondNum;
	private String businessNum;
	private String specialClassNum;
	private String hardNum;
	public String getHardNum() {
		return hardNum;
	}

	public void setHardNum(String hardNum) {
		this.hardNum = hardNum;
	}

	/**
	 * Like the other counts, these are strings with no numeric checks, so an empty or non-numeric
	 * value passes straight through.
	 */
	private String softNum;
	private String sleeperDownNum;
	private String sleeperMidNum;
	private String sleeperUpNum;
	private String sleeperSoftDownNum;
	private String sleeperSoftUpNum;
	private String sleeperHardNum;
	private String sleeperSoftNum;
	private String noSeatNum;

	/**
	 * Held separately from departureStation and arrivalStation; TrainHandler copies only departure
	 * and arrival.
	 */
	private String startStation;
	private String endStation;
	private String hSleeperSoftUpNum;

	/**
	 * Accessors spell the prefix as HSleeper with a capital H, and this is the form TrainHandler
	 * calls for the hSleeper counts.
	 */
	public String getHSleeperSoftUpNum() {
		return hSleeperSoftUpNum;
	}

	public void setHSleeperSoftUpNum(String hSleeperSoftUpNum) {
		this.hSleeperSoftUpNum = hSleeperSoftUpNum;
	}

	public String getHSleeperSoftUpPrice() {
		return hSleeperSoftUpPrice;
	}

	public void setHSleeperSoftUpPrice(String hSleeperSoftUpPrice) {
		this.hSleeperSoftUpPrice = hSleeperSoftUpPrice;
	}

	public String getHSleeperSoftDownNum() {
		return hSleeperSoftDownNum;
	}

	public void setHSleeperSoftDownNum(String hSleeperSoftDownNum) {
		this.hSleeperSoftDownNum = hSleeperSoftDownNum;
	}

	public String getHSleeperSoftDownPrice() {
		return hSleeperSoftDownPrice;
	}

	public void setHSleeperSoftDownPrice(String hSleeperSoftDownPrice) {
		this.hSleeperSoftDownPrice = hSleeperSoftDownPrice;
	}

	/**
	 * Declared below their getters and setters; Java resolves fields at class scope, so the order
	 * has no effect.
	 */
	private String hSleeperSoftUpPrice;
	private String hSleeperSoftDownNum;
	private String hSleeperSoftDownPrice;
	
	/**
	 * The price fields are not read by TrainHandler; seat prices there come from the ETrainSeat
	 * entries instead.
	 */
	private String noSeatPrice;
	private String firstPrice;
	public String getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}

	public String getSecondPrice() {
		return secondPrice;
	}

	public void setSecondPrice(String secondPrice) {
		this.secondPrice = secondPrice;
	}

	private String secondPrice;
	private String businessPrice;
	private String specialClassPrice;
	private String softPrice;
	private String sleeperDownPrice;
	private String sleeperMidPrice;
	private String sleeperUpPrice;
	private String sleeperSoftDownPrice;
	private String sleeperSoftUpPrice;
	private String hardPrice;
	public String getNoSeatNum() {
		return noSeatNum;
	}

	public void setNoSeatNum(String noSeatNum) {
		this.noSeatNum = noSeatNum;
	}

	public String getNoSeatPrice() {
		return noSeatPrice;
	}

	public void setNoSeatPrice(String noSeatPrice) {
		this.noSeatPrice = noSeatPrice;
	}

	public String getHardPrice() {
		return hardPrice;
	}

	public void setHardPrice(String hardPrice) {
		this.hardPrice = hardPrice;
	}

	public String getFirstNum() {
		return firstNum;
	}

	public void setFirstNum(String firstNum) {
		this.firstNum = firstNum;
	}

	public String getSecondNum() {
		return secondNum;
	}

	public void setSecondNum(String secondNum) {
		this.secondNum = secondNum;
	}

	public String getBusinessNum() {
		return businessNum;
	}

	public void setBusinessNum(String businessNum) {
		this.businessNum = businessNum;
	}

	public String getBusinessPrice() {
		return businessPrice;
	}

	public void setBusinessPrice(String businessPrice) {
		this.businessPrice = businessPrice;
	}

	public String getSpecialClassPrice() {
		return specialClassPrice;
	}

	public void setSpecialClassPrice(String specialClassPrice) {
		this.specialClassPrice = specialClassPrice;
	}

	public String getSpecialClassNum() {
		return specialClassNum;
	}

	public void setSpecialClassNum(String specialClassNum) {
		this.specialClassNum = specialClassNum;
	}

	public String getSoftNum() {
		return softNum;
	}

	public void setSoftNum(String softNum) {
		this.softNum = softNum;
	}

	public String getSoftPrice() {
		return softPrice;
	}

	public void setSoftPrice(String softPrice) {
		this.softPrice = softPrice;
	}

	public String getSleeperUpNum() {
		return sleeperUpNum;
	}

	public void setSleeperUpNum(String sleeperUpNum) {
		this.sleeperUpNum = sleeperUpNum;
	}

	public String getSleeperUpPrice() {
		return sleeperUpPrice;
	}

	public void setSleeperUpPrice(String sleeperUpPrice) {
		this.sleeperUpPrice = sleeperUpPrice;
	}

	public String getSleeperMidNum() {
		return sleeperMidNum;
	}

	public void setSleeperMidNum(String sleeperMidNum) {
		this.sleeperMidNum = sleeperMidNum;
	}

	public String getSleeperMidPrice() {
		return sleeperMidPrice;
	}

	public void setSleeperMidPrice(String sleeperMidPrice) {
		this.sleeperMidPrice = sleeperMidPrice;
	}

	public String getSleeperDownNum() {
		return sleeperDownNum;
	}

	public void setSleeperDownNum(String sleeperDownNum) {
		this.sleeperDownNum = sleeperDownNum;
	}

	public String getSleeperDownPrice() {
		return sleeperDownPrice;
	}

	public void setSleeperDownPrice(String sleeperDownPrice) {
		this.sleeperDownPrice = sleeperDownPrice;
	}

	public String getSleeperSoftUpNum() {
		return sleeperSoftUpNum;
	}

	public void setSleeperSoftUpNum(String sleeperSoftUpNum) {
		this.sleeperSoftUpNum = sleeperSoftUpNum;
	}

	public String getSleeperSoftUpPrice() {
		return sleeperSoftUpPrice;
	}

	public void setSleeperSoftUpPrice(String sleeperSoftUpPrice) {
		this.sleeperSoftUpPrice = sleeperSoftUpPrice;
	}

	public String getSleeperSoftDownNum() {
		return sleeperSoftDownNum;
	}

	public void setSleeperSoftDownNum(String sleeperSoftDownNum) {
		this.sleeperSoftDownNum = sleeperSoftDownNum;
	}

	public String getSleeperSoftDownPrice() {
		return sleeperSoftDownPrice;
	}

	public void setSleeperSoftDownPrice(String sleeperSoftDownPrice) {
		this.sleeperSoftDownPrice = sleeperSoftDownPrice;
	}

	public String getSleeperHardNum() {
		return sleeperHardNum;
	}

	public void setSleeperHardNum(String sleeperHardNum) {
		this.sleeperHardNum = sleeperHardNum;
	}

	public String getSleeperSoftNum() {
		return sleeperSoftNum;
	}

	public void setSleeperSoftNum(String sleeperSoftNum) {
		this.sleeperSoftNum = sleeperSoftNum;
	}
	
	/**
	 * Read and written through getIsOk and setIsOk despite the lowercase field name;
	 * getMapFromTrain copies it as isOk.
	 */
	private String isok;	
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getYs() {
		return "0";
	}

	public void setYs(String ys) {
		this.ys = ys;
	}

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
		return sleepStatus;
	}

	public void setSleepStatus(String sleepstatus) {
		this.sleepStatus = sleepstatus;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public void setSeatStatus(String seatstatus) {
		this.seatStatus = seatstatus;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departuretime) {
		this.departureTime = departuretime;
	}

	/**
	 * The accessor pair is spelled with a lowercase t (getArrivaltime), and that is the name
	 * TrainHandler calls.
	 */
	public String getArrivaltime() {
		return arrivalTime;
	}

	public void setArrivaltime(String arrivaltime) {
		this.arrivalTime = arrivaltime;
	}

	public String getDepartureStation() {
		return departureStation;
	}

	public void setDepartureStation(String departurestation) {
		this.departureStation = departurestation;
	}

	public String getArrivalStation() {
		return arrivalStation;
	}

	public void setArrivalStation(String arrivalstation) {
		this.arrivalStation = arrivalstation;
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

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this train's tickets
	 * too.
	 */
	public ArrayList<ETrainSeat> getTickets() {
		return tickets;
	}
	
	/**
	 * Walks tickets in order and returns the first seat whose type equals strType exactly,
	 * case-sensitive. It returns null when the list is null, empty or has no match. Each seat's
	 * type must be non-null because equals is called on it; a null strType simply matches nothing.
	 * For example, with seats typed "hard" then "soft", asking for "soft" returns the second
	 * entry.
	 */
	public ETrainSeat getTicket(String strType) {
		if(tickets != null && tickets.size() > 0){
			Iterator<ETrainSeat> iterator = tickets.iterator();
			while(iterator.hasNext()){
				ETrainSeat item = iterator.next();
				if(item.getSeatType().equals(strType)){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Stores the given reference rather than copying it; passing null makes getTicket and
	 * getLastTicket return null and breaks TrainHandler's loops.
	 */
	public void setTickets(ArrayList<ETrainSeat> tickets) {
		this.tickets = tickets;
	}
	
	/**
	 * Starting with an empty list lets callers iterate tickets without a null check unless
	 * setTickets replaces it.
	 */
	public ETrain(){
		this.tickets = new ArrayList<ETrainSeat>();
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getIsOk() {
		return isok;
	}

	public void setIsOk(String isOk) {
		this.isok = isOk;
	}

	/**
	 * Plain string storage with no format check; TrainHandler uses the result's date, not this
	 * one.
	 */
	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	
	/**
	 * Returns the entry at index size-1, for example index 2 for three seats, or null when the
	 * list is null or empty.
	 */
	public ETrainSeat getLastTicket(){
		if(tickets != null && tickets.size() > 0){
			return tickets.get(tickets.size()-1);
		}
		return null;
	}
	
}
