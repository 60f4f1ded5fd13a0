/*
 * Renders a list of train search results, one row per map of string keys, for a list view. getView
 * picks a row layout from login state and the points balance, caches its views in a holder, then
 * fills in train number, type, seat count for the cheapest seat type, stations, times, duration
 * and a price whose text depends on the row's status. With more than 10 points it also shows the
 * price after deducting the value of the points. The sort type bolds and enlarges the sorted
 * column. In train-number search mode, drawing the matching row opens the seat-detail screen once
 * and closes the host activity.
 */
package com.welnelio.travelsky.train.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainListActivity;
import com.welnelio.travelsky.train.TrainSeatDetails;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSearchParams;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row is backed by the map at the same index in mList, so getItem and getItemId index
 * straight into that list.
 */
public class TrainListAdapter extends BaseAdapter {
	private Activity mContext;
	private ArrayList<HashMap<String, Object>> mList;
	private ETrainSearchParams sp;
	/**
	 * Points balance: at or below 10 selects the plain layout, above 10 the layout with a
	 * struck-through original price and a discounted price.
	 */
	private int integral;
	/**
	 * Read in tenths by the discount formula, so 250 becomes a deduction of 2.5.
	 */
	private int integralMoney;
	/**
	 * Points-per-yuan factor used as the threshold multiplier: integral at or above 3000 times
	 * this gets the flat 30 deduction.
	 */
	private float radio = 0;
	/**
	 * Stays -1 for the first constructor, which matches no sort branch in getView, so no column is
	 * emphasised.
	 */
	private int sortType = -1;
	private boolean isCheciSearch =false;
	/**
	 * Ensures the seat-detail screen is launched at most once, because getView runs again on every
	 * scroll and relayout.
	 */
	private boolean isOpended =false;
	public TrainListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> list, ETrainSearchParams sp,
			int integral, int integralMoney) {
		this.mContext = context;
		this.mList = list;
		this.sp = sp;
		this.integral = integral;
		this.integralMoney = integralMoney;
		// Float.valueOf throws if the ratio string is not numeric, so construction fails rather
		// than leaving radio at 0.
		radio = Float.valueOf(UtiPoints.getRetio(context));
	}

	public TrainListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> list, ETrainSearchParams sp,
			int integral, int integralMoney, int sType) {
		this.mContext = context;
		this.mList = list;
		this.sp = sp;
		this.integral = integral;
		this.integralMoney = integralMoney;
		radio = Float.valueOf(UtiPoints.getRetio(context));
		this.sortType = sType;
	}
	
	private String cheCi;
	private String date;
	private ETrainListResult result;
	/**
	 * The flag turns on train-number search mode; cheCi, date and result are only read in that
	 * mode.
	 */
	public TrainListAdapter(boolean is,ETrainListResult result,String cheCi,String date,Activity context,
			ArrayList<HashMap<String, Object>> list, ETrainSearchParams sp,
			int integral, int integralMoney, int sType) {
		this.mContext = context;
		this.mList = list;
		this.sp = sp;
		this.integral = integral;
		this.integralMoney = integralMoney;
		radio = Float.valueOf(UtiPoints.getRetio(context));
		this.sortType = sType;
		this.cheCi = cheCi;
		this.date = date;
		this.isCheciSearch = is;
		this.result = result;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Last discounted price, kept as a field, so it survives between getView calls.
	 */
	private double pricess;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView vh = null;
		if (convertView == null) {
			vh = new holderView();
			// The layout is fixed when a row view is first created; recycled views keep it, which
			// relies on login state and integral not changing during the adapter's life.
			if (LoginUtil.getisLogin()) {
				if (integral<=10) {
					convertView = mContext.getLayoutInflater().inflate(
							R.layout.train_list_item_no_integral, null);
					vh.minPirce = (TextView) convertView
							.findViewById(R.id.minprice);
				} else if(integral > 10) {
					convertView = mContext.getLayoutInflater().inflate(
							R.layout.train_list_item_integral, null);
					vh.minPirce = (TextView) convertView
							.findViewById(R.id.minprice);
					// In the points layout the full price is drawn struck through so that
					// favourable_minprice reads as the price actually paid.
					vh.minPirce.getPaint().setFlags(
							Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				
				
			} else if (!LoginUtil.getisLogin()) {
				convertView = mContext.getLayoutInflater().inflate(
						R.layout.train_list_item_no_integral, null);
				vh.minPirce = (TextView) convertView
						.findViewById(R.id.minprice);
			}

			vh.checi = (TextView) convertView
					.findViewById(R.id.train_order_txt_checi);
			vh.type = (TextView) convertView
					.findViewById(R.id.train_order_txt_type);
			vh.seat_num_sum = (TextView) convertView
					.findViewById(R.id.seat_num_sum);

			vh.seat_type_min_price = (TextView) convertView
					.findViewById(R.id.seat_type_minprice);

			vh.departure_city = (TextView) convertView
					.findViewById(R.id.start_station);
			vh.departure_city_time = (TextView) convertView
					.findViewById(R.id.start_time);
			vh.cost_time = (TextView) convertView.findViewById(R.id.cost_time);
			vh.arrival_city = (TextView) convertView
					.findViewById(R.id.end_station);
			vh.arrival_city_time = (TextView) convertView
					.findViewById(R.id.arr_time);

			vh.seatImgLay = (ViewGroup) convertView
					.findViewById(R.id.seat_img_lay);

			vh.favourable_minprice = (TextView) convertView
					.findViewById(R.id.favourable_minprice);
			// Saves the layout's own price colours so a recycled row that was greyed for an
			// unavailable train can get them back.
			vh.minPirceColors = vh.minPirce.getTextColors();
			convertView.setTag(vh);
		} else {
			vh = (holderView) convertView.getTag();
		}

		HashMap<String, Object> map = mList.get(position);

		// Every key read below is required: a missing key makes toString throw.
		String seatType = map.get("minPriceSeatType").toString();

		String cheCCi = map.get("checi").toString();
		vh.checi.setText(cheCCi);
		vh.type.setText(map.get("info").toString());
		
		if (seatType.equals("二等座")) {
			vh.seat_num_sum.setText(map.get("secondNum").toString() + "张");
		} else if (seatType.equals("一等座")) {
			vh.seat_num_sum.setText(map.get("firstNum").toString() + "张");
		} else if (seatType.equals("商务座")) {
			vh.seat_num_sum
					.setText(map.get("businessNum").toString() + "张");
		} else if (seatType.equals("硬座")) {
			vh.seat_num_sum.setText(map.get("hardNum").toString() + "张");
		} else if (seatType.equals("硬卧")) {
			// Hard-sleeper availability is the sum of lower, middle and upper berths, e.g. 3 + 2 +
			// 5 shows as 10 tickets.
			int sn = Integer.parseInt(map
					.get("sleeperDownNum").toString())
					+ Integer.parseInt(map.get("sleeperMidNum")
							.toString())
					+ Integer.parseInt(map.get("sleeperUpNum")
							.toString());
			vh.seat_num_sum.setText(String.valueOf(sn) + "张");
		} else if (seatType.equals("软卧")) {
			// Soft sleeper has only lower and upper berths, so only those two counts are added.
			int sn = Integer
					.parseInt(map.get("sleeperSoftDownNum").toString())
					+ Integer.parseInt(map.get("sleeperSoftUpNum")
							.toString());
			vh.seat_num_sum.setText(String.valueOf(sn) + "张");
		} else if (seatType.equals("高级软卧")) {
			int sn = Integer.parseInt(map
					.get("hSleeperSoftDownNum").toString())
					+ Integer.parseInt(map.get("hSleeperSoftUpNum")
							.toString());
			vh.seat_num_sum.setText(String.valueOf(sn) + "张");
		} else if (seatType.equals("特等座")) {
			vh.seat_num_sum.setText(map.get("specialClassNum")
					.toString() + "张");
		} else if (seatType.equals("无座")) {
			String sn = map.get("noSeatNum").toString();

			vh.seat_num_sum.setText(sn + "张");
		} else if (seatType.equals("") || seatType == null) {
			vh.seat_num_sum.setText("停止预售");
		}

		String dps = map.get("departurestation").toString();
		vh.departure_city.setText(dps);
		vh.departure_city_time.setText(map.get("departuretime")
				.toString());

		// Emphasis is applied and never undone, so recycled views stay bold; this works because
		// sortType is fixed per adapter.
		if (sortType == TrainUtil.SortType.PriceAsc.getValue()
				|| sortType == TrainUtil.SortType.PriceDesc.getValue()) {
			if (vh.minPirce != null) {
				TextPaint tp = vh.minPirce.getPaint();
				tp.setFakeBoldText(true);
				vh.minPirce.setTextSize(20);
				vh.minPirce.setSingleLine();
			}
		} else if (sortType == TrainUtil.SortType.TimeAsc.getValue()
				|| sortType == TrainUtil.SortType.TimeDesc.getValue()) {
			if (vh.departure_city_time != null) {
				TextPaint tp = vh.departure_city_time.getPaint();
				tp.setFakeBoldText(true);
				vh.departure_city_time.setTextSize(22);
				vh.departure_city_time.setSingleLine();
			}
		} else if (sortType == TrainUtil.SortType.CostTimeAsc.getValue()
				|| sortType == TrainUtil.SortType.CostTimeDesc.getValue()) {
			if (vh.cost_time != null) {
				TextPaint tp = vh.cost_time.getPaint();
				tp.setFakeBoldText(true);
				vh.cost_time.setTextSize(12);
				vh.cost_time.setSingleLine();
			}
		}

		vh.cost_time.setText(TrainUtil.subCostTime(map.get("costtime")
				.toString()));

		String avs = map.get("arrivalstation").toString();
		vh.arrival_city.setText(avs);
		vh.arrival_city_time.setText(map.get("arrivaltime").toString());

		vh.seat_type_min_price.setText(map.get("minPriceSeatType")
				.toString());
		String price = map.get("minPrice").toString();

		String status = map.get("status").toString();

		double Pinger;
		// 积分显示的问题
		if (integral > 10) {
			if (status.equals("1")) {
				vh.minPirce.setText("已发车");
				vh.minPirce.setTextColor(0xffe0e0e0);
			} else if (status.equals("2")) {
				vh.minPirce.setText("停止预定");
				vh.minPirce.setTextColor(0xffe0e0e0);
			} else if (StringUtil.parseInt(price) > 0) {
				vh.minPirce.setText("￥ " + price);
				vh.minPirce.setTextColor(vh.minPirceColors);
			} else {
				vh.minPirce.setText("无票");
				vh.minPirce.setTextColor(0xffe0e0e0);
			}

			// A price that is not numeric leaves the discounted price empty.
			double prices;
			try {
				prices = Double.parseDouble(price);
			} catch (NumberFormatException e) {
				prices = Double.NaN;
			}
			if (Double.isNaN(prices)) {
				vh.favourable_minprice.setText("");
			} else if (integral >= 3000*radio) {
				integralMoney = 30;
				if (prices < 30) {
					vh.favourable_minprice.setText("可上车补票");
				} else {
					Pinger = prices - 30;
					vh.favourable_minprice.setText("￥ " + Pinger);
				}
			} else {
				double integralMoneys = integralMoney / 10.0;
				Math.floor(integralMoneys);
				
				// Below the threshold the deduction is integralMoney tenths truncated, then
				// divided by 10: 257 gives 25.7, cast to 25, then 2.5, so a price of 100 shows
				// 97.5.
				double intValues =  ((int)integralMoneys) / 10.0;
				if (prices < intValues) {
					vh.favourable_minprice.setText("可上车补票");
				} else {
					pricess = prices - intValues;
					vh.favourable_minprice.setText("￥ " + (float)pricess);
				}
			}
		} else {
			if (status.equals("1")) {
				vh.minPirce.setText("已发车");
				vh.minPirce.setTextColor(0xffe0e0e0);
			} else if (status.equals("2")) {
				vh.minPirce.setText("停止预定");
				vh.minPirce.setTextColor(0xffe0e0e0);
			} else if (StringUtil.parseInt(price) > 0) {
				vh.minPirce.setText("￥ " + price);
				vh.minPirce.setTextColor(mContext.getResources().getColor(
						R.color.font_orager));
			} else {
				vh.minPirce.setText("无票");
				vh.minPirce.setTextColor(0xffe0e0e0);
			}
		}
		
		
		
		// In search mode the query is uppercased before being compared with each row's train
		// number, so "g101" matches "G101".
		if (isCheciSearch) {
			//车次查询检索
			cheCi = change(cheCi.trim());
			String t = vh.minPirce.getText().toString().trim();

				// Rows showing the no-ticket label are skipped and never open the detail screen.
				if (t.equals("无票")) {
					
				} else {
					if (cheCCi.equals(cheCi)) {
						double integralMoneys = integralMoney / 10.0;
						Math.floor(integralMoneys);
						
						double intValues =  ((int)integralMoneys) / 10.0;
						String mintegral = String.valueOf(integral);
						String mpricess = String.valueOf(intValues);
						// The ETrain is looked up from the full search result by the normalised
						// train number and sent along with stations, date and the computed
						// deduction.
						ETrain mTrain = TrainListActivity.getTrain(cheCi,result);
						if (!isOpended) {
							Intent orderIntent = new Intent(mContext,
									TrainSeatDetails.class);
							orderIntent.putExtra("departurestation", dps);
							orderIntent.putExtra("arrivalstation", avs);

							orderIntent.putExtra("date", date);
							orderIntent.putExtra("trainno", cheCCi);

							orderIntent.putExtra("train", mTrain);
							orderIntent.putExtra("pricess", mpricess);
							orderIntent.putExtra("integral", mintegral);
							mContext.startActivity(orderIntent);
							// Finishing the list activity means the user returns past it from the
							// detail screen.
							mContext.finish();
							isOpended = true;
						}
						
					}
				}
		}
		return convertView;
	}

	/**
	 * Caches the row's views in the view's tag so recycled rows skip findViewById.
	 */
	class holderView {
		TextView checi;
		TextView type;
		TextView seat_num_sum;

		TextView seat_type_min_price;

		TextView departure_city;
		TextView departure_city_time;
		TextView cost_time;
		TextView arrival_city;
		TextView arrival_city_time;

		TextView minPirce;

		TextView favourable_minprice;

		ColorStateList minPirceColors;

		ViewGroup seatImgLay;
		ViewGroup viewGroup;
	}
	//将小写字母转换为大写字母
	public static String change(String b){
		
	   // A null argument throws here on length().
	   char[] arr = new char[b.length()];
	   for(int i = 0; i < b.length(); i++){
	        char c = b.charAt(i);
			// Only ASCII a to z change: subtracting 32 maps 'a' (97) to 'A' (65); digits and other
			// characters pass through unchanged.
			if (c >= 'a' && c <= 'z') {
				c -= 32;
			}
			arr[i] = c;
	   }
	   b = new String(arr);
	   return b;
	}
}
