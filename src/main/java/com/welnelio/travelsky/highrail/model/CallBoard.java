package com.welnelio.travelsky.highrail.model;

/**
 * The notice picture of the older train pages: the same as the current pages' CallBoard.
 */
public class CallBoard extends com.welnelio.travelsky.train.model.CallBoard {
	/**
	 * Fixed at 1; changing it makes earlier serialized notices unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
