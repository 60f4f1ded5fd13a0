/*
 * Wires up a four-tab top bar and a bottom module bar inside the host Activity's already-inflated
 * layout, and handles the login results those tabs trigger. initTab(type) looks up the tab views,
 * gives every tab except the current one a click handler, then colours the current tab as
 * selected. The business-travel and check-in tabs need a logged-in user. Without one they open
 * LoginActivity for a result, so the host must pass its onActivityResult codes to
 * forActivityResult for the flow to continue. initBottomNavigation(type) is independent and only
 * needs the bottom icons to be present in the layout.
 */
package com.welnelio.travelsky.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.FlightInfoSearchActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.checkin.FlightCheckInListActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.task.TaskEnterpriseLogin;
import com.welnelio.travelsky.task.TaskSearchCheckInOrder;
import com.welnelio.travelsky.task.TaskSearchFlightInfo;
import com.welnelio.travelsky.train.TrainSearchActivity;

public class UtiNavigationBar {

	/**
	 * The constructor casts this same object to Activity, so a non-Activity Context throws
	 * ClassCastException right away.
	 */
	private Context mContext;
	private Activity mActivity;

	/**
	 * These stay null until initTab runs; each comes from findViewById, so a layout without these
	 * IDs fails with a NullPointerException when listeners are attached.
	 */
	private View mPersonalLay, mEnterpriseLay, mFlightInfoLay, mCheckInLay;

	private TextView mPersonalTxt, mEnterpriseTxt, mFlightInfoTxt,
			mCheckInTxt;

	/**
	 * initTab receives one of these to mark the current tab. Any other value gives all four tabs a
	 * handler and skips every highlight case, leaving the backgrounds and text colours as they
	 * were.
	 */
	public static final int TAB_NAV_TYPE_PERSONAL = 1, // 个人
			TAB_NAV_TYPE_ENTERPRISE = 2, // 商旅
			TAB_NAV_TYPE_FLIGHTINFO = 3, // 航班动态
			TAB_NAV_TYPE_CHECKIN = 4; // 无纸化选座

	/**
	 * initBottomNavigation receives one of these. FOOD, like any unknown value, falls to the
	 * default branch, so no icon is hidden.
	 */
	public static final int BOTTOM_NAV_TYPE_TRAIN = 1, BOTTOM_NAV_TYPE_FLIGHT = 2,
			BOTTOM_NAV_TYPE_HOTEL = 3, 
			BOTTOM_NAV_TYPE_FOOD = 4;

	/**
	 * These request codes tie the login screens opened by the tabs to the branches in
	 * forActivityResult.
	 */
	public static final int LOGIN_ID = 102;
	public static final int LOGIN_CHECKIN = 104;

	public UtiNavigationBar(Context context) {
		mContext = context;
		mActivity = (Activity) mContext;
	}

