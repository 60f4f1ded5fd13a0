/*
 * Routes app analytics to two backends, Umeng's MobclickAgent and StatApi, so screens and features
 * report without calling either library directly. EventKey holds the event name strings. onEvent
 * sends an event to both backends, while onEvent_SL and onEvent_Mob each reach just one. init,
 * setMuid, exit and getValue pass straight through to StatApi only. ActivityOnResume and
 * ActivityOnPause give the same Context to both backends, so a screen calling one should call the
 * other from its matching lifecycle method.
 */
package com.welnelio.shareModule.utils;

import android.content.Context;

import com.welnelio.statapi.StatApi;
import com.umeng.analytics.MobclickAgent;

public class StatUtil {
	/**
	 * A non-static inner class used only as a namespace. Its constants are compile-time strings,
	 * so callers read them as StatUtil.EventKey.UserLogin without an instance, and the string
	 * value, not the field name, is what reaches the backends.
	 */
	public class EventKey {
		public final static String UserLogin ="UserLogin";// 用户登录
		public final static String UserLoginSkip ="UserLoginSkip";// 跳过登录
		public final static String UserRegister ="UserRegister";// 用户注册
		
		/**
		 * General search events, kept apart from the Train_Search group below so that each set of
		 * keys is counted separately.
		 */
		public final static String Search_Train = "Search_Train"; //车次查询(携程)
		public final static String Search_Line = "Search_Line";	//查询(百度)
		public final static String Search_Station = "Search_Station";
		
		/**
		 * Train events follow the booking flow in order: search, list sort, filter and choice,
		 * detail, passenger and contact selection, order submission, then payment method and final
		 * submit.
		 */
		public static final String Train_Search = "Train_Search";
		public static final String Train_Search_Station = "Train_Search_Station"; //车次查询(电话,始发站,目的地)
		public static final String Train_Search_Number = "Train_Search_Number";//车次查询(电话,车次查询)
		public static final String Train_Search_Line = "Train_Search_Line";//车次查询(电话,线路查询)
		public static final String Train_Sort = "Train_Sort";
		public static final String Train_Filter = "Train_Filter";	//车次列表筛选
		public static final String Train_list_choose = "Train_list_choose"; //车次列表点击
		public static final String Train_Order = "Train_Order";	//车次列表购买
		
		public static final String Train_Detail ="Train_Detail"; //车次详情
		
		public static final String Train_Select_Passenger = "Train_Select_Passenger";	//车次订单——常用联系人
		public static final String Train_Select_Contact = "Train_Select_Contact";	//车次订单——乘客
		public static final String Train_Go_Pay ="Train_Go_Pay";	// 车次订单——提交
		
		public static final String Train_Pay_Ali = "Train_Pay_Ali";//车次支付——支付宝	
		public static final String Train_Pay_BestPay = "Train_Pay_BestPay";//车次支付——翼支付
		public static final String Train_Pay_Card = "Train_Pay_Card";//车次支付——充值卡支付	
		public static final String Train_Pay_OnLine = "train_Pay_OnLine";//车次支付——在线支付
		public static final String Train_Go_Pay2 = "Train_Go_Pay2";	// 车次支付——提交
		
		/**
		 * Customer-service call events are split by the page they start from, order or payment, so
		 * each page keeps its own count.
		 */
		public static final String Call_Phone = "Call_Phone";	//订单-拨打客服
		public static final String Dial_Phone = "Dial_Phone";	//支付-拨打客服
		public static final String Check_Save_Contact = "Check_Save_Contact";
		
		/**
		 * Flight status, metro code lookup and airline sharing events; Flight_Order_Call plays the
		 * same role as Call_Phone, but for flight orders.
		 */
		public static final String Flight_Search_Number = "Flight_Search_Number"; //航班号查询
		public static final String Flight_Search_City="Flight_Search_City"; //航班动态-最下面航班查询
		public static final String Flight_Order_Call = "Flight_Order_Call";	//航班订单-拨打客服
		public static final String Flight_Status_Order = "Flight_Status_Order";	//航班动态--订票
		public static final String TrainPoint_Search = "TrainPoint_Search";	//地铁订票二维码查询
		public static final String TravelSky_Share = "TravelSky_Share";	//航空公司-扁平版
		
		/**
		 * Hotel events trace a flow like the train group's: the search variants, the list, detail
		 * reviews, then the online booking steps. The payment outcome ends it, with success and
		 * failure as separate keys.
		 */
		public static final String Hotel_Search = "Hotel_Search";
		public static final String Hotel_Search_Location = "Hotel_Search_Location"; //酒店查询—首页（智能搜索）
		public static final String Hotel_Search_Promo = "Hotel_Search_Promo"; //酒店查询——首页（特惠查询）
		public static final String Hotel_Search_Normal = "Hotel_Search_Normal"; //酒店查询——首页（高级查询）
		public static final String Hotel_Quick_Search = "Hotel_Quick_Search"; //酒店查询——首页区域快速查询(电话)
		public static final String Hotel_Sort = "Hotel_Sort"; //酒店列表排序
		public static final String Hotel_Filter = "Hotel_Filter"; //酒店列表筛选
		public static final String Hotel_Map = "Hotel_Map"; //酒店列表地图
		public static final String Hotel_list_choose = "Hotel_list_choose"; //酒店列表点击
		public static final String Hotel_Order = "Hotel_Order"; //酒店列表预定
		public static final String Hotel_Order_Call = "Hotel_Order_Call"; //酒店电话预定
		public static final String Hotel_Order_OnLine = "Hotel_Order_OnLine"; //酒店在线预定
		public static final String Hotel_Comments = "Hotel_Comments"; //酒店详情——点评 (电话/其他)
		public static final String Hotel_Select_Customer = "Hotel_Select_Customer"; //酒店在线预定——常用联系人(电话)
		public static final String Hotel_Select_Contact = "Hotel_Select_Contact"; //酒店在线预定——选择入住人(电话）
		public static final String Hotel_Submit_Order = "Hotel_Submit_Order"; //酒店在线预定——提交订单(电话）
		public static final String Hotel_Go_Order = "Hotel_Go_Order"; //酒店在线预定——继续预定(电话)
		public static final String Hotel_Order_OK = "Hotel_Order_OK";//酒店在线支付成功
		public static final String Hotel_Order_Fail = "Hotel_Order_Fail";	//酒店在线支付失败
		
