/*
 * Provides the flight-ticket variant of the letter-indexed city picker. onCreate fills citylist
 * through abstract hooks in a fixed order (location, hot, then flight entries) before init builds
 * the adapter and the auto-complete box, so subclasses can rely on a complete list when setAdapter
 * runs. onStart attaches a floating letter label as a separate overlay window and onStop detaches
 * it. As the list's scroll listener, onScroll shows the first letter of the middle visible row and
 * schedules RemoveWindow through a Handler to hide it after three seconds. A TextWatcher limits
 * typed input to 25 characters, and findString locates a letter group in citylist.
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
 * 机票城市列表 页面
 */
public abstract class FlightBaseCityListActivity extends BaseActivity implements
	AbsListView.OnScrollListener {

    public ListView mAllListView;

    /** 城市列表适配器 */
    public LetterListAdapter llAdapter;

    /** 提示当前选中字母 */
    public static TextView mDialogText;

    public RemoveWindow mRemoveWindow;
    public WindowManager windowManager;
    public Handler handler;
    /**
     * Static, so every instance of the class reads and writes the same visibility flag.
     */
    public static boolean mShowing = false;
    /**
     * Reset to 0 in onStart and onStop; onScroll shows the label only once this count reaches 2.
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
     * Recorded between the hot-city and flight-city steps, so it equals the number of location and
     * hot entries at the front of citylist.
     */
    public int mHotCount = 0;

    public String[] flight_city_first_letter;

    public ArrayList<Addr> citylist = new ArrayList<Addr>();

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Leaves the statistics page on destroy; onResume reopens it.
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
	// Follows requestWindowFeature because Android needs window features requested before content
	// is set.
	setTheContentView();

	// 读取列表类型
	mParse = getIntent().getBooleanExtra("listtype", false);

	// Runs before init, so the data hooks finish filling citylist before setAdapter builds the
	// list.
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
	// No parent view, since onStart adds this label directly to the WindowManager.
	mDialogText = (TextView) inflater.inflate(R.layout.city_position, null);
	mDialogText.setVisibility(View.INVISIBLE);

	mRemoveWindow = new RemoveWindow();
	handler = new Handler();
	windowManager = getWindowManager();
	// show the list view
	setAdapter();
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
	// FLAG_NOT_TOUCHABLE with FLAG_NOT_FOCUSABLE lets touches and focus go through this
	// full-screen overlay to the list; it relies on init having set windowManager and mDialogText
	// during onCreate.
	windowManager.addView(mDialogText, lp);
	mScroll = 0;
    }

    @Override
    public void onStop() {
	super.onStop();
	try {
	    mScroll = 0;
	    // removeView errors are caught and printed so onStop always returns normally.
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
	    // Middle visible row, e.g. firstVisibleItem 20 with visibleItemCount 5 gives 20 + 2 = 22.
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
	    // A null first letter leaves the label unchanged and schedules no hide.
	    if (tmpFirstLetter != null) {
		mShowing = true;
		mDialogText.setVisibility(View.VISIBLE);
		mDialogText.setText(tmpFirstLetter);
		// The pending hide is removed first so repeated scrolling keeps pushing the 3-second hide
		// further back.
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
	    // Text over 25 characters is trimmed just before the cursor: 27 characters with the cursor
	    // at 27 removes characters 25 to 27.
	    if (temp.length() > 25) {
		Toast.makeText(FlightBaseCityListActivity.this, "不可超过25字",
			Toast.LENGTH_SHORT).show();
		s.delete(selectionStart - (temp.length() - 25), selectionEnd);
		int tempSelection = selectionStart;
		auto_text.setText(s);
		auto_text.setSelection(tempSelection);
	    }
	}
    };

    /**
     * 查找首字母在城市列表中的位置，找不到返回 -1
     */
    private int findString(String firstletter) {
	// Linear scan that returns the index of the first match, e.g. letters "B", "C", "C" with
	// argument "C" give 1; no match leaves -1.
	int postion = -1;
	for (int i = 0; i < citylist.size(); i++) {
	    if (citylist.get(i).getFirstLetter().equals(firstletter)) {
		postion = i;
		break;
	    }
	}
	return postion;
    }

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

    public abstract void addHistoryCity();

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
}
