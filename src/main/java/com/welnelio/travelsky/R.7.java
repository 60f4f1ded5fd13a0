package com.welnelio.travelsky;

/** Auto-generated resource/asset index class for this project. */
public final class R {

	public static final class raw { // raw resource index class
		public static final int welnelio_commonmodule_loc = 0x7f050000;
		public static final int highrail = 0x7f050001;
		public static final int takepoint = 0x7f050002;
		public static final int travelsky = 0x7f050003;
	}

	public static final class string {// 字符索引类
		public static final int MapKey = 0x7f0900c4;
		public static final int SPSecret = 0x7f0900c3;
		public static final int about_us_info = 0x7f0900cf;
		public static final int add_to_calendar = 0x7f09007b;
		public static final int add_to_calendar_title = 0x7f090083;
		public static final int alert_dialog_button_cancel = 0x7f0900c7;
		public static final int alert_dialog_button_ok = 0x7f0900c6;
		public static final int alert_dialog_tip = 0x7f0900c5;
		public static final int all_city_query_url = 0x7f090145;
		public static final int app_name = 0x7f090066;
		public static final int app_name_p = 0x7f090065;
		public static final int app_project_name = 0x7f0900c2;
		public static final int welnelio_pay_notice = 0x7f09011d;
		public static final int btm_history_seatch = 0x7f0900b8;
		public static final int bus_url = 0x7f090157;
		public static final int cabin_info = 0x7f090074;
		public static final int card_number_type = 0x7f090095;
		public static final int checkin_mu = 0x7f0900e0;
		public static final int checkin_server_url = 0x7f090150;
		public static final int checkin_url = 0x7f090159;
		public static final int clear_train_history = 0x7f0900b9;
		public static final int clear_train_history2 = 0x7f0900be;
		public static final int company_des = 0x7f090088;
		public static final int costtime = 0x7f0900af;
		public static final int credit_url = 0x7f090152;
		public static final int database_url = 0x7f090133;
		public static final int detail = 0x7f0900a7;
		public static final int dialog_load_contacts = 0x7f0900e2;
		public static final int dialog_loading = 0x7f0900e4;
		public static final int dialog_sharing = 0x7f0900e5;
		public static final int dialog_sharing_failure = 0x7f0900e7;
		public static final int dialog_sharing_select_contact = 0x7f0900e8;
		public static final int dialog_sharing_success = 0x7f0900e6;
		public static final int dialog_tips = 0x7f0900e3;
		public static final int dialog_train_yushou = 0x7f0900e9;
		public static final int downloadfail = 0x7f0900cb;
		public static final int email = 0x7f090087;
		public static final int endcity = 0x7f0900ab;
		public static final int exit = 0x7f09008c;
		public static final int fast_scroll_alphabet = 0x7f090093;
		public static final int firstseat = 0x7f0900b1;
		public static final int flight_Insurance = 0x7f0900e1;
		public static final int flight_checkin = 0x7f090092;
		
		public static final int flight_child_help = 0x7f0900dd;
		public static final int flight_number = 0x7f090090;
		public static final int flight_order_detail_str1 = 0x7f0900de;
		public static final int flight_order_detail_str2 = 0x7f0900df;
		public static final int flight_pprice_url = 0x7f09014b;
		public static final int flight_search = 0x7f090076;
		public static final int flight_state = 0x7f090151;
		public static final int flight_title = 0x7f09008d;
		
