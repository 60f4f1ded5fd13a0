/*
 * Serializable bean carrying one dinner booking between the network layer and the screens; every
 * field, times and counts included, is a plain String, and each has a public field plus a get/set
 * pair whose name keeps the field's lowercase spelling, such as getorderNo.
 */
package com.welnelio.travelsky.dinner.model;

import java.io.Serializable;

public class DinnerOrder implements Serializable{
	/**
	 * 订餐预订实体bean
	 */
	private static final long serialVersionUID = 1L;
	public String orderNo;
	/**
	 * The detail screen shows bookId as the order number, while orderNo is what it sends with its
	 * requests.
	 */
	public String bookId;
	/**
	 * The detail screen compares this as text: "1", "2" and "3" show the cancel button, only "2"
	 * and "3" show the comment button, and statusName is the text it displays.
	 */
	public String status;
	public String statusName;
	public String imgUrl;
	public String restaurantName;
	public String restaurantId;
	public String custName;
	public String custTel;
	public String insertTime;
	public String bookTime;
	/**
	 * Kept as text; the detail screen appends the unit when showing it, so "4" becomes "4人".
	 */
	public String personNum;
	public String remark;
	public String deskNum;
	public String mealEnvironment;
	public String mealEnvironmentName;
	
	public String getorderNo(){return orderNo;}
	public void setorderNo(String orderNo){this.orderNo = orderNo;}
	
	public String getbookId(){return bookId;}
	public void setbookId(String bookId){this.bookId = bookId;}
	
	public String getstatus(){return status;}
	public void setstatus(String status){this.status = status;}
	
	public String getstatusName(){return statusName;}
	public void setstatusName(String statusName){this.statusName = statusName;}
	
	public String getimgUrl(){return imgUrl;}
	public void setimgUrl(String imgUrl){this.imgUrl = imgUrl;}
	
	public String getrestaurantName(){return restaurantName;}
	public void setrestaurantName(String restaurantName){this.restaurantName = restaurantName;}
	
	public String getrestaurantId(){return restaurantId;}
	public void setrestaurantId(String restaurantId){this.restaurantId = restaurantId;}
	
	public String getcustName(){return custName;}
	public void setcustName(String custName){this.custName = custName;}
	
	public String getcustTel(){return custTel;}
	public void setcustTel(String custTel){this.custTel = custTel;}
	
	public String getinsertTime(){return insertTime;}
	public void setinsertTime(String insertTime){this.insertTime = insertTime;}
	
	public String getbookTime(){return bookTime;}
	public void setbookTime(String bookTime){this.bookTime = bookTime;}
	
	public String getpersonNum(){return personNum;}
	public void setpersonNum(String personNum){this.personNum = personNum;}
	
	public String getremark(){return remark;}
	public void setremark(String remark){this.remark = remark;}
	
	public String getdeskNum(){return deskNum;}
	public void setdeskNum(String deskNum){this.deskNum = deskNum;}
	
	public String getmealEnvironment(){return mealEnvironment;}
	public void setmealEnvironment(String mealEnvironment){this.mealEnvironment = mealEnvironment;}
	
	public String getmealEnvironmentName(){return mealEnvironmentName;}
	public void setmealEnvironmentName(String mealEnvironmentName){this.mealEnvironmentName = mealEnvironmentName;}
}
