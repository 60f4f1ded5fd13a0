/*
 * Backs a station picker screen with a lettered list, a floating letter overlay and an
 * autocomplete search box; subclasses supply the layout, data, adapters and click handling through
 * the abstract hooks. onCreate sets the content view, fills citylist through the first-letter
 * hooks, then runs init, which creates the overlay and wires the list and search box. The overlay
 * is added to the window in onStart and removed in onStop. While the list scrolls, onScroll shows
 * the letter of the middle visible row, and a delayed RemoveWindow hides it again.
 */
package com.welnelio.travelsky.highrail.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.adapter.LetterListAdapter;
import com.welnelio.travelsky.highrail.model.Station;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;

public abstract class CityListBaseActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	/**
	 * Index 0 is the label shown for hot-city rows and for letters containing "1".
	 */
	public String[] flight_city_first_letter;
	public ListView mAllListView;
	public TextView mDialogText;
	public WindowManager windowManager;
	public AutoCompleteTextView auto_text;

	/**
	 * Number of entries citylist holds after addHotCityFirstLetter and before
	 * addFlightCityFirstLetter.
	 */
	public int mHotCount = 0;
	public Cursor mHotCursor;
	// 提示popup的消失
	public RemoveWindow mRemoveWindow;
	public ArrayList<Station> citylist = new ArrayList<Station>();
	// 第一个字母列表适配器
	public LetterListAdapter llAdapter;
	// AutoCompleteTextView适配器
	public ArrayAdapter<String> aAdapter;
	public Handler handler;

	static final int SELECT_HOT_CITY = 0;
	static final int SELECT_FLIGHT_CITY = 1;
	/**
	 * mShowing records whether the overlay is visible; mScroll counts onScroll calls since the
	 * last onStart.
	 */
	boolean mShowing = false;
	int mScroll;
	int selectType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// precede setTheContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheContentView();
		initFirstLetter();
		// init dereferences mAllListView, auto_text and aAdapter, so the subclass hooks must have
		// assigned them by then.
		init();
		setListViewOnItemClickListener();
		setAutoCompassTextViewOnItemClickListener();

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CityListBaseActivity.this,
						LauncherApp.class);
				startSingleActivity(intent);
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ServicePhone(CityListBaseActivity.this);
				}
			}
		});
	}

	public abstract void setTheContentView();

	public abstract void setListViewOnItemClickListener();

	/**
	 * The order matters: mHotCount is read between the hot and the all-city additions.
	 */
	private void initFirstLetter() {
		setFirstletter();
		// 初始化DBHelper数据库操作类
		initDBHelper();
		// 添加热门城市的第一个字母
		addHotCityFirstLetter();
		// 热门城市的长度
		mHotCount = citylist.size();
		// 添加全部城市的第一个字母
		addFlightCityFirstLetter();
	}

	// ListView适配器
	public abstract void setAdapter();

	public abstract void initAutoData();

	// AutoCompleteTextView的字母搜索建议监听器
	public abstract void setAutoCompassTextViewOnItemClickListener();

	// 设置数据库
	public abstract void initDBHelper();

	public abstract void addHotCityFirstLetter();

	public abstract void addFlightCityFirstLetter();

	public abstract void setFirstletter();

	private void init() {
		// The overlay is inflated with no parent and stays hidden until a scroll shows it.
		mDialogText = (TextView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.city_position, null);
		mDialogText.setVisibility(View.INVISIBLE);

		mRemoveWindow = new RemoveWindow();
		handler = new Handler();
		windowManager = getWindowManager();

		setAdapter();
		mAllListView.setOnScrollListener(this);
		mAllListView.setFastScrollEnabled(true);

		initAutoData();
		auto_text.setAdapter(aAdapter);
		// A threshold of 1 offers suggestions after a single typed character.
		auto_text.setThreshold(1);
		auto_text.addTextChangedListener(textWatcher);
	}

	public void onStart() {
		super.onStart();
		// A full-screen translucent window that is neither focusable nor touchable, so touches
		// pass through to the list beneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(mDialogText, lp);

		// Resetting here means the first onScroll call after start is ignored by the mScroll >= 2
		// test.
		mScroll = 0;
	}

	public void onStop() {
		super.onStop();
		try {
			mScroll = 0;
			// removeView can throw if the overlay is not attached; the exception is logged and
			// swallowed.
			windowManager.removeView(mDialogText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A single instance is reused so that removeCallbacks can cancel a pending hide.
	 */
	final class RemoveWindow implements Runnable {
		private RemoveWindow() {
		}

		public void run() {
			removeWindow();
		}
	}

	private void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mScroll++;
		if (mScroll >= 2) {
			// Picks the middle visible row, e.g. firstVisibleItem 10 and visibleItemCount 7 give
			// 10 + 3 = 13.
			int i = firstVisibleItem + visibleItemCount / 2;
			String letter = ((Station) (mAllListView.getAdapter().getItem(i)))
					.getFirst_letter();
			String letterForHot = ((Station) (mAllListView.getAdapter()
					.getItem(i))).getHot();
			// 热门城市统一显示第一个字母项
			if (letterForHot != null && letterForHot.contains("1"))
				letter = flight_city_first_letter[0];
			// 首字母含"1"时同样显示第一个字母项
			else if ((letter != null) && letter.contains("1"))
				letter = flight_city_first_letter[0];

			if (letter != null) {
				mShowing = true;
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(letter);
				// Cancelling and reposting keeps the overlay visible while scrolling continues; it
				// hides 3000 ms after the last scroll.
				handler.removeCallbacks(mRemoveWindow);
				handler.postDelayed(mRemoveWindow, 3000);
			}
		}
	}

	private TextView mHomeBtn = null, mPhoneBtn = null;

	private TextWatcher textWatcher = new TextWatcher() {

		private CharSequence temp;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void afterTextChanged(Editable s) {
			selectionStart = auto_text.getSelectionStart();
			selectionEnd = auto_text.getSelectionEnd();
			if (temp.length() > 25) {
				Toast.makeText(CityListBaseActivity.this, "不可超过25字",
						Toast.LENGTH_SHORT).show();
				// Deletes the excess characters ending at the cursor, e.g. length 27 with the
				// cursor at 27 deletes 27 - 2 = 25 up to 27.
				s.delete(selectionStart - (temp.length() - 25), selectionEnd);
				int tempSelection = selectionStart;
				auto_text.setText(s);
				auto_text.setSelection(tempSelection);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Moves the cursor to the end of the text after every change.
			auto_text.setSelection(auto_text.getText().length());
		}
	};

}
