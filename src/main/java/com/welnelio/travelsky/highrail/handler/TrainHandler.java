/*
 * Flattens parsed train search results into string-keyed HashMaps for display. getListFromResult
 * builds one map per train in a Result, and getMapFromTrain builds the same keys for a single
 * train. Fixed keys hold the train's fields plus the search date from the Result. Each ticket adds
 * three keys prefixed by its seat type.
 */
package com.welnelio.travelsky.highrail.handler;

import com.welnelio.travelsky.highrail.model.Result;
import com.welnelio.travelsky.highrail.model.Ticket;
import com.welnelio.travelsky.highrail.model.Train;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainHandler {
	
	/**
	 * 从Result得到列表
	 * @param result
	 * @return
	 */
	public static ArrayList<HashMap<String, Object>> getListFromResult(Result result){
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Returns an empty list rather than null when there is nothing to show.
		if(result == null || result.getTrains() == null){
			return list;
		}else{
			ArrayList<Train> trains = result.getTrains();
			for(int i=0;i<trains.size();i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				Train train = trains.get(i);
				map.put("departurestation", train.getDeparturestation());
				map.put("arrivalstation", train.getArrivalstation());
				// The date comes from the Result, so every row of one search shares it.
				map.put("date", result.getDate());
				map.put("sleepnum", train.getSleepNum());
				map.put("seatnum", train.getSeatNum());
				map.put("checi", train.getCheci());
				map.put("costtime", train.getCostTime());
				map.put("departuretime", train.getDeparturetime());
				map.put("arrivaltime", train.getArrivaltime());
				map.put("info", train.getInfo());
				map.put("mileage", train.getMileage());
				map.put("minPrice", train.getMinPrice());
				map.put("isOk", train.getIsOk());
				ArrayList<Ticket> tickets = new ArrayList<Ticket>();
				// getTickets must return a non-null list, since its size is read next.
				tickets = train.getTickets();
				for(int j=0;j<tickets.size();j++){
					Ticket t = tickets.get(j);
					//按座位类型生成价格、余票和状态字段
					map.put(t.getSeatType()+"_price", t.getSeatPrice());
					map.put(t.getSeatType()+"_num",t.getSeatNum());
					map.put(t.getSeatType()+"_isOk",t.getIsOk());
				}
				list.add(map);
			}
		}
		return list;
	}
	
	/**
	 * 从Train对象生成HashMap,为了显示数据
	 * @param result
	 * @param train
	 * @return
	 */
	public static  HashMap<String,Object> getMapFromTrain(Result result,Train train){
		
		HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("departurestation", train.getDeparturestation());
			map.put("arrivalstation", train.getArrivalstation());
			map.put("date", result.getDate());
			map.put("sleepnum", train.getSleepNum());
			map.put("seatnum", train.getSeatNum());
			map.put("checi", train.getCheci());
			map.put("costtime", train.getCostTime());
			map.put("arrivaltime", train.getArrivaltime());
			map.put("departuretime", train.getDeparturetime());
			map.put("info", train.getInfo());
			map.put("mileage", train.getMileage());
			map.put("minPrice", train.getMinPrice());
			map.put("isOk", train.getIsOk());
			ArrayList<Ticket> tickets = new ArrayList<Ticket>();
			tickets = train.getTickets();
			for(int j=0;j<tickets.size();j++){
				Ticket t = tickets.get(j);
				//按座位类型生成价格、余票和状态字段
				map.put(t.getSeatType()+"_price", t.getSeatPrice());
				map.put(t.getSeatType()+"_num",t.getSeatNum());
				map.put(t.getSeatType()+"_isOk",t.getIsOk());
			}
		return map;
	}
	
	
}
