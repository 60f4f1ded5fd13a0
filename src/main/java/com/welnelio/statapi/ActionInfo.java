package com.welnelio.statapi;

/**
 * One statistics record: what was entered, left or done, where from and for how long.
 */
public class ActionInfo {
	/**
	 * actionType holds one of these codes as a string.
	 */
	public static final String ACTION_TYPE_ENTER = "1";
	public static final String ACTION_TYPE_EXIT = "2";
	public static final String ACTION_TYPE_EVENT = "3";

	public String actionContent;
	public String actionType;
	public String statPrevious;
	public String statDuration;
}