	public void initTab(int type) {
		mPersonalLay = mActivity.findViewById(R.id.nav_flight_tab_personal);
		mPersonalTxt = (TextView) mActivity
				.findViewById(R.id.nav_flight_tab_personal_txt);
		mFlightInfoLay = mActivity.findViewById(R.id.nav_flight_tab_plane_info);
		mFlightInfoTxt = (TextView) mActivity
				.findViewById(R.id.nav_flight_tab_plane_info_txt);
		mEnterpriseLay = mActivity.findViewById(R.id.nav_flight_tab_enterprise);
		mEnterpriseTxt = (TextView) mActivity
				.findViewById(R.id.nav_flight_tab_enterprise_txt);
		mCheckInLay = mActivity.findViewById(R.id.nav_flight_tab_checkin);
		mCheckInTxt = (TextView) mActivity
				.findViewById(R.id.nav_flight_tab_checkin_txt);

		// The current tab is skipped, so this call gives it no click handler and tapping it does
		// nothing.
		if (type != TAB_NAV_TYPE_PERSONAL) {
			/*
			 * 个人
			 */
			mPersonalLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// NO_ANIMATION suppresses the enter animation, and
					// overridePendingTransition(0, 0) after finish() suppresses the exit
					// animation, so the switch looks instant.
					Intent intent = new Intent(mContext, UITicketSearch.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					mActivity.startActivity(intent);
					mActivity.finish();
					mActivity.overridePendingTransition(0, 0);
				}
			});
		}

		if (type != TAB_NAV_TYPE_ENTERPRISE) {
			/*
			 * 商旅
			 */
			mEnterpriseLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Both a login flag and a non-null user record are required, because the phone
					// number passed to the task is read from that record.
					if (LoginUtil.isLogin(mContext)
							&& LoginUtil.getUserInfo(mContext) != null) {
						TaskEnterpriseLogin task = new TaskEnterpriseLogin(
								mContext);
						task.execute(new String[] { LoginUtil
								.getUserInfo(mContext).phone });
					} else {
						// CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task
						// instead of stacking another one; its result returns with LOGIN_ID.
						Intent i = new Intent(mContext, LoginActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						mActivity.startActivityForResult(i, LOGIN_ID);

						mActivity.overridePendingTransition(0, 0);
					}
				}
			});
		}

		if (type != TAB_NAV_TYPE_FLIGHTINFO) {
			/*
			 * 航班动态
			 */
			mFlightInfoLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The statistics event is logged before the login check, so it is counted for
					// guests and members alike.
					UtiStat.onEvent_Mob(mContext, "home_go_status");

					// Logged-in users go through TaskSearchFlightInfo with no arguments, while
					// guests go straight to the search screen. Unlike the other login-gated tabs,
					// this tab never asks guests to log in.
					if (LoginUtil.isLogin(mContext)
							&& LoginUtil.getUserInfo(mContext) != null) {
						TaskSearchFlightInfo task = new TaskSearchFlightInfo(
								mContext);
						task.execute(new String[] {});
					} else {
						Intent intent = new Intent(mContext,
								FlightInfoSearchActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						mActivity.startActivity(intent);
						mActivity.finish();
						mActivity.overridePendingTransition(0, 0);
					}
				}
			});
		}

		if (type != TAB_NAV_TYPE_CHECKIN) {
			/*
			 * 无纸化选座
			 */
			mCheckInLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The tap is recorded before branching, as in the flight-info tab.
					UtiStat.onEvent_Mob(mContext, "home_go_check");

					if (LoginUtil.isLogin(mContext)
							&& LoginUtil.getUserInfo(mContext) != null) {
						TaskSearchCheckInOrder task = new TaskSearchCheckInOrder(
								mContext);
						task.execute(new String[] {});
					} else {
						// The extras let the login screen offer a non-member option labelled by
						// loginSkipStr and show noteStr. Choosing it is expected to return result
						// code 1001, which forActivityResult handles. No transition override is
						// applied here.
						Intent i = new Intent(mContext, LoginActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
						i.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
						i.putExtra("com.welnelio.shareModule.comm.noteStr",
								"非会员无法使用选座后续功能(查看、取消登机牌)");
						mActivity.startActivityForResult(i, LOGIN_CHECKIN);
					}
				}
			});
		}

		// Exactly one tab gets the red background and white text, and the other three get the
		// bordered background and gray text. For example, type 3 highlights only flight info.
		switch (type) {
		case TAB_NAV_TYPE_PERSONAL:
			mPersonalLay.setBackgroundResource(R.color.main_bg_red);
			mEnterpriseLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mFlightInfoLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mCheckInLay.setBackgroundResource(R.drawable.bg_with_border_nm);

			mPersonalTxt.setTextColor(mContext.getResources().getColor(
					R.color.white));
			mEnterpriseTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mFlightInfoTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mCheckInTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			break;
		case TAB_NAV_TYPE_ENTERPRISE:
			mPersonalLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mEnterpriseLay.setBackgroundResource(R.color.main_bg_red);
			mFlightInfoLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mCheckInLay.setBackgroundResource(R.drawable.bg_with_border_nm);

			mPersonalTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mEnterpriseTxt.setTextColor(mContext.getResources().getColor(
					R.color.white));
			mFlightInfoTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mCheckInTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			break;
		case TAB_NAV_TYPE_FLIGHTINFO:
			mPersonalLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mEnterpriseLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mFlightInfoLay.setBackgroundResource(R.color.main_bg_red);
			mCheckInLay.setBackgroundResource(R.drawable.bg_with_border_nm);

			mPersonalTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mEnterpriseTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mFlightInfoTxt.setTextColor(mContext.getResources().getColor(
					R.color.white));
			mCheckInTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			break;
		case TAB_NAV_TYPE_CHECKIN:
			mPersonalLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mEnterpriseLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mFlightInfoLay.setBackgroundResource(R.drawable.bg_with_border_nm);
			mCheckInLay.setBackgroundResource(R.color.main_bg_red);

			mPersonalTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mEnterpriseTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mFlightInfoTxt.setTextColor(mContext.getResources().getColor(
					R.color.font_gray));
			mCheckInTxt.setTextColor(mContext.getResources().getColor(
					R.color.white));
			break;
		}
	}

	/**
	 * @method initBottomNavigation
	 * @description
	 * 初始化底部导航
	 * @param type 该参数是当前的模块
	 */
	public void initBottomNavigation(int type) {
		// The train, plane and hotel icons finish the current Activity after starting their
		// screen. The user icon does not, so the current screen stays on the back stack beneath
		// the user center.
		View train = mActivity.findViewById(R.id.nav_img_train);
		train.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext,
						TrainSearchActivity.class));
				mActivity.finish();
			}
		});

		View plane = mActivity.findViewById(R.id.nav_img_plane);
		plane.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext,
						UITicketSearch.class));
				mActivity.finish();
			}
		});
		
		View hotel = mActivity.findViewById(R.id.nav_img_hotel);
		hotel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, ELongHotelSearchActivity.class));
				mActivity.finish();
			}
		});
		
		View food = mActivity.findViewById(R.id.nav_img_user);
		food.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext,
						UserCenterActivity.class));
			}
		});
		

		// The icon for the current module is hidden with GONE, so it takes no space. The user icon
		// is never hidden.
		switch (type) {
		case BOTTOM_NAV_TYPE_TRAIN:
			train.setVisibility(View.GONE);
			break;
		case BOTTOM_NAV_TYPE_FLIGHT:
			plane.setVisibility(View.GONE);
			break;
		case BOTTOM_NAV_TYPE_HOTEL:
			hotel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The host Activity must call this from onActivityResult with the same codes. Request codes
	 * other than the two constants, and result codes other than the ones checked, do nothing.
	 */
	public void forActivityResult(int requestCode, int resultCode) {
		/*
		 * 当商旅模块登入后的返回动作
		 */
		if (requestCode == LOGIN_ID && resultCode == Activity.RESULT_OK) {
			// Unlike the tab handler, this path does not check getUserInfo for null; it relies on
			// a successful login leaving a user record.
			TaskEnterpriseLogin task = new TaskEnterpriseLogin(mContext);
			task.execute(new String[] { LoginUtil.getUserInfo(mContext).phone });
		}

		/*
		 * 当无纸化模块登入后的返回动作
		 */
		if (requestCode == LOGIN_CHECKIN) {
			// RESULT_OK repeats what a logged-in tap would have done. A cancelled login matches
			// neither branch, so the user stays on the current screen.
			if (resultCode == Activity.RESULT_OK) {
				TaskSearchCheckInOrder task = new TaskSearchCheckInOrder(
						mContext);
				task.execute(new String[] {});
			} else if (resultCode == 1001) {
				// 非会员直接进入选座列表
				Intent intent = new Intent(mContext,
						FlightCheckInListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				mActivity.startActivity(intent);
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}
	}

}
