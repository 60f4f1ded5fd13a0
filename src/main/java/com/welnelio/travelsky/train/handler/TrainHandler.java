/*
 * Flattens train search results into maps keyed by strings, one map per train. getListFromResult
 * walks every ETrain in an ETrainListResult and copies its fields, the result's shared date and
 * each seat's price and count into entries. getMapFromTrain does the same for one train with a
 * smaller key set. The two differ in where flags come from: the list form writes fixed strings for
 * isOk, ys and each seat's _isOk, while the single-train form reads them from the train and seat
 * objects.
 */
package com.welnelio.travelsky.train.handler;

import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSeat;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainHandler {

	/**
	 * Returns an empty list, not null, when result or its train list is null, and keeps trains in
	 * input order. Each train's ticket list must be non-null, because size() is called on it
	 * directly.
	 */
	public static ArrayList<HashMap<String, Object>> getListFromResult(
			ETrainListResult result) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		if (result != null && result.getTrains() != null) {
			ArrayList<ETrain> trains = result.getTrains();
			for (int i = 0; i < trains.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				ETrain train = trains.get(i);
				map.put("departurestation", train.getDepartureStation());
				map.put("arrivalstation", train.getArrivalStation());
				// The date comes from the result, not the train, so every map built from one
				// result carries the same date.
				map.put("date", result.getDate());
				map.put("sleepnum", train.getSleepNum());
				map.put("seatnum", train.getSeatNum());
				map.put("checi", train.getCheci());
				map.put("costtime", train.getCostTime());
				map.put("departuretime", train.getDepartureTime());
				map.put("arrivaltime", train.getArrivaltime());
				map.put("info", train.getInfo());
				map.put("mileage", train.getMileage());
				map.put("minPrice", train.getMinPrice());
				map.put("minPriceSeatType", train.getMinPriceSeatType());
				// isOk is fixed to "1" here, whereas getMapFromTrain copies train.getIsOk().
				map.put("isOk", "1");
				map.put("status", train.getStatus());
				// ys is a fixed "3" here; getMapFromTrain takes it from train.getYs() instead.
				map.put("ys", "3");
				map.put("firstNum", train.getFirstNum());
				map.put("secondNum", train.getSecondNum());
				map.put("businessNum", train.getBusinessNum());
				map.put("specialClassNum", train.getSpecialClassNum());
				map.put("hardNum", train.getHardNum());
				map.put("noSeatNum", train.getNoSeatNum());

				map.put("specialClassNum", train.getSpecialClassNum());
				map.put("softNum", train.getSoftNum());
				map.put("sleeperDownNum", train.getSleeperDownNum());
				map.put("sleeperMidNum", train.getSleeperMidNum());
				map.put("sleeperUpNum", train.getSleeperUpNum());
				map.put("sleeperSoftDownNum", train.getSleeperSoftDownNum());
				map.put("sleeperSoftUpNum", train.getSleeperSoftUpNum());
				map.put("hSleeperSoftDownNum", train.getHSleeperSoftDownNum());
				map.put("hSleeperSoftUpNum", train.getHSleeperSoftUpNum());

				ArrayList<ETrainSeat> tlists = new ArrayList<ETrainSeat>();
				tlists = train.getTickets();
				// Seat keys are built from the seat type. A seat of type "hard" adds hard_price,
				// hard_num and hard_isOk. A later seat with the same type overwrites those values,
				// and a null type gives keys starting with "null" through string concatenation.
				for (int j = 0; j < tlists.size(); j++) {
					ETrainSeat t = tlists.get(j);
					map.put(t.getSeatType() + "_price", t.getSeatPrice());
					map.put(t.getSeatType() + "_num", t.getSeatNum());
					map.put(t.getSeatType() + "_isOk", "1");
				}
				// Only maps accepted by needShowTrain are added to the list.
				if (needShowTrain(train)) {
					list.add(map);
				}
			}
		}
		return list;
	}

	private static boolean needShowTrain(ETrain train) {
		return true;
	}

	/**
	 * Builds one train's map, so both arguments must be non-null. Unlike getListFromResult, it
	 * omits minPriceSeatType and the per-class count keys such as firstNum and hardNum. It also
	 * reads isOk, ys and each seat's _isOk from the objects instead of writing fixed strings.
	 */
	public static HashMap<String, Object> getMapFromTrain(ETrainListResult result, ETrain train) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("departurestation", train.getDepartureStation());
		map.put("arrivalstation", train.getArrivalStation());
		// The date is still read from the result; the train's own departureDate is not used.
		map.put("date", result.getDate());
		map.put("sleepnum", train.getSleepNum());
		map.put("seatnum", train.getSeatNum());
		map.put("checi", train.getCheci());
		map.put("costtime", train.getCostTime());
		map.put("arrivaltime", train.getArrivaltime());
		map.put("departuretime", train.getDepartureTime());
		map.put("info", train.getInfo());
		map.put("mileage", train.getMileage());
		map.put("minPrice", train.getMinPrice());
		map.put("isOk", train.getIsOk());
		map.put("status", train.getStatus());
		map.put("ys", train.getYs());

		ArrayList<ETrainSeat> tlists = new ArrayList<ETrainSeat>();
		tlists = train.getTickets();
		// Uses the same per-seat key scheme as getListFromResult, so a repeated seat type
		// overwrites earlier entries.
		for (int j = 0; j < tlists.size(); j++) {
			ETrainSeat t = tlists.get(j);
			map.put(t.getSeatType() + "_price", t.getSeatPrice());
			map.put(t.getSeatType() + "_num", t.getSeatNum());
			map.put(t.getSeatType() + "_isOk", t.getIsOk());
		}
		return map;
	}
}
