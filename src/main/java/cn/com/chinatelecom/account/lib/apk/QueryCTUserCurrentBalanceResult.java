/*
 * Parses a balance reply, keeping the raw items array and building BalanceInfo objects from it.
 * Unlike result, serviceResultCode and totalBalanceAvailable are read as strings.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCTUserCurrentBalanceResult implements Serializable {
	private static final long serialVersionUID = 8074449972638095703L;

	public int result;
	public String msg;
	public String paraFieldResult;
	public String serviceResultCode;
	public String totalBalanceAvailable;
	public JSONArray items;
	
	private List list;
	
	public void parse(JSONObject json) {
		result = json.optInt("result");
		msg = json.optString("msg");
		paraFieldResult = json.optString("paraFieldResult");
		serviceResultCode = json.optString("serviceResultCode");
		totalBalanceAvailable = json.optString("totalBalanceAvailable");
		items = json.optJSONArray("items");
		// getBalanceInfos is public and builds a new list from items on every call.
		list = getBalanceInfos();

	}

	public List getBalanceInfos() {
		List list = new ArrayList();
		// A missing or empty items array gives an empty list rather than null.
		if (this.items == null || this.items.length() <= 0) {
			return list;
		} else {

			for (int i = 0; i < this.items.length(); i++) {

				try {
					JSONObject json = this.items.getJSONObject(i);

					BalanceInfo info = new BalanceInfo();
					info.setBalanceAmount(json.optString("balanceAmount"));
					info.setBalanceAvailable(json.optString("balanceAvailable"));
					info.setBalanceItemTypeDetail(json.optString("balanceItemTypeDetail"));
					info.setBalanceReserved(json.optString("balanceReserved"));
					info.setBalanceUsed(json.optString("balanceUsed"));
					info.setEffDate(json.optString("effDate"));
					info.setExpDate(json.optString("expDate"));
					info.setUnitTypeId(json.optString("unitTypeId"));

					list.add(info);
				} catch (JSONException e) {
					// An entry that is not an object is printed and skipped, and the loop moves on
					// to the next index.
					e.printStackTrace();
				}
			}

		}
		return list;
	}

}
