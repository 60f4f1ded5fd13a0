/*
 * Shared constants: intent actions, intent and preference keys, database file names, request
 * codes, dialog ids and update modes. It also holds two helpers that check Build.MODEL against
 * fixed model lists. getScreenOrientation returns portrait unless the current model appears in one
 * of its lists, and isUnsupportPhone reports whether the model is in the unsupported list. The ids
 * 1500 to 1503 are the cases BaseController.onCreateDialog builds, and UPDATE_AUTO and
 * UPDATE_MANUAL are the modes CheckUpdate.startUpdate accepts.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;

public class Constant {
	/** 系统依赖包名 */
	public static final String PACKAGE_NAME = "com.welnelio.hall";
	public static final String ACTION_LOGIN = "com.welnelio.passport.login";
	public static final String ACTION_REGISTER = "com.welnelio.passport.register";
	public static final String ACTION_USERCENTER = "com.welnelio.passport.usercenter";
	public static final String ACTION_ADDRESSLIST = "com.welnelio.passport.address";
	// 登陆模块内跳转用Action判断
	public static final String ACTION_MODEl = "action_model";
	// 标题
	public static final String CONTACT_TITLE = "contact_title";
	/**
	 * Intent extra keys that travel between the login and contact screens.
	 */
	public static final String SELECTED_DATA = "selected_data";
	
	public static final String ACTION_CONTACTLIST = "com.welnelio.passport.contact";
	/* ADD OR DELETE OR MODIFY ACTION FLAG ADD:"0",MODIFY:"1",DELETE:"2" */
	public static final String ACTION_ADD = "0";
	public static final String ACTION_MODIFY = "1";
	public static final String ACTION_DELETE = "2";
	
	//联系人选择开始activity标记
	public static final int CONTACT_ACTION_VIEW_INDEX = 1600;
	//联系人选择开始activity标记
	public static final int CONTACT_ACTION_SINGLE_PICK_INDEX = 1601;
	//联系人多选开始activity标记
	public static final int CONTACT_ACTION_MULTI_PICK_INDEX = 1602;

	//地址选择开始activity标记
	public static final int ADDRESS_ACTION_VIEW_INDEX = 1603;
	//地址选择开始activity标记
	public static final int ADDRESS_ACTION_PICK_INDEX = 1604;
	
	/**
	 * The database names are bare file names; the code that opens them is not part of this class.
	 */
	public static final String ACTION_PLUGIN_ORDER = "com.welnelio.plugin.order";
	
	/** 数据库版本号 */
	public static final String INIT_DB_VERSION = "com.welnelio.shareModule.comm.dbversion";

	/** 电话选择器互换数据Key值 */
	public static final String TARGET_DATA = "com.welnelio.shareModule.comm.targetData";
	/** Option Menu中About信息反馈 */
	public static final String ABOUT_US_DESC = "com.welnelio.shareModule.comm.aboutUsDesc";
	/**
	 * 最新数据库文件
	 */
	public static final String DATABASE_LOC = "welnelio_commonmodule_loc.db";
	public static final String DATABASE_FLIGHT_STATION = "travelsky.db";
	public static final String DATABASE_TRAIN_STATION = "highrail.db";
	public static final String DATABASE_TAKE_POINT = "takepoint.db";

	public static final String HELP_VERSION = "com.welnelio.shareModule.comm.helpversion";
	public static final String HELP_LAUNCHER = "com.welnelio.shareModule.comm.isLauncher";

	public static final String TAG = "CommonModule";

	/** 发现信息完整性类型：完整 */
	public final static int GET_ALL_DATA = 0;
	/** 发现信息完整性类型：仅跟LauncherActivity附近的位置触发 */
	public final static int GET_DEFAULT_DATA = 1;

	/**
	 * 登陆提示语，没有登陆指定操作时显示
	 */
	public static final String LOGIN_NOTICE = "com.welnelio.shareModule.comm.loginNotice";
	public static final String LOGIN_SKIP = "com.welnelio.shareModule.comm.loginSkip";
	public static final String LOGIN_SKIP_STR = "com.welnelio.shareModule.comm.loginSkipStr";
	public static final String LOGIN_NOTE = "com.welnelio.shareModule.comm.noteStr";
	/**
	 * 跳转到遵循接口的模块的ClassName，packageName集合
	 */
	public static final String TARGET_PACKAGE_NAME = "com.welnelio.shareModule.comm.targerPackageName";
	public static final String TARGET_CLASS_NAME = "com.welnelio.shareModule.comm.targetClassName";

	// 无网络连接
	public static final int NETWORKUNAVAILABLE = 1501;
	// 找不到相关数据
	public static final int NODATA = 1502;
	// 退出程序
	public static final int EXITAPP = 1503;
	// 版本升级Flag
	public static final int UPGRADE = 1504;
	// 连接超时
	public static final int NETWORKTIMEOUT = 1505;
	// 未知错误
	public static final int UNKNOWERROR = 1500;

	public static final String TARGET_PACKAGE_NAME_EX = "com.welnelio.shareModule.comm.targerPackageNameEx";
	public static final String TARGET_CLASS_NAME_EX = "com.welnelio.shareModule.comm.targetClassNameEx";
	public static final String INTENT_GPS_X = "Constant.intent.gpsX";
	public static final String INTENT_GPS_Y = "Constant.intent.gpsY";
	public static final String INTENT_NAME = "Constant.intent.name";

	// 自动更新
	public static final int UPDATE_AUTO = 0;
	// 手动更新
	public static final int UPDATE_MANUAL = 1;

	/**
	 * Both lists are empty, so their loops below never match; only SCREEN_PORTRAIT_LANDSCAPE_ALL
	 * has an entry.
	 */
	private static final String[] SCREEN_LANDSCAPE_ONLY = {};
	private static final String[] SCREEN_PORTRAIT_ONLY = {};
	/** 允许横竖屏切换的机型 */
	private static final String[] SCREEN_PORTRAIT_LANDSCAPE_ALL = {"XT883"};

	public static int getScreenOrientation(Activity context) {
		// 得到屏幕宽
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Portrait is the result for every model not listed.
		int result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		for (String model : SCREEN_LANDSCAPE_ONLY) {
			// Both sides are upper-cased, so the match ignores case but must cover the whole model
			// string.
			if (model.toUpperCase().equals(android.os.Build.MODEL.toUpperCase())) {
				result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		}

		for (String model : SCREEN_PORTRAIT_ONLY) {
			if (model.toUpperCase().equals(android.os.Build.MODEL.toUpperCase())) {
				result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
		}

		// This loop runs last, so a model listed here gets UNSPECIFIED (free rotation) even if an
		// earlier list also names it. For example, Build.MODEL "xt883" matches "XT883" after
		// upper-casing.
		for (String model : SCREEN_PORTRAIT_LANDSCAPE_ALL) {
			if (model.toUpperCase().equals(android.os.Build.MODEL.toUpperCase())){
				result = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
				break;
			}
		}

		return result;
	}
	
	/** 不支持的机型 */
	private static final String[] UNSUPPORT_PHONE = new String[] { "PM700-c3", "Android for Telechips TCC8900 Evaluation Board"};
	/**
	 * 判断机型是否不支持
	 * @return	true：不支持此机型
	 */
	public static boolean isUnsupportPhone() {
		// Only a full-name match counts, with case ignored; a partial model name returns false.
		boolean result = false;
		for (String model : UNSUPPORT_PHONE) {
			if (model.toUpperCase().equals(android.os.Build.MODEL.toUpperCase())) {
				result = true;
				break;
			}
		}
		return result;
	}
}
