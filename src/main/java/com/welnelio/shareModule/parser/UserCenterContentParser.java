/*
 * Parses the user-centre menu reply into a DataSet of UserCenterItemInfo entries. It copies
 * result, description and spid, then builds one item per object in userCenterBoxList. When that
 * array is present, the fixed train-ticket order entry built by getHighRailOrder is always
 * appended after the server items.
 */
package com.welnelio.shareModule.parser;

import com.welnelio.shareModule.entities.DataSet;
import com.welnelio.shareModule.entities.UserCenterItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterContentParser {
public static DataSet<UserCenterItemInfo> parseUserCenterItemList(String json) throws JSONException {
		
		DataSet<UserCenterItemInfo> ds = new DataSet<UserCenterItemInfo>();
		
		// A null or empty string returns an empty DataSet. Otherwise description and spid are read
		// with getString, so a reply missing either throws JSONException, while a missing result
		// just gives an empty string.
		if (json != null&&!json.equals("")) {
			JSONObject jo = new JSONObject(json);
			ds.setResultCode(jo.optString("result"));
			ds.setDesc(jo.getString("description"));
			ds.setSpid(jo.getString("spid"));
			
			if (jo.has("userCenterBoxList")) {
				JSONArray ja = jo.optJSONArray("userCenterBoxList");
				if(ja != null){
					List<UserCenterItemInfo> userCenterItemList = new ArrayList<UserCenterItemInfo>();
					for (int i = 0; i < ja.length(); i++) {
						// Array elements that are not objects come back null from optJSONObject
						// and are skipped rather than failing the parse.
						JSONObject j = ja.optJSONObject(i);
						if(j != null){
							UserCenterItemInfo uciInfo = new UserCenterItemInfo();
							uciInfo.setActionName(j.optString("actionName"));
							uciInfo.setEngName(j.optString("engName"));
							uciInfo.setLevel(j.optString("level"));
							uciInfo.setMenuCode(j.optString("menuCode"));
							uciInfo.setMenuId(j.optString("menuId"));
							uciInfo.setName(j.optString("name"));
							uciInfo.setOrder(j.optString("order"));
							uciInfo.setPackageName(j.optString("packageName"));
							uciInfo.setParentId(j.optString("parentId"));
							uciInfo.setType(j.optString("type"));
							userCenterItemList.add(uciInfo);
						}
					}
					// Added after the loop, so the fixed entry is last, and is the only entry when
					// the array is empty.
					userCenterItemList.add(getHighRailOrder());
					ds.setList(userCenterItemList);
				}
			}			
		}
		return ds;
	}
	private static UserCenterItemInfo getHighRailOrder(){
		UserCenterItemInfo uciInfo = new UserCenterItemInfo();
		uciInfo.setActionName("com.welnelio.plugin.highrail.order");
		uciInfo.setEngName("");
		uciInfo.setLevel("2");
		uciInfo.setMenuCode("商旅-订单管理--火车票订单");
		uciInfo.setMenuId("23");
		uciInfo.setName("火车票订单");
		uciInfo.setOrder("10");
		uciInfo.setPackageName("mypackage");
		uciInfo.setParentId("6");
		uciInfo.setType("2");
		return uciInfo;
	}
}
