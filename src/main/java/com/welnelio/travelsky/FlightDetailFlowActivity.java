/*
 * Shows the user's followed flights as a swipeable flow of pages, one per flight status, with a
 * row of dot icons marking the current page. On creation it reads the followed flights from the
 * launching intent and starts QueryFlightInfoTask, which fetches each flight's status off the main
 * thread, keeps only legs matching the stored route, and hands them to the adapter. mIndex marks
 * the selected flight and is shared by page switches, deletions, the previous-flight lookup in
 * ProFlightInfoTask and sharing. When the adapter reports a previous-flight request,
 * ProFlightInfoTask queries it and opens the detail screen for the first result.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;
import com.welnelio.travelsky.adapter.FlightDetailAdapter;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;

// 以流布局形式展示关注的航班动态信息
public class FlightDetailFlowActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent extra; if it is null or empty the query returns null and the failure
	 * dialog appears.
	 */
	private ArrayList<FlightOrderItem> mFlightOrderList; // 数据库航班动态集合
	/**
	 * Matched results; positions line up with the flow pages, the dot icons and mIndex.
	 */
	private ArrayList<FlightInfo> mFlightInfoList; // 返回的航班动态集合
	private ViewFlow mViewFlow = null;
	private FlightDetailAdapter mAdapter;

	private TextView mHomeBtn = null;
	private View mOther = null;
	private TextView mPhoneBtn = null;
	private View mShare = null;

	/**
	 * One dot per flight page, rebuilt after loading and after each deletion.
	 */
	private ArrayList<ImageView> mIconList;
	/**
	 * Shared by both tasks; each task replaces it when it starts and dismisses it when it
	 * finishes.
	 */
	private LoadingDialog pd = null;
	/**
	 * Index of the current page in mFlightInfoList; -1 means nothing has loaded yet, which makes
	 * sharing do nothing.
	 */
	private int mIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_detail_flow);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);

		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mFlightOrderList = (ArrayList<FlightOrderItem>) getIntent()
				.getSerializableExtra("FLIGHT_ORDER_LIST");

		// Keeps the dots and mIndex in step with swipes.
		mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				updateIconList(position);
			}
		});

		mOther = findViewById(R.id.bottom);
		mOther.setOnClickListener(this);
		mShare = findViewById(R.id.share);
		mShare.setOnClickListener(this);

		// Started only after every view and listener is set, because onPostExecute uses mViewFlow
		// and the icon layout.
		QueryFlightInfoTask task = new QueryFlightInfoTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// Returns to the launcher and finishes so this screen is not left on the back stack.
			startSingleActivity(new Intent(this, LauncherApp.class));
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.bottom:
			startActivity(new Intent(this, FlightSearchActivity.class));
			break;
		case R.id.share:
			shareWeibo();
			break;
		}

	}

	/**
	 * Clears the old dots, adds iCount dots in the off state with 5 px margins, then turns the
	 * first on, matching a flow reset to page 0. An iCount of zero or less leaves the layout and
	 * the old list untouched.
	 */
	private void initIconList(LinearLayout layout, int iCount) {
		if (iCount > 0) {
			mIconList = new ArrayList<ImageView>();

			layout.removeAllViews();
			for (int i = 0; i < iCount; i++) {
				ImageView child = new ImageView(this);
				LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(5, 5, 5, 5);
				child.setLayoutParams(params);
				child.setBackgroundResource(R.drawable.stutus_sign_off);
				layout.addView(child);
				mIconList.add(child);
			}

			mIconList.get(0).setBackgroundResource(R.drawable.stutus_sign_on);
		}
	}

	private void updateIconList(int iSelect) {
		// Positions past the last dot are ignored; with 3 dots, position 3 leaves mIndex and every
		// dot as they were.
		if (mIconList != null && mIconList.size() > iSelect) {
			mIndex = iSelect;
			for (int i = 0; i < mIconList.size(); i++) {
				if (i == iSelect) {
					mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_on);
				} else {
					mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_off);
				}
			}
		}
	}

	public class QueryFlightInfoTask extends
			AsyncTask<Void, Void, ArrayList<FlightInfo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            try {
                // A failure to show the dialog is swallowed so the query still runs.
                pd = LoadingDialog.show(FlightDetailFlowActivity.this, "请稍后","查询航班动态中...", LoadingDialog.TYPE_FLIGHT_STATE);
                pd.setCancelable(true);	
            } catch (Exception e){
                
            }
		}

		@Override
		protected ArrayList<FlightInfo> doInBackground(Void... arg0) {
			// Runs on a background thread and makes one status request per followed flight, one
			// after another.
			if (mFlightOrderList != null && mFlightOrderList.size() > 0) {
				ArrayList<FlightInfo> list = new ArrayList<FlightInfo>();
				for (FlightOrderItem item : mFlightOrderList) {
					FlightSearch search = new FlightSearch();
					search.searchType = 0;
					search.flightNoStr = item.flightNo;
					search.departureCode = item.departure;
					search.arrivalCode = item.arrival;

					// 获取初步状态集合
					FlightResult infoResult = FlightAccessor.getProFlightStateInfo(
							FlightDetailFlowActivity.this, item.flightNo, item.flyTime);

					// Only result code "00" with a non-empty list counts as success; any other
					// response skips this flight without notice.
					if (infoResult != null
							&& "00".equals(infoResult.resultcode)
							&& infoResult.flightInfoList != null
							&& infoResult.flightInfoList.size() > 0) {

						for (FlightInfo flightItem : infoResult.flightInfoList) {
							// Keeps only legs whose codes equal the stored route; if a flight
							// returns legs A-B and B-C and B-C is followed, only B-C is added. The
							// date and database id are copied so the page can show the date and
							// delete the record.
							if (flightItem.depcode.equals(item.departure)
									&& flightItem.arrcode.equals(item.arrival)) {
								flightItem.flyTime = item.flyTime;
								flightItem.dbID = item._id;
								list.add(flightItem);
							}
						}
					}
				}
				// May be empty when nothing matched, which onPostExecute handles the same as a
				// failure.
				return list;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<FlightInfo> result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (result != null && result.size() > 0) {
				// Selects the first page by default so sharing works before any swipe.
				mIndex = 0;
				mFlightInfoList = result;

				mAdapter = new FlightDetailAdapter(FlightDetailFlowActivity.this,
						mFlightInfoList);
				mViewFlow.setAdapter(mAdapter);
				// 获取删除成功后的航班数量
				mAdapter.setOnDeleteListener(new FlightDetailAdapter.onDeleteListener() {
					@Override
					public void onDeleteItem(int iCount) {
						// iCount is the number of flights left after deletion; at zero the screen
						// closes because nothing remains to show.
						if (iCount > 0) {
							LinearLayout lay = (LinearLayout) findViewById(R.id.icon_layout);
							initIconList(lay, iCount);
							// The flow, the dots and mIndex are all reset to the first page
							// together so they stay in agreement.
							mViewFlow.setSelection(0);
							mIndex = 0;
							Toast.makeText(FlightDetailFlowActivity.this, "取消关注航班动态",
									Toast.LENGTH_LONG).show();
						} else {
							finish();
						}
					}
				});

				mAdapter.setOnProFlightListener(new FlightDetailAdapter.onProFlightListener() {
					@Override
					public void onProFlight(int num) {
						// Stored before the task starts because its doInBackground reads mIndex to
						// pick the flight.
						mIndex = num;
						ProFlightInfoTask task = new ProFlightInfoTask();
						task.execute();
					}
				});

				LinearLayout lay = (LinearLayout) findViewById(R.id.icon_layout);
				initIconList(lay, mFlightInfoList.size());
			} else {
				// The positive button closes the screen; the negative one only dismisses the
				// dialog and leaves the empty screen open.
				new RemindDialog.Builder(
						FlightDetailFlowActivity.this).setTitle("提示")
						.setMessage("查询航班动态失败").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								FlightDetailFlowActivity.this.finish();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	}

	public class ProFlightInfoTask extends AsyncTask<Void, Void, FlightResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = LoadingDialog.show(FlightDetailFlowActivity.this, "请稍后", "查询航班动态中...",
					LoadingDialog.TYPE_FLIGHT_STATE);
			pd.setCancelable(true);
		}

		@Override
		protected FlightResult doInBackground(Void... params) {
			// Looks up the selected flight's previous flight number using today's date, not the
			// followed flight's own date.
			FlightInfo item = mFlightInfoList.get(mIndex);
			return FlightAccessor.getProFlightStateInfo(
					FlightDetailFlowActivity.this, item.proFlightNo,
					DateUtil.getCurrentDate());
		}

		@Override
		protected void onPostExecute(FlightResult result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (result != null && "00".equals(result.resultcode)
					&& result.flightInfoList != null && result.flightInfoList.size() > 0) {
				Intent intent = new Intent(FlightDetailFlowActivity.this,
						FlightDetailActivity.class);
				intent.putExtra("SearchDate", DateUtil.getCurrentDateD());
				// Only the first returned flight is passed on, together with today's date as the
				// search date.
				intent.putExtra("flightinfo", result.flightInfoList.get(0));
				startActivity(intent);
			} else {
				new RemindDialog.Builder(
						FlightDetailFlowActivity.this).setTitle("提示")
						.setMessage("该航班没有前续航班").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds share text for the selected flight; airport names are looked up by code and fall back
	 * to the raw departure and arrival names when the lookup returns null.
	 */
	private void shareWeibo() {
		// Does nothing before the first successful load, when the list is null or mIndex is still
		// -1.
		if (mFlightInfoList != null && mIndex >= 0) {
			FlightInfo mFlightInfo = mFlightInfoList.get(mIndex);
			String depAirport = FlyUtil.getAirportByCityCode(
					FlightDetailFlowActivity.this, mFlightInfo.depcode);
			if (depAirport == null) {
				depAirport = mFlightInfo.dep;
			}
			String arrAirport = FlyUtil.getAirportByCityCode(
					FlightDetailFlowActivity.this, mFlightInfo.arrcode);
			if (arrAirport == null) {
				arrAirport = mFlightInfo.arr;
			}

			String strShare = "我刚在114商旅客户端关注了 "
					+ StringUtil.getDay(mFlightInfo.flyTime) + ", "
					+ depAirport + "到 " + arrAirport + "的"
					+ mFlightInfo.flightNo + "次航班。状态: " + mFlightInfo.flightState
					+ ", " + "下载114客户端, 查看详细动态。" + "  wap.travel.example/sl.apk ";
			PhoneUtil.share(this, strShare);
		}
	}
}
