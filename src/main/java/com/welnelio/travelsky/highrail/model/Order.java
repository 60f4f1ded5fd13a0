package com.welnelio.travelsky.highrail.model;

import com.welnelio.travelsky.train.model.ETrainOrder;

/**
 * A train order of the older train pages: the current pages' order under the name these pages
 * use, so the orders they make are kept by HighrailOrderDBHelper as the current pages' are.
 */
public class Order extends ETrainOrder {
	/**
	 * Fixed at 1; a new value rejects orders serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
}
