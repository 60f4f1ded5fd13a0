package com.welnelio.travelsky;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

	public static final class id {
		public static final int payeco_character_keyboard=0x7f0b06aa;
		/** 关闭信用卡信息界面的按钮
    	 */
		public static final int payeco_close_creditInfo=0x7f0b06ae;
		public static final int payeco_close_webview_bt=0x7f0b074b;
		public static final int payeco_close_webview_tv=0x7f0b0749;
		public static final int payeco_confirm_keyboard=0x7f0b06ac;
		public static final int payeco_cqpAuthPinInputLayout=0x7f0b0734;
		/** 小额免密复选框容器
    	 */
		public static final int payeco_cqpAuth_checkbox_layout=0x7f0b073f;
		public static final int payeco_cqpAuth_confirm_layout=0x7f0b073e;
		public static final int payeco_cqpAuth_cvn2_edit=0x7f0b073d;
		public static final int payeco_cqpAuth_cvn2_tv=0x7f0b073c;
		public static final int payeco_cqpAuth_month_edit=0x7f0b073a;
		/** 用以显示阅读并同意小额免密服务协议
    	 */
		public static final int payeco_cqpAuth_readProtocol=0x7f0b0742;
		public static final int payeco_cqpAuth_year_edit=0x7f0b073b;
		/** 小额免密支付密码输入框
    	 */
		public static final int payeco_cqp_authPin_edit=0x7f0b0736;
		public static final int payeco_cqp_authPin_tv=0x7f0b0735;
		/** 小额免密到期日
    	 */
		public static final int payeco_cqp_authValidate_tv=0x7f0b0739;
		/** 信用卡输入框
    	 */
		public static final int payeco_cqp_pan_edit=0x7f0b06e3;
		public static final int payeco_cqp_pan_tv=0x7f0b06e2;
		public static final int payeco_cqpbindPanEditLayout=0x7f0b06e1;
		public static final int payeco_creditLayout=0x7f0b0737;
		/** 信用卡信息界面
    	 */
		public static final int payeco_credit_info=0x7f0b0738;
		/** 容纳数字键盘的容器
    	 */
		public static final int payeco_digitBodyLayout=0x7f0b0698;
		public static final int payeco_digit_0=0x7f0b06a4;
		public static final int payeco_digit_1=0x7f0b069a;
		public static final int payeco_digit_2=0x7f0b069b;
		public static final int payeco_digit_3=0x7f0b069c;
		public static final int payeco_digit_4=0x7f0b069d;
		public static final int payeco_digit_5=0x7f0b069e;
		public static final int payeco_digit_6=0x7f0b06a0;
		public static final int payeco_digit_7=0x7f0b06a1;
		public static final int payeco_digit_8=0x7f0b06a2;
		public static final int payeco_digit_9=0x7f0b06a3;
		public static final int payeco_digit_clear=0x7f0b06a6;
		/** 展现输入数字的数字键盘的展现框
    	 */
		public static final int payeco_digit_display_1=0x7f0b0699;
		public static final int payeco_digit_display_2=0x7f0b069f;
		public static final int payeco_digit_display_3=0x7f0b06a5;
		/** 数字键盘容器
    	 */
		public static final int payeco_digit_keyboard=0x7f0b06a9;
		public static final int payeco_firstRiskControl_layout=0x7f0b06e5;
		public static final int payeco_keyboard=0x7f0b0694;
		/** 容纳键盘的容器
    	 */
		public static final int payeco_keyboardBodyLayout=0x7f0b0697;
		/** 按钮容器
    	 */
		public static final int payeco_keyboardButtonLayout=0x7f0b06a7;
		public static final int payeco_keyboardKey=0x7f0b0692;
		/** 基础键盘
    	 */
		public static final int payeco_keyboardLayout=0x7f0b0691;
		/** 基础键盘提示框
    	 */
		public static final int payeco_keyboardTips=0x7f0b0693;
		/** 普通键盘输入框
    	 */
		public static final int payeco_keyboard_editText=0x7f0b0695;
		/** 展现输入字符的展现框
    	 */
		public static final int payeco_keyboard_password=0x7f0b0696;
		public static final int payeco_keyboard_type=0x7f0b06a8;
		/** 圆形进度条
    	 */
		public static final int payeco_loadingIconView=0x7f0b06b0;
		public static final int payeco_loadingTextView=0x7f0b06b1;
		public static final int payeco_newUser_inputLayout=0x7f0b06be;
		public static final int payeco_new_pay_pan_edit=0x7f0b06c0;
		public static final int payeco_new_pay_pan_tv=0x7f0b06bf;
		public static final int payeco_oldUser_inputLayout=0x7f0b06c1;
		public static final int payeco_old_pay_panBank_layout=0x7f0b06c2;
		public static final int payeco_old_pay_panBank_tv=0x7f0b06c3;
		public static final int payeco_old_pay_pan_edit=0x7f0b06c4;
		public static final int payeco_old_pay_usecqp_layout=0x7f0b06c6;
		public static final int payeco_orderDetailLayout=0x7f0b06ad;
		/** 交易金额输入框
    	 */
		public static final int payeco_orderDetail_orderAmt_edit=0x7f0b06bc;
		public static final int payeco_orderDetail_orderAmt_tv=0x7f0b06bb;
		/** 交易描述输入框
    	 */
		public static final int payeco_orderDetail_orderDesc_edit=0x7f0b06ba;
		/** 交易描述容器
    	 */
		public static final int payeco_orderDetail_orderDesc_layout=0x7f0b06b8;
		public static final int payeco_orderDetail_orderDesc_tv=0x7f0b06b9;
		/** 订单号输入框
    	 */
		public static final int payeco_orderDetail_orderId_edit=0x7f0b06b7;
		/** 订单号容器
    	 */
		public static final int payeco_orderDetail_orderId_layout=0x7f0b06b5;
		public static final int payeco_orderDetail_orderId_tv=0x7f0b06b6;
		public static final int payeco_paystep_first=0x7f0b06b2;
		public static final int payeco_paystep_lime=0x7f0b06da;
		public static final int payeco_paystep_second=0x7f0b06b3;
		public static final int payeco_paystep_solid=0x7f0b06db;
		public static final int payeco_paystep_third=0x7f0b06b4;
		public static final int payeco_paystep_tip=0x7f0b06dc;
		public static final int payeco_popupwindow_list=0x7f0b06df;
		public static final int payeco_popupwindow_prompt=0x7f0b06de;
		public static final int payeco_popupwindow_prompt_layout=0x7f0b06dd;
		public static final int payeco_progressBar=0x7f0b0748;
		/** 切换银行卡按钮
    	 */
		public static final int payeco_quickPayChangeCard=0x7f0b06c5;
		public static final int payeco_rcAddressInputLayout1=0x7f0b06f9;
		public static final int payeco_rcAddressInputLayout2=0x7f0b0720;
		public static final int payeco_rcBankAddrInputLayout1=0x7f0b06ef;
		public static final int payeco_rcBankAddrInputLayout2=0x7f0b0716;
		public static final int payeco_rcBenifitNameInputLayout1=0x7f0b06f3;
		public static final int payeco_rcBenifitNameInputLayout2=0x7f0b071a;
		public static final int payeco_rcIdCardPhotoInputLayout1=0x7f0b0707;
		public static final int payeco_rcIdCardPhotoInputLayout2=0x7f0b072e;
		public static final int payeco_rcIdNumInputLayout1=0x7f0b06ec;
		public static final int payeco_rcIdNumInputLayout2=0x7f0b0713;
		public static final int payeco_rcIdTypeInputLayout1=0x7f0b06e9;
		public static final int payeco_rcIdTypeInputLayout2=0x7f0b0710;
		public static final int payeco_rcMobileInputLayout1=0x7f0b06ff;
		public static final int payeco_rcMobileInputLayout2=0x7f0b0726;
		public static final int payeco_rcMobileMacInputLayout1=0x7f0b0703;
		public static final int payeco_rcMobileMacInputLayout2=0x7f0b072a;
		public static final int payeco_rcMobileNumInputLayout1=0x7f0b0700;
		public static final int payeco_rcMobileNumInputLayout2=0x7f0b0727;
		public static final int payeco_rcPhotoDescInputLayout1=0x7f0b06f6;
		public static final int payeco_rcPhotoDescInputLayout2=0x7f0b071d;
		public static final int payeco_rcUserNameInputLayout1=0x7f0b06e6;
		public static final int payeco_rcUserNameInputLayout2=0x7f0b070d;
		public static final int payeco_rcYixiantongInputLayout1=0x7f0b06fc;
		public static final int payeco_rcYixiantongInputLayout2=0x7f0b0723;
		public static final int payeco_riskControl_address_edit1=0x7f0b06fb;
		public static final int payeco_riskControl_address_edit2=0x7f0b0722;
		public static final int payeco_riskControl_address_tv1=0x7f0b06fa;
		public static final int payeco_riskControl_address_tv2=0x7f0b0721;
		/** 预留银行开户银行选择
    	 */
		public static final int payeco_riskControl_bankAddr_tv1=0x7f0b06f0;
		public static final int payeco_riskControl_bankAddr_tv2=0x7f0b0717;
		/** 预留开户名
    	 */
		public static final int payeco_riskControl_benifitName_edit1=0x7f0b06f5;
		public static final int payeco_riskControl_benifitName_edit2=0x7f0b071c;
		public static final int payeco_riskControl_benifitName_tv1=0x7f0b06f4;
		public static final int payeco_riskControl_benifitName_tv2=0x7f0b071b;
		public static final int payeco_riskControl_city_spinner1=0x7f0b06f2;
		public static final int payeco_riskControl_city_spinner2=0x7f0b0719;
		public static final int payeco_riskControl_getMobileMac_bt1=0x7f0b0706;
		public static final int payeco_riskControl_getMobileMac_bt2=0x7f0b072d;
		public static final int payeco_riskControl_idCardPhoto_img1=0x7f0b070a;
		public static final int payeco_riskControl_idCardPhoto_img2=0x7f0b0731;
		public static final int payeco_riskControl_idCardPhoto_tv1=0x7f0b0709;
		public static final int payeco_riskControl_idCardPhoto_tv2=0x7f0b0730;
		public static final int payeco_riskControl_idCardPhoto_view1=0x7f0b070b;
		public static final int payeco_riskControl_idCardPhoto_view2=0x7f0b0732;
		public static final int payeco_riskControl_idNum_edit1=0x7f0b06ee;
		public static final int payeco_riskControl_idNum_edit2=0x7f0b0715;
		public static final int payeco_riskControl_idNum_tv1=0x7f0b06ed;
		public static final int payeco_riskControl_idNum_tv2=0x7f0b0714;
		public static final int payeco_riskControl_idType_spinner1=0x7f0b06eb;
		public static final int payeco_riskControl_idType_spinner2=0x7f0b0712;
		public static final int payeco_riskControl_idType_tv1=0x7f0b06ea;
		public static final int payeco_riskControl_idType_tv2=0x7f0b0711;
		public static final int payeco_riskControl_mobileMac_edit1=0x7f0b0705;
		public static final int payeco_riskControl_mobileMac_edit2=0x7f0b072c;
		public static final int payeco_riskControl_mobileMac_tv1=0x7f0b0704;
		public static final int payeco_riskControl_mobileMac_tv2=0x7f0b072b;
		public static final int payeco_riskControl_mobileNum_edit1=0x7f0b0702;
		public static final int payeco_riskControl_mobileNum_edit2=0x7f0b0729;
		public static final int payeco_riskControl_mobileNum_tv1=0x7f0b0701;
		public static final int payeco_riskControl_mobileNum_tv2=0x7f0b0728;
		public static final int payeco_riskControl_photoDesc_edit1=0x7f0b06f8;
		public static final int payeco_riskControl_photoDesc_edit2=0x7f0b071f;
		public static final int payeco_riskControl_photoDesc_tv1=0x7f0b06f7;
		public static final int payeco_riskControl_photoDesc_tv2=0x7f0b071e;
		public static final int payeco_riskControl_province_spinner1=0x7f0b06f1;
		public static final int payeco_riskControl_province_spinner2=0x7f0b0718;
		public static final int payeco_riskControl_takephototips_tv1=0x7f0b0708;
		public static final int payeco_riskControl_takephototips_tv2=0x7f0b072f;
		/** 预留开户姓名
    	 */
		public static final int payeco_riskControl_userName_edit1=0x7f0b06e8;
		public static final int payeco_riskControl_userName_edit2=0x7f0b070f;
		public static final int payeco_riskControl_userName_tv1=0x7f0b06e7;
		public static final int payeco_riskControl_userName_tv2=0x7f0b070e;
		/** 一线通
    	 */
		public static final int payeco_riskControl_yixiantong_edit1=0x7f0b06fe;
		public static final int payeco_riskControl_yixiantong_edit2=0x7f0b0725;
		public static final int payeco_riskControl_yixiantong_tv1=0x7f0b06fd;
		public static final int payeco_riskControl_yixiantong_tv2=0x7f0b0724;
		public static final int payeco_secondRiskControl_layout=0x7f0b070c;
		public static final int payeco_spinner_list_item=0x7f0b06af;
		public static final int payeco_supportBank=0x7f0b06bd;
		/** 符号键盘
    	 */
		public static final int payeco_symbol_keyboard=0x7f0b06ab;
		public static final int payeco_tv_open_cqpAuth=0x7f0b0741;
		public static final int payeco_unIvrLayout=0x7f0b0733;
		public static final int payeco_use_cqpAuth=0x7f0b06c7;
		/** 插件专用 Toast 信息文本字段
    	 */
		public static final int payeco_plugin_toastInfo=0x7f0b0746;
		public static final int payeco_payInputLayout=0x7f0b06e0;
		public static final int payeco_payResultLayout=0x7f0b06ca;
		public static final int payeco_payResult_failReason_edit=0x7f0b06d8;
		public static final int payeco_payResult_failReason_tv=0x7f0b06d7;
		public static final int payeco_payResult_merchantName_edit=0x7f0b06cd;
		public static final int payeco_payResult_merchantName_layout=0x7f0b06cb;
		public static final int payeco_payResult_merchantName_tv=0x7f0b06cc;
		public static final int payeco_payResult_orderAmt_edit=0x7f0b06d1;
		public static final int payeco_payResult_orderAmt_tv=0x7f0b06d0;
		public static final int payeco_payResult_orderId_edit=0x7f0b06cf;
		public static final int payeco_payResult_orderId_tv=0x7f0b06ce;
		public static final int payeco_payResult_orderTime_edit=0x7f0b06d3;
		public static final int payeco_payResult_orderTime_tv=0x7f0b06d2;
		public static final int payeco_payResult_payState_edit=0x7f0b06d5;
		public static final int payeco_payResult_payState_tv=0x7f0b06d4;
		public static final int payeco_payResult_reasonlayout=0x7f0b06d6;
		/** 等待Http请求时圆形进度条
    	 */
		public static final int payeco_waitHttpResDialog=0x7f0b0747;
		public static final int perferential_coupon=0x7f0b047f;
		public static final int perferential_coupon_choose=0x7f0b0480;
		public static final int perferential_coupon_choose_line=0x7f0b0481;
		public static final int perferential_detial=0x7f0b0489;
		public static final int perferential_getCoupon_choose_line=0x7f0b0486;
		public static final int perferential_get_coupon=0x7f0b0485;
		public static final int perferential_lay_add=0x7f0b0487;
		public static final int perferential_points=0x7f0b047c;
		public static final int perferential_points_choose=0x7f0b047d;
		public static final int perferential_points_choose_line=0x7f0b047e;
		public static final int perferential_points_counts=0x7f0b048b;
		public static final int perferential_points_money=0x7f0b048c;
		public static final int perferential_voucher=0x7f0b0482;
		public static final int perferential_voucher_choose_line=0x7f0b0483;
		public static final int perferentical_choose=0x7f0b0488;
		public static final int personType=0x7f0b0098;
		public static final int phone=0x7f0b00da;
		public static final int phone_no=0x7f0b0359;
		public static final int phone_no_del=0x7f0b0377;
		public static final int phone_sms_share_contacts_item=0x7f0b078b;
		public static final int phone_v=0x7f0b052f;
		public static final int pic=0x7f0b026e;
		public static final int plane_layout=0x7f0b02ff;
		public static final int plane_text=0x7f0b0445;
		public static final int plane_time=0x7f0b03d3;
		public static final int plane_type=0x7f0b0300;
		public static final int poduct_room_breakfast=0x7f0b05de;
		public static final int poduct_room_price=0x7f0b05df;
		public static final int point_money_tv=0x7f0b0521;
		public static final int point_price_tv=0x7f0b03ab;
		public static final int point_v=0x7f0b051f;
		public static final int points_history_item_txt_date=0x7f0b0755;
		public static final int points_history_item_txt_details=0x7f0b0756;
		public static final int points_history_item_txt_points=0x7f0b0754;
		public static final int points_history_list=0x7f0b0753;
		public static final int points_lay_help=0x7f0b0751;
		public static final int points_lay_history=0x7f0b0750;
		public static final int points_lay_mall=0x7f0b074f;
		public static final int points_mall_item_img=0x7f0b0758;
		public static final int points_mall_item_lay_go=0x7f0b075e;
		public static final int points_mall_item_txt_name=0x7f0b0759;
		public static final int points_mall_item_txt_points=0x7f0b075a;
		public static final int points_mall_item_txt_price=0x7f0b075d;
		public static final int points_mall_list=0x7f0b0757;
		public static final int points_txt_balance=0x7f0b074e;
		public static final int points_webview=0x7f0b075f;
		public static final int pop_layout=0x7f0b0004;
		public static final int pop_layoutT=0x7f0b0005;
		public static final int popup1=0x7f0b0349;
		public static final int popup_layout=0x7f0b026a;
		public static final int preDay_btn=0x7f0b03f8;
		public static final int prepaid=0x7f0b027f;
		public static final int price=0x7f0b02c1;
		public static final int price_info=0x7f0b068c;
		public static final int price_layout=0x7f0b028f;
		public static final int price_range_text=0x7f0b05c9;
		public static final int price_range_title=0x7f0b05c8;
		public static final int price_text=0x7f0b076b;
		public static final int price_text_flight=0x7f0b0420;
		public static final int price_text_integral=0x7f0b0426;
		public static final int price_title=0x7f0b02c2;
		public static final int private_policy=0x7f0b00bd;
		public static final int pro_flight=0x7f0b03c0;
		public static final int pro_icon=0x7f0b03c9;
		public static final int pro_layout=0x7f0b03c8;
		public static final int process_layout=0x7f0b03b1;
		public static final int prodBtnWapOrder=0x7f0b05e0;
		public static final int proflight_info=0x7f0b03cb;
		public static final int proflight_no=0x7f0b03ca;
		public static final int progress=0x7f0b0179;
		public static final int promo_btn=0x7f0b05e7;
		public static final int promo_price=0x7f0b05e5;
		public static final int pushhistory_list=0x7f0b0882;
		public static final int pushhistory_topbars=0x7f0b087c;
		public static final int pushlist_bottom=0x7f0b0883;
		public static final int quick_search_btn=0x7f0b03f4;
		public static final int qustion=0x7f0b036a;
		public static final int radio=0x7f0b0053;
		public static final int radio0=0x7f0b009c;
		public static final int radio1=0x7f0b009d;
		public static final int radio2=0x7f0b009e;
		public static final int radio_img=0x7f0b08ae;
		public static final int rand_text=0x7f0b00ac;
		public static final int rate=0x7f0b03d2;
		public static final int rate0=0x7f0b03d1;
		public static final int rateEnvironment=0x7f0b01c7;
		public static final int rateService=0x7f0b01c6;
		public static final int rateTaste=0x7f0b01c5;
		public static final int rateTotal=0x7f0b01c4;
		public static final int rate_text=0x7f0b0429;
		public static final int rdoSendType=0x7f0b079a;
		public static final int real_from_time_text=0x7f0b03ba;
		public static final int real_time=0x7f0b03d4;
		public static final int real_to_time_text=0x7f0b03bc;
		public static final int recommend=0x7f0b0890;
		public static final int register_layout=0x7f0b00b9;
		public static final int relativeLayout1=0x7f0b042b;
		public static final int relativeLayout2=0x7f0b07e4;
		public static final int relativeLayout3=0x7f0b076a;
		public static final int remind_bottom=0x7f0b0625;
		public static final int remind_btns=0x7f0b00d4;
		public static final int remind_msg_text=0x7f0b00d8;
		public static final int remind_title=0x7f0b0621;
		public static final int remind_title_text=0x7f0b0622;
		public static final int renshu=0x7f0b0584;
		public static final int restTicketsTips=0x7f0b0858;
		public static final int result=0x7f0b0357;
		public static final int return_city_v=0x7f0b04fd;
		public static final int return_date_title_tv=0x7f0b0502;
		public static final int return_date_tv=0x7f0b0503;
		public static final int return_end_city=0x7f0b0500;
		public static final int return_end_city_and_time=0x7f0b0501;
		public static final int return_show_detail=0x7f0b0504;
		public static final int return_start_city=0x7f0b04fe;
		public static final int return_start_city_and_time=0x7f0b04ff;
		public static final int return_ticket_info=0x7f0b034f;
		public static final int right=0x7f0b0773;
		public static final int roomInfo=0x7f0b05d8;
		public static final int roomNum=0x7f0b05d9;
		public static final int room_bed=0x7f0b02f2;
		public static final int room_breakfast=0x7f0b02ed;
		public static final int room_floor=0x7f0b02f1;
		public static final int room_icon=0x7f0b02f4;
		public static final int room_internet=0x7f0b02ee;
		public static final int room_meter=0x7f0b02ef;
		public static final int room_num=0x7f0b029c;
		public static final int room_price=0x7f0b029a;
		public static final int room_title=0x7f0b0776;
		public static final int room_type=0x7f0b0299;
		public static final int room_type2=0x7f0b029d;
		public static final int route=0x7f0b0268;
		public static final int route_length=0x7f0b026c;
		public static final int route_title=0x7f0b026b;
		public static final int sale=0x7f0b0273;
		public static final int score=0x7f0b023e;
		public static final int scrollView=0x7f0b04d2;
		public static final int scrollView1=0x7f0b0603;
		public static final int scrollview=0x7f0b0167;
		public static final int search=0x7f0b015c;
		public static final int search_btn=0x7f0b03f3;
		public static final int search_by_checi=0x7f0b083c;
		public static final int search_by_flight=0x7f0b03f2;
		public static final int search_by_line=0x7f0b083a;
		public static final int search_by_line_txt=0x7f0b083b;
		public static final int search_by_station=0x7f0b083e;
		public static final int search_by_train_txt=0x7f0b083d;
		public static final int search_input=0x7f0b02e1;
		public static final int search_range=0x7f0b05ec;
		public static final int search_tab=0x7f0b05ed;
		public static final int seat=0x7f0b0396;
		public static final int seat_icon=0x7f0b038e;
		public static final int seat_img=0x7f0b07e9;
		public static final int seat_img_lay=0x7f0b07e8;
		public static final int seat_line_lay=0x7f0b038c;
		public static final int seat_no=0x7f0b038d;
		public static final int seat_num=0x7f0b07ea;
		public static final int seat_num_sum=0x7f0b07e5;
		public static final int seat_type_minprice=0x7f0b07e7;
		public static final int second_layout=0x7f0b0290;
		public static final int secondseat_title=0x7f0b07ce;
		public static final int select=0x7f0b0288;
		public static final int select_img=0x7f0b078d;
		public static final int select_layout=0x7f0b007f;
		public static final int selected_item=0x7f0b0049;
		public static final int selected_item2=0x7f0b003d;
		public static final int service_phone=0x7f0b003a;
		public static final int set_room_count=0x7f0b029b;
		public static final int setting=0x7f0b089a;
		public static final int setupBtn=0x7f0b00ec;
		public static final int share=0x7f0b03c7;
		public static final int shopMap=0x7f0b01d6;
		public static final int shop_area_area=0x7f0b01cb;
		public static final int shop_area_bottom=0x7f0b01cc;
		public static final int shop_area_district=0x7f0b01ca;
		public static final int shop_area_item_divider=0x7f0b01ce;
		public static final int shop_area_item_name=0x7f0b01cd;
		public static final int shop_condition=0x7f0b018e;
		public static final int shop_distinct_item_divider=0x7f0b01d0;
		public static final int shop_distinct_item_name=0x7f0b01cf;
		public static final int shop_shaixuan=0x7f0b01e7;
		public static final int shop_shaixuan1=0x7f0b01e8;
		public static final int shop_shaixuan1_txt=0x7f0b01e9;
		public static final int shop_shaixuan2=0x7f0b01ea;
		public static final int shop_shaixuan2_txt=0x7f0b01eb;
		public static final int shop_shaixuan3=0x7f0b01ec;
		public static final int shop_shaixuan3_txt=0x7f0b01ed;
		public static final int shop_shaixuan4=0x7f0b01ee;
		public static final int shop_shaixuan4_txt=0x7f0b01ef;
		public static final int shop_shaixuan5=0x7f0b01f0;
		public static final int shop_shaixuan5_txt=0x7f0b01f1;
		public static final int shop_shaixuan6=0x7f0b01f2;
		public static final int shop_shaixuan6_txt=0x7f0b01f3;
		public static final int shop_shaixuan_bottom=0x7f0b01f6;
		public static final int shop_sort_bottom=0x7f0b01fa;
		public static final int shop_sort_lv=0x7f0b01f9;
		public static final int shop_sort_title=0x7f0b01f7;
		public static final int shop_sort_title_back=0x7f0b01f8;
	}
}
