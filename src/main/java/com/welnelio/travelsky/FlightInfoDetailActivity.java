/*
 * Shows the live status and weather for one flight. onCreate reads the flight and search date from
 * the launching intent, then starts two background tasks. The status task stores its result in fdi
 * and, when it finishes, closes the loading dialog and calls initView to fill the layout. The
 * weather task fills the departure and arrival weather views on its own. initView reads fdi, so it
 * runs only from the status task's completion callback.
 */
package com.welnelio.travelsky;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.flight.FlightDynamicsInfo;
import com.welnelio.travelsky.flight.Weather;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.view.RoundProcessbarView;

import java.util.Date;

public class FlightInfoDetailActivity extends BaseActivity {
	/**
	 * Flight passed in by the caller. It supplies the number, company and planned times for the
	 * header, and the departure and arrival codes for the weather query.
	 */
	private FlightInfo mFlightInfo;
	/**
	 * Date text used both for display and for the status query.
	 */
	private String mDate = null;
	/**
	 * Status result. It is written on a worker thread and read in initView only after the status
	 * task completes.
	 */
	private FlightDynamicsInfo fdi;
	private ViewHolder holder;
	private DialogLoading pd;

	/**
	 * Weather results. A null result leaves the matching weather views as they are in the layout.
	 */
	private Weather mWeatherFrom;
	private Weather mWeatherTo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_info_detail);

		initTopBar();
		initTitleText("      航班动态详情");

		mFlightInfo = (FlightInfo) getIntent().getSerializableExtra("flightinfo");
		Object date = getIntent().getSerializableExtra("SearchDate");
		// The extra may arrive as a Date or as a String. A Date is formatted by DateUtil.getDate,
		// and anything else is cast, so a missing extra leaves mDate null.
		mDate = date instanceof Date ? DateUtil.getDate((Date) date) : (String) date;

		// The two tasks start back to back and may finish in either order. Each writes only its
		// own fields, so neither waits on the other.
		new FlightDetailTask().execute();
		new GetWeatherTask().execute();
	}

	public void initView() {
		holder = new ViewHolder();
		holder.rate = (TextView) findViewById(R.id.flight_zhundianrate);
		holder.dengji = (TextView) findViewById(R.id.flight_dengjikou);
		holder.zhuanpan = (TextView) findViewById(R.id.flight_xingli);
		holder.icon = (ImageView) findViewById(R.id.icon);
		holder.status = (TextView) findViewById(R.id.flight_status);
		holder.flightName = (TextView) findViewById(R.id.flight_name);
		holder.time = (TextView) findViewById(R.id.time);
		holder.cityFrom = (TextView) findViewById(R.id.city_from);
		holder.cityTo = (TextView) findViewById(R.id.city_to);
		holder.airportFrom = (TextView) findViewById(R.id.airport_from);
		holder.airportTo = (TextView) findViewById(R.id.airport_to);
		holder.terminalFrom = (TextView) findViewById(R.id.terminal_from);
		holder.terminalTo = (TextView) findViewById(R.id.terminal_to);
		holder.timeFrom = (TextView) findViewById(R.id.from_time_text);
		holder.timeTo = (TextView) findViewById(R.id.to_time_text);
		holder.realTimeFrom = (TextView) findViewById(R.id.real_from_time_text);
		holder.realTimeTo = (TextView) findViewById(R.id.real_to_time_text);
		holder.timeTitle1 = (TextView) findViewById(R.id.time_title1);
		holder.timeTitle2 = (TextView) findViewById(R.id.time_title2);

		holder.proIcon = (ImageView) findViewById(R.id.pro_icon);
		holder.proFlightTitle = (TextView) findViewById(R.id.proflight_no);
		holder.proFlightDetail = (TextView) findViewById(R.id.proflight_info);

		holder.order = findViewById(R.id.btn_order);
		holder.processBar = (RoundProcessbarView) findViewById(R.id.process_layout);

		// The first two characters of the flight number serve as the carrier code for the logo. A
		// number shorter than two characters throws here.
		String flyCompanyCode = mFlightInfo.flightNo.substring(0, 2);
		holder.icon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
		holder.flightName.setText(mFlightInfo.flightCompany + mFlightInfo.flightNo);
		holder.time.setText(mDate);

		holder.cityFrom.setText(fdi.flightDep);
		holder.cityTo.setText(fdi.flightArr);
		holder.airportFrom.setText(fdi.flightDepAirport);
		holder.airportTo.setText(fdi.flightArrAirport);

		if (StringUtil.isEmpty(fdi.flightHTerminal)) {
			holder.terminalFrom.setVisibility(View.GONE);
		} else {
			holder.terminalFrom.setVisibility(View.VISIBLE);
			holder.terminalFrom.setText(fdi.flightHTerminal + "航站楼");
		}

		if (StringUtil.isEmpty(fdi.flightTerminal)) {
			holder.terminalTo.setVisibility(View.GONE);
		} else {
			holder.terminalTo.setVisibility(View.VISIBLE);
			holder.terminalTo.setText(fdi.flightTerminal + "航站楼");
		}

		// The planned-time row always comes from mFlightInfo. The second row below comes from fdi
		// and depends on the state.
		holder.timeFrom.setText(mFlightInfo.deptimePlan);
		holder.timeTo.setText(mFlightInfo.arrtimePlan);

		// States are matched by their exact text. For any state not listed, such as a
		// cancellation, the time titles and second time row keep their layout defaults.
		if (fdi.flightState.equals("计划") || fdi.flightState.equals("延误")) {
			holder.timeTitle1.setText("预计    ");
			holder.timeTitle2.setText("    预计");

			// substring(11, 16) takes the HH:mm part of a "yyyy-MM-dd HH:mm..." timestamp. This
			// branch has no empty check, unlike the two below.
			holder.realTimeFrom.setText(fdi.flightDeptimePlanDate.substring(11, 16));
			holder.realTimeTo.setText(fdi.flightArrtimePlanDate.substring(11, 16));
		} else if (fdi.flightState.equals("到达")) {
			holder.timeTitle1.setText("实际    ");
			holder.timeTitle2.setText("    实际");

			// The empty check looks at the whole string, so an empty time shows "--:--". A
			// non-empty string shorter than 16 characters still throws.
			if (StringUtil.isEmpty(fdi.flightDeptimeDate)) {
				holder.realTimeFrom.setText("--:--");
			} else {
				holder.realTimeFrom.setText(fdi.flightDeptimeDate.substring(11, 16));
			}

			if (StringUtil.isEmpty(fdi.flightArrtimeDate)) {
				holder.realTimeTo.setText("--:--");
			} else {
				holder.realTimeTo.setText(fdi.flightArrtimeDate.substring(11, 16));
			}
		} else if (fdi.flightState.equals("起飞")) {
			// For a departed flight, departure shows the actual time and arrival still shows the
			// planned time.
			holder.timeTitle1.setText("实际    ");
			holder.timeTitle2.setText("    预计");

			if (StringUtil.isEmpty(fdi.flightDeptimeDate)) {
				holder.realTimeFrom.setText("--:--");
			} else {
				holder.realTimeFrom.setText(fdi.flightDeptimeDate.substring(11, 16));
			}

			if (StringUtil.isEmpty(fdi.flightArrtimePlanDate)) {
				holder.realTimeTo.setText("--:--");
			} else {
				holder.realTimeTo.setText(fdi.flightArrtimePlanDate.substring(11, 16));
			}
		}

		holder.status.setText(fdi.flightState);

		// Progress of a departed flight as a percentage of its planned flight time
		int iProcess = 0;
		// The bar stays at 0 before departure and for a cancelled flight, and it is full on
		// arrival. Any other state, such as a delay, and a departed flight with no actual time
		// also keep the initial 0.
		if (fdi.flightState.equals("计划") || fdi.flightState.equals("取消")) {
			iProcess = 0;
		} else if (fdi.flightState.equals("到达")) {
			iProcess = 100;
		} else if (fdi.flightState.equals("起飞") && !StringUtil.isEmpty(fdi.flightDeptimeDate)) {
			// substring(10, 16) includes the space before HH:mm, which trim removes. If DateUtil
			// gives a planned span of 120 and an elapsed 30, the result is 30 * 100 / 120 = 25.
			// Multiplying first keeps integer division from dropping to 0, and a span of 0 throws
			// ArithmeticException.
			int iTimeTotal = DateUtil.getShortTimeDif(fdi.flightArrtimePlanDate.substring(10, 16).trim(),
					fdi.flightDeptimePlanDate.substring(10, 16).trim());
			int iTime = DateUtil.getShortTimeNow(fdi.flightDeptimeDate.substring(10, 16).trim());
			iProcess = iTime * 100 / iTimeTotal;
		}
		holder.processBar.setProcess(iProcess);

		// A blank or whitespace-only value shows "--" instead of an empty label. The same rule is
		// used for the gate and the baggage belt.
		if (!fdi.ontimeRate.trim().equals("")) {
			holder.rate.setText("准点率: " + fdi.ontimeRate);
		} else {
			holder.rate.setText("准点率: --");
		}

		if (!fdi.boardGate.trim().equals("")) {
			holder.dengji.setText("登机口:  " + fdi.boardGate);
		} else {
			holder.dengji.setText("登机口:  --");
		}

		if (!fdi.baggageID.trim().equals("")) {
			holder.zhuanpan.setText("行李转盘:  " + fdi.baggageID);
		} else {
			holder.zhuanpan.setText("行李转盘:  --");
		}
	}

	/**
	 * Fetches the flight status behind a loading dialog, then builds the whole detail view on the
	 * UI thread.
	 */
	public class FlightDetailTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in a field so onPostExecute can close it. Because it is
			// cancelable, the user may already have closed it by then, which is why that method
			// checks isShowing.
			pd = DialogLoading.show(FlightInfoDetailActivity.this, "请稍后", "查询航班动态中...", DialogLoading.TYPE_FLIGHT_STATE);
			pd.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... temp) {
			// Runs on a worker thread. The result goes into the shared field rather than the
			// task's return value.
			fdi = FlightAccessor.getProFlightStateInfoZX(FlightInfoDetailActivity.this, mFlightInfo, mDate);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Runs after the dialog closes, on the UI thread, where fdi is now set.
			initView();
			super.onPostExecute(result);
		}

	}

	/**
	 * Holds the views looked up once in initView, so the setters there need no repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		public TextView dengji;
		public TextView zhuanpan;
		public TextView time;
		public TextView rate;
		public TextView flightName;
		public TextView status;
		public TextView cityFrom;
		public TextView cityTo;
		public TextView airportFrom;
		public TextView airportTo;
		public TextView terminalFrom;
		public TextView terminalTo;
		public TextView timeFrom;
		public TextView timeTo;
		public TextView realTimeFrom;
		public TextView realTimeTo;
		public TextView timeTitle1;
		public TextView timeTitle2;
		public int position;
		public ImageView icon;
		public View order;
		public ImageView proIcon;
		public TextView proFlightTitle;
		public TextView proFlightDetail;
		public RoundProcessbarView processBar;
	}

	/**
	 * Fetches the weather for both cities and writes it straight into the weather views,
	 * independent of the status task.
	 */
	public class GetWeatherTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... temp) {
			// The departure and arrival lookups run one after the other on the same worker thread.
			mWeatherFrom = FlightAccessor.getWeatherZX(FlightInfoDetailActivity.this, mFlightInfo.dep);
			mWeatherTo = FlightAccessor.getWeatherZX(FlightInfoDetailActivity.this, mFlightInfo.arr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Each city is shown only if its lookup returned a result. A low of 5 and a high of 12
			// render as "5~12度", then a newline and the wind text.
			if (mWeatherFrom != null) {
				((TextView) findViewById(R.id.weather_from)).setText(mWeatherFrom.info);
				((TextView) findViewById(R.id.temp_from)).setText(mWeatherFrom.lTemperature + "~" + mWeatherFrom.hTemperature
						+ "度\n" + mWeatherFrom.wind);
			}
			if (mWeatherTo != null) {
				((TextView) findViewById(R.id.weather_to)).setText(mWeatherTo.info);
				((TextView) findViewById(R.id.temp_to)).setText(mWeatherTo.lTemperature + "~" + mWeatherTo.hTemperature
						+ "度\n" + mWeatherTo.wind);
			}
			super.onPostExecute(result);
		}
	}
}