		public static final int flurry_key = 0x7f0900c0;
		public static final int fly_company = 0x7f090073;
		public static final int from_city = 0x7f09006f;
		public static final int from_date = 0x7f090071;
		public static final int hall_plugin_download_key = 0x7f090122;
		public static final int hardseat = 0x7f0900b0;
		public static final int hardsleeper = 0x7f0900b2;
		public static final int highrail_order_tgq1 = 0x7f0900d2;
		public static final int highrail_order_tgq2 = 0x7f0900d3;
		public static final int highrail_order_tgq3 = 0x7f0900d4;
		public static final int highrail_order_yuyue = 0x7f0900d5;
		public static final int hint_cabin_type = 0x7f09006e;
		public static final int history_msg_del_url = 0x7f09015e;
		public static final int history_msg_read_url = 0x7f09015f;
		public static final int history_msg_unread_count_url = 0x7f090160;
		public static final int history_msg_url = 0x7f09015d;
		public static final int hotel_elong_url = 0x7f090153;
		public static final int hotel_elong_url_new = 0x7f090155;
		public static final int hotel_elong_url_new_test = 0x7f090154;
		public static final int input_flight_tip = 0x7f090091;
		public static final int lefttime = 0x7f0900ad;
		public static final int line = 0x7f09009b;
		public static final int line_e = 0x7f090098;
		public static final int line_s = 0x7f090097;
		public static final int loading_msg = 0x7f0900a4;
		public static final int loading_title = 0x7f0900a3;
		public static final int login = 0x7f09008a;
		public static final int mileage = 0x7f0900ae;
		public static final int mustupdatemessage = 0x7f090068;
		public static final int networkerror = 0x7f090120;
		public static final int new_user_feedback_url = 0x7f090147;
		public static final int no_limit = 0x7f09006d;
		public static final int no_train_history = 0x7f0900ba;
		public static final int nodata = 0x7f0900b5;
		public static final int noinfo = 0x7f0900a5;
		public static final int order_by_call = 0x7f09007d;
		public static final int order_flight = 0x7f090156;
		public static final int packoff_plane = 0x7f090085;
		public static final int pay_result_callback_msg = 0x7f090128;
		public static final int pay_result_tip = 0x7f090127;
		public static final int pay_save_as_credit = 0x7f09011e;
		public static final int pay_save_as_debit = 0x7f09011f;
		public static final int payeco = 0x7f090001;
		public static final int payeco_amount = 0x7f090012;
		public static final int payeco_app_name = 0x7f090000;
		public static final int payeco_back = 0x7f090056;
		public static final int payeco_back_merchant = 0x7f090016;
		public static final int payeco_cancel = 0x7f09001f;
		public static final int payeco_cardType_tip = 0x7f09005b;
		public static final int payeco_changeCard = 0x7f09005a;
		public static final int payeco_close = 0x7f090053;
		public static final int payeco_close_line = 0x7f090054;
		public static final int payeco_commint_pay = 0x7f090020;
		public static final int payeco_confirm = 0x7f09001e;
		public static final int payeco_confirm_pay = 0x7f090021;
		public static final int payeco_cpq_tips = 0x7f090059;
		public static final int payeco_error_cvn2 = 0x7f090006;
		public static final int payeco_error_http_unknow_error = 0x7f09001d;
		public static final int payeco_error_idNum = 0x7f090009;
		public static final int payeco_error_moblieNum = 0x7f09000a;
		public static final int payeco_error_mobliemac = 0x7f090007;
		public static final int payeco_error_pan = 0x7f090004;
		public static final int payeco_error_pin = 0x7f090005;
		public static final int payeco_error_riskcontrol = 0x7f090008;
		public static final int payeco_exit_app_msg = 0x7f090050;
		public static final int payeco_exit_pay = 0x7f090017;
		public static final int payeco_get_mobilemac_fail = 0x7f090052;
		public static final int payeco_get_photo_fail = 0x7f090040;
		public static final int payeco_keyboard = 0x7f090046;
		public static final int payeco_keyboard_character = 0x7f090049;
		public static final int payeco_keyboard_confirm = 0x7f09004b;
		public static final int payeco_keyboard_delete = 0x7f09004c;
		public static final int payeco_keyboard_digital = 0x7f090048;
		public static final int payeco_keyboard_edit_hint = 0x7f09004d;
		public static final int payeco_keyboard_next = 0x7f09004e;
		public static final int payeco_keyboard_pre = 0x7f09004f;
		public static final int payeco_keyboard_symbol = 0x7f09004a;
		public static final int payeco_keyboard_tips = 0x7f090047;
		public static final int payeco_loading = 0x7f090002;
		public static final int payeco_networkError = 0x7f09000c;
		public static final int payeco_next = 0x7f090055;
		public static final int payeco_no_sdcard = 0x7f090051;
		public static final int payeco_open_cpq = 0x7f090057;
		public static final int payeco_order_detail = 0x7f09000e;

