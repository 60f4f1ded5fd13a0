/*
 * Serializable list of Employee entries plus a description and result, wrapping an ArrayList that
 * the constructor creates. Lookups, removal and replaceByPos pass straight to the ArrayList, so
 * bad indexes throw; replaceById swaps in an entry sharing a non-zero id.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployeeList implements Serializable{


	private static final long serialVersionUID = 6289819424068813406L;
	private ArrayList<Employee> passengers = null;
	
	public String description;
	public String result;
	
	public EmployeeList() {
		super();
		passengers = new ArrayList<Employee>();
	}
	
	public void addItem(Employee map){
		passengers.add(map);	
	}
	
	/**
	 * On an empty list this throws IndexOutOfBoundsException rather than returning null.
	 */
	public Employee getFirstItem(){
		return passengers.get(0);	
	}
	
	public Employee getItem(int id){
		return passengers.get(id);		
	}
	
	public ArrayList<Employee> getList(){
		return passengers;
	}
	public void remove(int id) {
		passengers.remove(id);
	}
	
	public int size(){
		return passengers.size();
	}
	
	public void clear(){
		passengers.clear();
	}

	/**
	 * Scans in order and replaces only the first entry whose id equals the given one, returning
	 * false if none matches; with ids [5, 7, 5] and a contact id of 5, only index 0 is replaced.
	 */
	public boolean replaceById(Employee contact){
		// contact.id == 0 unboxes a Long, so a null id is checked before it.
		if(contact == null || contact.id == null || contact.id == 0 || passengers == null){
			return false;
		}
		
		for (int i = 0; i < passengers.size(); i++) {
			Employee item = passengers.get(i);
			if (contact.id.equals(item.id)) {
				passengers.set(i, contact);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * An out-of-range pos throws from ArrayList.set rather than returning false.
	 */
	public boolean replaceByPos(int pos, Employee contact){
		if (passengers != null) {
			passengers.set(pos, contact);
			return true;
		}
		return false;
	}
	
}
