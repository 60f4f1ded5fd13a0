/*
 * Shows the details of one train. The launching intent carries a train number ("checi") and a
 * serialized Result; the activity picks the matching Train, turns it into a string-keyed map
 * through TrainHandler, and fills the header and fare views from that map. setViewText and onClick
 * both read the map and train fields, so getBundleData must run before initView, which ends by
 * calling setViewText. Clicks on the four wired views go home, call the service line, open the
 * stop list, or open TrainTGQActivity.
 */
package com.welnelio.travelsky.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.handler.TrainHandler;
import com.welnelio.travelsky.highrail.model.Result;
import com.welnelio.travelsky.highrail.model.Train;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.train.TrainTGQActivity;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TraindetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TextView checi;
	private TextView type;
	private TextView start_city;
	private TextView start_city_time;
	private TextView cost_time;
	private TextView end_city;
	private TextView end_city_time;
	private TextView mileage;
	private TextView hardseat;
	private TextView softseat;
	private TextView softsleep;
	private TextView hardsleep;
	/**
	 * Deserialized from the intent; getTrain searches its train list for the requested number.
	 */
	private Result result;
	private Train train;
	/**
	 * Display values keyed by field name and by Constants.TRAIN_TYPE entries, built once in
	 * getBundleData. setViewText calls toString on every value it reads, so each key it uses must
	 * be present with a non-null value.
	 */
	private HashMap<String, Object> map;
	private ViewGroup detailBtn;
	private ViewGroup tuigaiqianLay;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highrail_traindetail);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		// The order matters: initView ends in setViewText, which reads map and train, so the
		// intent data must be loaded first.
		getBundleData();
		initView();
	}
	
	public void getBundleData()
	{
		String checi = getIntent().getStringExtra("checi");
		result = (Result) getIntent().getSerializableExtra("result");
		// This is null if no train in result carries this number, and it is passed on to
		// TrainHandler as it is.
		train = getTrain(checi, result);
		map = TrainHandler.getMapFromTrain(result, train);
	}
	
	public void initView()
	{
		
		checi = (TextView) findViewById(R.id.train_checi);
		type = (TextView) findViewById(R.id.train_type);
		start_city = (TextView) findViewById(R.id.start_station);
		start_city_time = (TextView) findViewById(R.id.start_time);
		cost_time = (TextView) findViewById(R.id.cost_time);
		end_city = (TextView) findViewById(R.id.end_station);
		end_city_time = (TextView) findViewById(R.id.arr_time);
		mileage = (TextView) findViewById(R.id.mileage);
		hardseat = (TextView) findViewById(R.id.hardseat);
		softseat = (TextView) findViewById(R.id.softseat);
		softsleep = (TextView) findViewById(R.id.softsleep);
		hardsleep = (TextView) findViewById(R.id.hardsleep);
		detailBtn = (ViewGroup) findViewById(R.id.detail_layout);
		detailBtn.setOnClickListener(this);
		tuigaiqianLay = (ViewGroup) findViewById(R.id.tuigaiqian_layout);
		tuigaiqianLay.setOnClickListener(this);
		setViewText();
	}
	
	public void setViewText()
	{
		checi.setText(map.get("checi").toString());
		type.setText(map.get("info").toString());
		start_city.setText(map.get("startstation").toString());
		start_city_time.setText(map.get("starttime").toString());
		cost_time.setText(TrainUtil.subCostTime(map.get("costtime").toString()));
		end_city.setText(map.get("endstation").toString());
		end_city_time.setText(map.get("endtime").toString());
		mileage.setText(map.get("mileage").toString() + "公里");
		String hardseatStr;
		String softseatStr;
		String softsleepStr;
		String hardsleepStr;
		// A fare equal to exactly "--" means no price, and the rmb string resource is prefixed
		// only to text that contains a real price.
		String spit = "--";
		
		// For a single fare, the prefix is added unless the fare is "--".
		if(!map.get(Constants.TRAIN_TYPE[0]).toString().equals(spit))
			hardseatStr = this.getString(R.string.rmb) + map.get(Constants.TRAIN_TYPE[0]).toString();
		else
			hardseatStr = map.get(Constants.TRAIN_TYPE[0]).toString();
		
		ViewGroup softSeatLay = (ViewGroup) findViewById(R.id.softSeatLay);
		
		// For trains that TrainUtil.isGD accepts, the extra soft seat row is shown and filled from
		// TRAIN_TYPE[2] and [3]. Otherwise that row is hidden and the soft seat text comes from
		// TRAIN_TYPE[1] alone.
		if(TrainUtil.isGD(train))
		{
			softSeatLay.setVisibility(View.VISIBLE);
			// A paired fare gets the prefix once for the whole pair unless both parts are "--". A
			// mixed pair such as "--" and "120" becomes the prefix followed by "--/120", and a
			// pair of "--" and "--" stays "--/--".
			if (map.get(Constants.TRAIN_TYPE[2]).toString().equals(spit)
					&& map.get(Constants.TRAIN_TYPE[3]).toString().equals(spit)) {
				softseatStr = map.get(Constants.TRAIN_TYPE[2]).toString() + "/"
						+ map.get(Constants.TRAIN_TYPE[3]).toString();
			} else {
					softseatStr = this.getString(R.string.rmb)
						+ map.get(Constants.TRAIN_TYPE[2]).toString() + "/"
						+ map.get(Constants.TRAIN_TYPE[3]).toString();
			}
		}else{
			softSeatLay.setVisibility(View.GONE);
			if(!map.get(Constants.TRAIN_TYPE[1]).toString().equals(spit))
				softseatStr = this.getString(R.string.rmb) + map.get(Constants.TRAIN_TYPE[1]).toString();
			else
				softseatStr = map.get(Constants.TRAIN_TYPE[1]).toString();
		}
		
		// The soft sleep fares TRAIN_TYPE[7] and [8] follow the same pair rule.
		if (map.get(Constants.TRAIN_TYPE[7]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[8]).toString().equals(spit)) {

			softsleepStr = map.get(Constants.TRAIN_TYPE[7]).toString() + "/"
					+ map.get(Constants.TRAIN_TYPE[8]).toString();
		} else {

			softsleepStr = this.getString(R.string.rmb)
					+ (map.get(Constants.TRAIN_TYPE[7]).toString() + "/"
							+ map.get(Constants.TRAIN_TYPE[8]).toString());
		}
		
		// The three hard sleep fares TRAIN_TYPE[4] to [6] are joined as a/b/c, and the prefix is
		// left off only when all three are "--".
		if (map.get(Constants.TRAIN_TYPE[4]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[5]).toString().equals(spit)
				&& map.get(Constants.TRAIN_TYPE[6]).toString().equals(spit)) {

				hardsleepStr = map.get(Constants.TRAIN_TYPE[4]).toString()+"/"+map.get(Constants.TRAIN_TYPE[5]).toString()+"/"+map.get(Constants.TRAIN_TYPE[6]).toString();
				
			}else{
				
				hardsleepStr = this.getString(R.string.rmb)+map.get(Constants.TRAIN_TYPE[4]).toString()+"/"+map.get(Constants.TRAIN_TYPE[5]).toString()+"/"+map.get(Constants.TRAIN_TYPE[6]).toString();
				
			}
		
		hardseat.setText(hardseatStr);
		softseat.setText(softseatStr);
		softsleep.setText(softsleepStr);
		hardsleep.setText(hardsleepStr);
	}
	
	/**
	 * A linear scan that returns the first train whose number equals checi, or null when none
	 * matches. Both result and its train list must be non-null.
	 */
	public static Train getTrain(String checi , Result result)
	{
		ArrayList<Train> t = result.getTrains();
		for(Train t1 : t)
		{
			if(t1.getCheci().equals(checi))
			{
				return t1;
			}
			
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			Intent intent = new Intent(TraindetailActivity.this, LauncherApp.class);
			// The launcher screen is started first, and finish then removes this screen.
			startSingleActivity(intent);
			finish();
			break;
		case R.id.phone:
			// The call is skipped while PhoneUtil reports the phone feature as disabled.
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.detail_layout:
			// Opens the stop list for this train, passing the start and end stations from the map.
			// It reads train.getCheci(), so it relies on getBundleData having found a matching
			// train.
			com.welnelio.travelsky.highrail.DetailActivity.launch(this,
					train.getCheci(), map.get("startstation")
							.toString(), map.get("endstation").toString());
			break;
		case R.id.tuigaiqian_layout:
			Intent remains = new Intent(this , TrainTGQActivity.class);
			startActivity(remains);
			break;
		}
		
	}
	
	
}