		public static final int payeco_order_detail_merchantName = 0x7f090013;
		public static final int payeco_order_detail_orderAmt = 0x7f090011;
		public static final int payeco_order_detail_orderDesc = 0x7f090010;
		public static final int payeco_order_detail_orderId = 0x7f09000f;
		public static final int payeco_order_detail_orderTime = 0x7f090014;
		public static final int payeco_panType_credit = 0x7f090024;
		public static final int payeco_panType_debit = 0x7f090023;
		public static final int payeco_pay_address = 0x7f09003c;
		public static final int payeco_pay_bank_address = 0x7f090036;
		public static final int payeco_pay_benifitName = 0x7f09003a;
		public static final int payeco_pay_bindMobileNum = 0x7f090042;
		public static final int payeco_pay_credit_hint = 0x7f090029;
		public static final int payeco_pay_credit_info = 0x7f090030;
		public static final int payeco_pay_cvn2 = 0x7f09002e;
		public static final int payeco_pay_cvn2_hint = 0x7f09002f;
		public static final int payeco_pay_debit_credit_hint = 0x7f09002a;
		public static final int payeco_pay_debit_hint = 0x7f090028;
		public static final int payeco_pay_detail = 0x7f090015;

		public static final int payeco_pay_idNum = 0x7f090035;
		public static final int payeco_pay_idType = 0x7f090033;
		public static final int payeco_pay_idcard_photo = 0x7f09003f;
		public static final int payeco_pay_idtype_prompt = 0x7f090034;
		public static final int payeco_pay_mobileMac = 0x7f090043;
		public static final int payeco_pay_oldpan = 0x7f090027;
		public static final int payeco_pay_pan = 0x7f090026;
		public static final int payeco_pay_panType = 0x7f090022;
		public static final int payeco_pay_photoDesc = 0x7f09003b;
		public static final int payeco_pay_pin = 0x7f09002b;
		public static final int payeco_pay_pin_hint = 0x7f09002c;
		public static final int payeco_pay_reget_success = 0x7f090045;
		public static final int payeco_pay_regetmobilemac = 0x7f090044;
		public static final int payeco_pay_result_title = 0x7f090039;
		public static final int payeco_pay_state = 0x7f090019;
		public static final int payeco_pay_state_fail = 0x7f09001c;
		public static final int payeco_pay_state_success = 0x7f09001b;
		public static final int payeco_pay_username = 0x7f090032;
		public static final int payeco_pay_validate = 0x7f09002d;
		public static final int payeco_pay_yixiantong = 0x7f09003d;
		public static final int payeco_payfail_desc = 0x7f09001a;
		public static final int payeco_plugin_free_auth = 0x7f090063;
		public static final int payeco_plugin_pay_cancel = 0x7f09005e;
		public static final int payeco_plugin_pay_fail = 0x7f09005d;
		public static final int payeco_plugin_pay_exception = 0x7f090060;
		public static final int payeco_plugin_pay_success = 0x7f09005c;

		public static final int payeco_plugin_pay_wait_manualrisk = 0x7f09005f;
		public static final int payeco_plugin_step_1 = 0x7f090061;
		public static final int payeco_plugin_step_2 = 0x7f090062;

		public static final int payeco_plugin_step_3 = 0x7f090064;
		public static final int payeco_prompt = 0x7f09000b;
		public static final int payeco_re_toPay = 0x7f090018;
		public static final int payeco_read_cpq_protocol = 0x7f090058;

		public static final int payeco_scale_picture = 0x7f090041;
		public static final int payeco_select_city = 0x7f090038;
		public static final int payeco_select_province = 0x7f090037;
		public static final int payeco_submiting = 0x7f090003;
		public static final int payeco_support_bank = 0x7f09000d;
		public static final int payeco_takepickture_tips = 0x7f09003e;
		public static final int payeco_usecqp_tips = 0x7f090025;
		public static final int payeco_validate_cvn2_detail = 0x7f090031;
		public static final int plane_url = 0x7f090158;
		public static final int points_help_how_to_get = 0x7f09011a;
		public static final int points_help_how_to_use = 0x7f09011b;
		public static final int points_help_what_is = 0x7f090119;
		public static final int points_help_what_is_flowcoin = 0x7f09011c;
		public static final int price = 0x7f090080;
		public static final int prompt_end_station = 0x7f0900a2;
		public static final int prompt_start_station = 0x7f0900a1;
		public static final int prompt_station = 0x7f0900a0;
		public static final int prompt_train = 0x7f09009f;
		public static final int put_down = 0x7f09007f;
		public static final int querysuccess = 0x7f0900a6;
		public static final int quick_search = 0x7f09006b;
		public static final int quick_search_desc = 0x7f09006c;
		public static final int qunar_fl_ticket_url = 0x7f090135;
		public static final int qunar_query_package_url = 0x7f090144;
		public static final int qunar_ticket_alipay_callback_url = 0x7f09013b;
		public static final int qunar_ticket_alipay_callback_url0 = 0x7f09013a;
		public static final int qunar_ticket_baoxian_url = 0x7f090143;
		
