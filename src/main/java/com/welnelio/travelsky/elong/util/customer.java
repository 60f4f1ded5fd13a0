/*
 * Serializable person record used for both the booking contact and each guest.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class customer implements Serializable {
	private static final long serialVersionUID = 1L;

	public String pno;
	public String name;
	public String id;
	public String sex;
	public String telphone;

	public String orderNo;
	
	
}
