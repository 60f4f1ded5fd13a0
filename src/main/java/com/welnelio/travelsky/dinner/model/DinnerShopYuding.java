/*
 * Booking form for one restaurant: it reads the restaurant detail from the launching intent, then
 * collects name, phone, salutation, private-room choice, dining time, party size, table count and
 * a note. On submit it checks the fields and sends the booking from a background thread.
 * Submission goes through book(), which either starts the request at once or first opens the login
 * screen and resumes in onActivityResult. A successful booking opens the order-success screen and
 * closes this one.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.utils.RestaurantDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DinnerShopYuding extends BaseActivity implements View.OnClickListener {

	private TextView vBookTime;
	private View vtimer, quedingBtn;
	private RadioGroup vCustSex, vBaojian;
	WheelMain wheelMain;
	private LinearLayout layoutOnlineTime;
	private TextView txtOnlineTime;

	EditText yudingren, yudingtel;
	TextView remarkV;
	/**
	 * Snapshot of the form taken on submit; bookThread reads these fields, so they must be filled
	 * before book() starts the thread.
	 */
	String  yudingRen,
	        yudingTel,
	        bookTime,
			sexIndex, baojianIndex; // 称呼，包间，
	RestaurantDetailInfo rdi;
	private TextView renshuNumTxtview,zhuoshuNumTxtview;
	/**
	 * Working copies of the counters; each +/- click re-reads them from the text views, which hold
	 * the real values.
	 */
	int num = 1 , num_zhuoshu = 1;
	String bookPersonNum , bookZhuoshu , remark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shop_yuding);
		initTopBar();
		initTitleText("餐厅预订");
		// The intent must carry this extra, because findViews reads rdi's business time without a
		// null check.
		rdi = (RestaurantDetailInfo) getIntent().getSerializableExtra(
				"RestaurantDetailInfo");
		findViews();
	}

	/**
	 * Hold the checked radio ids at submit time; findViews renumbers the buttons, so each id
	 * doubles as the option index sent with the booking.
	 */
	private int sex = 0;
	private int baojian = 1; // 是否需要包间
	/**
	 * Same pattern that onTimer passes to JudgeDate, so a time picked earlier can be parsed back
	 * into the picker.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * 自动加载
	 */
	private void findViews() {
		
		renshuNumTxtview = (TextView)findViewById(R.id.dinner_yuding_renshu_num);
		zhuoshuNumTxtview = (TextView)findViewById(R.id.dinner_zhuoshu_num);
		vCustSex = (RadioGroup)findViewById(R.id.dinner_booking_sex);
		// Buttons get ids 0, 1, 2… in layout order, so the checked id is the salutation index;
		// check(0) preselects the first.
		for (int i = 0; i < vCustSex.getChildCount(); i++) {
			vCustSex.getChildAt(i).setId(i);
		}
		vCustSex.check(0);

		vBaojian = (RadioGroup)findViewById(R.id.dinner_yuding_baojian);
		// Room options are numbered from 1, so check(3) preselects the third button.
		for (int i = 0; i < vBaojian.getChildCount(); i++) {
			vBaojian.getChildAt(i).setId(i+1);
		}
		vBaojian.check(3);
		
		quedingBtn = findViewById(R.id.dinner_yuding_button);
		quedingBtn.setOnClickListener(this);
		yudingren = (EditText) findViewById(R.id.dinner_yudingren_name);
		yudingtel = (EditText) findViewById(R.id.dinner_yudingren_tel);
		// Prefills the phone field from a value DinnerAccessor already holds, if there is one.
		if (!isEmpty(DinnerAccessor.userTel)) {
			yudingtel.setText(DinnerAccessor.userTel.trim());
		}
		
		
		
		vtimer = findViewById(R.id.online_booking_timer);
		vtimer.setOnClickListener(this);
		vBookTime = (TextView) findViewById(R.id.online_booking_time);
		// The submit check uses this placeholder text to mean "no time chosen", so both strings
		// must change together.
		vBookTime.setText("请选择就餐时间");
		vBookTime.setTextColor(Color.rgb(180, 180, 180));
		
		remarkV = (TextView)findViewById(R.id.dinner_yuding_liuyan);
		
		
		layoutOnlineTime = (LinearLayout)findViewById(R.id.layout_online_time);
		txtOnlineTime = (TextView)findViewById(R.id.txt_online_time);
		// The business-hours row is shown only when the restaurant has hours text.
		if (!StringUtil.isEmpty(rdi.getbusinessTime())) {
			layoutOnlineTime.setVisibility(View.VISIBLE);
			txtOnlineTime.setText(rdi.getbusinessTime());
		}else {
			layoutOnlineTime.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the login screen, RESULT_OK or 1001 starts the booking with the values captured
		// before login; any other result leaves isBooking false so the user can submit again.
		if (requestCode == LOGIN_INDEX) {
			if (resultCode == RESULT_OK || resultCode == 1001) {
				isBooking = true;
				bookThread bt = new bookThread();
				bt.start();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_booking_timer:
			onTimer();
			break;
		case R.id.dinner_yuding_renshu_minus:
			// Reads the shown count and decrements only above 1; e.g. "2" becomes "1", while at
			// "1" a toast appears and the count stays.
			num = Integer.parseInt(renshuNumTxtview.getText().toString());
			if(num>1){
				renshuNumTxtview.setText(--num + "");
			}else{
				showToast("已经是最小数量");
			}
			
			break;
		case R.id.dinner_yuding_renshu_plus:
			
			num = Integer.parseInt(renshuNumTxtview.getText().toString());
			// Upper bound is 200 people; "199" becomes "200", and a further tap only shows a
			// toast.
			if(num < 200){
				renshuNumTxtview.setText(++num+"");
			}else{
				showToast("已经是最多数量");
			}
			
			
			
			break;
			
		case R.id.dinner_zhuoshu_minus:
			num_zhuoshu = Integer.parseInt(zhuoshuNumTxtview.getText().toString());
			if(num_zhuoshu>1){
				zhuoshuNumTxtview.setText(--num_zhuoshu + "");
			}else{
				showToast("已经是最小数量");
			}
			
			break;
		case R.id.dinner_zhuoshu_plus:
			
			num_zhuoshu = Integer.parseInt(zhuoshuNumTxtview.getText().toString());
			// Tables range from 1 to 100, using the same read-then-adjust pattern.
			if(num_zhuoshu < 100){
				zhuoshuNumTxtview.setText(++num_zhuoshu+"");
			}else{
				showToast("已经是最多数量");
			}
			
			
			
			break;
			
		case R.id.dinner_yuding_button:
			// Checks run in the order name, phone, time; the first failure shakes that field,
			// shows a toast and returns without booking.
			final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			
			yudingRen = yudingren.getText().toString();
			if (isEmpty(yudingRen)) {
				yudingren.requestFocus();
				yudingren.startAnimation(shake);
				Toast.makeText(this, "请填写预订人", Toast.LENGTH_SHORT).show();
				return;
			}
			yudingTel = yudingtel.getText().toString();
			if (isEmpty(yudingTel)) {
				yudingtel.requestFocus();
				yudingtel.startAnimation(shake);
				Toast.makeText(this, "请填写预订电话", Toast.LENGTH_SHORT).show();
				return;
			}
			// The checked ids are the indexes assigned in findViews, sent as strings.
			sex = vCustSex.getCheckedRadioButtonId();
			sexIndex = String.valueOf(sex);
			baojian = vBaojian.getCheckedRadioButtonId();
			baojianIndex = String.valueOf(baojian);
			bookTime = vBookTime.getText().toString().trim();
			// If the placeholder still shows, onTimer's OK button was never pressed.
			if(bookTime.equals("请选择就餐时间")){
				vBookTime.startAnimation(shake);
				Toast.makeText(this, "请选择就餐时间", Toast.LENGTH_SHORT).show();
				return;
			}
			bookPersonNum = renshuNumTxtview.getText().toString().trim();
			bookZhuoshu = zhuoshuNumTxtview.getText().toString().trim();
			remark = remarkV.getText().toString();
			
			book();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Request code that onActivityResult matches to the login screen started by book().
	 */
	private final int LOGIN_INDEX = 1024;
	private boolean isBooking = false;
	/**
	 * isBooking blocks a second request while one runs; it is set before the thread starts and
	 * cleared only on failure, so after a success further taps do nothing. Users who are not
	 * logged in go to LoginActivity with the skip flag and label, and the booking resumes in
	 * onActivityResult.
	 */
	private void book() {
		if (isBooking) {
			return;
		}
		if (LoginUtil.isLogin(this)) {
			isBooking = true;
			bookThread bt = new bookThread();
			bt.start();
		}else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
			intent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
			startActivityForResult(intent, LOGIN_INDEX);
		}
	}

	/**
	 * Runs the booking request off the UI thread; a non-null order number opens the success
	 * screen, while null or any exception resets isBooking and shows the failure toast on the UI
	 * thread.
	 */
	private class bookThread extends Thread {
		@Override
		public void run() {

			try {
				final String orderNo = DinnerAccessor.book(DinnerShopYuding.this, yudingRen, sexIndex, yudingTel, bookTime, bookPersonNum,bookZhuoshu, baojianIndex , remark , rdi);
				if (orderNo != null) {
					startBookSuccessActivity(orderNo);
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isBooking = false;
							Toast.makeText(DinnerShopYuding.this,
									"抱歉，预订失败了，请您稍后再试.", Toast.LENGTH_SHORT).show();
						}
					});
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isBooking = false;
						Toast.makeText(DinnerShopYuding.this,
								"抱歉，预订失败了，请您稍后再试.", Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
	}
	
	
	
	//开启订单预定成功界面
	private void startBookSuccessActivity(String orderNo) {
		// Passes the order number on and finishes this activity, so Back does not return to the
		// filled form.
		Intent intent = new Intent(this, DinnerOrderSuccess.class);
		intent.putExtra("orderNo", orderNo);
		startActivity(intent);
		finish();
	}

	private boolean hasTime = true;
	/**
	 * Opens a date-time wheel dialog seeded with the shown time if it parses as yyyy-MM-dd HH:mm,
	 * otherwise with the current clock time; the placeholder fails that check, so the first open
	 * starts at now.
	 */
	public void onTimer() {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		// The wheel gets the screen height before it is initialised.
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, hasTime);
		wheelMain.screenheight = screenInfo.getHeight();

		String time = vBookTime.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		// hasTime is never changed in this class, so the picker is set up with hour and minute as
		// well as the date.
		if (hasTime) {
			wheelMain.initDateTimePicker(year, month, day, hour, min);
		}
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Writing the picked time replaces the placeholder, which lets the submit
						// check pass; Cancel leaves the text unchanged.
						vBookTime.setText(wheelMain.getTime());
						vBookTime.setTextColor(Color.rgb(32, 32, 32));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	
	public boolean isEmpty(CharSequence str) {
		// Treats null, "" and a single space as empty; two spaces or " a" count as filled.
		return (str == null || str.length() == 0 || str.equals("") || str.equals(" "));
	}
	
	private void showToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}
}
