/*
 * Generic carrier for one list result from CityListDbHelper. Each getAll method fills only the
 * list matching its type and leaves the other three as their initial empty lists. Because T types
 * all four lists, a QueryResult<City> also declares a provinceList of City.
 */
package com.welnelio.travelsky.dinner.utils;

import java.util.ArrayList;

public class QueryResult<T> {

	public  ArrayList<T> provinceList=new ArrayList<T>(); 
	public  ArrayList<T> cityList=new ArrayList<T>(); 
	public  ArrayList<T> districtList=new ArrayList<T>(); 
	public  ArrayList<T> businessList=new ArrayList<T>(); 
	
	/**
	 * Each setter replaces the list reference instead of copying elements, so later changes to the
	 * caller's list show through the getter.
	 */
	public void setProvinceList(ArrayList<T> provinceList) {
		this.provinceList = provinceList;
	}
	
	public ArrayList<T> getProvinceList() {
		return provinceList;
	}
	


	public void setCityList(ArrayList<T> cityList) {
		this.cityList = cityList;
	}

	public ArrayList<T> getCityList() {
		return cityList;
	}

	public void setDistrictList(ArrayList<T> districtList) {
		this.districtList = districtList;
	}
	
	public ArrayList<T> getDistrictList() {
		return districtList;
	}
	


	public void setBusinessList(ArrayList<T> businessList) {
		this.businessList = businessList;
	}

	public ArrayList<T> getBusinessList() {
		return businessList;
	}


}
