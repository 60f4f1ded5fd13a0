/*
 * Gives the app one static entry point for usage statistics, plus the string keys its events are
 * reported under. getValue passes a key straight to StatApi.getValue and returns its answer
 * unchanged. Every other static method has an empty body, so calls to set the user id, start or
 * stop tracking, log events or follow activity resume and pause return at once without touching
 * their arguments. EventKey groups the event ids by screen: home, then flight search, list,
 * booking and success, then the same stages for trains and hotels.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.content.Context;

import com.welnelio.statapi.StatApi;

public class UtiStat {
	public static String getValue(String key) {
		// No caching or defaulting happens here; null handling and the value for an unknown key
		// are whatever StatApi.getValue does.
		return StatApi.getValue(key);
	}

	public static void setMuid(String muId) {
	}

	/**
	 * Empty body, so calling it with any Context, including null, has no effect, and init and exit
	 * need no particular order.
	 */
	public static void init(Context context) {
	}

	public static void exit(Context context) {
	}

	/**
	 * The three onEvent variants share the same empty body, so an event id passed to any of them
	 * is not recorded anywhere by this class.
	 */
	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent_SL(Context context, String eventId) {
	}

	public static void onEvent_Mob(Context context, String eventId) {
	}

	/**
	 * The resume and pause hooks are empty as well, so calling them from an activity's lifecycle
	 * costs nothing.
	 */
	public static void ActivityOnResume(Context context) {
	}

	public static void ActivityOnPause(Context context) {
	}

	/**
	 * An inner, non-static class that holds only compile-time String constants, so code reads them
	 * as UtiStat.EventKey.name without any instance. The compiler copies such constants into each
	 * caller, so changing a value means rebuilding those callers.
	 */
	public class EventKey {
		/* 首页 */
		public static final String home_go_flight = "home_go_flight";
		/**
		 * Each value is spelled exactly like its field name, a pattern every key below follows;
		 * keeping it makes the reported id easy to search for.
		 */
		public static final String home_go_train = "home_go_train";
		public static final String home_go_hotel = "home_go_hotel";
		public static final String home_go_activity = "home_go_activity";
		public static final String home_go_check = "home_go_check";
		public static final String home_go_status = "home_go_status";
		public static final String home_go_user = "home_go_user";
		public static final String home_go_more = "home_go_more";

		/* 机票模块 */
		public static final String flight_single = "flight_single"; // 切换单程
		/**
		 * Flight keys share the flight_ prefix, then a stage: click or search on the main screen,
		 * then list_, then order_, then book_succeed.
		 */
		public static final String flight_return = "flight_return"; // 切换往返
		public static final String flight_click_history = "flight_click_history"; // 历史搜索
		public static final String flight_click_city = "flight_click_city"; // 城市选择
		public static final String flight_click_date = "flight_click_date"; // 时间选择
		public static final String flight_search = "flight_search"; // 去查询
		/* 机票列表 */
		public static final String flight_list_filter = "flight_list_filter"; // 筛选
		public static final String flight_list_sort = "flight_list_sort"; // 排序
		public static final String flight_list_nearday = "flight_list_nearday"; // 附近日期
		public static final String flight_list_choose = "flight_list_choose"; // 选择机票
		/* 机票预定详情 */
		public static final String flight_order_select_contact = "flight_order_select_contact"; // 选择联系人
		public static final String flight_order_import_contact = "flight_order_import_contact"; // 导入联系人
		public static final String flight_order_input_contact = "flight_order_input_contact"; // 手动联系人
		public static final String flight_order_select_passenger = "flight_order_select_passenger"; // 选择乘机人
		public static final String flight_order_insurance = "flight_order_insurance"; // 购买保险
		public static final String flight_order_policy = "flight_order_policy"; // 租车酒店
		public static final String flight_order_go_pay = "flight_order_go_pay"; // 前往支付
		public static final String flight_order_sms = "flight_order_sms"; // 发送短信
		/* 机票成功 */
		public static final String flight_book_succeed = "flight_book_succeed"; // 支付成功
		public static final String flight_click_seat = "flight_click_seat"; // 选择舱位

		/* 火车模块--主界面 */
		public static final String train_click_city = "train_click_city";
		public static final String train_click_date = "train_click_date";
		public static final String train_click_type = "train_click_type";
		public static final String train_click_history = "train_click_history";
		public static final String train_search = "train_search";
		/* 火车模块--列车列表 */
		public static final String train_list_sort = "train_list_sort";
		public static final String train_list_filter = "train_list_filter";
		public static final String train_list_nearday = "train_list_nearday";
		public static final String train_list_choose = "train_list_choose";
		/* 火车模块--订单 */
		public static final String train_order_stations = "train_order_stations";
		/**
		 * The four contact and passenger keys mirror the flight_order_ and hotel_order_ ones, so
		 * the same booking step can be compared across modules.
		 */
		public static final String train_order_select_contact = "train_order_select_contact";
		public static final String train_order_select_passenger = "train_order_select_passenger";
		public static final String train_order_input_contact = "train_order_input_contact";
		public static final String train_order_import_contact = "train_order_import_contact";
		public static final String train_order_go_pay = "train_order_go_pay";
		public static final String train_order_seat = "train_order_seat";
		public static final String train_order_policy = "train_order_policy";
		/* 火车模块--支付成功 */
		public static final String train_book_succeed = "train_book_succeed";

		/* 酒店模块--主界面 */
		public static final String hotel_click_local = "hotel_click_local";
		public static final String hotel_click_city = "hotel_click_city";
		public static final String hotel_click_date = "hotel_click_date";
		public static final String hotel_click_level = "hotel_click_level";
		public static final String hotel_click_history = "hotel_click_history";
		public static final String hotel_search = "hotel_search";
		/* 酒店模块--列表 */
		public static final String hotel_list_sort = "hotel_list_sort";
		public static final String hotel_list_filter = "hotel_list_filter";
		public static final String hotel_list_map = "hotel_list_map";
		public static final String hotel_list_choose = "hotel_list_choose";
		/* 酒店模块--详情 */
		public static final String hotel_detail_date = "hotel_detail_date";
		public static final String hotel_detail_pic = "hotel_detail_pic";
		public static final String hotel_detail_room_pic = "hotel_detail_room_pic";
		public static final String hotel_detail_map = "hotel_detail_map";
		public static final String hotel_detail_abstract = "hotel_detail_abstract";
		public static final String hotel_detail_comments = "hotel_detail_comments";
		public static final String hotel_detail_room = "hotel_detail_room";
		/* 酒店模块--预定 */
		public static final String hotel_order_select_time = "hotel_order_select_time";
		public static final String hotel_order_room_number = "hotel_order_room_number";
		public static final String hotel_order_select_contact = "hotel_order_select_contact";
		public static final String hotel_order_select_passenger = "hotel_order_select_passenger";
		public static final String hotel_order_input_contact = "hotel_order_input_contact";
		public static final String hotel_order_import_contact = "hotel_order_import_contact";
		public static final String hotel_order_go_pay = "hotel_order_go_pay";
		/* 酒店模块--成功 */
		public static final String hotel_book_succeed = "hotel_book_succeed";
	}
}
