package com.welnelio.travelsky.highrail.model;

import com.welnelio.travelsky.train.model.ETrainSeat;

/**
 * One seat class of a train of the older train pages: the same as the current pages' ETrainSeat.
 */
public class Ticket extends ETrainSeat {
	/**
	 * Kept at 1; changing it breaks reading tickets serialized before.
	 */
	private static final long serialVersionUID = 1L;
}
