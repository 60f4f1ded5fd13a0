/*
 * onCreate wires each entry to onClick, starts the database copy and the one-time initialisation
 * according to the static sStarted flag and MGlobal.mIsNewUser, checks for an update on a fresh
 * start, and loads the ads in AdTask. onClick routes each entry to its screen, sending some
 * through login first when the user is not logged in, and onActivityResult hands the login results
 * to UtiNavigationBar. onResume refreshes the unread count, and both onCreate and onNewIntent
 * handle the H5 booking extra.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.passport.LoginActivity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.adapter.AdpMainAdNew;
import com.welnelio.travelsky.banner.BannerHelper;
import com.welnelio.travelsky.banner.ImageFragment_New;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dinner.model.DinnerMainPage;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CommonAccessor;
import com.welnelio.travelsky.model.AdInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;
import com.welnelio.travelsky.task.TaskEnterpriseLogin;
import com.welnelio.travelsky.task.TaskSearchCheckInOrder;
import com.welnelio.travelsky.task.TaskSearchFlightInfo;
import com.welnelio.travelsky.train.TrainSearchActivity;
import com.welnelio.travelsky.update.UtiUpdate;
import com.welnelio.travelsky.util.InitUtil;
import com.welnelio.travelsky.util.UtiNavigationBar;

import java.util.ArrayList;

/**
 * The home screen: an entry for each feature, the ad carousel and the train banner. The first
 * home of a process runs the start-up duties (initialisation, the bundled databases); each new
 * home checks for an update, as a forced update's download keeps the process after its screens
 * close. An H5 page calls it with StartByH5="Y" to go on to booking.
 */
