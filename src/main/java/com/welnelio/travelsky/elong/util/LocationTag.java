/*
 * Serializable id and name pair used in LocationInfo's tag lists.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class LocationTag implements Serializable {
	private static final long serialVersionUID = 4584845974746787102L;
	public String tagID;
	public String tagName;

}
