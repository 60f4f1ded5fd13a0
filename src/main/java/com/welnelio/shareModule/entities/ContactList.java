/*
 * Holds an ordered, serializable list of Contact entries together with result and description
 * strings, so a service reply and its contacts can travel as one object. Entries are added, read,
 * replaced or removed by position or by the Contact id field. Lookups by id scan from the front
 * and act on the first match only.
 */
package com.welnelio.shareModule.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactList implements Serializable{

	private static final long serialVersionUID = 6289819424068813406L;
	public String result;
	public String description;
	
	/**
	 * Created empty in the constructor and replaced only by rebuild, so a list a caller got from
	 * getList before a truncation stays untouched by it.
	 */
	private ArrayList<Contact> passengers = null;
	
	public ContactList(){
		passengers = new ArrayList<Contact>();
	}
	
	public void addItem(Contact passenger){
		passengers.add(passenger);
	}
	
	public Contact getFirstItem(){
		return passengers.get(0);
	}
	
	public Contact getItem(int pos){
		return passengers.get(pos);
	}
	
	public ArrayList<Contact> getList(){
		return passengers;
	}
	
	public void remove(int index){
		passengers.remove(index);
	}
	
	/**
	 * Keeps only the first count entries; e.g. 5 entries with count 3 leaves indices 0 to 2, while
	 * a count at or above the size changes nothing.
	 */
	public void rebuild(int count){		
		if(count<passengers.size()){
			ArrayList<Contact> templist = new ArrayList<Contact>();
			for(int i=0;i<count;i++)templist.add(passengers.get(i));
			passengers = templist;
		}
	}
	
	public int size(){
		return passengers.size();
	}
	
	public void clear(){
		passengers.clear();
	}

	
	public void removeById(int id) {
		if (passengers != null) {
			 for(int pos = 0;pos<passengers.size();pos++){
				 Contact contactitem = passengers.get(pos);
				 if(id == contactitem.id){
					 passengers.remove(pos);
					 break;
				 }
			 }
		 }
		
	}
	
	/**
	 * Returns false without scanning when the argument is null or its id is 0, so an id of 0 never
	 * replaces an entry; otherwise the first entry with the same id is overwritten in place.
	 */
	public boolean replaceById(Contact passenger) {
		boolean result = false;
		
		if (passenger!=null&&passenger.id != 0) {
			if (passengers != null) {
				for(int pos = 0;pos<passengers.size();pos++){
					Contact contactitem = passengers.get(pos);
					if(passenger.id == contactitem.id){
						passengers.set(pos, passenger);
						result = true;
						break;
					}
				}
			}
			return result;
			
		}else{
			return result;
		}
	}
	public boolean replaceByPos(int pos,Contact passenger){
		boolean result = false;
		if(passengers != null){
			passengers.set(pos, passenger);
			result = true;
		}
		return result;
	}
	
}
