/*
 * Serializable pairing of one Cabin with its passenger Contact list, both created empty by the
 * constructor so neither starts null.
 */
package com.welnelio.travelsky.model;

import com.welnelio.travelsky.shareModule.entities.Contact;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightInf0 implements Serializable{

	private static final long serialVersionUID = -2276842010632085462L;


	public FlightInf0(){
		cabin = new Cabin();
		mPassengerList = new ArrayList<Contact>();
	}
	
	public Cabin cabin;//舱位信息
	public ArrayList<Contact> mPassengerList;
}
