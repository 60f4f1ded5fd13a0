/*
 * Base screen for picking a city from a lettered list with an autocomplete box. onCreate calls the
 * subclass hooks in a fixed order: first the content view, then the data hooks that fill citylist,
 * then the adapters and the click listeners. A letter overlay is added to the window in onStart
 * and removed in onStop. While the list scrolls, the overlay shows the first letter of the middle
 * visible row, and a posted Runnable hides it 3 seconds after the last scroll. A text watcher
 * limits the autocomplete input to 25 characters.
 */
package com.welnelio.travelsky.train.base;

import android.content.Context;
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

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.adapter.LetterListAdapter;
import com.welnelio.travelsky.train.model.Station;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;

public abstract class CityListBaseActivity extends BaseActivity implements AbsListView.OnScrollListener {

	static final int SELECT_HOT_CITY = 0;
	static final int SELECT_FLIGHT_CITY = 1;
	int selectType;

	public TextView mDialogText;
	public WindowManager windowManager;
	public RemoveWindow mRemoveWindow;
	public Handler handler;
	public Cursor mHotCursor;
	public String[] flight_city_first_letter;
	public LetterListAdapter llAdapter;
	/**
	 * Size of citylist after the location, history and hot-city hooks have run, taken before the
	 * flight cities are appended.
	 */
	public int mHotCount = 0;
	public ArrayList<Station> citylist = new ArrayList<Station>();
	public ListView mAllListView;
	/**
	 * Counts onScroll calls since the last onStart; the overlay is shown only from the second call
	 * on.
	 */
	int mScroll;
	/**
	 * True while the overlay is visible; removeWindow checks it so that hiding an already hidden
	 * overlay does nothing.
	 */
	boolean mShowing = false;

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	public AutoCompleteTextView auto_text;
	public ArrayAdapter<String> aAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before the content view is set, so this
		// must stay ahead of setTheContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setTheContentView();

		// Data loading runs before init, so citylist is already filled when setAdapter and
		// initAutoData run.
		initFirstLetter();

		init();
		setListViewOnItemClickListener();
		setAutoCompassTextViewOnItemClickListener();

	}

	private void initFirstLetter() {
		setFirstletter();
		initDBHelper();
		addLocationletter();
		addHistoryCity();
		addHotCityFirstLetter();
		// Taken here so it counts only the entries added by the hooks above it.
		mHotCount=citylist.size();
		addFlightCityFirstLetter();
	}

	private void init() {

		// Inflated with no parent because the view goes directly into the WindowManager in
		// onStart, not into the activity layout.
		mDialogText = (TextView) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.city_position, null);
		this.mDialogText.setVisibility(View.INVISIBLE);
		mRemoveWindow = new RemoveWindow();
		// The Handler is created in onCreate, so it posts to the main thread and can touch
		// mDialogText.
		handler = new Handler();
		windowManager = getWindowManager();

		setAdapter();
		
		// initAutoData is expected to fill aAdapter, and auto_text must already be assigned by an
		// earlier hook, because the next lines dereference it.
		initAutoData();
		// 设置autocomplete的adapter
		auto_text.setAdapter(aAdapter);
		// 输入一个字符以上时提示
		auto_text.setThreshold(1);
		auto_text.addTextChangedListener(textWatcher);
	}


	@Override
	public void onStart() {
		super.onStart();
		// A full-screen translucent layer that takes neither touch nor focus, so touches pass
		// through it to the list below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, // 充满
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Added on every onStart and removed in onStop; the two calls must stay paired, because
		// the same view cannot be added twice.
		windowManager.addView(mDialogText, lp);

		mScroll = 0;
	}

	@Override
	public void onStop() {
		super.onStop();

		// A failure to remove the view is printed and reported through NetStat.onError, so onStop
		// does not crash.
		try {
			mScroll = 0;
			windowManager.removeView(mDialogText);

		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(this);
		}
	}

	/**
	 * One shared instance is used, so handler.removeCallbacks can cancel the hide that was posted
	 * earlier.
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
		// The first call after onStart is skipped, so opening the list does not flash the overlay.
		mScroll++;
		if (mScroll >= 2) {
			// Picks the middle visible row, e.g. first 10 and 7 visible gives 10 + 3 = 13.
			int i = firstVisibleItem + visibleItemCount / 2;
			String text = ((Station) mAllListView
					.getAdapter().getItem(i)).getFirst_letter();
			String ishot = ((Station) mAllListView
					.getAdapter().getItem(i)).getHot();
			
			// Rows flagged hot, or whose letter contains "1", show flight_city_first_letter[0]
			// instead of their own letter.
			if(ishot!=null && ishot.contains("1")){
				text = flight_city_first_letter[0];
			}else{
				if(text!=null && text.contains("1")){
					text = flight_city_first_letter[0];
				}
			}
			
			if (text != null) {
				mShowing = true;
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(text);
				// Cancelling before reposting keeps the overlay up until 3 seconds after the most
				// recent scroll.
				handler.removeCallbacks(mRemoveWindow);
				handler.postDelayed(mRemoveWindow, 3000);
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		private CharSequence temp;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the cursor at the end after every edit.
			auto_text.setSelection(auto_text.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			selectionStart = auto_text.getSelectionStart();
			selectionEnd = auto_text.getSelectionEnd();
			if (temp.length() > 25) {
				Toast.makeText(CityListBaseActivity.this, "不可超过25字",
						Toast.LENGTH_SHORT).show();
				// Cuts the excess just before the cursor, e.g. 27 characters with the cursor at 27
				// deletes 25..27. The setText that follows fires the watcher again, but the length
				// is then 25, so it does not loop.
				s.delete(selectionStart - (temp.length() - 25), selectionEnd);
				int tempSelection = selectionStart;
				auto_text.setText(s);
				auto_text.setSelection(tempSelection);
			}
		}
	};
	
	/**
	 * Hooks are called in this order: setTheContentView, the initFirstLetter hooks, setAdapter,
	 * initAutoData, then the two listener setters.
	 */
	public abstract void setTheContentView();
	public abstract void initAutoData();
	public abstract void setAdapter();
	public abstract void setFirstletter();
	public abstract void initDBHelper();
	public abstract void addLocationletter();
	public abstract void addHistoryCity();
	public abstract void addHotCityFirstLetter();
	public abstract void addFlightCityFirstLetter();
	public abstract void setListViewOnItemClickListener();
	public abstract void setAutoCompassTextViewOnItemClickListener();

}
