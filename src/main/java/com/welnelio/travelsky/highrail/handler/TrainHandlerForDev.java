/*
 * Parses a train search JSON response into a Result of Train objects, each with one Ticket per
 * seat class that has seats left. getTrainResult is the static entry point: it returns null for
 * null input or for any exception, while getJson itself returns null on JSONException. On a
 * successful response, getJson clears and refills the shared Constants.CURRENT_TRAIN_INFO with
 * each train's model, in response order. The minimum price is computed per train once its tickets
 * are set.
 */
package com.welnelio.travelsky.highrail.handler;

import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.highrail.model.Result;
import com.welnelio.travelsky.highrail.model.Ticket;
import com.welnelio.travelsky.highrail.model.Train;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainHandlerForDev {
	/**
	 * 将json字符转换成Result对象
	 * @param result
	 * @return
	 */
	public static Result getTrainResult(String result){
		Result rs = null;
		// Null input returns null without parsing.
		if(result != null){
			try {
				TrainHandlerForDev th = new TrainHandlerForDev();
				rs = th.getJson(result);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return rs;
	}
	
	public Result getJson(String resultStr) {
		Result rs = new Result();
		ArrayList<Train> trains = new ArrayList<Train>();
		try {
			JSONObject o = new JSONObject(resultStr);
			// Code and message are stored even on failure, so callers can still read them when no
			// trains are set.
			rs.setResultCode(o.optString("code"));
			rs.setResultMessage(o.optString("message"));
			if (rs.getResultCode().equals("0") && !o.isNull("list")) {			
				// The shared list is cleared only on success, so a failed search leaves the
				// previous entries in place.
				Constants.CURRENT_TRAIN_INFO.clear();
				JSONArray jsonarray = o.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					// Each element needs a "ticket" object; a missing one fails on the next
					// dereference with an exception that getJson does not catch.
					JSONObject objTicket = obj.optJSONObject("ticket");	
					JSONObject objPrice = obj.optJSONObject("price");
					Train train = new Train();			
					train.setCheci(obj.optString("trainnumber"));
					train.setInfo(TrainUtil.getTrainModel(obj.optString("trainnumber")));
					Constants.CURRENT_TRAIN_INFO.add(train.getInfo());
					train.setCostTime(obj.optString("costtime"));
					train.setDeparturetime(obj.optString("departuretime"));
					train.setArrivaltime(obj.optString("arrivaltime"));					
					train.setStartStation(obj.optString("startstation"));
					train.setEndStation(obj.optString("endstation"));					
					train.setDeparturestation(obj.optString("departurestation"));
					train.setArrivalstation(obj.optString("arrivalstation"));
					train.setMileage(obj.optString("miles"));
					train.setIsOk(obj.optString("isok"));
					train.setSeatNum(objTicket.optString("seat"));
					train.setSleepNum(objTicket.optString("sleeper"));
					ArrayList<Ticket> tickets = new ArrayList<Ticket>();
					// A seat class gets a Ticket only when its count parses above 0, e.g.
					// "hard":"0" adds none.
					int num = StringUtil.parseInt(objTicket.optString("hard"));
					if(num>0){
						Ticket t1 = new Ticket();
						// TRAIN_TYPE indexes 1 to 6 correspond in turn to hard, soft, first,
						// second, sleeperhard and sleepersoft.
						t1.setSeatType(Constants.TRAIN_TYPE[1]);
						t1.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("hard")));
						t1.setSeatNum(objTicket.optString("hard"));
						t1.setIsOk("1");
						tickets.add(t1);
					}	
					if(StringUtil.parseInt(objTicket.optString("soft"))>0){
						Ticket t2 = new Ticket();
						t2.setSeatType(Constants.TRAIN_TYPE[2]);
						t2.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("soft")));
						t2.setSeatNum(objTicket.optString("soft"));
						t2.setIsOk("1");
						tickets.add(t2);
					}	
					if(StringUtil.parseInt(objTicket.optString("first"))>0){
						Ticket t3 = new Ticket();
						t3.setSeatType(Constants.TRAIN_TYPE[3]);
						t3.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("first")));
						t3.setSeatNum(objTicket.optString("first"));
						t3.setIsOk("1");
						tickets.add(t3);
					}	
					if(StringUtil.parseInt(objTicket.optString("second"))>0){
						Ticket t4 = new Ticket();
						t4.setSeatType(Constants.TRAIN_TYPE[4]);
						t4.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("second")));
						t4.setSeatNum(objTicket.optString("second"));
						t4.setIsOk("1");
						tickets.add(t4);
					}	
					if(StringUtil.parseInt(objTicket.optString("sleeperhard"))>0){
						Ticket t5 = new Ticket();
						t5.setSeatType(Constants.TRAIN_TYPE[5]);
						// The sleeper classes take their count from one key but their price from
						// the "down" berth key.
						t5.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("sleeperdown")));
						t5.setSeatNum(objTicket.optString("sleeperhard"));
						t5.setIsOk("1");
						tickets.add(t5);
					}	
					if(StringUtil.parseInt(objTicket.optString("sleepersoft"))>0){
						Ticket t6 = new Ticket();
						t6.setSeatType(Constants.TRAIN_TYPE[6]);
						t6.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("sleepersoftdown")));
						t6.setSeatNum(objTicket.optString("sleepersoft"));
						t6.setIsOk("1");
						tickets.add(t6);
					}	
					train.setTickets(tickets);
					// This must follow setTickets, since the minimum is computed from the train.
					train.setMinPrice(TrainUtil.getMinPrice(train));
					trains.add(train);
				}
				rs.setTrains(trains);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException discards the partly filled Result.
			return null;
		}

		return rs;
	}
	
}
