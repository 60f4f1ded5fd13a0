/*
 * Shows a popup for one flight with a countdown in days, hours and minutes to departure, plus the
 * flight's route, state and check-in details, all taken from intent extras. The countdown is
 * computed once during onCreate and is not refreshed while the popup is open. Dragging up scrolls
 * the content with the finger, and a drag of more than 200 pixels closes the popup.
 */
package com.welnelio.travelsky;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * 显示倒计时的弹出式窗口.
 * 
 */
public class FlightInfoPopupActivity extends BaseActivity {
	private TextView mDay;
	private TextView mHour;
	private TextView mMinute;
	private TextView mStatus;
	private FlightInfo mInfo;
	/**
	 * The day part of this string, taken by StringUtil.getDay, is combined with the departure time
	 * to build the countdown target.
	 */
	private String mFlyTime;
	private View mMoveView;
	private CheckInMsgInfo mCheckInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_info_popup);

		mMoveView = findViewById(R.id.test);

		mInfo = (FlightInfo) getIntent().getSerializableExtra("FlightInfo");
		mFlyTime = getIntent().getStringExtra("FlyTime");
		mCheckInfo = (CheckInMsgInfo) getIntent().getSerializableExtra("CheckInMsgInfo");

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf");

		mDay = (TextView) findViewById(R.id.day);
		mDay.setTypeface(typeface);
		mHour = (TextView) findViewById(R.id.hour);
		mHour.setTypeface(typeface);
		mMinute = (TextView) findViewById(R.id.minute);
		mMinute.setTypeface(typeface);
		mStatus = (TextView) findViewById(R.id.status);

		// Without a FlightInfo extra, only the fonts are applied and every text keeps its layout
		// default.
		if (mInfo != null) {
			initView();
		}
	}

	private void initView() {

		TextView date = (TextView) findViewById(R.id.date);
		TextView flightNo = (TextView) findViewById(R.id.flight_no);
		TextView fromTo = (TextView) findViewById(R.id.from_to);
		TextView checkinInfo = (TextView) findViewById(R.id.checkin_info);
		TextView flightInfo = (TextView) findViewById(R.id.flight_info);

		date.setText(StringUtil.getDay(mFlyTime));
		flightNo.setText(mInfo.flightCompany + mInfo.flightNo);

		// If the city code has no known airport, the raw departure name is used instead; arrivals
		// below work the same way.
		String depAirport = FlyUtil.getAirportByCityCode(mContext, mInfo.depcode);
		if (StringUtil.isEmpty(depAirport)) {
			depAirport = mInfo.dep;
		}
		String arrAirport = FlyUtil.getAirportByCityCode(mContext, mInfo.arrcode);
		if (StringUtil.isEmpty(arrAirport)) {
			arrAirport = mInfo.arr;
		}
		fromTo.setText(depAirport + "至" + arrAirport);

		UpdateTime();

		// Only these two states set a text, and other states leave the view unchanged. flightState
		// must not be null.
		if (mInfo.flightState.equals("计划")) {
			flightInfo.setText("当前状态为正常");
		} else if (mInfo.flightState.equals("延误")) {
			flightInfo.setText("当前状态为延误");
		}

		if (mCheckInfo != null) {
			// Any isCheckIn value other than "0" shows the seat. "0" instead reports whether seat
			// selection is open yet.
			if (!mCheckInfo.isCheckIn.equals("0")) {
				checkinInfo.setText("您该次航班的机票座位号位："+mCheckInfo.flightseat);
			} else {
				if (mCheckInfo.CheckInAble) {
					checkinInfo.setText("您该次航班的机票可以手机选座啦");
				} else {
					checkinInfo.setText("您该次航班的机票还未到手机选座时间");
				}
			}
		}
	}

	private void UpdateTime() {

		try {
			String time = mInfo.deptimeReady;
			// The ready time is used unless it is empty or the "--:--" placeholder, in which case
			// the planned time is used.
			if (StringUtil.isEmpty(time) || time.equals("--:--")) {
				time = mInfo.deptimePlan;
			}

			Date mDate = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm",
					new StringBuilder(String.valueOf(StringUtil.getDay(mFlyTime))).append(" ").append(time).toString());

			Long curTime = System.currentTimeMillis();

			Long endTime = mDate.getTime();

			Long dTime = endTime - curTime;

			// After departure the status is set and the difference is made positive, so the fields
			// show time elapsed since take-off.
			if (dTime < 0) {
				mStatus.setText("已起飞");
				dTime = 0 - dTime;
			}

			// For example, 90,061,000 ms gives 1 day with 3,661,000 ms left, which is 1 hour and 1
			// minute, shown as "01", "01", "01".
			long d = dTime / (1000 * 60 * 60 * 24);
			dTime = dTime % (1000 * 60 * 60 * 24);

			long hh = dTime / (1000 * 60 * 60);
			long mm = (dTime % (1000 * 60 * 60)) / (1000 * 60);

			mDay.setText(String.format("%02d", d));
			mHour.setText(String.format("%02d", hh));
			mMinute.setText(String.format("%02d", mm));

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The y position at touch-down in view coordinates, and the raw y of the last scroll step.
	 */
	private float mLastMotionY;
	private int mCurrentY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float Y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = Y;
			mCurrentY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger has moved up since touch-down.
			int yDiff = (int) (mLastMotionY - Y);
			if (yDiff > 200) {
				finish();
				break;
			}

			if (yDiff >= 0) {

				int rawY = (int) event.getRawY();

				// Scrolls the content by the raw distance moved since the last step, so it follows
				// the finger.
				mMoveView.scrollBy(0, mCurrentY - rawY);
				mCurrentY = rawY;
			}

			break;
		case MotionEvent.ACTION_UP:
			yDiff = (int) (mLastMotionY - Y);
			// On release within the allowed range, this scrolls by the negative of yDiff. For
			// example, a press at 500 released at 400 scrolls by -100, returning the content to
			// where it started.
			if (yDiff <= 200 && yDiff >= 0) {
				mMoveView.scrollBy(0, (int) Y - (int) mLastMotionY);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
