/*
 * Builds a letter-indexed city picker screen. onCreate fills citylist through subclass hooks in a
 * fixed order (location, hot, then flight entries), then init wires the list adapter, fast scroll
 * and an auto-complete box. A floating letter label is added as its own overlay window in onStart
 * and removed in onStop. While the list scrolls, onScroll shows the first letter of the middle
 * visible row, and a Handler hides the label three seconds after the last scroll. A TextWatcher
 * cuts manual input down to 25 characters.
 */
package com.welnelio.travelsky.base;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

/**
 * 城市列表 页面
 */
public abstract class BaseCityListActivity extends BaseActivity implements
	AbsListView.OnScrollListener{

    public ListView mAllListView;

    /** 城市列表适配器 */
    public LetterListAdapter llAdapter;

    /** 提示当前选中字母 */
    public static TextView mDialogText;

    public RemoveWindow mRemoveWindow;
    public WindowManager windowManager;
    public Handler handler;
    /**
     * Static, so one flag is shared by every instance; set when the letter label is shown and
     * cleared by removeWindow.
     */
    public static boolean mShowing = false;
    /**
     * Counts onScroll callbacks since the last onStart or onStop; the label appears only from the
     * second callback on.
     */
    public int mScroll;

    public ArrayAdapter<String> aAdapter;
    public AutoCompleteTextView auto_text;

    /**
     * 列表类型标志，取自 Intent 的 listtype
     */
    protected boolean mParse = false;

    public static final int SELECT_HOT_CITY = 0;
    public static final int SELECT_FLIGHT_CITY = 1;
    // 表示点击流行城市还是机票城市
    public int selectType;
    public Cursor mHotCursor;
    /**
     * Size of citylist after location and hot-city entries but before flight entries, i.e. the
     * index where flight entries begin.
     */
    public int mHotCount = 0;

    public String[] flight_city_first_letter;

    public ArrayList<Addr> citylist = new ArrayList<Addr>();
    
    /**
     * 设置首字母
     */
    public abstract void setFirstletter();
    
    /**
     * 设置界面
     */
    public abstract void setTheContentView();

    /**
     * 初始化数据库帮助器
     */
    public abstract void initDBHelper();

    /**
     * 初始化自动完成数据
     */
    public abstract void initAutoData();

    /**
     * 将定位城市的首字母添加到所有城市列表
     */
    public abstract void addLocationletter();
    
    /**
     * 将热门城市首字母添加到所有城市列表
     */
    public abstract void addHotCityFirstLetter();

    /**
     * 把机票城市薄的第一个字母添加进去
     */
    public abstract void addFlightCityFirstLetter();
    
    /**
     * 设置适配器
     */
    public abstract void setAdapter();

    /**
     * 设置输入框点击事件
     */
    public abstract void setAutoCompassTextViewOnItemClickListener();

    /**
     * 设置列表项点击事件
     */
    public abstract void setListViewOnItemClickListener();

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The statistics page is closed on destroy rather than on pause, while onResume reopens it.
	NetStat.onPausePage("城市列表页面");
    }

    @Override
    protected void onResume() {
	super.onResume();
	NetStat.onResumePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 去掉标题栏
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	// Runs after the window feature request, which Android requires to come before the content
	// view is set.
	setTheContentView();

	// 读取列表类型
	mParse = getIntent().getBooleanExtra("listtype", false);

	// Filled before init so citylist already holds every entry when setAdapter runs.
	initFirstLetter();
	init();
	// 绑定列表项监听器
	setListViewOnItemClickListener();
	// 绑定输入框监听器
	setAutoCompassTextViewOnItemClickListener();
    }

    /**
     * 设置城市列表
     */
    private void initFirstLetter() {
	setFirstletter();
	initDBHelper();
	addLocationletter();
	addHotCityFirstLetter();
	mHotCount = citylist.size();
	addFlightCityFirstLetter();
    }

    /**
     * 初始化界面
     */
    private void init() {

	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated without a parent because it is attached as a separate window in onStart, not placed
	// inside the layout.
	mDialogText = (TextView) inflater.inflate(R.layout.city_position, null);
	mDialogText.setVisibility(View.INVISIBLE);

	mRemoveWindow = new RemoveWindow();
	handler = new Handler();
	windowManager = getWindowManager();
	// show the list view
	setAdapter();
	// The activity itself receives scroll events, which drive the letter label.
	mAllListView.setOnScrollListener(this);
	mAllListView.setFastScrollEnabled(true);
	initAutoData();
	auto_text.setAdapter(aAdapter);
	// 设置手动录入城市的输入框,输入字数在25字以内
	auto_text.setThreshold(1);
	auto_text.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStart() {
	super.onStart();
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
		WindowManager.LayoutParams.TYPE_APPLICATION,
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
			| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
		PixelFormat.TRANSLUCENT);
	// Not touchable and not focusable, so this full-screen translucent overlay passes touches to
	// the list beneath; windowManager and mDialogText come from init, which onCreate runs before
	// onStart.
	windowManager.addView(mDialogText, lp);
	mScroll = 0;
    }

    @Override
    public void onStop() {
	super.onStop();
	try {
	    mScroll = 0;
	    // Any exception from removeView is caught and printed so onStop still completes.
	    windowManager.removeView(mDialogText);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void removeWindow() {
	if (mShowing) {
	    mShowing = false;
	    mDialogText.setVisibility(View.INVISIBLE);
	}
    }

    final class RemoveWindow implements Runnable {
	private RemoveWindow() {
	}

	@Override
	public void run() {
	    removeWindow();
	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滑动监听器
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
	mScroll++;
	if (mScroll >= 2) {
	    // Picks the middle visible row: with firstVisibleItem 10 and visibleItemCount 7 this is 10
	    // + 7/2 = 13.
	    int position = firstVisibleItem + visibleItemCount / 2;
	    String tmpFirstLetter = ((Addr) (mAllListView.getAdapter())
		    .getItem(position)).getFirstLetter();
	    String hot = ((Addr) (mAllListView.getAdapter()).getItem(position))
		    .getHot();
	    // 热门城市或首字母含 "1" 的项显示第一个字母分组
	    if (hot != null && hot.contains("1")) {
		tmpFirstLetter = flight_city_first_letter[0];
	    } else if (tmpFirstLetter != null && tmpFirstLetter.contains("1")) {
		tmpFirstLetter = flight_city_first_letter[0];
	    }
	    // A row with no first letter leaves the label as it was.
	    if (tmpFirstLetter != null) {
		mShowing = true;
		mDialogText.setVisibility(View.VISIBLE);
		mDialogText.setText(tmpFirstLetter);
		// Cancelling the pending hide before posting a new one restarts the 3-second timer, so the
		// label hides 3 seconds after the last scroll callback.
		handler.removeCallbacks(mRemoveWindow);
		handler.postDelayed(mRemoveWindow, 3000);
	    }
	}
    }

    /**
     * 输入框监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
	private CharSequence temp;
	private int selectionStart;
	private int selectionEnd;

	public void onTextChanged(CharSequence s, int start, int before,
		int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	    temp = s;
	}

	public void afterTextChanged(Editable s) {
	    selectionStart = auto_text.getSelectionStart();
	    selectionEnd = auto_text.getSelectionEnd();
	    // Excess text is cut from just before the cursor: with 28 characters and the cursor at 10,
	    // characters 7 to 10 are deleted, leaving 25.
	    if (temp.length() > 25) {
		Toast.makeText(BaseCityListActivity.this, "不可超过25字",
			Toast.LENGTH_SHORT).show();
		s.delete(selectionStart - (temp.length() - 25), selectionEnd);
		int tempSelection = selectionStart;
		auto_text.setText(s);
		auto_text.setSelection(tempSelection);
	    }
	}
    };
}
