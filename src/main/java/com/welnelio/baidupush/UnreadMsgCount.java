/*
 * Holds unread push message counts, a total plus one count per category, in public fields that the
 * getters and setters read and write directly.
 */
package com.welnelio.baidupush;

//未读消息数model
public class UnreadMsgCount {
	/**
	 * The total is kept apart from the four category counts; nothing here keeps it equal to their
	 * sum.
	 */
	public int totalCounts = 0;
	public int trainCounts = 0;
	public int flightCounts = 0;	
	public int hotelCounts = 0;	
	public int foodCounts = 0;	
	public int getTotalCounts() {
		return totalCounts;
	}
	public void setTotalCounts(int totalCounts) {
		this.totalCounts = totalCounts;
	}
	public int getTrainCounts() {
		return trainCounts;
	}
	public void setTrainCounts(int trainCounts) {
		this.trainCounts = trainCounts;
	}
	public int getFlightCounts() {
		return flightCounts;
	}
	public void setFlightCounts(int flightCounts) {
		this.flightCounts = flightCounts;
	}
	public int getHotelCounts() {
		return hotelCounts;
	}
	public void setHotelCounts(int hotelCounts) {
		this.hotelCounts = hotelCounts;
	}
	public int getFoodCounts() {
		return foodCounts;
	}
	public void setFoodCounts(int foodCounts) {
		this.foodCounts = foodCounts;
	}

}