		public static final int qunar_ticket_change_order_url = 0x7f09013d;
		public static final int qunar_ticket_epay_callback_url = 0x7f09013c;
		public static final int qunar_ticket_get_terminal_url = 0x7f09013e;
		
		public static final int qunar_ticket_hongbaolist = 0x7f09013f;
		public static final int qunar_ticket_hongbaoquery = 0x7f090141;
		public static final int qunar_ticket_hongbaotype = 0x7f090140;
		public static final int qunar_ticket_order_url = 0x7f090136;
		public static final int qunar_ticket_orderdetail_url = 0x7f090138;
		
		public static final int qunar_ticket_orderlist_url = 0x7f090137;
		public static final int qunar_ticket_pay_serial_url = 0x7f090139;
		
		public static final int qunar_ticket_weiXinShareUrl = 0x7f090142;
		public static final int rate = 0x7f09007a;
		public static final int register = 0x7f09008b;
		public static final int repeat = 0x7f0900cd;
		public static final int return_date = 0x7f090072;
		public static final int returntime = 0x7f0900ac;
		public static final int rmb = 0x7f0900b4;
		public static final int same_station = 0x7f0900bc;
		public static final int sdcardunable = 0x7f0900cc;
		public static final int search = 0x7f09009d;
		public static final int search_by_city = 0x7f09008f;
		public static final int search_by_flight = 0x7f09008e;
		public static final int send_sms = 0x7f09007c;
		public static final int service_notice = 0x7f0900d1;
		public static final int share = 0x7f0900bf;
		public static final int soft_share_url = 0x7f090130;
		public static final int softsleeper = 0x7f0900b3;
		public static final int sort_by_model = 0x7f0900b7;
		public static final int sort_by_state = 0x7f090078;
		public static final int sort_by_time = 0x7f0900b6;
		public static final int sort_by_time_up = 0x7f090079;
		public static final int sort_flight = 0x7f090077;
		public static final int startcity = 0x7f0900aa;
		public static final int station = 0x7f09009c;
		public static final int stationName = 0x7f0900a9;
		public static final int stationNo = 0x7f0900a8;
		
		public static final int station_e = 0x7f090099;
		
		public static final int support = 0x7f090086;
		public static final int support_number = 0x7f0900d0;
		public static final int support_phone = 0x7f090121;
		
		public static final int tag_1 = 0x7f090123;
		public static final int tag_2 = 0x7f090124;
		public static final int tag_3 = 0x7f090125;
		public static final int take_off = 0x7f09007e;
		public static final int takeback_plane = 0x7f090084;
		public static final int takeoff_time = 0x7f090075;
		
		public static final int thank = 0x7f090094;
		public static final int ticket_checkin_url = 0x7f09014e;
		public static final int ticket_number = 0x7f090081;
		public static final int ticket_order_url = 0x7f09014d;
		public static final int ticket_payeco_url = 0x7f09014f;
		public static final int ticket_url = 0x7f090134;
		public static final int ticket_url1 = 0x7f09014c;
		public static final int title_contact_list = 0x7f090118;
		public static final int title_flow_coin = 0x7f090117;
		public static final int title_hotel_change_city = 0x7f0900eb;
		public static final int title_hotel_search = 0x7f0900ea;
		public static final int title_integral = 0x7f090126;
		public static final int title_login = 0x7f0900ec;
		public static final int title_message_box = 0x7f0900ed;
		public static final int title_points = 0x7f090112;
		public static final int title_points_help = 0x7f090115;
		public static final int title_points_history = 0x7f090113;
		public static final int title_points_mall = 0x7f090114;
		public static final int title_points_webview = 0x7f090116;
		public static final int title_pwd_edit = 0x7f0900f4;
		public static final int title_reg = 0x7f0900f2;
		public static final int title_reg2 = 0x7f0900f3;
		public static final int title_share_sms = 0x7f0900f6;
		public static final int title_show_message = 0x7f0900f5;
		public static final int title_ticket_change_city = 0x7f0900f8;
		public static final int title_ticket_list_filter = 0x7f0900fa;
		public static final int title_ticket_list_zhi = 0x7f0900f9;
		
