package com.welnelio.travelsky.model;

import java.util.ArrayList;

/**
 * The list of recommended apps.
 */
public class EBestAppShareResult extends EBaseResult {
	private static final long serialVersionUID = 1L;
	/**
	 * Serialized with the result, so EBestAppShare elements must be Serializable too.
	 */
	public ArrayList<EBestAppShare> appList;
}
