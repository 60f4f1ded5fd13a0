package com.welnelio.travelsky.train.model;

/**
 * The answer of a train search of the current train pages.
 */
public class ETrainListResult extends TrainListResult<ETrain> {
	/**
	 * Adds nothing of its own; it fixes T to ETrain so callers get typed trains.
	 */
	private static final long serialVersionUID = 1L;
}