public class UIMainNew extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it lasts for the process rather than for this screen: only the first home of a
	 * process does the one-time start-up.
	 */
	private static boolean sStarted = false;
	private ViewFlow mAdFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_new);
		initTopBar();
		int[] entries = { R.id.main_entry_flight, R.id.main_entry_flight_info,
				R.id.main_entry_checkin, R.id.main_entry_hotel, R.id.main_entry_train,
				R.id.main_entry_dinner, R.id.main_entry_enterprise, R.id.main_entry_user,
				R.id.main_entry_msg, R.id.main_entry_more };
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
		mAdFlow = (ViewFlow) findViewById(R.id.main_ad_flow);
		// A new version copies the databases even when an earlier home already started the
		// process; mIsNewUser is cleared only once a copy finishes.
		if (!sStarted || MGlobal.mIsNewUser) {
			new InitDataBaseTask().execute();
		}
		// Set before InitUtil.init runs, so a later or recreated home does not run it again.
		if (!sStarted) {
			sStarted = true;
			InitUtil.init(this);
		}
		// A recreated screen carries saved state and so skips the update check its first creation
		// already did.
		if (savedInstanceState == null) {
			new UtiUpdate(this).checkUpdate();
		}
		new AdTask().execute();
		startByH5(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the held intent so later getIntent calls see the new extras.
		setIntent(intent);
		startByH5(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the badge shows counts that changed while other screens were
		// open; a count of zero hides it.
		TextView count = (TextView) findViewById(R.id.main_msg_count);
		count.setText(String.valueOf(MGlobal.unreadMsgCount));
		count.setVisibility(MGlobal.unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
	}

	/** an order called for from an H5 page goes on to booking */
	private void startByH5(Intent intent) {
		if ("Y".equals(intent.getStringExtra("StartByH5"))) {
			// Removed once handled, so the same intent does not open the train search a second
			// time.
			intent.removeExtra("StartByH5");
			startActivity(new Intent(this, TrainSearchActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		// Both the login flag and a stored user are required, so the branches below that read the
		// user info run only when it is there.
		boolean login = LoginUtil.isLogin(this) && LoginUtil.getUserInfo(this) != null;
		switch (v.getId()) {
		case R.id.main_entry_flight:
			startActivity(new Intent(this, UITicketSearch.class));
			break;
		case R.id.main_entry_flight_info:
			if (login) {
				new TaskSearchFlightInfo(this).execute();
			} else {
				startActivity(new Intent(this, FlightInfoSearchActivity.class));
			}
			break;
		case R.id.main_entry_checkin:
			if (login) {
				new TaskSearchCheckInOrder(this).execute();
			} else {
				// When not logged in, the login screen opens with a skip option and a note text
				// passed as extras.
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
				i.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
				i.putExtra("com.welnelio.shareModule.comm.noteStr",
						"非会员无法使用选座后续功能(查看、取消登机牌)");
				// The request code tells onActivityResult which flow to continue after the login.
				startActivityForResult(i, UtiNavigationBar.LOGIN_CHECKIN);
			}
			break;
		case R.id.main_entry_hotel:
			startActivity(new Intent(this, ELongHotelSearchActivity.class));
			break;
		case R.id.main_entry_train:
			startActivity(new Intent(this, TrainSearchActivity.class));
			break;
		case R.id.main_entry_dinner:
			startActivity(new Intent(this, DinnerMainPage.class));
			break;
		case R.id.main_entry_enterprise:
			if (login) {
				// A logged-in user starts the enterprise login with the stored phone number.
				new TaskEnterpriseLogin(this).execute(LoginUtil.getUserInfo(this).phone);
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class),
						UtiNavigationBar.LOGIN_ID);
			}
			break;
		case R.id.main_entry_user:
			startActivity(new Intent(this, UserCenterActivity.class));
			break;
		case R.id.main_entry_msg:
			startActivity(new Intent(this, NoticeShowActivity.class));
			break;
		case R.id.main_entry_more:
			startActivity(new Intent(this, UIMore.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its code, goes to UtiNavigationBar, which acts on requestCode and
		// resultCode.
		new UtiNavigationBar(this).forActivityResult(requestCode, resultCode);
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation first: confirming leaves the app through CommTools.exitApp,
		// and cancelling only closes the dialog.
		new DialogRemind.Builder(this).setTitle("提示").setMessage(getString(R.string.exit))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CommTools.exitApp(UIMainNew.this);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Copies the bundled databases: all of them after a new version was installed, else only
	 * those not there yet; then reads the bank list from travelsky.db.
	 */
	private class InitDataBaseTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// True after a new version, when the three main databases are overwritten.
			boolean newVersion = MGlobal.mIsNewUser;
			CommTools.copyRawDatabase(UIMainNew.this, R.raw.travelsky, "travelsky.db", newVersion);
			CommTools.copyRawDatabase(UIMainNew.this, R.raw.welnelio_commonmodule_loc,
					"welnelio_commonmodule_loc.db", newVersion);
			CommTools.copyRawDatabase(UIMainNew.this, R.raw.highrail, "highrail.db", newVersion);
			// Always false, so takepoint.db is copied only when it is not present, even after an
			// update.
			CommTools.copyRawDatabase(UIMainNew.this, R.raw.takepoint, "takepoint.db", false);
			// Runs after the copies because it reads travelsky.db.
			FlyUtil.initBankListMap(UIMainNew.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (MGlobal.mIsNewUser) {
				// Cleared here so later homes in this process no longer run the copy; the data is
				// then saved through MStorageDataUtil, which is created first if nothing has
				// initialised it.
				MGlobal.mIsNewUser = false;
				if (MStorageDataUtil.getInstance() == null) {
					MStorageDataUtil.initStorageUtils(getApplicationContext());
				}
				MStorageDataUtil.getInstance().pushLocalData(getKey(), UIMainNew.this);
			}
		}
	}

	/** the carousel's ads (CommonAccessor.getAdList) and the train banner's (getAdList_New) */
	private class AdTask extends AsyncTask<Void, Void, Object[]> {
		@Override
		protected Object[] doInBackground(Void... params) {
			// Both lists are fetched off the main thread, one after the other.
			return new Object[] { CommonAccessor.getAdList(UIMainNew.this),
					CommonAccessor.getAdList_New(UIMainNew.this) };
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			// The screen may have closed while loading, and its views are then left alone.
			if (isFinishing()) {
				return;
			}
			ArrayList<AdInfo> ads = (ArrayList<AdInfo>) result[0];
			// A missing or empty list leaves the carousel as the layout shows it.
			if (ads != null && ads.size() > 0) {
				// BannerHelper gets the list and the loaded flag before the carousel's adapter is
				// set.
				BannerHelper.setBnerData(ads);
				BannerHelper.setIsPicLoaded(true);
				mAdFlow.setAdapter(new AdpMainAdNew(UIMainNew.this, ads, mAdFlow));
				mAdFlow.setVisibility(View.VISIBLE);
			}
			ArrayList<AdInfo> banner = (ArrayList<AdInfo>) result[1];
			if (banner != null && banner.size() > 0) {
				// commitAllowingStateLoss is used because the task can finish after the state was
				// saved, where commit would throw.
				getFragmentManager().beginTransaction()
						.replace(R.id.main_banner, new ImageFragment_New(UIMainNew.this, banner))
						.commitAllowingStateLoss();
			}
		}
	}
}
