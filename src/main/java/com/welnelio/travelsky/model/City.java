package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A city the hotel search is set to (the search screens hold one, as yet unset).
 */
public class City implements Serializable {
	/**
	 * Fixed at 1; a new value fails to read earlier serialized cities.
	 */
	private static final long serialVersionUID = 1L;
}
