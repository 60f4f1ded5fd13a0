/*
 * A mutable holder for one food booking's fields, all public strings with no validation.
 */
package com.welnelio.travelsky.train;

public class FoodOrder {
	public String bookingId ;
	
	public String restaurantId;
	
	public String jiudianName;
	
	public String booktime;
	
	public String custName;
	
	public String custTel;
	
	public String renshu;
	public String orderNo; 
	
	public String userId;
	public String  insertTime; 
}