		/**
		 * Air ticket events cover one-way and return searches, the list, and phone and online
		 * booking. They also cover payment by method, and separate success and failure keys for
		 * online payment and for phone booking, plus moving the search a day forward or back.
		 */
		public static final String Ticket_Search_Single = "Ticket_Search_Single";	//机票查询——单程(电话)
		public static final String Ticket_Search_Return = "Ticket_Search_Return";	//机票查询——往返(电话)
		public static final String Ticket_Quick_Search = "Ticket_Quick_Search"; //机票查询——快速查询(电话，其他)
		public static final String Ticket_Sort = "Ticket_Sort";	//机票列表——列表排序
		public static final String Ticket_Filter = "Ticket_Filter"; //机票列表——列表筛选
		public static final String Ticket_list_choose = "Ticket_list_choose";	//机票列表——点击机票
		public static final String Ticket_Order = "Ticket_Order";	//机票列表——购买(电话)
		public static final String Ticket_Order_Call = "Ticket_Order_Call";	//机票——电话预定(电话)
		public static final String Ticket_Order_OnLine = "Ticket_Order_OnLine";	//机票——在线预定(电话)
		public static final String Ticket_Select_Passenger = "Ticket_Select_Passenger";//机票——常用联系人（电话）
		public static final String Ticket_Select_Contact = "Ticket_Select_Contact";//机票——选择乘客（电话）
		public static final String Ticket_Go_Pay = "Ticket_Go_Pay";	//机票——提交订单（电话）
		public static final String Ticket_Pay_ALi = "Ticket_Pay_ALi";	//机票在线支付——支付宝（电话）
		public static final String Ticket_Pay_BestPay = "Ticket_Pay_BestPay";	//机票在线支付——翼支付（电话）
		public static final String Ticket_Pay_Card = "Ticket_Pay_Card";	//机票在线支付——充值卡（电话）
		public static final String Ticket_Pay_OnLine = "Ticket_Pay_OnLine";	//机票在线支付——在线支付（电话）
		public static final String Ticket_Pay_Result_OK = "Ticket_Pay_Result_OK";//机票在线支付结果——成功(电话)
		public static final String Ticlet_Order_OK = "Ticlet_Order_OK";	//机票电话预订，预订成功
		public static final String Ticket_Pay_Result_Fail = "Ticket_Pay_Result_Fail";	//机票在线支付结果——失败(电话)
		public static final String Ticlet_Order_Fail = "Ticlet_Order_Fail";	//机票电话预订，预订失败
		public static final String Ticket_NextDay = "Ticket_NextDay";	//机票——下一天(电话)
		public static final String Ticket_PreDay = "Ticket_PreDay";	//机票——上一天(电话)


		/**
		 * High-speed rail events reuse the ticket group's day paging and online payment names
		 * under their own prefix.
		 */
		public static final String Highrail_NextDay = "Highrail_NextDay";	//高铁——下一天(电话)
		public static final String Highrail_PreDay = "Highrail_PreDay";	//高铁——上一天(电话)
		public static final String Highrail_Pay_OnLine = "Highrail_Pay_OnLine";	//高铁在线支付——在线支付(电话)
	}

	public static void ActivityOnResume(Context context){
		MobclickAgent.onResume(context);                      	
		StatApi.ActivityOnResume(context);
	}
	public static void ActivityOnPause(Context context){
		MobclickAgent.onPause(context);
		StatApi.ActivityOnPause(context);
	}
	/**
	 * Sends the key to both backends; onEvent_SL or onEvent_Mob count an event in only one of
	 * them.
	 */
	public static void onEvent(Context context,String key){
		MobclickAgent.onEvent(context, key);		//友盟统计
		StatApi.onEvent(context,key);
	}
	public static void onEvent_SL(Context context,String key){
		StatApi.onEvent(context,key);
	}
	public static void onEvent_Mob(Context context,String key){
		MobclickAgent.onEvent(context, key);		//友盟统计
	}
	/**
	 * Passes the user id to StatApi only; autoLogin in LoginUtil calls StatApi.setMuid directly
	 * with the logged-in muid instead of going through here.
	 */
	public static void setMuid(String muid){
		StatApi.setMuid(muid);
	}
	public static void init(Context context){
		StatApi.init(context);
	}
	
	public static void exit(Context context){
		StatApi.exit(context);
	}
	public static String getValue(String key){
		return StatApi.getValue(key);
	}
}
