package com.welnelio.travelsky.highrail.util;

import com.welnelio.travelsky.highrail.model.Ticket;
import com.welnelio.travelsky.highrail.model.Train;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

/**
 * The train helpers of the older train pages: the current pages' TrainUtil, whose train types
 * these pages call models, with the members that take the older pages' types.
 */
public class TrainUtil extends com.welnelio.travelsky.train.util.TrainUtil {
	/**
	 * The same array objects, not copies: writing an element through either name changes both.
	 */
	public static String[] TRAIN_MODEL = TRAIN_TYPE;
	public static String[] TRAIN_MODEL_VALUES = TRAIN_TYPE_VALUES;

	public static String getCardName(int type) {
		return getCardName(String.valueOf(type));
	}

	/** the lowest price of the classes with tickets left (无座 only when it is the only one) */
	public static String getMinPrice(Train t) {
		// Stays 0 when nothing qualifies, and is then returned as "0.0".
		float min = 0;
		int left = 0;
		for (Ticket ticket : t.getTickets()) {
			if (StringUtil.parseInt(ticket.getSeatNum()) > 0) {
				left++;
			}
		}
		for (Ticket ticket : t.getTickets()) {
			float price = StringUtil.parseFloat(ticket.getSeatPrice());
			if (StringUtil.parseInt(ticket.getSeatNum()) > 0 && price > 0
					&& (left == 1 || !"无座".equals(ticket.getSeatType())) && (min <= 0 || price < min)) {
				min = price;
			}
		}
		return String.valueOf(min);
	}

	/** whether the train is a high-speed (动车 or 高速) one */
	public static boolean isGD(Train t) {
		// getInfo must not be null, and the match is exact.
		return t.getInfo().equals("动车") || t.getInfo().equals("高速");
	}
}
