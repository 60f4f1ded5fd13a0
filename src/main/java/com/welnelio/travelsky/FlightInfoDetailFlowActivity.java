/*
 * Shows live status for a list of followed flight orders passed in the intent, one swipeable page
 * per matched flight, with a row of dots marking the current page. onCreate reads the order list
 * and starts QueryFlightInfoTask, which queries each order's flight off the UI thread and keeps
 * only results whose route matches the order. Its onPostExecute binds the adapter, builds the dots
 * and wires the delete and previous-flight callbacks. mIndex is shared state: page switches,
 * deletes and the previous-flight callback set it, and sharing and ProFlightInfoTask read it. The
 * shared loading dialog pd is shown in each task's onPreExecute and dismissed in its
 * onPostExecute.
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

import com.welnelio.travelsky.adapter.FlightDetailAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;

public class FlightInfoDetailFlowActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Loading dialog shared by both tasks; each task's onPreExecute replaces it, and onPostExecute
	 * dismisses it only if it is still showing.
	 */
	private DialogLoading pd = null;

	private TextView mHomeBtn = null;

	private TextView mPhoneBtn = null;

	private ViewFlow mViewFlow;
	private ArrayList<FlightInfo> mFlightInfoList;
	private FlightDetailAdapter mAdapter;
	private ArrayList<FlightOrderItem> mFlightOrderList;
    private ArrayList<ImageView> mIconList;
    /**
     * Position of the visible page in mFlightInfoList; it stays -1 until the first query returns
     * results, so sharing does nothing before then.
     */
    private int mIndex = -1;
    
    private View mOther;
    private View mShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.flight_info_detail_flow);
		initTopBar();
		initTitleText("航班动态");
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// A missing extra leaves this null, so the query task returns null and the failure dialog
		// appears.
		mFlightOrderList = (ArrayList<FlightOrderItem>) getIntent()
				.getSerializableExtra("FLIGHT_ORDER_LIST");
		
		// Keeps the dots and mIndex in step with the page the user swipes to.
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
		
		new QueryFlightInfoTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			startActivity(new Intent(this, FlightInfoSearchActivity.class));
			break;
		case R.id.share:
			shareWeibo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the indicator row from scratch: it clears the old children, adds iCount dots in the
	 * off state with 5px margins, then lights the first, matching callers that select page 0. For
	 * iCount of zero or less nothing changes and the previous dot list is kept.
	 */
	private void initIconList(LinearLayout layout, int iCount) {
		if(iCount > 0) {
			mIconList = new ArrayList<ImageView>();
			layout.removeAllViews();
			for (int i = 0; i < iCount; i++) {
				ImageView child = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(5, 5, 5, 5);
				child.setLayoutParams(params);
				child.setBackgroundResource(R.drawable.stutus_sign_off);
				layout.addView(child);
				mIconList.add(child);
			}
			
			mIconList.get(0).setBackgroundResource(R.drawable.stutus_sign_on);
		}		
	}
	
	/**
	 * Positions past the end of the dot list are ignored and leave mIndex unchanged; with 3 dots,
	 * position 2 lights only the third dot and turns the other two off.
	 */
	private void updateIconList(int iSelect) {
		if(mIconList != null && mIconList.size() > iSelect) {
			mIndex = iSelect;
			for(int i = 0; i < mIconList.size(); i++) {
				if(i == iSelect) {
					mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_on);
				} else {
					mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_off);
				}
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds the share text for the page at mIndex. Each airport name is looked up from its city
	 * code, and the raw dep or arr name is used when the lookup returns null.
	 */
	private void shareWeibo() {
		if(mFlightInfoList != null && mIndex >= 0) {
			FlightInfo mFlightInfo = mFlightInfoList.get(mIndex);
			String depAirport = FlyUtil.getAirportByCityCode(this, mFlightInfo.depcode);
			if(depAirport == null) {
				depAirport = mFlightInfo.dep;
			}
			String arrAirport = FlyUtil.getAirportByCityCode(this, mFlightInfo.arrcode);
			if(arrAirport == null) {
				arrAirport = mFlightInfo.arr;
			}
			String strShare = "我刚在114商旅客户端关注了 " + StringUtil.getDay(mFlightInfo.flyTime) + ", " + depAirport + "到 " + arrAirport + "的" 
		    							+ mFlightInfo.flightNo + "次航班。状态: " + mFlightInfo.flightState + ", 下载114客户端, 查看详细动态。  " + 
		    							"app.example/sl.apk ";
			PhoneUtil.share(this, strShare);
		}		
	}

	public class QueryFlightInfoTask extends
			AsyncTask<Void, Void, ArrayList<FlightInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A failure to show the dialog is swallowed so the query still runs.
			try {
				pd = DialogLoading.show(FlightInfoDetailFlowActivity.this,
						"请稍后", "查询航班动态中...", DialogLoading.TYPE_FLIGHT_STATE);
				pd.setCancelable(true); // 按返回键取消对话框
			} catch (Exception e) {
			}

		}

		@Override
		protected ArrayList<FlightInfo> doInBackground(Void... arg0) {
			// Sends one status request per order, one after another on the background thread. An
			// order whose response lacks code "00" or has no flight info is skipped silently. A
			// response may hold several legs of the same flight number, and only legs whose
			// depcode and arrcode equal the order's departure and arrival are kept. As a result,
			// an order can add no pages at all.
			if (mFlightOrderList != null && mFlightOrderList.size() > 0) {
				ArrayList<FlightInfo> list = new ArrayList<FlightInfo>();
				for (FlightOrderItem item : mFlightOrderList) {
					FlightSearch search = new FlightSearch();
					search.searchType = 0;
					search.flightNo = item.flightNo;
					search.beginCityName = item.departure;
					search.arrivalCityName = item.arrival;

					FlightResult infoResult = FlightAccessor
							.getProFlightStateInfo(
									FlightInfoDetailFlowActivity.this,
									item.flightNo, item.flyTime);
					if (infoResult != null
							&& "00".equals(infoResult.resultcode)
							&& infoResult.flightInfoList != null
							&& infoResult.flightInfoList.size() > 0) {
						for (FlightInfo flightItem : infoResult.flightInfoList) {
							if (flightItem.depcode.equals(item.departure)
									&& flightItem.arrcode.equals(item.arrival)) {
								// Copies the order's date and record id onto the result so its
								// page stays tied to the stored order.
								flightItem.flyTime = item.flyTime;
                                flightItem.dbID = item._id;
								list.add(flightItem);
							}
						}
					}
				}
				// May be empty if nothing matched; onPostExecute treats an empty list the same as
				// null and shows the failure dialog.
				return list;
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<FlightInfo> result) {
			super.onPostExecute(result);

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			
			if (result != null && result.size() > 0) {
				// A fresh result always starts on the first page.
				mIndex = 0;
				mFlightInfoList = result;
				mAdapter = new FlightDetailAdapter(
						FlightInfoDetailFlowActivity.this, mFlightInfoList);
				mViewFlow.setAdapter(mAdapter);
				mAdapter.setOnDeleteListener(new FlightDetailAdapter.onDeleteListener() {

					@Override
					public void onDeleteItem(int iCount) {
						// iCount is the number of pages left after a delete. The dots are rebuilt
						// and the view returns to page 0, or the screen closes when no pages
						// remain.
						if(iCount > 0) {
							LinearLayout lay = (LinearLayout)findViewById(R.id.icon_layout);
							initIconList(lay, iCount);
							mViewFlow.setSelection(0);
							mIndex = 0;
							
							Toast.makeText(FlightInfoDetailFlowActivity.this, "取消关注航班动态", Toast.LENGTH_LONG).show();
							
						} else {
							FlightInfoDetailFlowActivity.this.finish();
						}
					}
				});
				
				mAdapter.setOnProFlightListener(new FlightDetailAdapter.onProFlightListener() {
					
					@Override
					public void onProFlight(int num) {
						// The page position is stored before the task starts because
						// ProFlightInfoTask reads mIndex on its background thread.
						mIndex = num;
						new ProFlightInfoTask().execute();
					}
				});
				LinearLayout lay = (LinearLayout)findViewById(R.id.icon_layout);
				initIconList(lay, mFlightInfoList.size());
			} else {
				// Confirm closes the screen, while cancel only dismisses the dialog and leaves an
				// empty screen open.
				new DialogRemind.Builder(FlightInfoDetailFlowActivity.this)
						.setTitle("提示").setMessage("查询航班动态失败")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								FlightInfoDetailFlowActivity.this.finish();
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

			pd = DialogLoading.show(FlightInfoDetailFlowActivity.this, "请稍后",
					"查询航班动态中...", DialogLoading.TYPE_FLIGHT_STATE);
			pd.setCancelable(true); // 按返回键取消对话框
		}

		@Override
		protected FlightResult doInBackground(Void... params) {
			// Looks up the previous flight number for the current date, not for the order's own
			// flight date.
			FlightInfo item = mFlightInfoList.get(mIndex);
			return FlightAccessor.getProFlightStateInfo(
					FlightInfoDetailFlowActivity.this, item.proFlightNo,
					DateUtil.getCurrentDate());
		}

		@Override
		protected void onPostExecute(FlightResult result) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// Only the first returned flight opens in the detail screen, with the current date
			// passed as the search date; any other result shows the no-previous-flight notice.
			if (result != null && "00".equals(result.resultcode)
					&& result.flightInfoList != null
					&& result.flightInfoList.size() > 0) {
				Intent intent = new Intent(
						FlightInfoDetailFlowActivity.this,
						FlightInfoDetailActivity.class);
				intent.putExtra("SearchDate", DateUtil.getCurrentDateD());
				intent.putExtra("flightinfo", result.flightInfoList.get(0));
				startActivity(intent);
			} else {
				new DialogRemind.Builder(FlightInfoDetailFlowActivity.this)
				.setTitle("提示").setMessage("该航班没有前续航班")
				.setCancelable(true)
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
}
