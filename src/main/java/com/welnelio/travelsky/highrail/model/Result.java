package com.welnelio.travelsky.highrail.model;

import com.welnelio.travelsky.train.model.TrainListResult;

/**
 * The answer of a train search of the older train pages.
 */
public class Result extends TrainListResult<Train> {
	/**
	 * Stays 1 so serialized results keep matching this class.
	 */
	private static final long serialVersionUID = 1L;
}