		public static final int title_ticket_order_list = 0x7f0900fd;
		public static final int title_ticket_order_success = 0x7f0900fc;
		public static final int title_ticket_order = 0x7f0900fb;
		
		public static final int title_ticket_order_detail = 0x7f0900fe;
		
		public static final int title_ticket_pay_bankcard = 0x7f090100;
		public static final int title_ticket_pay_welnelio = 0x7f0900ff;
		public static final int title_ticket_plane_detail = 0x7f090101;
		public static final int title_ticket_search = 0x7f0900f7;
		public static final int title_train_checi_details = 0x7f090104;
		public static final int title_train_order = 0x7f090105;
		public static final int title_train_order_cancel = 0x7f090109;
		public static final int title_train_order_child = 0x7f09010c;
		public static final int title_train_order_detail = 0x7f090108;
		public static final int title_train_order_list = 0x7f09010d;
		
		public static final int title_train_order_success = 0x7f090106;
		public static final int title_train_order_tgq = 0x7f09010a;
		public static final int title_train_order_yuyue = 0x7f09010b;
		public static final int title_train_search = 0x7f090102;
		public static final int title_train_select_station = 0x7f090103;
		public static final int title_train_yuyue_success = 0x7f090107;
		public static final int title_user_center = 0x7f0900f0;
		public static final int title_user_center_unreg = 0x7f0900f1;
		public static final int title_user_edit = 0x7f0900ee;
		public static final int title_user_info = 0x7f0900ef;
		public static final int title_webpay = 0x7f09010e;
		public static final int title_webpay_card_list = 0x7f090110;
		public static final int title_webpay_pay_list = 0x7f090111;
		public static final int title_webpay_result = 0x7f09010f;
		public static final int to_city = 0x7f090070;
		public static final int total_price = 0x7f090082;
		public static final int train = 0x7f09009a;
		public static final int trainSearch = 0x7f09009e;
		public static final int train_child_help = 0x7f0900db;
		public static final int train_history_title = 0x7f0900bb;
		public static final int train_insurance = 0x7f0900dc;
		public static final int train_order_success = 0x7f0900d8;
		public static final int train_order_success_title = 0x7f0900d7;
		public static final int train_s = 0x7f090096;
		public static final int train_station_query_url = 0x7f090146;
		public static final int train_ticket_office_search = 0x7f0900bd;
		public static final int train_tips = 0x7f0900d6;
		public static final int train_url = 0x7f09015a;
		public static final int train_yuyue_success = 0x7f0900da;
		public static final int train_yuyue_success_title = 0x7f0900d9;
		public static final int travel_title = 0x7f09006a;
		
		
		public static final int unavailablenetwork = 0x7f0900ca;
		
		public static final int unavailableserver = 0x7f090069;
		
		public static final int upgrade_url = 0x7f09012f;
		
		public static final int upgrade_url_new = 0x7f090132;
		
		public static final int upgrademessage = 0x7f090067;
		
		public static final int upgradetitle = 0x7f0900c8;
		
		public static final int upgrading = 0x7f0900c9;
		public static final int user_center_spid = 0x7f0900c1;
		
		public static final int user_feedback_url = 0x7f09015c;
		
		public static final int user_info = 0x7f090089;
		public static final int user_line_order = 0x7f0900ce;
		
		public static final int user_url = 0x7f090131;
		public static final int voucherCheck = 0x7f09014a;
		public static final int weather_url = 0x7f09015b;
		public static final int wing_score_exchange_url = 0x7f090149;
		public static final int wing_score_query_url = 0x7f090148;
		public static final int xlistview_footer_hint_normal = 0x7f09012d;
		public static final int xlistview_footer_hint_ready = 0x7f09012e;
		public static final int xlistview_header_hint_loading = 0x7f09012b;
		public static final int xlistview_header_hint_normal = 0x7f090129;
		public static final int xlistview_header_hint_ready = 0x7f09012a;
		public static final int xlistview_header_last_time = 0x7f09012c;
	}

}
