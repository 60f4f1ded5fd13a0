/*
 * Base screen for a sectioned city list. onCreate calls the abstract hooks in a fixed order to
 * fill citylist and build the ListView and auto-complete adapters, then adds a sidebar with one
 * TextView per letter label. A translucent overlay TextView shows the current section label; it is
 * attached as its own window in onStart and removed in onStop. Sidebar taps and scroll callbacks
 * show the overlay, and a Handler hides it three seconds later through RemoveWindow. A jump finds
 * its section by matching a row's first letter against the tapped label.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.adapter.LetterListAdapter;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;

/**
 * 机票城市选择
 * 
 */
public abstract class CityListBaseActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * 城市列表类型
     */
    public static final int SELECT_HOT_CITY = 0;
    public static final int SELECT_FLIGHT_CITY = 1;

    /**
     * 首字母字符数组
     */
    public String[] flight_city_first_letter;

    /**
     * 当前的列表类型
     */
    public int selectType;

    /**
     * 所有城市列表数据
     */
    public ArrayList<Addr> citylist = new ArrayList<Addr>();

    /**
     * 所有城市列表视图
     */
    public ListView mAllListView;

    /**
     * 机场列表适配器
     */
    public LetterListAdapter llAdapter;

    /**
     * 热门城市游标
     */
    public Cursor mHotCursor;

    /**
     * 主页按钮
     */
    private TextView mHomeBtn = null;

    /**
     * 电话按钮
     */
    private TextView mPhoneBtn = null;

    /**
     * mShowing is static, as is mDialogText, so all instances of this screen share them. mShowing
     * tells removeWindow whether the overlay is showing.
     */
    public static boolean mShowing = false;
    public RemoveWindow mRemoveWindow;
    public Handler handler;
    public WindowManager windowManager;
    public static TextView mDialogText;
    public int mScroll;
    public AutoCompleteTextView auto_text;
    public ArrayAdapter<String> aAdapter;

    /** 为true时列表中排除北京、上海 */
    boolean mParse = false;

    /**
     * Index of the first row after the location and hot sections, set in initFirstLetter.
     * Subclasses use it to skip those rows.
     */
    public int mHotCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setTheContentView, because a window feature cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheContentView();

        // Read before initFirstLetter, because the subclass queries run there depend on this flag.
        mParse = getIntent().getBooleanExtra("listtype", false);
        initFirstLetter();
        init();

        // 城市选择
        setListViewOnItemClickListener();
        setAutoCompassTextViewOnItemClickListener();

        // 右边导航动态生成
        LinearLayout.LayoutParams lp_ff = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = (LinearLayout) findViewById(R.id.layoutLetter);
        for (final String letter : flight_city_first_letter) {
            final TextView tv = new TextView(this);
            tv.setLayoutParams(lp_ff);
            tv.setText(letter);
            tv.setTextAppearance(this, R.style.letter_style);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String s = tv.getText().toString();
                    mShowing = true;
                    mDialogText.setVisibility(View.VISIBLE);
                    mDialogText.setText(s);
                    // Removing the pending hide first restarts the three-second delay, so quick
                    // repeated taps keep the overlay visible.
                    handler.removeCallbacks(mRemoveWindow);
                    handler.postDelayed(mRemoveWindow, 3000);

                    // findString returns the first row whose first letter equals the label, or -1
                    // when no row matches.
                    int i = findString(s);
                    mAllListView.setSelection(i);
                }
            });
            ll.addView(tv);
        }

        /**
         * 主页按钮事件
         */
        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 返回主页
                startSingleActivity(new Intent(CityListBaseActivity.this, LauncherApp.class));
                finish();
            }
        });

        /**
         * 电话按钮事件
         */
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!PhoneUtil.isPhoneDisable())
                    PhoneUtil.ServicePhone(CityListBaseActivity.this);
            }
        });
    }

    private int findString(String s) {
        int i = 0;

        for (i = 0; i < citylist.size(); i++) {
            // Each row checked before a match must have a non-null first letter.
            if (citylist.get(i).getFirstLetter().equals(s)) {
                break;
            }
        }
        if (i == citylist.size())
            return -1;

        return i;
    }

    private void initFirstLetter() {
        // Order matters here. The later hooks read the letter array that setFirstletter loads, and
        // initDBHelper opens what the add methods query. Rows are appended in display order:
        // location, hot, then letters.
        setFirstletter();
        initDBHelper();
        addLocationletter();
        addHotCityFirstLetter(); // 热门城市
        // Recorded between the hot and letter sections, so it marks where the letter sections
        // begin.
        mHotCount = citylist.size();
        addFlightCityFirstLetter(); // 国内
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private CharSequence temp;

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = auto_text.getSelectionStart();
            selectionEnd = auto_text.getSelectionEnd();
            // Text over 25 characters is cut by deleting the excess just before the selection
            // start. With 27 characters and the cursor at the end, characters 25 and 26 are
            // removed.
            if (temp.length() > 25) {
                Toast.makeText(CityListBaseActivity.this, "不可超过25字", Toast.LENGTH_SHORT).show();
                s.delete(selectionStart - (temp.length() - 25), selectionEnd);
                int tempSelection = selectionStart;
                auto_text.setText(s);
                auto_text.setSelection(tempSelection);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private void init() {
        mDialogText = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.city_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mRemoveWindow = new RemoveWindow();
        handler = new Handler();
        windowManager = getWindowManager();
        // setAdapter assigns mAllListView, so it must run before the scroll listener and fast
        // scrolling are set on it.
        setAdapter();

        mAllListView.setOnScrollListener(this);
        mAllListView.setFastScrollEnabled(true);

        // 初始化AutoCompleteTextView
        initAutoData();
        // initAutoData has built aAdapter by this point, which it must have before the adapter is
        // attached here.
        auto_text.setAdapter(aAdapter);
        // Suggestions appear after one typed character.
        auto_text.setThreshold(1);
        auto_text.addTextChangedListener(textWatcher);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The overlay is full screen, not focusable and not touchable, so touches and key input
        // pass through to the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(mDialogText, lp);
        // Resetting mScroll makes onScroll ignore its first call after the screen starts.
        mScroll = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The removal is wrapped because removeView throws if the overlay is not attached to the
        // window manager.
        try {
            mScroll = 0;
            windowManager.removeView(mDialogText);
        } catch (Exception e) {
            e.printStackTrace();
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

    private void removeWindow() {
        // Hides the overlay only when a show is pending, and clears the flag so later calls do
        // nothing.
        if (mShowing) {
            mShowing = false;
            mDialogText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The first onScroll after onStart or onStop is ignored, so the overlay appears only once
        // mScroll reaches 2.
        mScroll = mScroll + 1;
        if (mScroll >= 2) {
            // Samples the row in the middle of the visible range. For example, first visible row
            // 10 with 6 rows visible gives position 13.
            int position = firstVisibleItem + visibleItemCount / 2;
            String s = ((Addr) (mAllListView.getAdapter().getItem(position))).getFirstLetter();
            String hot = ((Addr) (mAllListView.getAdapter().getItem(position))).getHot();
            // Rows marked hot through getHot, or whose first letter contains 1, are labelled with
            // the hot-city label at index 0 of the letter array.
            if (hot != null && hot.contains(("1"))) {
                s = flight_city_first_letter[0];
            } else if (s != null && s.contains("1")) {
                s = flight_city_first_letter[0];
            }
            // A null label shows no overlay.
            if (s != null) {
                mShowing = true;
                mDialogText.setVisibility(View.VISIBLE);
                mDialogText.setText(s);
                handler.removeCallbacks(mRemoveWindow);
                handler.postDelayed(mRemoveWindow, 3000);
            }
        }
    }

    public abstract void setTheContentView();

    public abstract void initDBHelper();

    public abstract void addFlightCityFirstLetter();

    public abstract void addHotCityFirstLetter();

    public abstract void setListViewOnItemClickListener();

    public abstract void initAutoData();

    public abstract void setAutoCompassTextViewOnItemClickListener();

    public abstract void addLocationletter();

    public abstract void setAdapter();

    public abstract void setFirstletter();
}
