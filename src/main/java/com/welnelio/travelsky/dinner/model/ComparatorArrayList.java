/*
 * Orders City objects by comparing their simplified codes as strings; an argument of any other
 * type fails the cast with ClassCastException.
 */
package com.welnelio.travelsky.dinner.model;

import com.welnelio.travelsky.dinner.utils.City;

import java.util.Comparator;

public class ComparatorArrayList implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		City city1 = (City) o1;
		City city2 = (City) o2;
		return city1.getSimplifiedCode().compareTo(city2.getSimplifiedCode());
	}
}
