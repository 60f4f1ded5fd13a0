/*
 * Base screen for a city picker with a floating letter bubble and an auto-complete search box;
 * subclasses supply the layout, the rows and the click handling. onCreate fixes the order: content
 * view, then setListData (first-letter array, data sources, location rows, hot rows, other rows),
 * then init, which builds the adapters from citylist, and finally the click listeners. mHotCount
 * records where the hot section ends so search data can skip the rows above it. While the list
 * scrolls, the letter of the middle visible row appears in a view that is attached to the window
 * in onStart, removed in onStop, and hidden three seconds after the last scroll.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.database.Cursor;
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
import com.welnelio.travelsky.adapter.LetterListAdapter;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DinnerBaseCityListActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	public abstract void addLocationCity();

	public abstract void addHotCity();

	public abstract void addOtherCity();

	public abstract void setAutoCompassTextViewOnItemClickListener();

	public abstract void setListViewOnItemClickListener();

	public abstract void setTheContentView();

	public abstract void initAutoData();

	public abstract void initListData();

	public abstract void setAdapter();

	public abstract void setFirstletter();
	
	public static final int SELECT_HOT_CITY = 0;
	public static final int SELECT_FLIGHT_CITY = 1;
	/**
	 * 定位及热门城市条目数量
	 */
	public int mHotCount = 0;
	public WindowManager windowManager; // 窗口接口
	public Handler handler;

	public String[] dinner_city_first_letter = null;

	/**
	 * Static, so it is shared by every instance of this screen; each run of init replaces it with
	 * a freshly inflated view.
	 */
	public static TextView mDialogText; // 提示框
	private TextWatcher textWatcher;
	protected boolean mParse = false;

	public int selectType;

	// 列表滚动计数
	public int mScroll;

	// all list view
	public ListView mAllListView;

	public LetterListAdapter llAdapter;

	// 是否显示提示框
	public static boolean mShowing = false;

	public RemoveWindow mRemoveWindow;

	// hotlist cursor
	public Cursor mHotCursor = null;

	public ArrayList<Addr> citylist = new ArrayList<Addr>();

	// autoCompleteTextView
	public AutoCompleteTextView auto_text;

	public ArrayAdapter<String> aAdapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("城市列表页面");
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheContentView();
		mParse = getIntent().getBooleanExtra("listtype", false);
		setListData();
		init();
		setListViewOnItemClickListener();
		setAutoCompassTextViewOnItemClickListener();
	}

	private void setListData() {

		setFirstletter();

		initListData();

		addLocationCity();
		addHotCity();
		// Counted after the location and hot rows but before the others, so it is the index of the
		// first row from the other-city list.
		mHotCount = citylist.size();
		addOtherCity();

	}

	private void init() {
		textWatcher = new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = auto_text.getSelectionStart();
				selectionEnd = auto_text.getSelectionEnd();
				int MAX_TEXT_LENGTH = 25;
				// Keeps at most 25 characters: the excess, counted from temp, is cut just before
				// the cursor, so 27 characters with the cursor at the end lose the range 25 to 27.
				// Setting the text again fires this watcher once more, but the text then has no
				// excess and passes through.
				if (temp.length() > MAX_TEXT_LENGTH) {
					Toast.makeText(DinnerBaseCityListActivity.this,
							"不可超过" + MAX_TEXT_LENGTH + "字", Toast.LENGTH_SHORT)
							.show();
					s.delete(selectionStart - (temp.length() - MAX_TEXT_LENGTH), selectionEnd);
					int tempSelection = selectionStart;
					auto_text.setText(s);
					auto_text.setSelection(tempSelection);
				}
			}
		};

		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView) inflate.inflate(R.layout.city_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mRemoveWindow = new RemoveWindow();
		handler = new Handler();
		windowManager = this.getWindowManager();

		// Runs after setListData, so the subclass adapter sees the full citylist.
		setAdapter();

		mAllListView.setOnScrollListener(this);
		mAllListView.setFastScrollEnabled(true);

		initAutoData();
		auto_text.setAdapter(aAdapter);
		auto_text.setThreshold(1);
		auto_text.addTextChangedListener(textWatcher);
	}

	@Override
	public void onStart() {
		super.onStart();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, 24, -3);
		// Paired with the removal in onStop, so the floating view is attached only while the
		// screen is started.
		windowManager.addView(mDialogText, lp);
		mScroll = 0;
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			mScroll = 0;
			windowManager.removeView(mDialogText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}

	private void removeWindow() {
		// Only acts while the bubble is showing, so extra hide posts do nothing.
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 是否在拖动，在拖动的情况下显示浮动view
		mScroll++;
		// The first onScroll call is skipped, so the bubble appears only from the second callback
		// on; onStart and onStop reset the count.
		if (mScroll >= 2) {
			// The middle visible row supplies the letter, e.g. with row 10 first and 7 rows
			// visible it reads row 13; every adapter item must be an Addr for the cast below.
			int position = firstVisibleItem + visibleItemCount / 2;
			Object obj = mAllListView.getAdapter().getItem(position);
			String firstLetter = ((Addr) obj).getFirstLetter();
			if (firstLetter != null) {
				if (firstLetter.equals("热门")) {
					firstLetter = dinner_city_first_letter[0];
				}
			}

			// isNumeric also matches the empty string, so empty and digit-only labels never show
			// the bubble.
			if (firstLetter != null && !isNumeric(firstLetter)) {
				mShowing = true;
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(firstLetter);
				// Dropping the pending hide before posting a new one restarts the 3000 ms delay on
				// every scroll.
				handler.removeCallbacks(mRemoveWindow);
				handler.postDelayed(mRemoveWindow, 3000);
			}
		}
	}

	/**
	 * True when every character is an ASCII digit, including for the empty string; "12" gives true
	 * and "A1" false.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
}
