/*
 * Shows the details of one train from an earlier search. getBundleData reads the train code and
 * the serialized result list from the launching Intent, picks the matching ETrain, and has
 * TrainHandler turn it into a key/value map. initView then binds the views, and setViewText fills
 * them from that map. The map is the shared state every later step reads, so getBundleData must
 * run before initView, which is the order onCreate uses. Clicks open the stop list for this train,
 * open TrainTGQActivity, go to the home screen or call the service phone.
 */
package com.welnelio.travelsky.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.handler.TrainHandler;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles its own clicks; initView registers this activity on the two layouts, and onClick also
 * covers the home and phone ids.
 */
public class TrainPassStationActivity_old extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 车次号
	 */
	private TextView checi;
	/**
	 * 类型
	 */
	private TextView type;
	/**
	 * 出发站
	 */
	private TextView start_city;
	/**
	 * 终点站
	 */
	private TextView end_city;
	/**
	 * 出发时间
	 */
	private TextView start_city_time;
	/**
	 * 到达时间
	 */
	private TextView end_city_time;
	/**
	 * 耗时
	 */
	private TextView cost_time;
	/**
	 * 里程
	 */
	private TextView mileage;

	/**
	 * Price cells; setViewText may join several fare keys into one cell, separated by slashes.
	 */
	private TextView hardseat;
	private TextView softseat;
	private TextView hardsleep;
	private TextView softsleep;

	private ViewGroup detailBtn;
	private ViewGroup tuigaiqianLay;

	/**
	 * Rows that open the stop list and TrainTGQActivity; both are routed through onClick.
	 */
	private ETrainListResult result; // 查询结果
	private ETrain train; // 当前点击的车次信息
	/**
	 * Display values keyed by names such as "checi", "startstation" and the Constants.TRAIN_TYPE
	 * entries; setViewText calls toString on every lookup, so each key it reads must be present.
	 */
	private HashMap<String, Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views by id.
		setContentView(R.layout.train_detail_);
		getBundleData();
		initView();
	}

	// 获取传来的数据（车次号及查询结果），根据车次号取出车次
	public void getBundleData() {
		String checi = getIntent().getStringExtra("checi");
		result = (ETrainListResult) getIntent().getSerializableExtra("result"); // 获取传来的result对象
		// The train stays null if no train in result has this code, and that null train is what
		// TrainHandler receives.
		train = getTrain(checi, result); // 根据车次号取出车次相关信息

		// 将一个车次的信息转换成页面需要的map信息
		map = TrainHandler.getMapFromTrain(result, train);
	}

	// 初始化UI，并赋值（获取数据）
	public void initView() {
		checi = (TextView) this.findViewById(R.id.train_order_txt_checi);
		type = (TextView) this.findViewById(R.id.train_order_txt_type);
		start_city = (TextView) this.findViewById(R.id.start_station);
		start_city_time = (TextView) this.findViewById(R.id.start_time);
		cost_time = (TextView) this.findViewById(R.id.cost_time);
		end_city = (TextView) this.findViewById(R.id.end_station);
		end_city_time = (TextView) this.findViewById(R.id.arr_time);
		mileage = (TextView) this.findViewById(R.id.mileage);

		hardseat = (TextView) this.findViewById(R.id.hardseat);
		softseat = (TextView) this.findViewById(R.id.softseat);
		softsleep = (TextView) this.findViewById(R.id.softsleep);
		hardsleep = (TextView) this.findViewById(R.id.hardsleep);

		detailBtn = (ViewGroup) this.findViewById(R.id.ticket_order_lay_tgq);
		detailBtn.setOnClickListener(this);

		tuigaiqianLay = (ViewGroup) this
				.findViewById(R.id.tuigaiqian_layout);
		tuigaiqianLay.setOnClickListener(this);

		// Runs only after every view field is assigned, because setViewText writes to all of them.
		setViewText();
	}

	// 设置数据
	public void setViewText() {
		checi.setText(map.get("checi").toString());
		type.setText(map.get("info").toString());
		start_city.setText(map.get("startstation").toString());
		start_city_time.setText(map.get("starttime").toString());
		cost_time.setText(TrainUtil.subCostTime(map.get("costtime").toString()));
		end_city.setText(map.get("endstation").toString());
		end_city_time.setText(map.get("endtime").toString());
		mileage.setText(map.get("mileage").toString()+"公里");

		String hardseat1 = "";
		String softseat1 = "";
		String softsleep1 = "";
		String hardsleep1 = "";

		// Marker for a missing fare; a cell made only of markers gets no currency sign.
		String spit = "--";

		// 硬座
		if (!map.get(Constants.TRAIN_TYPE[0]).toString().equals(spit)) {
			hardseat1 = getString(R.string.rmb)
					+ map.get(Constants.TRAIN_TYPE[0]).toString();
		} else {
			hardseat1 = map.get(Constants.TRAIN_TYPE[0]).toString();
		}
		
		ViewGroup softSeatLay = (ViewGroup) findViewById(R.id.softSeatLay);
		// 软座
		if (TrainUtil.isGD(train)) {
			softSeatLay.setVisibility(View.VISIBLE);
			// 高铁||动车
			if (map.get(Constants.TRAIN_TYPE[2]).toString().equals(spit)
					&& map.get(Constants.TRAIN_TYPE[3]).toString().equals(spit)) {
				softseat1 = map.get(Constants.TRAIN_TYPE[2]).toString() + "/"
						+ map.get(Constants.TRAIN_TYPE[3]).toString();
			} else {
				softseat1 = getString(R.string.rmb)
						+ map.get(Constants.TRAIN_TYPE[2]).toString() + "/"
						+ map.get(Constants.TRAIN_TYPE[3]).toString();
			}
		} else {
			softSeatLay.setVisibility(View.GONE);
			// 其他
			if (!map.get(Constants.TRAIN_TYPE[1]).toString().equals(spit)) {
				softseat1 = getString(R.string.rmb)
						+ map.get(Constants.TRAIN_TYPE[1]).toString();
			} else {
				softseat1 = map.get(Constants.TRAIN_TYPE[1]).toString();
			}
		}

		// 软卧
		if (map.get(Constants.TRAIN_TYPE[7]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[8]).toString().equals(spit)) {
			softsleep1 = map.get(Constants.TRAIN_TYPE[7]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[8]).toString();
		} else {
			softsleep1 = getString(R.string.rmb)
					+ map.get(Constants.TRAIN_TYPE[7]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[8]).toString();
		}

		// 硬卧
		if (map.get(Constants.TRAIN_TYPE[4]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[5]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[6]).toString().equals(spit)) {
			hardsleep1 = map.get(Constants.TRAIN_TYPE[4]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[5]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[6]).toString();
		} else {
			hardsleep1 = getString(R.string.rmb)
					+ map.get(Constants.TRAIN_TYPE[4]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[5]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[6]).toString();
		}

		hardseat.setText(hardseat1);
		softseat.setText(softseat1);
		softsleep.setText(softsleep1);
		hardsleep.setText(hardsleep1);
	}

	/**
	 * 根据result及车次号（checi）获取对应的train信息
	 * 
	 * @param checi
	 *            查询的车次号
	 * @param result
	 *            查询结果池
	 * @return 对应的车次，找不到时为null
	 */
	public static ETrain getTrain(String checi, ETrainListResult result) {
		// Linear scan that returns the first train whose code equals checi, or null. result, its
		// list and each train's code must be non-null, since equals is called on each code.
		ArrayList<ETrain> t = result.getTrains();
		ETrain train = null;
		for (ETrain t1 : t) {
			if (t1.getCheci().equals(checi)) {
				train = t1;
				break;
			}
		}
		return train;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// Home opens the main screen through startSingleActivity and closes this one.
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.ticket_order_lay_tgq:
			// The stop list opens with this train's code and the map's start and end stations, so
			// train must be non-null here.
			TrainPassStationActivity.launch(this, train.getCheci(),
					map.get("startstation").toString(), map.get("endstation")
							.toString());
			break;
		case R.id.tuigaiqian_layout:
			// Started with no extras, so TrainTGQActivity falls through to its default layout.
			startActivity(new Intent(this, TrainTGQActivity.class));
			break;
		}
	}
}
