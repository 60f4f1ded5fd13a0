/*
 * Fetches app recommendation and ad lists from a remote web service and turns the JSON replies
 * into model objects. Each call starts from the common request fields returned by
 * NetHttpHead.toMap, adds its own body parameters, posts them through
 * MyHttpHelper.doRequestForString and parses the returned text. The four ad methods are identical
 * except for the adId they send (4, 6, 9 and 8), and every method treats only a code of "0" as
 * success. Errors in the reply are reported through the return value, not by exceptions, so
 * callers must check for null.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.model.AdInfo;
import com.welnelio.travelsky.model.EBestAppShare;
import com.welnelio.travelsky.model.EBestAppShareResult;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.http.NetHttpHead;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonAccessor {
	/**
	 * 获取精品应用列表
	 */
	public static EBestAppShareResult GetBestAppList(Context mcontext,int page,int rows,String categ,String orderBy) {
		
		NetHttpHead head = new NetHttpHead();
		// The common request fields come first, so the puts below replace any entry with the same
		// key.
		HashMap<String, String> bodyParams = head.toMap(mcontext);
		
		// page and rows are sent as decimal strings: page 2 with rows 10 becomes "2" and "10".
		// categ and orderBy go in unchanged, including null.
		bodyParams.put("phoneType", "android");
		bodyParams.put("page", String.valueOf(page));
		bodyParams.put("rows", String.valueOf(rows));
		bodyParams.put("categ", categ);
		bodyParams.put("orderBy", orderBy);
		
		// Stays null when the reply is null or empty, or when parsing fails before the result
		// object is made.
		EBestAppShareResult result = null;
		try {
			String url = "http://api.travel.example:8118/sl/ws/bestapp/list";
			String buffer = MyHttpHelper.doRequestForString(mcontext, url, 0, bodyParams);
			
			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new EBestAppShareResult();
				result.code = StringUtil.parseString(jsonObject.optString("code"));
				result.msg = StringUtil.parseString(jsonObject.optString("msg"));
				// On any code other than "0", the result carries only code and msg, and appList is
				// not assigned here.
				if (result.code == null || !result.code.equals("0")) {// 请求错误
					return result;
				}

				result.appList = new ArrayList<EBestAppShare>();
				// 解析返回值，放到对象中
				JSONArray appList = new JSONArray(StringUtil.parseString(jsonObject.optString("bestapps")));
				
				// bestapps is read with optString and parsed again, so it may arrive either as a
				// JSON array or as a string holding one. A parse error there, or a non-object
				// element, jumps to the catch.
				for(int j = 0;j < appList.length();j++){
					JSONObject jso = appList.getJSONObject(j);
					EBestAppShare appShare = new EBestAppShare();
					// Some reply keys differ from the setter names: appDesc feeds the description,
					// categ the category, icoUrl the icon URL and updated the update date.
					appShare.setAppName(jso.optString("appName"));
					appShare.setAppDescript(jso.optString("appDesc"));
					appShare.setAuthor(jso.optString("author"));
					appShare.setCategory(jso.optString("categ"));
					appShare.setDownloadNum(jso.optString("downloadNum"));
					appShare.setDownloadUrl(jso.optString("downloadUrl"));
					appShare.setFileSize(jso.optString("fileSize"));
					appShare.setIconUrl(jso.optString("icoUrl"));
					appShare.setId(jso.optString("id"));
					appShare.setOrderBy(jso.optString("orderBy"));
					appShare.setPhoneType(jso.optString("phoneType"));
					appShare.setStatus(jso.optString("status"));
					appShare.setSystemVersion(jso.optString("systemVersion"));
					appShare.setUpdatedDate(jso.optString("updated"));
					appShare.setVersion(jso.optString("version"));
					appShare.setWapUrl(jso.optString("wapUrl"));
					
					result.appList.add(appShare);
				}
				
			}
		} catch (Exception e) {
		}
		// Every exception in the try block is swallowed, so a non-null result may still hold a
		// partly filled appList.
		return result;
	}

    /**
     * Requests the ads for adId 4 and returns them in reply order. Returns null when the reply is
     * null or empty, its code is not "0", or the JSON cannot be parsed. Returns an empty list when
     * the code is "0" but context is missing or empty.
     */
    public static ArrayList<AdInfo> getAdList(Context context) {

        ArrayList<AdInfo> ret = null;
        String jsonString = null;
        // 请求url
        String url = "http://api.travel.example:8118/sl/ws/ad/list";

        // 请求body参数
        HashMap<String, String> bodyParams = null;
        // If building the request fields fails, the error is only logged and bodyParams may be
        // left null; the request below is still sent with it.
        try {
            NetHttpHead head = new NetHttpHead();
            bodyParams = head.toMap(context);
            bodyParams.put("adId", "4");
        } catch (Exception e) {
            Log.d("ERROR", "CommonAccessor_getAdList(context) " + e);
        }

        jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);

        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject result = new JSONObject(jsonString);
                if (result != null) {
                    // optString gives "" for a missing code, so a reply without one fails this
                    // check and ret stays null.
                    String resultcode = result.optString("code");
                    if (resultcode != null && resultcode.equals("0")) {
                        ret = new ArrayList<AdInfo>();
                        // optJSONArray returns null when context is absent or not an array, which
                        // leaves ret empty rather than null.
                        JSONArray contextJSON = result.optJSONArray("context");
                        if (contextJSON != null && contextJSON.length() > 0) {
                            // Items keep the order of the context array. Each field read with
                            // optString becomes "" when missing, not null.
                            for (int i = 0; i < contextJSON.length(); i++) {
                                JSONObject itemJSON = contextJSON.getJSONObject(i);
                                AdInfo item = new AdInfo();
                                item.id = itemJSON.optString("id");
                                item.title = itemJSON.optString("title");
                                item.type = itemJSON.optString("type");
                                item.picUrl = itemJSON.optString("picUrl");
                                item.clickUrl = itemJSON.optString("clickUrl");

                                ret.add(item);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed item drops the items already collected, and the method returns null
                // instead of a partial list.
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Same request and parsing as getAdList, but for adId 6; the null and empty-list cases are the
     * same.
     */
    public static ArrayList<AdInfo> getAdList_New(Context context) {

        ArrayList<AdInfo> ret = null;
        String jsonString = null;
        // 请求url
        String url = "http://api.travel.example:8118/sl/ws/ad/list";
        // 请求body参数
        HashMap<String, String> bodyParams = null;
        try {
            NetHttpHead head = new NetHttpHead();
            bodyParams = head.toMap(context);
            bodyParams.put("adId", "6");
        } catch (Exception e) {
            Log.d("ERROR", "CommonAccessor_getAdList(context) " + e);
        }

        jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);

        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject result = new JSONObject(jsonString);
                if (result != null) {
                    String resultcode = result.optString("code");
                    if (resultcode != null && resultcode.equals("0")) {
                        ret = new ArrayList<AdInfo>();
                        JSONArray contextJSON = result.optJSONArray("context");
                        if (contextJSON != null && contextJSON.length() > 0) {
                            for (int i = 0; i < contextJSON.length(); i++) {
                                JSONObject itemJSON = contextJSON.getJSONObject(i);
                                AdInfo item = new AdInfo();
                                item.id = itemJSON.optString("id");
                                item.title = itemJSON.optString("title");
                                item.type = itemJSON.optString("type");
                                item.picUrl = itemJSON.optString("picUrl");
                                item.clickUrl = itemJSON.optString("clickUrl");

                                ret.add(item);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Same flow as getAdList with adId 9: null on a failed or unparsable reply, an empty list when
     * context has no items.
     */
    public static ArrayList<AdInfo> getAdList_New2(Context context) {

        ArrayList<AdInfo> ret = null;
        String jsonString = null;
        // 请求url
        String url = "http://api.travel.example:8118/sl/ws/ad/list";
        // 请求body参数
        HashMap<String, String> bodyParams = null;
        try {
            NetHttpHead head = new NetHttpHead();
            bodyParams = head.toMap(context);
            bodyParams.put("adId", "9");
        } catch (Exception e) {
            Log.d("ERROR", "CommonAccessor_getAdList(context) " + e);
        }

        jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);

        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject result = new JSONObject(jsonString);
                if (result != null) {
                    String resultcode = result.optString("code");
                    if (resultcode != null && resultcode.equals("0")) {
                        ret = new ArrayList<AdInfo>();
                        JSONArray contextJSON = result.optJSONArray("context");
                        if (contextJSON != null && contextJSON.length() > 0) {
                            for (int i = 0; i < contextJSON.length(); i++) {
                                JSONObject itemJSON = contextJSON.getJSONObject(i);
                                AdInfo item = new AdInfo();
                                item.id = itemJSON.optString("id");
                                item.title = itemJSON.optString("title");
                                item.type = itemJSON.optString("type");
                                item.picUrl = itemJSON.optString("picUrl");
                                item.clickUrl = itemJSON.optString("clickUrl");

                                ret.add(item);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Same flow as getAdList with adId 8: null on a failed or unparsable reply, an empty list when
     * context has no items.
     */
    public static ArrayList<AdInfo> getAdList_New3(Context context) {

        ArrayList<AdInfo> ret = null;
        String jsonString = null;
        // 请求url
        String url = "http://api.travel.example:8118/sl/ws/ad/list";
        // 请求body参数
        HashMap<String, String> bodyParams = null;
        try {
            NetHttpHead head = new NetHttpHead();
            bodyParams = head.toMap(context);
            bodyParams.put("adId", "8");
        } catch (Exception e) {
            Log.d("ERROR", "CommonAccessor_getAdList(context) " + e);
        }

        jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);

        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject result = new JSONObject(jsonString);
                if (result != null) {
                    String resultcode = result.optString("code");
                    if (resultcode != null && resultcode.equals("0")) {
                        ret = new ArrayList<AdInfo>();
                        JSONArray contextJSON = result.optJSONArray("context");
                        if (contextJSON != null && contextJSON.length() > 0) {
                            for (int i = 0; i < contextJSON.length(); i++) {
                                JSONObject itemJSON = contextJSON.getJSONObject(i);
                                AdInfo item = new AdInfo();
                                item.id = itemJSON.optString("id");
                                item.title = itemJSON.optString("title");
                                item.type = itemJSON.optString("type");
                                item.picUrl = itemJSON.optString("picUrl");
                                item.clickUrl = itemJSON.optString("clickUrl");

                                ret.add(item);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

}
