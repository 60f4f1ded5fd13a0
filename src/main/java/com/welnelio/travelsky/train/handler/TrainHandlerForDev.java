/*
 * Parses train search responses in JSON into ETrainListResult objects that hold ETrain entries,
 * each with its own list of ETrainSeat entries. The static getTrainResult_New and getTrainResult
 * wrappers create an instance, call the matching getJson_New or getJson, and turn any exception
 * into a null result. The three getJson_New overloads read an "items" layout. The first keeps
 * every train that passes isCanBook. The second also filters by train type and seat type through
 * isOnlySearchForGaotie, isNotSeatchGaotie and the first letter of the train number. The third
 * does the same for a single train number normalised by change. getJson reads a layout with a
 * "list" array and nested ticket and price objects. On a response with code "0" and a list
 * present, every parser clears and refills the static Constants.CURRENT_TRAIN_INFO with model
 * strings as a side effect.
 */
package com.welnelio.travelsky.train.handler;

import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 解析搜索列表数据
 * 
 * 类名称：TrainHandlerForDev
 * 
 */
public class TrainHandlerForDev {

	/**
	 * Returns null for null input and for any exception that escapes getJson_New, including
	 * runtime errors such as NullPointerException. A JSONException is already turned into null
	 * inside getJson_New, so a caller cannot tell a malformed response from a null one.
	 */
	public static ETrainListResult getTrainResult_New(String result) {
		ETrainListResult rs = null;
		if (result != null) {
			try {
				TrainHandlerForDev th = new TrainHandlerForDev();
				rs = th.getJson_New(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * Expects an object with "code", "msg" and an "items" array. Returns null if the text is not a
	 * JSON object or an item is not an object. When code is not "0", when items is missing or
	 * null, or when no train passes the booking check, it returns a result with code and message
	 * set but setTrains never called.
	 */
	public ETrainListResult getJson_New(String resultStr) {
		ETrainListResult rs = new ETrainListResult();
		ArrayList<ETrain> trains = new ArrayList<ETrain>();

		try {
			// new JSONObject throws JSONException for text that is not a JSON object; the catch
			// below turns that into null.
			JSONObject o = new JSONObject(resultStr);
			// optString yields "" for a missing key, so a response without "code" fails the "0"
			// test below and the item list is skipped.
			rs.setResultCode(o.optString("code"));
			rs.setResultMessage(o.optString("msg"));

			// 列表节点
			if (rs.getResultCode().equals("0") && !o.isNull("items")) {
				// This is shared static state. It is cleared only on a successful response, so
				// after an error response it still holds the models from the previous parse. Every
				// item's model is added below, including trains that are later dropped, so it can
				// be longer than the returned train list.
				Constants.CURRENT_TRAIN_INFO.clear();
				JSONArray jsonarray = o.getJSONArray("items");

				// getJSONObject throws JSONException if an entry is not an object. That aborts the
				// whole parse with null and discards trains already collected.
				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject obj = jsonarray.getJSONObject(i);

					ETrain train = new ETrain();
					train.setCheci(obj.optString("trainNo"));
					train.setInfo(obj.optString("model"));
					Constants.CURRENT_TRAIN_INFO.add(train.getInfo());

					// 出发日期和到达日期使用同一字段
					train.setDepartureDate(obj.optString("date"));
					train.setArrivalDate(obj.optString("date"));
					train.setCostTime(obj.optString("costTime"));
					train.setDepartureTime(obj.optString("departureTime"));
					train.setArrivaltime(obj.optString("arrivalTime"));
					train.setStartStation(obj.optString("startStation"));
					train.setEndStation(obj.optString("endStation"));
					train.setDepartureStation(obj.optString("departureStation"));
					train.setArrivalStation(obj.optString("arrivalStation"));
					train.setMileage(obj.optString("miles"));

					// 判断当前车次是否可以预订
					boolean IsOk = false;
					try {
						// Sets the per-train flag. On a parse failure the assignment is skipped and
						// the train is not kept.
						IsOk = isCanBook(obj.optString("date"), obj.optString("departureTime"));
						if (IsOk) {
							// Status "3" is written only for bookable trains; trains that fail the
							// check are discarded at the end of the loop anyway.
							train.setStatus("3");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 余票数量
					train.setNoSeatNum(obj.optString("noSeatNum"));
					train.setNoSeatPrice(obj.optString("noSeatPrice"));
					train.setHardNum(obj.optString("hardNum"));
					train.setFirstNum(obj.optString("firstNum"));
					train.setBusinessNum(obj.optString("businessNum"));
					train.setSecondNum(obj.optString("secondNum"));
					train.setSpecialClassNum(obj.optString("specialClassNum"));
					train.setSoftNum(obj.optString("softNum"));
					train.setSleeperDownNum(obj.optString("sleeperDownNum"));
					train.setSleeperMidNum(obj.optString("sleeperMidNum"));
					train.setSleeperUpNum(obj.optString("sleeperUpNum"));
					train.setSleeperSoftDownNum(obj.optString("sleeperSoftDownNum"));
					train.setSleeperSoftUpNum(obj.optString("sleeperSoftUpNum"));
					train.setHSleeperSoftDownNum(obj.optString("hSleeperSoftDownNum"));
					train.setHSleeperSoftUpNum(obj.optString("hSleeperSoftUpNum"));

					// price and num are reused by every seat block, and each block assigns both
					// before testing them.
					int price;
					int num;
					// The seat list follows the block order below: hard seat first, then no-seat,
					// then the rest. This differs from the filtered overloads, where no-seat comes
					// first.
					ArrayList<ETrainSeat> tickets = new ArrayList<ETrainSeat>();

					// 硬座
					price = StringUtil.parseInt(obj.optString("hardPrice"));
					num = StringUtil.parseInt(obj.optString("hardNum"));
					// A seat type is listed only when its parsed price is positive and getYs() is
					// "0". This method never sets ys, so the value ETrain starts with decides
					// whether any seat is added at all. IsOk is "1" when tickets remain and "0"
					// when none do, so sold-out types stay in the list.
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t1 = new ETrainSeat();
						t1.setSeatType(Constants.TRAIN_TYPE[1]);
						// The stored price is the raw text passed through TrainUtil.replacePrice;
						// the parsed int is used only for the test above.
						t1.setSeatPrice(TrainUtil.replacePrice(obj.optString("hardPrice")));
						t1.setSeatNum(obj.optString("hardNum"));

						if (num > 0)
							t1.setIsOk("1");
						else
							t1.setIsOk("0");

						tickets.add(t1);
					}
					 
					// 无座
					price = StringUtil.parseInt(obj.optString("noSeatPrice"));
					num = StringUtil.parseInt(obj.optString("noSeatNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t0 = new ETrainSeat();
						t0.setSeatType(Constants.TRAIN_TYPE[0]);
						t0.setSeatPrice(TrainUtil.replacePrice(obj.optString("noSeatPrice")));
						t0.setSeatNum(obj.optString("noSeatNum"));

						if (num > 0)
							t0.setIsOk("1");
						else
							t0.setIsOk("0");

						tickets.add(t0);
					}
					
					// 软座
					price = StringUtil.parseInt(obj.optString("softPrice"));
					num = StringUtil.parseInt(obj.optString("softNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t2 = new ETrainSeat();
						t2.setSeatType(Constants.TRAIN_TYPE[2]);
						t2.setSeatPrice(TrainUtil.replacePrice(obj.optString("softPrice")));
						t2.setSeatNum(obj.optString("softNum"));

						if (num > 0)
							t2.setIsOk("1");
						else
							t2.setIsOk("0");

						tickets.add(t2);
					}
					
					// 一等座
					price = StringUtil.parseInt(obj.optString("firstPrice"));
					num = StringUtil.parseInt(obj.optString("firstNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t3 = new ETrainSeat();
						t3.setSeatType(Constants.TRAIN_TYPE[3]);
						t3.setSeatPrice(TrainUtil.replacePrice(obj.optString("firstPrice")));
						t3.setSeatNum(obj.optString("firstNum"));

						if (num > 0)
							t3.setIsOk("1");
						else
							t3.setIsOk("0");

						tickets.add(t3);
					}
					
					// 二等座
					price = StringUtil.parseInt(obj.optString("secondPrice"));
					num = StringUtil.parseInt(obj.optString("secondNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t4 = new ETrainSeat();
						t4.setSeatType(Constants.TRAIN_TYPE[4]);
						t4.setSeatPrice(TrainUtil.replacePrice(obj.optString("secondPrice")));
						t4.setSeatNum(obj.optString("secondNum"));

						if (num > 0)
							t4.setIsOk("1");
						else
							t4.setIsOk("0");

						tickets.add(t4);
					}
					
					// 硬卧
					price = StringUtil.parseInt(obj.optString("sleeperDownPrice"));
					// Availability sums the lower, middle and upper berth counts, but the seat
					// number shows only the lower count. For lower 0, middle 3 and upper 2, num is
					// 5, so IsOk is "1" while the shown number is "0". The price is the
					// lower-berth price.
					num = StringUtil.parseInt(obj.optString("sleeperDownNum"))+StringUtil.parseInt(obj.optString("sleeperMidNum"))+StringUtil.parseInt(obj.optString("sleeperUpNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t5 = new ETrainSeat();
						t5.setSeatType(Constants.TRAIN_TYPE[5]);
						t5.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperDownPrice")));
						t5.setSeatNum(obj.optString("sleeperDownNum"));

						if (num > 0)
							t5.setIsOk("1");
						else
							t5.setIsOk("0");

						tickets.add(t5);
					}
					
					// 软卧
					price = StringUtil.parseInt(obj.optString("sleeperSoftDownPrice"));
					// Soft sleepers add the lower and upper counts. For example, lower 0 and upper
					// 4 gives IsOk "1" with the shown number "0".
					num = StringUtil.parseInt(obj.optString("sleeperSoftDownNum"))+StringUtil.parseInt(obj.optString("sleeperSoftUpNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t6 = new ETrainSeat();
						t6.setSeatType(Constants.TRAIN_TYPE[6]);
						t6.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperSoftDownPrice")));
						t6.setSeatNum(obj.optString("sleeperSoftDownNum"));

						if (num > 0)
							t6.setIsOk("1");
						else
							t6.setIsOk("0");

						tickets.add(t6);
					}
					
					// 高级软卧
					price = StringUtil.parseInt(obj.optString("hSleeperSoftDownPrice"));
					// High-grade soft sleepers use the same lower-plus-upper sum and show only the
					// lower count and price.
					num = StringUtil.parseInt(obj.optString("hSleeperSoftDownNum"))+StringUtil.parseInt(obj.optString("hSleeperSoftUpNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t7 = new ETrainSeat();
						t7.setSeatType(Constants.TRAIN_TYPE[7]);
						t7.setSeatPrice(TrainUtil.replacePrice(obj.optString("hSleeperSoftDownPrice")));
						t7.setSeatNum(obj.optString("hSleeperSoftDownNum"));

						if (num > 0)
							t7.setIsOk("1");
						else
							t7.setIsOk("0");

						tickets.add(t7);
					}
					
					// 商务座
					price = StringUtil.parseInt(obj.optString("businessPrice"));
					num = StringUtil.parseInt(obj.optString("businessNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t8 = new ETrainSeat();
						t8.setSeatType(Constants.TRAIN_TYPE[8]);
						t8.setSeatPrice(TrainUtil.replacePrice(obj.optString("businessPrice")));
						t8.setSeatNum(obj.optString("businessNum"));

						if (num > 0)
							t8.setIsOk("1");
						else
							t8.setIsOk("0");

						tickets.add(t8);
					}
					
					// 特等座
					price = StringUtil.parseInt(obj.optString("specialClassPrice"));
					num = StringUtil.parseInt(obj.optString("specialClassNum"));
					if ( (price > 0) && train.getYs().equals("0")) {
						ETrainSeat t9 = new ETrainSeat();
						t9.setSeatType(Constants.TRAIN_TYPE[9]);
						t9.setSeatPrice(TrainUtil.replacePrice(obj.optString("specialClassPrice")));
						t9.setSeatNum(obj.optString("specialClassNum"));

						if (num > 0)
							t9.setIsOk("1");
						else
							t9.setIsOk("0");

						tickets.add(t9);
					}
					
					// 暂时不显示无法预订的车次
					if (IsOk) {
						// Only trains that passed isCanBook reach here. Unlike the filtered
						// overloads, a train with an empty ticket list is still kept. getMinPrice
						// runs after setTickets, so it receives the train with its ticket list in
						// place.
						train.setTickets(tickets);
						train.setMinPrice(TrainUtil.getMinPrice(train));

						trains.add(train);
						// The same list object is set again for each kept train, so the result
						// ends up pointing at the full list. If no train is kept, setTrains is
						// never called.
						rs.setTrains(trains);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null here discards the code and message that were already read.
			return null;
		}
		
		return rs;
	}

	/**
	 * Wraps the filtering overload with the same null-on-exception rule. A null train_type or
	 * seat_type throws inside getJson_New and also ends as null here.
	 */
	public static ETrainListResult getTrainResult_New(String result, String train_type, String seat_type) {
		ETrainListResult rs = null;
		if (result != null) {
			try {
				TrainHandlerForDev th = new TrainHandlerForDev();
				rs = th.getJson_New(result, train_type, seat_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rs;
	}

	/**
	 * Variant that keeps only the train whose number matches checi after trimming and
	 * upper-casing. Its availability comes from isCanBook for that train.
	 */
	public static ETrainListResult getTrainResult_New(String checi, String result, String train_type, String seat_type) {
		ETrainListResult rs = null;
		if (result != null) {
			try {
				TrainHandlerForDev th = new TrainHandlerForDev();
				// A null checi throws at trim() inside getJson_New, and this catch turns it into
				// null.
				rs = th.getJson_New(checi, result, train_type, seat_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * Keeps trains that pass the type filter, pass isCanBook and have at least one seat entry.
	 * seat_type holds seat codes matched by substring, and "0" selects every seat type. From the
	 * blocks below, the codes are 1 no seat, 2 hard seat, 3 soft seat, 4 second class, 5 first
	 * class, 6 hard sleeper, 7 soft sleeper, 8 business, 9 special class and 10 high-grade soft
	 * sleeper.
	 */
	public ETrainListResult getJson_New(String resultStr, String train_type, String seat_type) {

		// 是否只查高铁(Y)(G)
		boolean onlySearchGaotie = isOnlySearchForGaotie(seat_type);
		// 是否不查高铁（Y)(G)
		boolean NotSeatchGaotie = isNotSeatchGaotie(seat_type);

		// A train_type of exactly "8" turns on the only-G filter whatever seat_type asked for.
		if ( (train_type.length() == 1) && train_type.equals("8"))
			onlySearchGaotie = true;

		// Any train_type other than "0" that contains no 8 turns on the exclude-G filter. For
		// example, "6" sets it, but that value takes its own D-only branch below, where the flag
		// is not read.
		if ( (train_type.indexOf("8") == -1) && !train_type.equals("0"))
			NotSeatchGaotie = true;

		ETrainListResult rs = new ETrainListResult();
		ArrayList<ETrain> trains = new ArrayList<ETrain>();

		try {
			JSONObject o = new JSONObject(resultStr);
			rs.setResultCode(o.optString("code"));
			rs.setResultMessage(o.optString("msg"));

			// 列表节点
			if (rs.getResultCode().equals("0") && !o.isNull("items")) {
				// Cleared as in the one-argument form. Only trains that pass the type filter add
				// their model, including ones later dropped for booking time or an empty seat
				// list.
				Constants.CURRENT_TRAIN_INFO.clear();
				JSONArray jsonarray = o.getJSONArray("items");

				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject obj = jsonarray.getJSONObject(i);

					ETrain train = new ETrain();

					// optString gives "" when trainNo is missing. If a filter branch then calls
					// subSequence(0, 1), it throws StringIndexOutOfBoundsException. That is not a
					// JSONException, so the wrapper returns null for the whole response.
					String checi = obj.optString("trainNo");

					boolean islegal = true; // 是否合法

					// Train type "6" keeps only numbers starting with D and ignores both G flags.
					if (train_type.equals("6"))// 动车组
					{
						if (checi.subSequence(0, 1).equals("D")) {
							islegal = true;
						} else
							islegal = false;
					} else // 所有
					{
						// 只查高铁
						if (onlySearchGaotie) {
							// Both flags can be true at once, for example train_type "8" with
							// seat_type "1". A G train is marked legal here and then illegal by
							// the next check, and every other train is already illegal, so no
							// train passes.
							if (checi.subSequence(0, 1).equals("G")) {
								islegal = true;
							} else
								islegal = false;
						}
						// 不查高铁
						if (NotSeatchGaotie) {
							// With only the exclude flag set, every train whose number does not
							// start with G stays legal.
							if (checi.subSequence(0, 1).equals("G")) {
								islegal = false;
							}
						}
					}

					if (islegal) {
						train.setCheci(obj.optString("trainNo"));
						train.setInfo(obj.optString("model"));
						Constants.CURRENT_TRAIN_INFO.add(train.getInfo());

						// 出发日期和到达日期使用同一字段
						train.setDepartureDate(obj.optString("date"));
						train.setArrivalDate(obj.optString("date"));
						train.setCostTime(obj.optString("costTime"));
						train.setDepartureTime(obj.optString("departureTime"));
						train.setArrivaltime(obj.optString("arrivalTime"));
						train.setStartStation(obj.optString("startStation"));
						train.setEndStation(obj.optString("endStation"));
						train.setDepartureStation(obj.optString("departureStation"));
						train.setArrivalStation(obj.optString("arrivalStation"));
						train.setMileage(obj.optString("miles"));

						// 判断当前车次是否可以预订
						boolean IsOk = false;
						try {
							// As in the one-argument form, a date or time that fails to parse
							// leaves IsOk false, so the train is dropped at the end.
							IsOk = isCanBook(obj.optString("date"), obj.optString("departureTime"));
							if (IsOk) {
								train.setStatus("3");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Codes are found with indexOf, so they match as substrings. A seat_type
						// containing "10" therefore also matches code 1 and brings in the no-seat
						// data.
						if (seat_type.indexOf("1") != -1 || seat_type.equals("0")) {
							// 余票数量
							String nn = obj.optString("noSeatNum");
							String ns = obj.optString("noSeatPrice");
							train.setNoSeatNum(nn);
							train.setNoSeatPrice(ns);
						}

						if (seat_type.indexOf("2") != -1 || seat_type.equals("0")) {
							train.setHardNum(obj.optString("hardNum"));
						}

						if (seat_type.indexOf("5") != -1 || seat_type.equals("0")) {
							train.setFirstNum(obj.optString("firstNum"));
						}

						if (seat_type.indexOf("4") != -1 || seat_type.equals("0")) {
							train.setSecondNum(obj.optString("secondNum"));
						}

						if (seat_type.indexOf("9") != -1 || seat_type.equals("0")) {
							train.setSpecialClassNum(obj.optString("specialClassNum"));
						}

						if (seat_type.indexOf("8") != -1 || seat_type.equals("0")) {
							train.setBusinessNum(obj.optString("businessNum"));
						}

						if (seat_type.indexOf("3") != -1 || seat_type.equals("0")) {
							train.setSoftNum(obj.optString("softNum"));
						}

						if (seat_type.indexOf("6") != -1 || seat_type.equals("0")) {
							train.setSleeperDownNum(obj.optString("sleeperDownNum"));
							train.setSleeperMidNum(obj.optString("sleeperMidNum"));
							train.setSleeperUpNum(obj.optString("sleeperUpNum"));
						}

						if (seat_type.indexOf("7") != -1 || seat_type.equals("0")) {
							train.setSleeperSoftDownNum(obj.optString("sleeperSoftDownNum"));
							train.setSleeperSoftUpNum(obj.optString("sleeperSoftUpNum"));
						}

						// Code 10 matches only where the characters 1 and 0 appear next to each
						// other in seat_type.
						if (seat_type.indexOf("10") != -1 || seat_type.equals("0")) {
							train.setHSleeperSoftDownNum(obj.optString("hSleeperSoftDownNum"));
							train.setHSleeperSoftUpNum(obj.optString("hSleeperSoftUpNum"));
						}

						int price;
						int num;
						// In this overload the list order is no seat, hard seat, soft seat, first
						// class, second class, hard sleeper, soft sleeper, high-grade soft
						// sleeper, business, special class.
						ArrayList<ETrainSeat> tickets = new ArrayList<ETrainSeat>();

						// 无座
						if (seat_type.indexOf("1") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("noSeatPrice"));
							num = StringUtil.parseInt(obj.optString("noSeatNum"));
							// Same price and ys rule as the one-argument form. ys is not set here
							// either, so ETrain's starting value decides it.
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t0 = new ETrainSeat();
								t0.setSeatType(Constants.TRAIN_TYPE[0]);
								t0.setSeatPrice(TrainUtil.replacePrice(obj.optString("noSeatPrice")));
								t0.setSeatNum(obj.optString("noSeatNum"));

								if (num > 0) {
									t0.setIsOk("1");
								} else
									t0.setIsOk("0");

								tickets.add(t0);
							}
						}

						// 硬座
						if (seat_type.indexOf("2") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("hardPrice"));
							num = StringUtil.parseInt(obj.optString("hardNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t1 = new ETrainSeat();
								t1.setSeatType(Constants.TRAIN_TYPE[1]);
								t1.setSeatPrice(TrainUtil.replacePrice(obj.optString("hardPrice")));
								t1.setSeatNum(obj.optString("hardNum"));

								if (num > 0) {
									t1.setIsOk("1");
								} else
									t1.setIsOk("0");

								tickets.add(t1);
							}
						}

						// 软座
						if (seat_type.indexOf("3") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("softPrice"));
							num = StringUtil.parseInt(obj.optString("softNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t2 = new ETrainSeat();
								t2.setSeatType(Constants.TRAIN_TYPE[2]);
								t2.setSeatPrice(TrainUtil.replacePrice(obj.optString("softPrice")));
								t2.setSeatNum(obj.optString("softNum"));
								if (num > 0) {
									t2.setIsOk("1");
								} else
									t2.setIsOk("0");

								tickets.add(t2);
							}
						}

						// 一等座
						if (seat_type.indexOf("5") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("firstPrice"));
							num = StringUtil.parseInt(obj.optString("firstNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t3 = new ETrainSeat();
								t3.setSeatType(Constants.TRAIN_TYPE[3]);
								t3.setSeatPrice(TrainUtil.replacePrice(obj.optString("firstPrice")));
								t3.setSeatNum(obj.optString("firstNum"));

								if (num > 0) {
									t3.setIsOk("1");
								} else
									t3.setIsOk("0");

								tickets.add(t3);
							}
						}

						// 二等座
						if (seat_type.indexOf("4") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("secondPrice"));
							num = StringUtil.parseInt(obj.optString("secondNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t4 = new ETrainSeat();
								t4.setSeatType(Constants.TRAIN_TYPE[4]);
								t4.setSeatPrice(TrainUtil.replacePrice(obj.optString("secondPrice")));
								t4.setSeatNum(obj.optString("secondNum"));

								if (num > 0) {
									t4.setIsOk("1");
								} else
									t4.setIsOk("0");

								tickets.add(t4);
							}
						}

						// 硬卧
						if (seat_type.indexOf("6") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("sleeperDownPrice"));
							// Hard sleeper availability again sums three berth counts, while only
							// the lower count and price are shown.
							num = StringUtil.parseInt(obj.optString("sleeperDownNum")) + StringUtil.parseInt(obj.optString("sleeperMidNum"))
									+ StringUtil.parseInt(obj.optString("sleeperUpNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t5 = new ETrainSeat();
								t5.setSeatType(Constants.TRAIN_TYPE[5]);
								t5.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperDownPrice")));
								t5.setSeatNum(obj.optString("sleeperDownNum"));

								if (num > 0) {
									t5.setIsOk("1");
								} else
									t5.setIsOk("0");

								tickets.add(t5);
							}
						}

						// 软卧
						if (seat_type.indexOf("7") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("sleeperSoftDownPrice"));
							// Soft sleeper availability sums lower and upper counts.
							num = StringUtil.parseInt(obj.optString("sleeperSoftDownNum")) + StringUtil.parseInt(obj.optString("sleeperSoftUpNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t6 = new ETrainSeat();
								t6.setSeatType(Constants.TRAIN_TYPE[6]);
								t6.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperSoftDownPrice")));
								t6.setSeatNum(obj.optString("sleeperSoftDownNum"));
								if (num > 0) {
									t6.setIsOk("1");
								} else
									t6.setIsOk("0");

								tickets.add(t6);
							}
						}

						// 高级软卧
						if (seat_type.indexOf("10") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("hSleeperSoftDownPrice"));
							num = StringUtil.parseInt(obj.optString("hSleeperSoftDownNum")) + StringUtil.parseInt(obj.optString("hSleeperSoftUpNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t7 = new ETrainSeat();
								t7.setSeatType(Constants.TRAIN_TYPE[7]);
								t7.setSeatPrice(TrainUtil.replacePrice(obj.optString("hSleeperSoftDownPrice")));
								t7.setSeatNum(obj.optString("hSleeperSoftDownNum"));

								if (num > 0) {
									t7.setIsOk("1");
								} else
									t7.setIsOk("0");

								tickets.add(t7);
							}
						}

						// 商务座
						if (seat_type.indexOf("8") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("businessPrice"));
							num = StringUtil.parseInt(obj.optString("businessNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t8 = new ETrainSeat();
								t8.setSeatType(Constants.TRAIN_TYPE[8]);
								t8.setSeatPrice(TrainUtil.replacePrice(obj.optString("businessPrice")));
								t8.setSeatNum(obj.optString("businessNum"));
								if (num > 0) {
									t8.setIsOk("1");
								} else
									t8.setIsOk("0");

								tickets.add(t8);
							}
						}
						// 特等座
						if (seat_type.indexOf("9") != -1 || seat_type.equals("0")) {
							price = StringUtil.parseInt(obj.optString("specialClassPrice"));
							num = StringUtil.parseInt(obj.optString("specialClassNum"));
							if ( (price > 0) && train.getYs().equals("0")) {
								ETrainSeat t9 = new ETrainSeat();
								t9.setSeatType(Constants.TRAIN_TYPE[9]);
								t9.setSeatPrice(TrainUtil.replacePrice(obj.optString("specialClassPrice")));
								t9.setSeatNum(obj.optString("specialClassNum"));

								if (num > 0) {
									t9.setIsOk("1");
								} else
									t9.setIsOk("0");

								tickets.add(t9);
							}
						}

						// 暂时不显示无法预订的车次
						if (IsOk && tickets.size() > 0) {
							// Reached only when the train is bookable and at least one requested
							// seat type has a positive price. A train that passes the type filter
							// but offers none of the requested seats is dropped.
							train.setTickets(tickets);

							train.setMinPrice(TrainUtil.getMinPrice(train));

							trains.add(train);
							// The same list reference is set for each kept train.
							rs.setTrains(trains);
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null here drops the code and message already read.
			return null;
		}

		return rs;
	}

	/**
	 * Upper-cases only ASCII a to z by subtracting 32, the distance between the lower- and
	 * upper-case ranges. Every other character passes through unchanged, so "g101" becomes "G101".
	 * A null argument throws NullPointerException.
	 */
	public static String change(String b) {
		char[] letters = new char[b.length()];
		for (int i = 0; i < b.length(); i++) {
			char letter = b.charAt(i);
			if (letter >= 'a' && letter <= 'z') {
				letter -= 32;
			}
			letters[i] = letter;
		}
		return new String(letters);
	}

	/**
	 * Works like the three-argument form, but first compares each trainNo with cheCi after trim()
	 * and change. Only the query is upper-cased: " d301 " matches "D301", but a trainNo sent in
	 * lower case never matches. Every item with an equal number is processed, so repeated entries
	 * are not merged.
	 */
	public ETrainListResult getJson_New(String cheCi, String resultStr, String train_type, String seat_type) {
		// 是否只查高铁(Y)(G)
		boolean onlySearchGaotie = isOnlySearchForGaotie(seat_type);
		// 是否不查高铁（Y)(G)
		boolean NotSeatchGaotie = isNotSeatchGaotie(seat_type);
		if ( (train_type.length() == 1) && train_type.equals("8"))
			onlySearchGaotie = true;

		if ( (train_type.indexOf("8") == -1) && !train_type.equals("0"))
			NotSeatchGaotie = true;

		ETrainListResult rs = new ETrainListResult();
		ArrayList<ETrain> trains = new ArrayList<ETrain>();

		try {
			JSONObject o = new JSONObject(resultStr);
			rs.setResultCode(o.optString("code"));
			rs.setResultMessage(o.optString("msg"));

			// 列表节点
			if (rs.getResultCode().equals("0") && !o.isNull("items")) {
				// Cleared even when no item matches, which leaves the shared list empty.
				Constants.CURRENT_TRAIN_INFO.clear();
				JSONArray jsonarray = o.getJSONArray("items");

				// The query is normalised once before the loop rather than for each item.
				String s = cheCi.trim();
				s = change(s);

				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject obj = jsonarray.getJSONObject(i);

					ETrain train = new ETrain();

					String checi = obj.optString("trainNo");
					boolean islegal = true; // 是否合法
					// Items with a different number skip every later step and add nothing to
					// CURRENT_TRAIN_INFO.
					if (checi.equals(s)) {
						// The type filters still apply to the matched train. For example, a G
						// train requested with train_type "6" yields no trains.
						if (train_type.equals("6"))// 动车组
						{
							if (checi.subSequence(0, 1).equals("D")) {
								islegal = true;
							} else {
								islegal = false;
							}
						} else // 所有
						{
							// 只查高铁
							if (onlySearchGaotie) {
								if (checi.subSequence(0, 1).equals("G")) {
									islegal = true;
								} else
									islegal = false;
							}
							// 不查高铁
							if (NotSeatchGaotie) {
								if (checi.subSequence(0, 1).equals("G")) {
									islegal = false;
								}
							}
						}

						if (islegal) {
							train.setCheci(obj.optString("trainNo"));
							train.setInfo(obj.optString("model"));
							Constants.CURRENT_TRAIN_INFO.add(train.getInfo());

							// 出发日期和到达日期使用同一字段
							train.setDepartureDate(obj.optString("date"));
							train.setArrivalDate(obj.optString("date"));
							train.setCostTime(obj.optString("costTime"));
							train.setDepartureTime(obj.optString("departureTime"));
							train.setArrivaltime(obj.optString("arrivalTime"));
							train.setStartStation(obj.optString("startStation"));
							train.setEndStation(obj.optString("endStation"));
							train.setDepartureStation(obj.optString("departureStation"));
							train.setArrivalStation(obj.optString("arrivalStation"));
							train.setMileage(obj.optString("miles"));
							// 判断当前车次是否可以预订
							boolean IsOk = false;
							try {
								// Same booking-time rule as the other overloads; a parse failure
								// leaves IsOk false.
								IsOk = isCanBook(obj.optString("date"), obj.optString("departureTime"));
								if (IsOk) {
									train.setStatus("3");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Seat selection uses the same substring matching as the
							// three-argument form.
							if (seat_type.indexOf("1") != -1 || seat_type.equals("0")) {
								// 余票数量
								train.setNoSeatNum(obj.optString("noSeatNum"));
								train.setNoSeatPrice(obj.optString("noSeatPrice"));
							}
							if (seat_type.indexOf("2") != -1 || seat_type.equals("0")) {
								train.setHardNum(obj.optString("hardNum"));
							}
							if (seat_type.indexOf("5") != -1 || seat_type.equals("0")) {
								train.setFirstNum(obj.optString("firstNum"));
							}
							if (seat_type.indexOf("4") != -1 || seat_type.equals("0")) {
								train.setSecondNum(obj.optString("secondNum"));
							}

							if (seat_type.indexOf("9") != -1 || seat_type.equals("0")) {
								train.setSpecialClassNum(obj.optString("specialClassNum"));
							}
							if (seat_type.indexOf("8") != -1 || seat_type.equals("0")) {
								train.setBusinessNum(obj.optString("businessNum"));
							}
							if (seat_type.indexOf("3") != -1 || seat_type.equals("0")) {
								train.setSoftNum(obj.optString("softNum"));
							}
							if (seat_type.indexOf("6") != -1 || seat_type.equals("0")) {
								train.setSleeperDownNum(obj.optString("sleeperDownNum"));
								train.setSleeperMidNum(obj.optString("sleeperMidNum"));
								train.setSleeperUpNum(obj.optString("sleeperUpNum"));
							}

							if (seat_type.indexOf("7") != -1 || seat_type.equals("0")) {
								train.setSleeperSoftDownNum(obj.optString("sleeperSoftDownNum"));
								train.setSleeperSoftUpNum(obj.optString("sleeperSoftUpNum"));
							}
							if (seat_type.indexOf("10") != -1 || seat_type.equals("0")) {
								train.setHSleeperSoftDownNum(obj.optString("hSleeperSoftDownNum"));
								train.setHSleeperSoftUpNum(obj.optString("hSleeperSoftUpNum"));
							}

							int price;
							int num;
							ArrayList<ETrainSeat> tickets = new ArrayList<ETrainSeat>();

							// 无座
							if (seat_type.indexOf("1") != -1 || seat_type.equals("0")) {
								price = StringUtil.parseInt(obj.optString("noSeatPrice"));
								num = StringUtil.parseInt(obj.optString("noSeatNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t0 = new ETrainSeat();
									t0.setSeatType(Constants.TRAIN_TYPE[0]);
									t0.setSeatPrice(TrainUtil.replacePrice(obj.optString("noSeatPrice")));
									t0.setSeatNum(obj.optString("noSeatNum"));

									if (num > 0)
										t0.setIsOk("1");
									else
										t0.setIsOk("0");

									tickets.add(t0);
								}

							}
							if (seat_type.indexOf("2") != -1 || seat_type.equals("0")) {
								// 硬座
								price = StringUtil.parseInt(obj.optString("hardPrice"));
								num = StringUtil.parseInt(obj.optString("hardNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t1 = new ETrainSeat();
									t1.setSeatType(Constants.TRAIN_TYPE[1]);
									t1.setSeatPrice(TrainUtil.replacePrice(obj.optString("hardPrice")));
									t1.setSeatNum(obj.optString("hardNum"));

									if (num > 0)
										t1.setIsOk("1");
									else
										t1.setIsOk("0");

									tickets.add(t1);
								}
							}

							if (seat_type.indexOf("3") != -1 || seat_type.equals("0")) {
								// 软座
								price = StringUtil.parseInt(obj.optString("softPrice"));
								num = StringUtil.parseInt(obj.optString("softNum"));

								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t2 = new ETrainSeat();
									t2.setSeatType(Constants.TRAIN_TYPE[2]);
									t2.setSeatPrice(TrainUtil.replacePrice(obj.optString("softPrice")));
									t2.setSeatNum(obj.optString("softNum"));

									if (num > 0)
										t2.setIsOk("1");
									else
										t2.setIsOk("0");

									tickets.add(t2);
								}
							}
							if (seat_type.indexOf("5") != -1 || seat_type.equals("0")) {
								// 一等座
								price = StringUtil.parseInt(obj.optString("firstPrice"));
								num = StringUtil.parseInt(obj.optString("firstNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t3 = new ETrainSeat();
									t3.setSeatType(Constants.TRAIN_TYPE[3]);
									t3.setSeatPrice(TrainUtil.replacePrice(obj.optString("firstPrice")));
									t3.setSeatNum(obj.optString("firstNum"));

									if (num > 0)
										t3.setIsOk("1");
									else
										t3.setIsOk("0");

									tickets.add(t3);
								}

							}

							if (seat_type.indexOf("4") != -1 || seat_type.equals("0")) {
								// 二等座
								price = StringUtil.parseInt(obj.optString("secondPrice"));
								num = StringUtil.parseInt(obj.optString("secondNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t4 = new ETrainSeat();
									t4.setSeatType(Constants.TRAIN_TYPE[4]);
									t4.setSeatPrice(TrainUtil.replacePrice(obj.optString("secondPrice")));
									t4.setSeatNum(obj.optString("secondNum"));

									if (num > 0)
										t4.setIsOk("1");
									else
										t4.setIsOk("0");

									tickets.add(t4);
								}

							}
							if (seat_type.indexOf("6") != -1 || seat_type.equals("0")) {
								// 硬卧
								price = StringUtil.parseInt(obj.optString("sleeperDownPrice"));
								// Hard sleeper availability is the sum of three berth counts, as
								// in the other overloads.
								num = StringUtil.parseInt(obj.optString("sleeperDownNum")) + StringUtil.parseInt(obj.optString("sleeperMidNum"))
										+ StringUtil.parseInt(obj.optString("sleeperUpNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t5 = new ETrainSeat();
									t5.setSeatType(Constants.TRAIN_TYPE[5]);
									t5.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperDownPrice")));
									t5.setSeatNum(obj.optString("sleeperDownNum"));

									if (num > 0)
										t5.setIsOk("1");
									else
										t5.setIsOk("0");

									tickets.add(t5);
								}

							}
							if (seat_type.indexOf("7") != -1 || seat_type.equals("0")) {
								// 软卧
								price = StringUtil.parseInt(obj.optString("sleeperSoftDownPrice"));
								num = StringUtil.parseInt(obj.optString("sleeperSoftDownNum")) + StringUtil.parseInt(obj.optString("sleeperSoftUpNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t6 = new ETrainSeat();
									t6.setSeatType(Constants.TRAIN_TYPE[6]);
									t6.setSeatPrice(TrainUtil.replacePrice(obj.optString("sleeperSoftDownPrice")));
									t6.setSeatNum(obj.optString("sleeperSoftDownNum"));

									if (num > 0)
										t6.setIsOk("1");
									else
										t6.setIsOk("0");

									tickets.add(t6);
								}

							}

							if (seat_type.indexOf("10") != -1 || seat_type.equals("0")) {
								// 高级软卧
								price = StringUtil.parseInt(obj.optString("hSleeperSoftDownPrice"));
								num = StringUtil.parseInt(obj.optString("hSleeperSoftDownNum")) + StringUtil.parseInt(obj.optString("hSleeperSoftUpNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t7 = new ETrainSeat();
									t7.setSeatType(Constants.TRAIN_TYPE[7]);
									t7.setSeatPrice(TrainUtil.replacePrice(obj.optString("hSleeperSoftDownPrice")));
									t7.setSeatNum(obj.optString("hSleeperSoftDownNum"));

									if (num > 0)
										t7.setIsOk("1");
									else
										t7.setIsOk("0");

									tickets.add(t7);
								}

							}

							if (seat_type.indexOf("8") != -1 || seat_type.equals("0")) {
								// 商务座
								price = StringUtil.parseInt(obj.optString("businessPrice"));
								num = StringUtil.parseInt(obj.optString("businessNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t8 = new ETrainSeat();
									t8.setSeatType(Constants.TRAIN_TYPE[8]);
									t8.setSeatPrice(TrainUtil.replacePrice(obj.optString("businessPrice")));
									t8.setSeatNum(obj.optString("businessNum"));

									if (num > 0)
										t8.setIsOk("1");
									else
										t8.setIsOk("0");

									tickets.add(t8);
								}
							}
							if (seat_type.indexOf("9") != -1 || seat_type.equals("0")) {
								// 特等座
								price = StringUtil.parseInt(obj.optString("specialClassPrice"));
								num = StringUtil.parseInt(obj.optString("specialClassNum"));
								if ( (price > 0) && train.getYs().equals("0")) {
									ETrainSeat t9 = new ETrainSeat();
									t9.setSeatType(Constants.TRAIN_TYPE[9]);
									t9.setSeatPrice(TrainUtil.replacePrice(obj.optString("specialClassPrice")));
									t9.setSeatNum(obj.optString("specialClassNum"));

									if (num > 0)
										t9.setIsOk("1");
									else
										t9.setIsOk("0");

									tickets.add(t9);
								}
							}

							// 暂时不显示无法预订的车次
							if (IsOk && tickets.size() > 0) {
								// As in the three-argument form, a train needs both the booking
								// check and at least one seat entry.
								train.setTickets(tickets);
								train.setMinPrice(TrainUtil.getMinPrice(train));
								trains.add(train);
								rs.setTrains(trains);
							}
						}

					}

				}
			}
			// This overload returns inside the try, unlike the other two, but the outcome is the
			// same.
			return rs;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets the exclude-G flag from seat_type alone, using only codes 1, 2, 3, 6, 7 and 10 (no
	 * seat, hard seat, soft seat, hard sleeper, soft sleeper, high-grade soft sleeper). The length
	 * tests fit n single-character codes with one separator character between each, so length 1
	 * means one code, 3 two, 5 three, 7 four and 9 five. Code 1 counts only on its own. A
	 * three-character value holding 2 and 6 gives true; one holding 2 and 5 gives false.
	 */
	public boolean isNotSeatchGaotie(String seat_type) {
		boolean NotSeatchGaotie = false;
		// Each check only sets the flag and none clears it, so the order of checks does not matter
		// and any single match gives true.
		if ( (seat_type.length() == 1) && seat_type.indexOf("1") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 1) && seat_type.indexOf("2") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 1) && seat_type.indexOf("3") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 1) && seat_type.indexOf("6") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 1) && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 1) && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		// Two-code cases take any pair from 2, 3, 6, 7 and 10. The three- and four-code cases
		// below accept only the combinations written out, not every one.
		if ( (seat_type.length() == 3) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("2") != -1 && seat_type.indexOf("6") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("2") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("2") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("3") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("3") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("6") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 3) && seat_type.indexOf("10") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("2") != -1 && seat_type.indexOf("7") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 5) && seat_type.indexOf("6") != -1 && seat_type.indexOf("7") != -1 && seat_type.indexOf("10") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 7) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1
				&& seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 7) && seat_type.indexOf("2") != -1 && seat_type.indexOf("3") != -1 && seat_type.indexOf("10") != -1
				&& seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 7) && seat_type.indexOf("2") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1
				&& seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		if ( (seat_type.length() == 7) && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1
				&& seat_type.indexOf("7") != -1)
			NotSeatchGaotie = true;
		// The nine-character case requires all five of 2, 3, 6, 7 and 10.
		if ( (seat_type.length() == 9) && seat_type.indexOf("3") != -1 && seat_type.indexOf("6") != -1 && seat_type.indexOf("10") != -1
				&& seat_type.indexOf("7") != -1 && seat_type.indexOf("2") != -1)
			NotSeatchGaotie = true;

		return NotSeatchGaotie;
	}

	/**
	 * Sets the only-G flag from seat_type using codes 4, 5, 8 and 9 (second class, first class,
	 * business, special class), with the same length convention as isNotSeatchGaotie. It accepts
	 * any single code, any pair, the triples 4-5-9, 4-5-8 and 4-8-9, or all four. A
	 * three-character value holding 4 and 9 gives true; one holding 4 and 2 gives false, so a
	 * mixed request sets neither flag.
	 */
	public boolean isOnlySearchForGaotie(String seat_type) {
		boolean onlySearchGaotie = false;

		// As in isNotSeatchGaotie, each check only sets the flag, so any match makes the result
		// true.
		if ( (seat_type.length() == 1) && (seat_type.indexOf("5") != -1))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 1) && (seat_type.indexOf("4") != -1))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 1) && (seat_type.indexOf("9") != -1))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 1) && (seat_type.indexOf("8") != -1))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("5") != -1)))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("5") != -1) && (seat_type.indexOf("9") != -1)))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("5") != -1) && (seat_type.indexOf("8") != -1)))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("9") != -1)))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("8") != -1)))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 3) && ( (seat_type.indexOf("9") != -1) && (seat_type.indexOf("8") != -1)))
			onlySearchGaotie = true;

		// Five-character cases: only the three triples written here are accepted.
		if ( (seat_type.length() == 5) && ( (seat_type.indexOf("5") != -1) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("9") != -1))))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 5) && ( (seat_type.indexOf("5") != -1) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("8") != -1))))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 5) && ( (seat_type.indexOf("9") != -1) && ( (seat_type.indexOf("4") != -1) && (seat_type.indexOf("8") != -1))))
			onlySearchGaotie = true;

		if ( (seat_type.length() == 7) && ( (seat_type.indexOf("9") != -1) && ( (seat_type.indexOf("4") != -1)
				&& ( (seat_type.indexOf("5") != -1) && (seat_type.indexOf("8") != -1)))))
			onlySearchGaotie = true;

		return onlySearchGaotie;
	}

	/**
	 * Returns true only when departure is at least two hours after the current minute. The current
	 * time is formatted and reparsed so seconds and milliseconds drop out, matching the minute
	 * precision of the departure string. Throws ParseException if date or departureTime do not fit
	 * "yyyy-MM-dd HH:mm". Callers catch that, and the train is not kept.
	 */
	public static boolean isCanBook(String startData, String departureTime) throws Exception {
		// Parsing and formatting share this pattern and the default time zone, so the difference
		// below does not depend on the zone. SimpleDateFormat is lenient by default, so an
		// out-of-range field such as minute 75 rolls over instead of throwing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The departure instant is built from the date and departureTime joined by a single space,
		// which must fit the pattern above.
		Date starTime = sdf.parse(startData + " " + departureTime);
		Date curDate = new Date(System.currentTimeMillis());
		String strTemp = sdf.format(curDate);
		Date nowTime = sdf.parse(strTemp);

		// Milliseconds until departure; the value is negative once the train has left.
		long l = starTime.getTime() - nowTime.getTime();

		// 距发车至少两小时才可预订
		long hours = l / (1000 * 60 * 60 * 2);

		// hours counts whole two-hour blocks (a divisor of 7,200,000 ms), truncated toward zero,
		// so the test holds once l reaches 7,200,000. Departure 120 minutes ahead gives 1 and
		// true, 119 minutes gives 0 and false, and a train that has already left gives 0 or less.
		if (hours >= 1) {
			return true;
		} else
			return false;

	}

	/**
	 * Wraps getJson with the same null-on-exception rule. The NullPointerException from a missing
	 * ticket or price object also ends here as null.
	 */
	public static ETrainListResult getTrainResult(String result) {
		ETrainListResult rs = null;
		if (result != null) {
			try {
				TrainHandlerForDev th = new TrainHandlerForDev();
				rs = th.getJson(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * Reads a different layout: "message" instead of "msg", a "list" array, lowercase field names,
	 * and per-item "ticket" and "price" objects. It never calls isCanBook. Which trains are kept
	 * comes from "status", "ys" and the ticket counts. A JSONException returns null as in the
	 * other parsers.
	 */
	public ETrainListResult getJson(String resultStr) {
		ETrainListResult rs = new ETrainListResult();
		ArrayList<ETrain> trains = new ArrayList<ETrain>();

		try {
			JSONObject o = new JSONObject(resultStr);
			rs.setResultCode(o.optString("code"));
			rs.setResultMessage(o.optString("message"));

			// 列表节点
			if (rs.getResultCode().equals("0") && !o.isNull("list")) {
				Constants.CURRENT_TRAIN_INFO.clear();
				JSONArray jsonarray = o.getJSONArray("list");

				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject obj = jsonarray.getJSONObject(i);
					// optJSONObject returns null when the key is missing or not an object. Both
					// objects are dereferenced below without a check, so that case throws and the
					// wrapper returns null for the whole response.
					JSONObject objTicket = obj.optJSONObject("ticket");
					JSONObject objPrice = obj.optJSONObject("price");

					ETrain train = new ETrain();
					train.setCheci(obj.optString("trainnumber"));
					// The model text is derived from the train number through TrainUtil instead of
					// being read from the response.
					train.setInfo(TrainUtil.getTrainModel(obj.optString("trainnumber")));
					Constants.CURRENT_TRAIN_INFO.add(train.getInfo());
					train.setStatus(obj.optString("status"));
					// ys comes from the response here, so the seat conditions below depend on the
					// server value rather than on ETrain's starting value.
					train.setYs(obj.optString("ys"));
					train.setCostTime(obj.optString("costtime"));
					train.setDepartureTime(obj.optString("departuretime"));
					train.setArrivaltime(obj.optString("arrivaltime"));
					train.setStartStation(obj.optString("startstation"));
					train.setEndStation(obj.optString("endstation"));
					train.setDepartureStation(obj.optString("departurestation"));
					train.setArrivalStation(obj.optString("arrivalstation"));
					train.setMileage(obj.optString("miles"));
					train.setIsOk(obj.optString("isok"));
					// Seat and sleeper totals are kept as text and used in the final filter.
					train.setSeatNum(objTicket.optString("seat"));
					train.setSleepNum(objTicket.optString("sleeper"));

					int price;
					int num;
					ArrayList<ETrainSeat> tickets = new ArrayList<ETrainSeat>();

					// 硬座
					price = StringUtil.parseInt(objPrice.optString("hard"));
					num = StringUtil.parseInt(objTicket.optString("hard"));
					// && binds tighter than ||, so a seat is listed when its price is positive and
					// either ys is "3", or ys is "0" with num > 0. With price 120 and no tickets,
					// ys "3" lists the seat and ys "0" omits it. Every listed entry therefore gets
					// IsOk "1".
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t1 = new ETrainSeat();
						t1.setSeatType(Constants.TRAIN_TYPE[1]);
						t1.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("hard")));
						t1.setSeatNum(objTicket.optString("hard"));
						t1.setIsOk("1");

						tickets.add(t1);
					}

					// 软座
					price = StringUtil.parseInt(objPrice.optString("soft"));
					num = StringUtil.parseInt(objTicket.optString("soft"));
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t2 = new ETrainSeat();
						t2.setSeatType(Constants.TRAIN_TYPE[2]);
						t2.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("soft")));
						t2.setSeatNum(objTicket.optString("soft"));
						t2.setIsOk("1");

						tickets.add(t2);
					}
					// 一等座
					price = StringUtil.parseInt(objPrice.optString("first"));
					num = StringUtil.parseInt(objTicket.optString("first"));
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t3 = new ETrainSeat();
						t3.setSeatType(Constants.TRAIN_TYPE[3]);
						t3.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("first")));
						t3.setSeatNum(objTicket.optString("first"));
						t3.setIsOk("1");

						tickets.add(t3);
					}
					// 二等座
					price = StringUtil.parseInt(objPrice.optString("second"));
					num = StringUtil.parseInt(objTicket.optString("second"));
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t4 = new ETrainSeat();
						t4.setSeatType(Constants.TRAIN_TYPE[4]);
						t4.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("second")));
						t4.setSeatNum(objTicket.optString("second"));
						t4.setIsOk("1");

						tickets.add(t4);
					}
					// 硬卧
					price = StringUtil.parseInt(objPrice.optString("sleeperdown"));
					// The hard sleeper price comes from "sleeperdown" and its count from
					// "sleeperhard". This layout has no no-seat or business blocks.
					num = StringUtil.parseInt(objTicket.optString("sleeperhard"));
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t5 = new ETrainSeat();
						t5.setSeatType(Constants.TRAIN_TYPE[5]);
						t5.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("sleeperdown")));
						t5.setSeatNum(objTicket.optString("sleeperhard"));
						t5.setIsOk("1");

						tickets.add(t5);
					}
					// 软卧
					price = StringUtil.parseInt(objPrice.optString("sleepersoftdown"));
					// The soft sleeper price comes from "sleepersoftdown" and its count from
					// "sleepersoft".
					num = StringUtil.parseInt(objTicket.optString("sleepersoft"));
					if ( ( (price > 0) && train.getYs().equals("3")) || (price > 0) && (num > 0) && train.getYs().equals("0")) {
						ETrainSeat t6 = new ETrainSeat();
						t6.setSeatType(Constants.TRAIN_TYPE[6]);
						t6.setSeatPrice(TrainUtil.replacePrice(objPrice.optString("sleepersoftdown")));
						t6.setSeatNum(objTicket.optString("sleepersoft"));
						t6.setIsOk("1");

						tickets.add(t6);
					}

					// 过滤掉状态为 1、2 或座位与卧铺余票拼接为 "0" 的车次
					if ( ! ( (train.getStatus().equals("1")) || (train.getStatus().equals("2")) || (train.getSeatNum() + train.getSleepNum()).equals("0"))) {
						// The seat and sleeper counts are joined as strings, not added. "0" with
						// "" gives "0" and the train is dropped, while "0" with "0" gives "00" and
						// the train is kept. Status "1" or "2" also drops the train. A kept train
						// can have an empty ticket list.
						train.setTickets(tickets);
						train.setMinPrice(TrainUtil.getMinPrice(train));

						trains.add(train);
						// The same list reference is set for each kept train; setTrains is never
						// called if none is kept.
						rs.setTrains(trains);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return rs;
	}
}
