/*
 * Reports app usage to a statistics endpoint: activity enter and exit events, custom events and
 * stored traffic totals. The public hooks first check the STAT_FLAG switch in the manifest
 * meta-data, then start a background thread that fills an ActionInfo and passes it to stat, which
 * adds device, app-version and meta-data fields, turns them into JSON in the statlog parameter and
 * posts it. The timing and page-flow state (resume and pause timestamps, launchFlag, lastActivity)
 * is static and shared by all activities, so ActivityOnResume and ActivityOnPause are expected in
 * lifecycle order from each activity. A delayed STOP_MONITOR message pauses traffic monitoring 20
 * seconds after a pause unless a later resume cancels it, and init starts monitoring and sends the
 * stored traffic totals when monitoring is not already running.
 */
package com.welnelio.statapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StatApi {

	private static final String statUrl = "http://stat.example/service/stat/log.do?method=statlog";
	
	/**我们记录activity onresume的时间。
	 * 在activity onresume的时候，我们记录该时间*/
	private static long resumeTimeStamp = 0;
	
	
	/**我们记录activity onPause的时间。
	 * 在activity onPause的时候，我们记录该时间*/
	private static long pauseTimeStamp = 0;
			
	/**是否是刚启动的标记，影响报活接口的数据上报*/
	private static String launchFlag = "1";
	
	/**
	 * Message code used both to schedule the delayed monitor pause and to cancel it;
	 * removeMessages in ActivityOnResume matches on this same value.
	 */
	private static final int STOP_MONITOR = 0;
	
	/**用户播报流量数据用的*/
	private static final String PREFS_TS = "TS";
	
	/**记录上一次 onResume/onPause 的 Activity 名称，作为下一次进入事件的来源页面上报*/
	private static String lastActivity = null;
	
	/**用户唯一标识
	 * 第三方代码需调用setMuid方法进行设置
	 * */
	private static String muid = "";
	
	
	/**
	 * 统一回调处理
	 * 
	 * */
    private static Handler handler = new Handler() {

    	@Override  
        public void handleMessage(Message msg) {
            // Only STOP_MONITOR does any work: msg.obj carries the Context that ActivityOnPause
            // attached, and it is cast back to pause traffic monitoring.
            switch (msg.what) {
            	case STOP_MONITOR : 
            		Context ctx = (Context)msg.obj;
            		NetTrafficMonitor.PauseMonitor(ctx);
            		break;
            	default:
            		break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**Activity onResume的方法调用*/
    public static void ActivityOnResume(final Context context){
    	
    	// When STAT_FLAG is false, the method returns before cancelling any pending stop, so
    	// monitoring is neither resumed nor reported.
    	if (!isStatOn(context)){
    		return;
    	}
    	
    	//如果20秒内，启动过Activity，则需要移除20秒后的自动停止监控的事件
    	handler.removeMessages(STOP_MONITOR);
    	
    	// Monitoring resumes even when offline; only the enter report below depends on the
    	// network.
    	NetTrafficMonitor.ResumeMonitor(context);
    	
        
    	if (!Tools.isNetworkAvailable(context)){
    		return;
    	}
    	
    	// The report runs on its own thread because stat makes a blocking HTTP request.
    	new Thread(new Runnable() {
			@Override
			public void run() {
		        ActionInfo actInfo = new ActionInfo();
		        
		        actInfo.actionContent = context.getClass().getSimpleName();
		        actInfo.actionType = ActionInfo.ACTION_TYPE_ENTER;
		        
		        //当前的Activity是用户最上层看到的那个
		        ActivityManager manager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		        
		        //当前页面的显示的activity
		        String display = manager.getRunningTasks(1).get(0).baseActivity.getShortClassName().substring(1);
		        
		        // display drops the first character of the task's base activity short class name,
		        // so ".MainActivity" becomes "MainActivity" and equals getSimpleName when this
		        // activity is the task root. The resume time is kept so ActivityOnPause can
		        // compute how long the page stayed visible.
		        resumeTimeStamp = new Date().getTime();
		        
		        
		        // pauseTimeStamp stays 0 until the first pause, so the first resume keeps
		        // launchFlag at its initial "1".
		        if (pauseTimeStamp > 0){//说明已经启动过
		        	long duration = new Date().getTime() - pauseTimeStamp;
		        	
		        	// The gap since the last pause picks the case: 25000 ms is a relaunch; 1000 ms
		        	// back on the root activity is also a relaunch; 1000 ms on another activity is
		        	// a page switch with flag "0"; 300 ms sets flag "0" but keeps lastActivity, so
		        	// the paused page is still reported as the previous one.
		        	if (duration > 20 * 1000 || (duration > 400 && actInfo.actionContent.equals(display))){
		        		//如果时间间隔大于20秒，或者回到的是任务的根Activity，则视为重新启动
		        		launchFlag = "1";
		        		lastActivity = null;
		        	}else if (duration <= 20 * 1000 && duration > 400){ //如果大于400毫秒，不超过20秒，那么是用户从某个Activity跳转到另外一个Activity了
		        		launchFlag = "0";
		        		lastActivity = null;
		        	}else{
		        		launchFlag = "0";
		        	}
		        }
		        
		        // Both branches for gaps above 400 ms clear lastActivity, so statPrevious is null
		        // in those cases.
		        actInfo.statPrevious = lastActivity;
		        
		        lastActivity = actInfo.actionContent;
		        
		        
		        stat(context, actInfo);
		        
			}
		}).start();
    	
    	
    	
    }
    
    /**Activity onPause的方法调用*/
    public static void ActivityOnPause(final Context context){
    	
    	if (!isStatOn(context)){
    		return;
    	}
    	
    	
    	// The exit report is sent only when online, but the delayed stop below is scheduled either
    	// way.
    	if (Tools.isNetworkAvailable(context)){
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
			        ActionInfo actInfo = new ActionInfo();
			        
			        actInfo.actionContent = context.getClass().getSimpleName();
			        actInfo.actionType = ActionInfo.ACTION_TYPE_EXIT;
			        
			        // Duration is whole seconds since the last resume, truncated, so 2999 ms gives
			        // "2"; with no resume yet the field keeps ActionInfo's default.
			        if (resumeTimeStamp > 0){
			        	actInfo.statDuration = "" +
			        			(new Date().getTime() - resumeTimeStamp) / 1000 ;
			        }
			        
			        // The pause time feeds the gap check in ActivityOnResume, and this activity's
			        // name becomes the candidate previous page for the next enter event.
			        pauseTimeStamp = new Date().getTime();
			        
			        lastActivity = actInfo.actionContent; 
			        
			        stat(context, actInfo);
				}
    		}).start();
    	}
    	
        
        //为了防止无界面耗流量，在用户最后一个Activity onPause方法20秒后，自动停止统计
        Message msg = new Message();
        
        msg.what = STOP_MONITOR;
        
        // The message holds this Context until it is handled or removed by the next resume.
        msg.obj = context;
        
        // 20 * 1000 = 20000 ms; a resume within that window removes the message, so monitoring
        // keeps running across page switches.
        handler.sendMessageDelayed(msg, 20 * 1000);
        
    }
    
    
    /**onEvent方法的调用接口*/
    public static void onEvent(final Context context, final String event){
    	
    	if (!isStatOn(context)){
    		return ;
    	}
    	// Custom events are dropped, not queued, when statistics are off or no network is
    	// available.
    	if (!Tools.isNetworkAvailable(context)){
    		return;
    	}
    	
    	new Thread(new Runnable() {
			@Override
			public void run() {
		        ActionInfo actInfo = new ActionInfo();
		        
		        actInfo.actionContent = event;
		        actInfo.actionType = ActionInfo.ACTION_TYPE_EVENT;
		        
		        stat(context, actInfo);
			}
		}).start();
        
    }
    
    /**
     * 数据上报处理
     * */
    private static String stat(final Context context,final ActionInfo actInfo){
    	// Defaults when the meta-data cannot be read: agent "0" and product id null. Bundle.getInt
    	// returns 0 for a missing STAT_AGENT key, so agent is also "0" then.
    	String agent = "0";
    	String statClassId = null;
    	try {
    		PackageManager pk = context.getPackageManager();
    		
    		if (pk != null) {
    			Bundle bundle = pk.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    			if (bundle != null){
    				agent = String.valueOf(bundle.getInt("STAT_AGENT"));
    				statClassId = bundle.getString("STAT_PRODUCT_ID");
    			}
    			
    		}
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	
    	Map<String, String> vals = new HashMap<String, String>();
		
		vals.put("statPlatform", "0");
		vals.put("statUserId", PhoneUtil.getImsi(context));
		vals.put("statClassid", statClassId);
		vals.put("statPhonetype", PhoneUtil.getModel());
		vals.put("statDeviceId", PhoneUtil.getEsn(context));
		vals.put("muid", muid);
		
		String version = "";
		
		{
			PackageManager pk = context.getPackageManager();

			if (pk != null) {
				try {
					PackageInfo pi = pk.getPackageInfo(context.getPackageName(), 0);
					
					// Concatenating with "" turns a null versionName into the text "null".
					version = pi.versionName + "";
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		vals.put("statVersion", version);
		vals.put("osVersion", PhoneUtil.getOsRelease());
		vals.put("statAgent", agent);
		vals.put("statNetType", PhoneUtil.getNetworkType(context));
		vals.put("statISP", PhoneUtil.getNetworkOperator(context));
		
		vals.put("actionContent", actInfo.actionContent);
		vals.put("actionType", actInfo.actionType);
		
		vals.put("statPrevious", actInfo.statPrevious);
		vals.put("statDuration", actInfo.statDuration);
		
		// launchFlag goes only with enter events; it is the static value set by the
		// ActivityOnResume thread just before this call.
		if (ActionInfo.ACTION_TYPE_ENTER.equals(actInfo.actionType)){
			vals.put("launchFlag", launchFlag);
		}
		
		
		HashMap<String,String> params = new HashMap<String, String>();
		
		// The whole map is sent as one JSON string in the statlog form parameter.
		params.put("statlog", getJSON(vals).toString());
		String result = null;
		try {
			result = MyHttpHelper.doRequestForString(statUrl, 0, params);
			
			// The method returns null both for an empty reply and for any exception during the
			// request.
			if (result == null || "".equals(result)) {
				result = null;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			result = null;
		}
		
		return result;
    	
    }
    
    
    
    /**
     * Copies each entry into a JSONObject; JSONObject.put removes the key for a null value, so
     * null fields such as statClassid or statPrevious are absent from the payload.
     */
    private static JSONObject getJSON(Map<String, String> map) {
    	JSONObject holder = new JSONObject();
    	
    	Set<Entry<String, String>> set = map.entrySet();

    	for (Entry<String, String> entry : set) {
    		try {
    			holder.put(entry.getKey(), entry.getValue());
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}

    	return holder;
    }
    
    /**
     * Reads STAT_FLAG from the application's meta-data and defaults to true when the key, the
     * bundle or the package lookup is missing.
     */
    private static boolean isStatOn(Context context){
    	//默认为开启
    	boolean on = true;
    	
    	try {
    		PackageManager pk = context.getPackageManager();
    		
    		Bundle bundle = pk.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    		
    		if (bundle != null){
    			on = bundle.getBoolean("STAT_FLAG", true);
    		}
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	

    	return on;
    }
    
    /**
     * 设置用户唯一标识
     * 
     */
    public static void setMuid(String mid){
    	// Every later report reads this value; until it is set, reports carry an empty muid.
    	muid = mid;
    }

    /**
     * 流量统计初始化
     * 
     */    
	public static void init(final Context context){
		
		if (!isStatOn(context)){
			return;
		}
		
		// Calls to init made while monitoring is active neither restart it nor send another
		// traffic report.
		if (!NetTrafficMonitor.isMonitor()){
			//开启流量监控
			NetTrafficMonitor.StartMonitor(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					statTF(context);
				}
			}).start();
		}
	}
	
	/**
     * 流量统计-成员释放
     * 
     */  
	public static void exit(Context context){
		if (!isStatOn(context)){
			return;
		}
		
		// Ends monitoring, whereas the 20-second STOP_MONITOR path only pauses it.
		NetTrafficMonitor.EndMonitor(context);
	}
    
		
	/**
	 * 流量统计上报数据
	 *
	 */
	private static String statTF(final Context context){
    	String agent = "0";
    	String statClassId = null;
    	try {
    		PackageManager pk = context.getPackageManager();
    			Bundle bundle = pk.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    			if (bundle != null){
    				agent = String.valueOf(bundle.getInt("STAT_AGENT"));
    				statClassId = bundle.getString("STAT_PRODUCT_ID");
    			}
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	
    	// Same base fields as stat, without action fields; the traffic totals stored in the TS
    	// preferences are added below.
    	Map<String, String> vals = new HashMap<String, String>();
		vals.put("statPlatform", "0");
		vals.put("statUserId", PhoneUtil.getImsi(context));
		vals.put("statClassid", statClassId);
		vals.put("statPhonetype", PhoneUtil.getModel());
		vals.put("statDeviceId", PhoneUtil.getEsn(context));
		vals.put("muid", muid);
		
		String version = "";
			PackageManager pk = context.getPackageManager();
				try {
					PackageInfo pi = pk.getPackageInfo(context.getPackageName(), 0);
					version = pi.versionName + "";
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			
		vals.put("statVersion", version);
		vals.put("osVersion", PhoneUtil.getOsRelease());
		vals.put("statAgent", agent);
		vals.put("statNetType", PhoneUtil.getNetworkType(context));
		vals.put("statISP", PhoneUtil.getNetworkOperator(context));

		
		SharedPreferences sharedPrf = context.getSharedPreferences(PREFS_TS, Context.MODE_PRIVATE);
		// Counters are stored as strings; missing byte counters default to "0.00" and consumeTime
		// to "1".
		vals.put("consumeDownBytes", String.valueOf(sharedPrf.getString("gprsDown", "0.00")));
		vals.put("consumeUpBytes", String.valueOf(sharedPrf.getString("gprsUp", "0.00")));
		vals.put("consumeDownBytesWifi", String.valueOf(sharedPrf.getString("wifiDown", "0.00")));
		vals.put("consumeUpBytesWifi", String.valueOf(sharedPrf.getString("wifiUp", "0.00")));
		vals.put("consumeTime", String.valueOf(sharedPrf.getString("consumeTime", "1")));
		
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("statlog", getJSON(vals).toString());
		String result = null;
		try {
			// The counters are reset and committed before the request, so the totals read above
			// are reported at most once, whether or not the send succeeds.
			Editor editor = sharedPrf.edit();
			editor.putString("gprsDown", "0.00");
			editor.putString("gprsUp", "0.00");
			editor.putString("wifiDown", "0.00");
			editor.putString("wifiUp", "0.00");
			editor.putString("consumeTime", "1");
			editor.commit();
			result = MyHttpHelper.doRequestForString(statUrl, 0, params);
			if (result == null || "".equals(result)) {
				result = null;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			result = null;
		}
		return result;
	}
	
	/*************************** 工具类集中调用****************************/
	public static String getValue(String val){
		// Null, "", "null" and "NULL" give ""; anything else is trimmed, so "  a " becomes "a" and
		// "   " becomes "".
		if(val==null){
			return ""; 
		}else if(!"".equals(val)&&!"null".equals(val)&&!"NULL".equals(val)){
			return val.trim();
		}else{
			return "";
		}
	}
}
